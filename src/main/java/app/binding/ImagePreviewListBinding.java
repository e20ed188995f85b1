/*
 * View binding for the image preview list layout. bind looks up the left and right image views,
 * the toolbar and the view pager under a given root and either returns an instance holding them or
 * throws naming the first id it could not find. The root is cast to ConstraintLayout and serves
 * both as getRoot and as clRoot. Each inflate overload inflates activity_image_preview_list and
 * passes the result to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ImagePreviewListBinding implements ViewBinding {
	private final ConstraintLayout rootView;
	public final ConstraintLayout clRoot;
	public final AppCompatImageView ivLeft;
	public final AppCompatImageView ivRight;
	public final Toolbar tb;
	public final ViewPager2 vpContent;

	private ImagePreviewListBinding(ConstraintLayout rootView, ConstraintLayout clRoot, AppCompatImageView ivLeft, AppCompatImageView ivRight, Toolbar tb, ViewPager2 vpContent) {
		this.rootView = rootView;
		this.clRoot = clRoot;
		this.ivLeft = ivLeft;
		this.ivRight = ivRight;
		this.tb = tb;
		this.vpContent = vpContent;
	}

	public static ImagePreviewListBinding bind(final View rootView) {
		// A root that is not a ConstraintLayout fails here with ClassCastException.
		final ConstraintLayout clRoot = (ConstraintLayout)rootView;
		// holds the id of the view being looked up, so a failure reports the missing one
		int id = ViewIds.ivLeft;
		final AppCompatImageView ivLeft = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
		if (ivLeft != null) {
			id = ViewIds.ivRight;
			final AppCompatImageView ivRight = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
			if (ivRight != null) {
				id = ViewIds.tb;
				final Toolbar tb = (Toolbar)ViewBindings.findChildViewById(rootView, id);
				if (tb != null) {
					id = ViewIds.vpContent;
					final ViewPager2 vpContent = (ViewPager2)ViewBindings.findChildViewById(rootView, id);
					if (vpContent != null) {
						// The same root object fills both the private root and the public clRoot.
						return new ImagePreviewListBinding(clRoot, clRoot, ivLeft, ivRight, tb, vpContent);
					}
				}
			}
		}
		// id was last set just before the lookup that returned null, so it names the first missing
		// view; for example, if tb is absent, id is ViewIds.tb.
		final String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public static ImagePreviewListBinding inflate(final LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ImagePreviewListBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
		// Inflates without attaching so bind receives the layout's own root rather than the
		// parent; attaching is done separately below.
		final View root = inflater.inflate(LayoutIds.activity_image_preview_list, parent, false);
		if (attachToParent) {
			// parent must be non-null whenever attachToParent is true.
			parent.addView(root);
		}
		return bind(root);
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}
}
