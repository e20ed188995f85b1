/*
 * Binds a confirmation dialog layout with a title, content text and three buttons under a
 * ConstraintLayout root. inflate produces the root view, and bind fetches the five children by id
 * in the order btn1, btn2, btnClose, tvContent, tvTitle. If one is absent, the lookups stop there
 * and a NullPointerException reports its resource name. Otherwise the new binding exposes each
 * view as a final field.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogConfirmBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a ConstraintLayout because bind casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btn1;

  @NonNull
  public final AppCompatButton btn2;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btn1,
      @NonNull AppCompatButton btn2, @NonNull AppCompatButton btnClose,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btnClose = btnClose;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params. The view is attached below if requested,
    // which requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.common_activity_dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.btn1;
      // Null means the layout has no such child, and id keeps this value for the error message.
      AppCompatButton btn1 = ((AppCompatButton) ViewBindings.findChildViewById(rootView, id));
      if (btn1 == null) {
        break missingId;
      }

      id = ViewIds.btn2;
      AppCompatButton btn2 = ((AppCompatButton) ViewBindings.findChildViewById(rootView, id));
      if (btn2 == null) {
        break missingId;
      }

      id = ViewIds.btnClose;
      AppCompatButton btnClose = ((AppCompatButton) ViewBindings.findChildViewById(rootView, id));
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.tvContent;
      AppCompatTextView tvContent = ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id));
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id));
      if (tvTitle == null) {
        break missingId;
      }

      // Constructed only after all five children were found. Casting rootView fails if the layout
      // root is of another type.
      return new DialogConfirmBinding((ConstraintLayout) rootView, btn1, btn2, btnClose, tvContent,
          tvTitle);
    }
    // For example, if btn1 is found but btn2 is missing, the message names btn2's resource and the
    // later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
