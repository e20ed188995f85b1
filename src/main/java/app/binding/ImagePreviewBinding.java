/*
 * Gives typed access to an inflated layout rooted in a CoordinatorLayout and its one required
 * PhotoView; both inflate overloads end in bind, which either returns a complete binding or
 * throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.chrisbanes.photoview.PhotoView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImagePreviewBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final PhotoView ivPic;

  private ImagePreviewBinding(CoordinatorLayout rootView, PhotoView ivPic) {
    this.rootView = rootView;
    this.ivPic = ivPic;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ImagePreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImagePreviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets a non-null parent supply the root's layout params, and
    // attaching is done separately below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.fragment_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImagePreviewBinding bind(View rootView) {
    // Looks up the required child; its id is reported if it is missing.
    int id;
    missingId: {
      id = ViewIds.ivPic;
      PhotoView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // The cast assumes the root is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ImagePreviewBinding((CoordinatorLayout) rootView, ivPic);
    }
    // Reached only through the break, so id still holds ViewIds.ivPic, the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
