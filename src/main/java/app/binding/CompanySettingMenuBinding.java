/*
 * Gives typed access to the eight views of the activity_company_setting_menu layout: four buttons,
 * a toolbar and three text views. The inflate methods build the view tree and pass its root to
 * bind. bind checks each id in a fixed order and either returns a complete instance or throws a
 * NullPointerException naming the first id it could not find. A caller that already has the
 * inflated view can call bind directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import app.res.AppResources;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Cannot change after construction: every field is final and is set only through the private
 * constructor, which only bind calls.
 */
public final class CompanySettingMenuBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns. bind casts the incoming view to this type, so a layout
   * with another root class throws ClassCastException.
   */
  private final LinearLayoutCompat root;

  /**
   * Public final fields give callers direct access to the views. None is null, since bind returns
   * an instance only after every lookup succeeds.
   */
  public final AppCompatButton btnAuthDeviceManage;

  public final AppCompatButton btnUserBank;

  public final AppCompatButton btnUserBankPinPassword;

  public final AppCompatButton btnUserBase;

  public final Toolbar tb;

  public final AppCompatTextView tvCybank;

  public final AppCompatTextView tvId;

  public final AppCompatTextView tvName;

  /**
   * Stores what bind found; the argument order matches the order of the field declarations.
   */
  private CompanySettingMenuBinding(LinearLayoutCompat root, AppCompatButton btnAuthDeviceManage,
      AppCompatButton btnUserBank, AppCompatButton btnUserBankPinPassword,
      AppCompatButton btnUserBase, Toolbar tb, AppCompatTextView tvCybank, AppCompatTextView tvId,
      AppCompatTextView tvName) {
    this.root = root;
    this.btnAuthDeviceManage = btnAuthDeviceManage;
    this.btnUserBank = btnUserBank;
    this.btnUserBankPinPassword = btnUserBankPinPassword;
    this.btnUserBase = btnUserBase;
    this.tb = tb;
    this.tvCybank = tvCybank;
    this.tvId = tvId;
    this.tvName = tvName;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * Uses a null parent and does not attach, so the caller decides where getRoot() goes.
   */
  public static CompanySettingMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CompanySettingMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. Otherwise the inflater would return the parent and bind
    // would search the wrong view.
    View root = inflater.inflate(AppResources.LayoutIds.activity_company_setting_menu, parent, false);
    // Attaching is done after inflating; attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches only below rootView and returns null when its id is absent. A missing
   * view is therefore caught by the null checks that follow, not by the lookup itself.
   */
  public static CompanySettingMenuBinding bind(View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // Example: if tvCybank is missing, the four buttons and tb are found and the sixth lookup
    // returns null. The break exits with id set to tvCybank's id, and tvId and tvName are never
    // searched.
    missingId: {
      id = AppResources.ViewIds.btnAuthDeviceManage;
      AppCompatButton btnAuthDeviceManage = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthDeviceManage == null) {
        break missingId;
      }

      id = AppResources.ViewIds.btnUserBank;
      AppCompatButton btnUserBank = ViewBindings.findChildViewById(rootView, id);
      if (btnUserBank == null) {
        break missingId;
      }

      id = AppResources.ViewIds.btnUserBankPinPassword;
      AppCompatButton btnUserBankPinPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnUserBankPinPassword == null) {
        break missingId;
      }

      id = AppResources.ViewIds.btnUserBase;
      AppCompatButton btnUserBase = ViewBindings.findChildViewById(rootView, id);
      if (btnUserBase == null) {
        break missingId;
      }

      id = AppResources.ViewIds.tb;
      Toolbar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = AppResources.ViewIds.tvCybank;
      AppCompatTextView tvCybank = ViewBindings.findChildViewById(rootView, id);
      if (tvCybank == null) {
        break missingId;
      }

      id = AppResources.ViewIds.tvId;
      AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = AppResources.ViewIds.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all eight views were found.
      return new CompanySettingMenuBinding((LinearLayoutCompat) rootView, btnAuthDeviceManage,
          btnUserBank, btnUserBankPinPassword, btnUserBase, tb, tvCybank, tvId, tvName);
    }
    // Turns the saved numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
