/*
 * Wraps a layout holding a close button and a RecyclerView, resolving both children by id in bind
 * and throwing if either is absent; inflate inflates the layout and hands its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DialogMannaMoneySendListBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatButton btnClose;

  /**
   * Only the RecyclerView reference is held; no adapter or layout manager is set on it here.
   */
  public final RecyclerView rvWk;

  private DialogMannaMoneySendListBinding(LinearLayoutCompat rootView, AppCompatButton btnClose,
      RecyclerView rvWk) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvWk = rvWk;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMannaMoneySendListBinding bind(@NonNull View view) {
    int id;
    // btnClose is searched first, so if both views are missing the message names btnClose.
    missingId: {
      id = ViewIds.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(view, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.rvWk;
      RecyclerView rvWk = ViewBindings.findChildViewById(view, id);
      if (rvWk == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayoutCompat.
      return new DialogMannaMoneySendListBinding((LinearLayoutCompat) view, btnClose, rvWk);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogMannaMoneySendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMannaMoneySendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call so it returns this layout's root for bind; addView
    // attaches it afterwards when requested.
    View root = inflater.inflate(LayoutIds.dialog_manna_money_send_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
