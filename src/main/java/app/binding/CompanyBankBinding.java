/*
 * Gives typed access to the fourteen views of the activity_company_bank layout: five buttons,
 * three edit texts, a toolbar and five text views. Callers either inflate the layout here or pass
 * an already inflated view to bind. The inflate methods build the view tree and hand its root to
 * bind. bind looks up each child by id in a fixed order, then either returns an instance with
 * every field set or throws a NullPointerException naming the first id it could not find.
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
 * Instances cannot change once built: every field is final and is set once by the private
 * constructor. Only bind calls that constructor, so a caller never sees a half-filled binding.
 */
public final class CompanyBankBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the view it receives to this type, so a
   * root of any other class makes bind throw ClassCastException once all lookups have succeeded.
   */
  private final LinearLayoutCompat root;

  /**
   * The view fields are public and final so callers use them directly. None of them is null,
   * because bind builds no instance while any lookup has failed.
   */
  public final AppCompatButton btnBankOwner;

  public final AppCompatButton btnConfirmAuth;

  public final AppCompatButton btnNewAccountName;

  public final AppCompatButton btnSendAuth;

  public final AppCompatButton btnUpdate;

  public final AppCompatEditText etAuthNumber;

  public final AppCompatEditText etNewAccountHolderName;

  public final AppCompatEditText etNewAccountNumber;

  public final Toolbar tb;

  public final AppCompatTextView tvNowAccountHolderName;

  public final AppCompatTextView tvNowAccountName;

  public final AppCompatTextView tvNowAccountNumber;

  public final AppCompatTextView tvPhoneNumber;

  public final AppCompatTextView tvProgressTime;

  /**
   * Only stores its arguments and does no checking; bind has already ensured that each argument is
   * non-null.
   */
  private CompanyBankBinding(LinearLayoutCompat root, AppCompatButton btnBankOwner,
      AppCompatButton btnConfirmAuth, AppCompatButton btnNewAccountName,
      AppCompatButton btnSendAuth, AppCompatButton btnUpdate, AppCompatEditText etAuthNumber,
      AppCompatEditText etNewAccountHolderName, AppCompatEditText etNewAccountNumber, Toolbar tb,
      AppCompatTextView tvNowAccountHolderName, AppCompatTextView tvNowAccountName,
      AppCompatTextView tvNowAccountNumber, AppCompatTextView tvPhoneNumber,
      AppCompatTextView tvProgressTime) {
    this.root = root;
    this.btnBankOwner = btnBankOwner;
    this.btnConfirmAuth = btnConfirmAuth;
    this.btnNewAccountName = btnNewAccountName;
    this.btnSendAuth = btnSendAuth;
    this.btnUpdate = btnUpdate;
    this.etAuthNumber = etAuthNumber;
    this.etNewAccountHolderName = etNewAccountHolderName;
    this.etNewAccountNumber = etNewAccountNumber;
    this.tb = tb;
    this.tvNowAccountHolderName = tvNowAccountHolderName;
    this.tvNowAccountName = tvNowAccountName;
    this.tvNowAccountNumber = tvNowAccountNumber;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvProgressTime = tvProgressTime;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * Passing a null parent means the root gets no layout parameters from a container and is
   * attached nowhere. The caller must place getRoot() into a hierarchy itself.
   */
  public static CompanyBankBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CompanyBankBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. With true, the inflater would return the parent instead
    // of the layout root, and bind needs the layout root. A non-null parent still supplies layout
    // parameters for the root.
    View root = inflater.inflate(AppResources.LayoutIds.activity_company_bank, parent, false);
    // Attaching is done by hand after inflation. Passing attachToParent true with a null parent
    // fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds the required ids, whether it was inflated here or elsewhere.
   * ViewBindings.findChildViewById searches below rootView and returns null when an id is absent,
   * so a missing view shows up as null, not as an exception.
   */
  public static CompanyBankBinding bind(View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // Example: if the layout lacks etAuthNumber, the five button lookups succeed. id is then set
    // to etAuthNumber's id and the lookup returns null. The break skips to the throw, which names
    // that id, and the eight later views are never searched.
    missingId: {
      id = AppResources.ViewIds.btnBankOwner;
      AppCompatButton btnBankOwner = ViewBindings.findChildViewById(rootView, id);
      if (btnBankOwner == null) {
        break missingId;
      }

      id = AppResources.ViewIds.btnConfirmAuth;
      AppCompatButton btnConfirmAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAuth == null) {
        break missingId;
      }

      id = AppResources.ViewIds.btnNewAccountName;
      AppCompatButton btnNewAccountName = ViewBindings.findChildViewById(rootView, id);
      if (btnNewAccountName == null) {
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

      id = AppResources.ViewIds.etNewAccountHolderName;
      AppCompatEditText etNewAccountHolderName = ViewBindings.findChildViewById(rootView, id);
      if (etNewAccountHolderName == null) {
        break missingId;
      }

      id = AppResources.ViewIds.etNewAccountNumber;
      AppCompatEditText etNewAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNewAccountNumber == null) {
        break missingId;
      }

      id = AppResources.ViewIds.tb;
      Toolbar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = AppResources.ViewIds.tvNowAccountHolderName;
      AppCompatTextView tvNowAccountHolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvNowAccountHolderName == null) {
        break missingId;
      }

      id = AppResources.ViewIds.tvNowAccountName;
      AppCompatTextView tvNowAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvNowAccountName == null) {
        break missingId;
      }

      id = AppResources.ViewIds.tvNowAccountNumber;
      AppCompatTextView tvNowAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNowAccountNumber == null) {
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

      // Reached only when all fourteen lookups returned views. The constructor arguments follow
      // the same order as the fields.
      return new CompanyBankBinding((LinearLayoutCompat) rootView, btnBankOwner, btnConfirmAuth,
          btnNewAccountName, btnSendAuth, btnUpdate, etAuthNumber, etNewAccountHolderName,
          etNewAccountNumber, tb, tvNowAccountHolderName, tvNowAccountName, tvNowAccountNumber,
          tvPhoneNumber, tvProgressTime);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns that
    // number into its package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
