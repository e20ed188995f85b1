/*
 * Binds the company account layout, which holds twelve required child views: three buttons, an
 * auth-number field, two fields of type EditTextVarchar, one of type EditTextTel, tb, and four
 * text views. bind looks them up in declaration order and constructs the binding only when all
 * twelve are present; otherwise it throws, naming the first absent id. inflate wraps bind by first
 * inflating the layout and optionally attaching it to a parent, so both entry points run the same
 * checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenriRa.hermes.commonActivity.view.EditTextTel;
import fenriRa.hermes.commonActivity.view.EditTextVarchar;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ActivityCompanyAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the exact view given to bind, not a copy.
   */
  private final LinearLayoutCompat rootView;

  public final AppCompatButton btnConfirmAuth;

  public final AppCompatButton btnSendAuth;

  public final AppCompatButton btnUpdate;

  public final AppCompatEditText etAuthNumber;

  /**
   * Both password fields share the EditTextVarchar type and differ only by id, so swapping their
   * ids in the layout would not be caught by bind.
   */
  public final EditTextVarchar etConfirmNewPassword;

  public final EditTextVarchar etNewPassword;

  public final EditTextTel etPhoneNumber;

  public final Toolbar tb;

  public final AppCompatTextView tvDeviceNumber;

  public final AppCompatTextView tvFranchiseeName;

  public final AppCompatTextView tvFranchiseeNameTitle;

  public final AppCompatTextView tvProgressTime;

  /**
   * Takes the twelve view parameters in the same order bind passes them. Several share a type, so
   * arguments in the wrong order still compile but bind the wrong view.
   */
  private ActivityCompanyAccountBinding(LinearLayoutCompat rootView,
      AppCompatButton btnConfirmAuth, AppCompatButton btnSendAuth, AppCompatButton btnUpdate,
      AppCompatEditText etAuthNumber, EditTextVarchar etConfirmNewPassword,
      EditTextVarchar etNewPassword, EditTextTel etPhoneNumber, Toolbar tb,
      AppCompatTextView tvDeviceNumber, AppCompatTextView tvFranchiseeName,
      AppCompatTextView tvFranchiseeNameTitle, AppCompatTextView tvProgressTime) {
    this.rootView = rootView;
    this.btnConfirmAuth = btnConfirmAuth;
    this.btnSendAuth = btnSendAuth;
    this.btnUpdate = btnUpdate;
    this.etAuthNumber = etAuthNumber;
    this.etConfirmNewPassword = etConfirmNewPassword;
    this.etNewPassword = etNewPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.tb = tb;
    this.tvDeviceNumber = tvDeviceNumber;
    this.tvFranchiseeName = tvFranchiseeName;
    this.tvFranchiseeNameTitle = tvFranchiseeNameTitle;
    this.tvProgressTime = tvProgressTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanyAccountBinding bind(@NonNull View view) {
    int id;
    // id is declared outside the block so the throw after it can read the last id tried. Each null
    // check breaks to that throw and skips the remaining lookups.
    missingId: {
      id = ViewIds.btnConfirmAuth;
      AppCompatButton btnConfirmAuth = ViewBindings.findChildViewById(view, id);
      if (btnConfirmAuth == null) {
        break missingId;
      }

      id = ViewIds.btnSendAuth;
      AppCompatButton btnSendAuth = ViewBindings.findChildViewById(view, id);
      if (btnSendAuth == null) {
        break missingId;
      }

      id = ViewIds.btnUpdate;
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(view, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = ViewIds.etAuthNumber;
      AppCompatEditText etAuthNumber = ViewBindings.findChildViewById(view, id);
      if (etAuthNumber == null) {
        break missingId;
      }

      id = ViewIds.etConfirmNewPassword;
      EditTextVarchar etConfirmNewPassword = ViewBindings.findChildViewById(view, id);
      if (etConfirmNewPassword == null) {
        break missingId;
      }

      id = ViewIds.etNewPassword;
      EditTextVarchar etNewPassword = ViewBindings.findChildViewById(view, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = ViewIds.etPhoneNumber;
      EditTextTel etPhoneNumber = ViewBindings.findChildViewById(view, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = ViewIds.tb;
      Toolbar tb = ViewBindings.findChildViewById(view, id);
      if (tb == null) {
        break missingId;
      }

      id = ViewIds.tvDeviceNumber;
      AppCompatTextView tvDeviceNumber = ViewBindings.findChildViewById(view, id);
      if (tvDeviceNumber == null) {
        break missingId;
      }

      id = ViewIds.tvFranchiseeName;
      AppCompatTextView tvFranchiseeName = ViewBindings.findChildViewById(view, id);
      if (tvFranchiseeName == null) {
        break missingId;
      }

      id = ViewIds.tvFranchiseeNameTitle;
      AppCompatTextView tvFranchiseeNameTitle = ViewBindings.findChildViewById(view, id);
      if (tvFranchiseeNameTitle == null) {
        break missingId;
      }

      id = ViewIds.tvProgressTime;
      AppCompatTextView tvProgressTime = ViewBindings.findChildViewById(view, id);
      if (tvProgressTime == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root cast requires the layout's top
      // element to be a LinearLayoutCompat.
      return new ActivityCompanyAccountBinding((LinearLayoutCompat) view, btnConfirmAuth,
          btnSendAuth, btnUpdate, etAuthNumber, etConfirmNewPassword, etNewPassword, etPhoneNumber,
          tb, tvDeviceNumber, tvFranchiseeName, tvFranchiseeNameTitle, tvProgressTime);
    }
    // getResourceName yields the full package:type/entry form of the id. If the phone field is the
    // first one missing, for example, the message shows the etPhoneNumber entry.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityCompanyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but never asks the inflater to attach. An attaching inflate would return
    // the parent, and bind would then search from the wrong view, so addView does the attaching
    // instead.
    View root = inflater.inflate(LayoutIds.activity_company_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
