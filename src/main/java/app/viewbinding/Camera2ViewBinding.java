/*
 * Binds the nine required child views of the camera2 layout, under a ConstraintLayout root, to
 * final fields so callers reach them without repeated lookups. Either inflate overload inflates
 * the layout and hands the root to bind. bind looks up each child by id in a fixed order and
 * builds the binding only when all are found. The first absent id ends the lookup and is reported
 * by resource name in a NullPointerException, so a layout edit that drops or renames a view fails
 * at bind time rather than later.
 */
package app.viewbinding;

import app.ui.ViewIds;
import app.ui.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fenriRa.hermes.commonActivity.camera2.AutoFitTextureView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Camera2ViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts its argument to ConstraintLayout,
   * so the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final AppCompatImageButton btnFlash;

  @NonNull
  public final AppCompatImageButton btnReverse;

  @NonNull
  public final AppCompatImageButton btnShoot;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Typed as AutoFitTextureView despite its name. The cast in bind throws ClassCastException if
   * the layout uses another view class for this id.
   */
  @NonNull
  public final AutoFitTextureView surfaceView;

  @NonNull
  public final AppCompatTextView tvNotice;

  private Camera2ViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull AppCompatImageButton btnFlash,
      @NonNull AppCompatImageButton btnReverse, @NonNull AppCompatImageButton btnShoot,
      @NonNull AppCompatImageView ivBackground, @NonNull RelativeLayout rlBottom,
      @NonNull RelativeLayout rlTop, @NonNull AutoFitTextureView surfaceView,
      @NonNull AppCompatTextView tvNotice) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFlash = btnFlash;
    this.btnReverse = btnReverse;
    this.btnShoot = btnShoot;
    this.ivBackground = ivBackground;
    this.rlBottom = rlBottom;
    this.rlTop = rlTop;
    this.surfaceView = surfaceView;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Camera2ViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Camera2ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
    // parent without adding the view. Attaching is then done explicitly below, so the returned
    // binding is always rooted at the layout's own root rather than the parent.
    View root = inflater.inflate(LayoutIds.common_activity_camera2, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Camera2ViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.btnClose;
      // Each lookup searches below rootView for the id. A null result jumps straight to the error
      // path, skipping the remaining lookups.
      AppCompatImageButton btnClose = ((AppCompatImageButton) ViewBindings.findChildViewById(rootView, id));
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.btnFlash;
      AppCompatImageButton btnFlash = ((AppCompatImageButton) ViewBindings.findChildViewById(rootView, id));
      if (btnFlash == null) {
        break missingId;
      }

      id = ViewIds.btnReverse;
      AppCompatImageButton btnReverse = ((AppCompatImageButton) ViewBindings.findChildViewById(rootView, id));
      if (btnReverse == null) {
        break missingId;
      }

      id = ViewIds.btnShoot;
      AppCompatImageButton btnShoot = ((AppCompatImageButton) ViewBindings.findChildViewById(rootView, id));
      if (btnShoot == null) {
        break missingId;
      }

      id = ViewIds.ivBackground;
      AppCompatImageView ivBackground = ((AppCompatImageView) ViewBindings.findChildViewById(rootView, id));
      if (ivBackground == null) {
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
      AutoFitTextureView surfaceView = ((AutoFitTextureView) ViewBindings.findChildViewById(rootView, id));
      if (surfaceView == null) {
        break missingId;
      }

      id = ViewIds.tvNotice;
      AppCompatTextView tvNotice = ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id));
      if (tvNotice == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast still throws
      // ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new Camera2ViewBinding((ConstraintLayout) rootView, btnClose, btnFlash, btnReverse,
          btnShoot, ivBackground, rlBottom, rlTop, surfaceView, tvNotice);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName turns it
    // into a readable name. For example, if btnClose is found but btnFlash is absent, id equals
    // ViewIds.btnFlash and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
