/*
 * Holds direct references to the photo view and toolbar of the image preview layout, so callers do
 * not have to look them up again. Callers get an instance from inflate, which builds the layout
 * and passes the new root to bind, or they call bind on a root that is already inflated. bind
 * resolves each required child and builds the immutable holder, and it fails at once if a child is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.chrisbanes.photoview.PhotoView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityImagePreviewBinding implements ViewBinding {
  private final CoordinatorLayout root;

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  public final PhotoView ivPic;

  /**
   * toolbar
   */
  public final Toolbar tb;

  private ActivityImagePreviewBinding(CoordinatorLayout root, PhotoView ivPic,
      Toolbar tb) {
    this.root = root;
    this.ivPic = ivPic;
    this.tb = tb;
  }

  public static ActivityImagePreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityImagePreviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params; attaching happens
    // separately below, so attachToParent may be true only when parent is non-null.
    View root = inflater.inflate(LayoutIds.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityImagePreviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.ivPic;
      PhotoView ivPic = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = ViewIds.tb;
      Toolbar tb = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      return new ActivityImagePreviewBinding((CoordinatorLayout) rootView, ivPic, tb);
    }
    // id still holds the last id tried, so the message names the first view that was not found.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
