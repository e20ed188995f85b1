/*
 * Binds the activity_auth_device_manage layout, whose root is a LinearLayoutCompat, to typed
 * fields for two buttons, an EditTextVarchar, three radio buttons and a RadioGroup. The inflate
 * overloads create the view tree and pass its root to bind. bind resolves the seven children one
 * at a time and builds the binding only when all are present. Fields are final and set once, so
 * each keeps pointing at the view found during bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenriRa.hermes.commonActivity.view.EditTextVarchar;

import app.res.LayoutIds;
import app.res.ViewIds;

// 인증 기기 관리 화면의 바인딩 클래스입니다.
public final class AuthDeviceManageBinding implements ViewBinding {

  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnUpdateAuthDevice;

  @NonNull
  public final EditTextVarchar etAuthDeviceNickname;

  @NonNull
  public final AppCompatRadioButton rbDeviceStatusDelete;

  @NonNull
  public final AppCompatRadioButton rbDeviceStatusNormal;

  @NonNull
  public final AppCompatRadioButton rbDeviceStatusStop;

  @NonNull
  public final RadioGroup rgAuthStatus;

  /**
   * Reached only from bind, after all seven lookups succeed, so no argument is null here.
   */
  private AuthDeviceManageBinding(@NonNull LinearLayoutCompat root,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnUpdateAuthDevice,
      @NonNull EditTextVarchar etAuthDeviceNickname,
      @NonNull AppCompatRadioButton rbDeviceStatusDelete,
      @NonNull AppCompatRadioButton rbDeviceStatusNormal,
      @NonNull AppCompatRadioButton rbDeviceStatusStop, @NonNull RadioGroup rgAuthStatus) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnUpdateAuthDevice = btnUpdateAuthDevice;
    this.etAuthDeviceNickname = etAuthDeviceNickname;
    this.rbDeviceStatusDelete = rbDeviceStatusDelete;
    this.rbDeviceStatusNormal = rbDeviceStatusNormal;
    this.rbDeviceStatusStop = rbDeviceStatusStop;
    this.rgAuthStatus = rgAuthStatus;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static AuthDeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached and receives no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthDeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_auth_device_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthDeviceManageBinding bind(@NonNull View rootView) {
    // 누락된 뷰가 있으면 해당 ID의 리소스 이름으로 예외를 던집니다.
    int id;
    // id is updated before each lookup, so a break leaves it holding the ID that failed. The first
    // missing view in this order is the one reported, even if later ones are absent too.
    missingId: {
      id = ViewIds.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.btnUpdateAuthDevice;
      AppCompatButton btnUpdateAuthDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateAuthDevice == null) {
        break missingId;
      }

      id = ViewIds.etAuthDeviceNickname;
      EditTextVarchar etAuthDeviceNickname = ViewBindings.findChildViewById(rootView, id);
      if (etAuthDeviceNickname == null) {
        break missingId;
      }

      id = ViewIds.rbDeviceStatusDelete;
      AppCompatRadioButton rbDeviceStatusDelete = ViewBindings.findChildViewById(rootView, id);
      if (rbDeviceStatusDelete == null) {
        break missingId;
      }

      id = ViewIds.rbDeviceStatusNormal;
      AppCompatRadioButton rbDeviceStatusNormal = ViewBindings.findChildViewById(rootView, id);
      if (rbDeviceStatusNormal == null) {
        break missingId;
      }

      id = ViewIds.rbDeviceStatusStop;
      AppCompatRadioButton rbDeviceStatusStop = ViewBindings.findChildViewById(rootView, id);
      if (rbDeviceStatusStop == null) {
        break missingId;
      }

      // Example: if all three radio buttons are found but rgAuthStatus is not, id equals
      // ViewIds.rgAuthStatus at the break, and the exception message carries that resource's name.
      id = ViewIds.rgAuthStatus;
      RadioGroup rgAuthStatus = ViewBindings.findChildViewById(rootView, id);
      if (rgAuthStatus == null) {
        break missingId;
      }

      return new AuthDeviceManageBinding((LinearLayoutCompat) rootView, btnCancel,
          btnUpdateAuthDevice, etAuthDeviceNickname, rbDeviceStatusDelete, rbDeviceStatusNormal,
          rbDeviceStatusStop, rgAuthStatus);
    }
    // getResourceName gives the full package:type/entry form of the ID, and throws
    // Resources.NotFoundException if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
