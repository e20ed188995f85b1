/*
 * View binding for the intro layout, exposing its tvState text view. bind requires tvState under a
 * CoordinatorLayout root and throws naming that id if it is missing; inflate inflates
 * activity_intro, optionally adds it to a parent, then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class IntroBinding implements ViewBinding {
	private final CoordinatorLayout rootView;
	public final AppCompatTextView tvState;

	private IntroBinding(CoordinatorLayout rootView, AppCompatTextView tvState) {
		this.rootView = rootView;
		this.tvState = tvState;
	}

	public static IntroBinding bind(final View rootView) {
		final int id = ViewIds.tvState;
		final AppCompatTextView tvState = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
		if (tvState != null) {
			// The root must be a CoordinatorLayout, or this cast throws ClassCastException.
			return new IntroBinding((CoordinatorLayout) rootView, tvState);
		}
		final String resourceName = rootView.getResources().getResourceName(id);
		// The message ends with the resource name for tvState's id.
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public static IntroBinding inflate(final LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static IntroBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
		// Inflated detached so bind gets the layout root; attaching, when asked, happens
		// afterwards and needs a non-null parent.
		final View root = inflater.inflate(LayoutIds.activity_intro, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@Override
	public CoordinatorLayout getRoot() {
		return this.rootView;
	}
}
