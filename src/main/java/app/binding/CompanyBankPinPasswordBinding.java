/*
 * Gives typed access to the eight views of the activity_company_bank_pin_password layout: three
 * buttons, two edit texts, a toolbar and two text views. The inflate methods build the view tree
 * and hand its root to bind. bind finds each child by id in a fixed order and returns an instance
 * only if all eight are found. Otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import app.res.AppResources;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * All fields are final and set once by the private constructor. bind is the only caller of that
 * constructor, so every instance has every view present.
 */
public final class CompanyBankPinPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root view to LinearLayoutCompat after its lookups, so a
   * layout with a different root class throws ClassCastException.
   */
  private final LinearLayoutCompat root;

  public final AppCompatButton btnConfirmAuth;

  public final AppCompatButton btnSendAuth;

  public final AppCompatButton btnUpdate;

  public final AppCompatEditText etAuthNumber;

  public final AppCompatEditText etPinPassword;

  public final Toolbar tb;

  public final AppCompatTextView tvPhoneNumber;

  public final AppCompatTextView tvProgressTime;

  /**
   * Stores the views in the order bind passes them and performs no checks of its own.
   */
  private CompanyBankPinPasswordBinding(LinearLayoutCompat root, AppCompatButton btnConfirmAuth,
      AppCompatButton btnSendAuth, AppCompatButton btnUpdate, AppCompatEditText etAuthNumber,
      AppCompatEditText etPinPassword, Toolbar tb, AppCompatTextView tvPhoneNumber,
      AppCompatTextView tvProgressTime) {
    this.root = root;
    this.btnConfirmAuth = btnConfirmAuth;
    this.btnSendAuth = btnSendAuth;
    this.btnUpdate = btnUpdate;
    this.etAuthNumber = etAuthNumber;
    this.etPinPassword = etPinPassword;
    this.tb = tb;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvProgressTime = tvProgressTime;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and without attaching. The caller must add getRoot() to a hierarchy
   * itself.
   */
  public static CompanyBankPinPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CompanyBankPinPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root rather than the
    // parent. bind relies on receiving that root.
    View root = inflater.inflate(AppResources.LayoutIds.activity_company_bank_pin_password, parent, false);
    // Attaches by hand; a null parent combined with attachToParent true throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated anywhere, as long as its subtree contains all eight ids. Each failed
   * lookup gives null rather than an exception, and the null checks below turn the first one into
   * the error.
   */
  public static CompanyBankPinPasswordBinding bind(View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // Example: if etPinPassword is absent, the first four lookups succeed and the fifth returns
    // null. The break jumps to the throw while id still holds etPinPassword's id, so tb and both
    // text views are never looked up.
    missingId: {
      id = AppResources.ViewIds.btnConfirmAuth;
      AppCompatButton btnConfirmAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAuth == null) {
        break missingId;
      }

      id = AppResources.ViewIds.btnSendAuth;
      AppCompatButton btnSendAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnSendAuth == null) {
        break missingId;
      }

      id = AppResources.ViewIds.btnUpdate;
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = AppResources.ViewIds.etAuthNumber;
      AppCompatEditText etAuthNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAuthNumber == null) {
        break missingId;
      }

      id = AppResources.ViewIds.etPinPassword;
      AppCompatEditText etPinPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPinPassword == null) {
        break missingId;
      }

      id = AppResources.ViewIds.tb;
      Toolbar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = AppResources.ViewIds.tvPhoneNumber;
      AppCompatTextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = AppResources.ViewIds.tvProgressTime;
      AppCompatTextView tvProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTime == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed.
      return new CompanyBankPinPasswordBinding((LinearLayoutCompat) rootView, btnConfirmAuth,
          btnSendAuth, btnUpdate, etAuthNumber, etPinPassword, tb, tvPhoneNumber, tvProgressTime);
    }
    // Turns the numeric id kept from the failed step into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
