/*
 * Wraps the new-password screen's layout so its OK button, two text fields and toolbar are held as
 * typed fields. There are two ways in: inflate builds the layout and hands the tree to bind, or a
 * caller passes an already inflated tree straight to bind. bind creates an instance only when
 * every required child is found. Otherwise it throws, naming the first missing view by its
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenriRa.hermes.commonActivity.view.EditTextVarchar;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class NewPasswordSettingBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the given tree to CoordinatorLayout, so a root of any other
   * type fails with ClassCastException.
   */
  private final CoordinatorLayout root;

  public final AppCompatButton btnOk;

  public final EditTextVarchar etNewPassword;

  public final AppCompatEditText etNewPasswordCheck;

  public final Toolbar tb;

  private NewPasswordSettingBinding(CoordinatorLayout root, AppCompatButton btnOk,
      EditTextVarchar etNewPassword, AppCompatEditText etNewPasswordCheck, Toolbar tb) {
    this.root = root;
    this.btnOk = btnOk;
    this.etNewPassword = etNewPassword;
    this.etNewPasswordCheck = etNewPasswordCheck;
    this.tb = tb;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  public static NewPasswordSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so layout params can come from it, but never attaches during
   * inflation; attaching is done by addView afterwards, so attachToParent true needs a non-null
   * parent.
   */
  public static NewPasswordSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_new_password_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NewPasswordSettingBinding bind(View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break out of this block leaves id holding the
    // view that was not found.
    missingId: {
      id = ViewIds.btnOk;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = ViewIds.etNewPassword;
      EditTextVarchar etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = ViewIds.etNewPasswordCheck;
      AppCompatEditText etNewPasswordCheck = ViewBindings.findChildViewById(rootView, id);
      if (etNewPasswordCheck == null) {
        break missingId;
      }

      id = ViewIds.tb;
      Toolbar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      return new NewPasswordSettingBinding((CoordinatorLayout) rootView, btnOk, etNewPassword,
          etNewPasswordCheck, tb);
    }
    // Example: with both btnOk and tb absent, the first check breaks, so only btnOk is named in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
