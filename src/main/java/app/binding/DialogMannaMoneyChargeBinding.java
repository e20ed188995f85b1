/*
 * Binds the dialog_manna_money_charge layout, exposing a close button and four text views as typed
 * fields. bind checks the five views in order and throws naming the first missing one; inflate
 * inflates the layout and then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DialogMannaMoneyChargeBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatButton btnClose;

  public final AppCompatTextView tvAccount;

  /**
   * Filled from the snake-case id tv_account_title rather than a camel-case id like its
   * neighbours, so the layout must keep that exact id for this lookup to succeed.
   */
  public final AppCompatTextView tvAccountTitle;

  public final AppCompatTextView tvBankTypeName;

  public final AppCompatTextView tvTypeName;

  /**
   * Only bind calls this, once all five views are found.
   */
  private DialogMannaMoneyChargeBinding(LinearLayoutCompat rootView, AppCompatButton btnClose,
      AppCompatTextView tvAccount, AppCompatTextView tvAccountTitle,
      AppCompatTextView tvBankTypeName, AppCompatTextView tvTypeName) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvAccount = tvAccount;
    this.tvAccountTitle = tvAccountTitle;
    this.tvBankTypeName = tvBankTypeName;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMannaMoneyChargeBinding bind(@NonNull View view) {
    int id;
    // The first null lookup jumps past the return to the throw, leaving id on the view that
    // failed. If tvBankTypeName and tvTypeName are both missing, only tvBankTypeName is reported.
    missingId: {
      id = ViewIds.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(view, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.tvAccount;
      AppCompatTextView tvAccount = ViewBindings.findChildViewById(view, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = ViewIds.tv_account_title;
      AppCompatTextView tvAccountTitle = ViewBindings.findChildViewById(view, id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      id = ViewIds.tvBankTypeName;
      AppCompatTextView tvBankTypeName = ViewBindings.findChildViewById(view, id);
      if (tvBankTypeName == null) {
        break missingId;
      }

      id = ViewIds.tvTypeName;
      AppCompatTextView tvTypeName = ViewBindings.findChildViewById(view, id);
      if (tvTypeName == null) {
        break missingId;
      }

      // The root must itself be a LinearLayoutCompat or this cast throws ClassCastException.
      return new DialogMannaMoneyChargeBinding((LinearLayoutCompat) view, btnClose, tvAccount,
          tvAccountTitle, tvBankTypeName, tvTypeName);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogMannaMoneyChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMannaMoneyChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind searches the layout root, not the parent. Attachment, when
    // asked for, follows through addView.
    View root = inflater.inflate(LayoutIds.dialog_manna_money_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
