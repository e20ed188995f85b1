/*
 * Holds typed references to the eight required views of the camera layout, whose root is a
 * LinearLayoutCompat and whose preview view is a plain SurfaceView. Both inflate overloads inflate
 * the layout and pass the root to bind. bind finds each child by id in declaration order and
 * constructs the binding only when none is missing. On the first missing id it throws a
 * NullPointerException naming that id's resource, so mismatches between the layout and these
 * fields surface as soon as the screen is bound.
 */
package app.viewbinding;

import app.ui.ViewIds;
import app.ui.LayoutIds;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CameraViewBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot. bind casts its argument to LinearLayoutCompat, so the
   * layout must keep that root type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnFlash;

  @NonNull
  public final ImageButton btnReverse;

  @NonNull
  public final ImageButton btnShoot;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * A standard SurfaceView. The cast in bind requires the layout element with this id to be a
   * SurfaceView or a subclass.
   */
  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvNotice;

  private CameraViewBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageButton btnClose,
      @NonNull ImageButton btnFlash, @NonNull ImageButton btnReverse, @NonNull ImageButton btnShoot,
      @NonNull RelativeLayout rlBottom, @NonNull RelativeLayout rlTop,
      @NonNull SurfaceView surfaceView, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFlash = btnFlash;
    this.btnReverse = btnReverse;
    this.btnShoot = btnShoot;
    this.rlBottom = rlBottom;
    this.rlTop = rlTop;
    this.surfaceView = surfaceView;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, because the parent only supplies layout
    // params. Attaching happens manually below, so the returned binding is rooted at the inflated
    // layout.
    View root = inflater.inflate(LayoutIds.common_activity_camera, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.btnClose;
      // findChildViewById searches below rootView. A missing child leaves id pointing at it and
      // breaks out of the block.
      ImageButton btnClose = ((ImageButton) ViewBindings.findChildViewById(rootView, id));
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.btnFlash;
      ImageButton btnFlash = ((ImageButton) ViewBindings.findChildViewById(rootView, id));
      if (btnFlash == null) {
        break missingId;
      }

      id = ViewIds.btnReverse;
      ImageButton btnReverse = ((ImageButton) ViewBindings.findChildViewById(rootView, id));
      if (btnReverse == null) {
        break missingId;
      }

      id = ViewIds.btnShoot;
      ImageButton btnShoot = ((ImageButton) ViewBindings.findChildViewById(rootView, id));
      if (btnShoot == null) {
        break missingId;
      }

      id = ViewIds.rl_bottom;
      RelativeLayout rlBottom = ((RelativeLayout) ViewBindings.findChildViewById(rootView, id));
      if (rlBottom == null) {
        break missingId;
      }

      id = ViewIds.rl_top;
      RelativeLayout rlTop = ((RelativeLayout) ViewBindings.findChildViewById(rootView, id));
      if (rlTop == null) {
        break missingId;
      }

      id = ViewIds.surfaceView;
      SurfaceView surfaceView = ((SurfaceView) ViewBindings.findChildViewById(rootView, id));
      if (surfaceView == null) {
        break missingId;
      }

      id = ViewIds.tvNotice;
      TextView tvNotice = ((TextView) ViewBindings.findChildViewById(rootView, id));
      if (tvNotice == null) {
        break missingId;
      }

      // All eight views were found. The one failure left here is a ClassCastException if rootView
      // is not a LinearLayoutCompat.
      return new CameraViewBinding((LinearLayoutCompat) rootView, btnClose, btnFlash, btnReverse,
          btnShoot, rlBottom, rlTop, surfaceView, tvNotice);
    }
    // Resolves the missing id to its resource name rather than a bare integer. For example, a
    // layout lacking rl_top yields a message ending in that entry's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
