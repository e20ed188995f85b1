/*
 * Binds a picture preview layout with an image view, an upload button and a close button under a
 * LinearLayoutCompat root. inflate builds the layout and delegates to bind, which resolves
 * btnClose, btnUpload and ivPreView by id in that order. The binding is created only if all three
 * exist. Otherwise the first missing id is named in a NullPointerException.
 */
package app.viewbinding;

import app.ui.ViewIds;
import app.ui.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PicturePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatButton btnUpload;

  /**
   * Must be an AppCompatImageView or a subclass in the layout, since bind casts the lookup result.
   */
  @NonNull
  public final AppCompatImageView ivPreView;

  private PicturePreviewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnClose, @NonNull AppCompatButton btnUpload,
      @NonNull AppCompatImageView ivPreView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnUpload = btnUpload;
    this.ivPreView = ivPreView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PicturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done explicitly and needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.common_activity_picture_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicturePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.btnClose;
      // A null lookup jumps past the constructor to the error path, with id still set to this
      // view's id.
      AppCompatButton btnClose = ((AppCompatButton) ViewBindings.findChildViewById(rootView, id));
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.btnUpload;
      AppCompatButton btnUpload = ((AppCompatButton) ViewBindings.findChildViewById(rootView, id));
      if (btnUpload == null) {
        break missingId;
      }

      id = ViewIds.ivPreView;
      AppCompatImageView ivPreView = ((AppCompatImageView) ViewBindings.findChildViewById(rootView, id));
      if (ivPreView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayoutCompat, so the layout's top element must be of that type.
      return new PicturePreviewBinding((LinearLayoutCompat) rootView, btnClose, btnUpload,
          ivPreView);
    }
    // getResourceName turns the integer id into its full resource name so the message identifies
    // the view. For example, a layout without btnUpload reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
