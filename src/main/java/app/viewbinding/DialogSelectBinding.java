/*
 * Binds a selection dialog layout under a ConstraintLayout root: a title, a RecyclerView for the
 * choices, and OK and close buttons. inflate creates the root and passes it to bind, which
 * resolves the four children by id in a fixed order. The binding is constructed only if each child
 * is present, and the first missing one is named in a thrown NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatButton btnOk;

  /**
   * Holds the choices. bind requires the view with this id to be a RecyclerView, or the cast
   * throws.
   */
  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogSelectBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnClose,
      @NonNull AppCompatButton btnOk, @NonNull RecyclerView rvData,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.rvData = rvData;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params. parent.addView
    // below requires a non-null parent.
    View root = inflater.inflate(LayoutIds.common_activity_dialog_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.btnClose;
      AppCompatButton btnClose = ((AppCompatButton) ViewBindings.findChildViewById(rootView, id));
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.btnOk;
      AppCompatButton btnOk = ((AppCompatButton) ViewBindings.findChildViewById(rootView, id));
      if (btnOk == null) {
        break missingId;
      }

      id = ViewIds.rvData;
      RecyclerView rvData = ((RecyclerView) ViewBindings.findChildViewById(rootView, id));
      if (rvData == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id));
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when btnClose, btnOk, rvData and tvTitle were all found.
      return new DialogSelectBinding((ConstraintLayout) rootView, btnClose, btnOk, rvData, tvTitle);
    }
    // Reports the value left in id, which is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
