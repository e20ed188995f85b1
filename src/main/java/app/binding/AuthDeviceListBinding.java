/*
 * Holds typed references to the views of the activity_auth_device_list layout: a ConstraintLayout
 * root with three required children. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up each child by ID in a fixed order and constructs the binding only
 * when all three are found; otherwise it throws, naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

// 인증 기기 리스트 화면의 바인딩 클래스입니다.
public final class AuthDeviceListBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayoutCompat llCenter;

  @NonNull
  public final RecyclerView rvAuthDevice;

  @NonNull
  public final Toolbar tb;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private AuthDeviceListBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayoutCompat llCenter, @NonNull RecyclerView rvAuthDevice,
      @NonNull Toolbar tb) {
    this.root = root;
    this.llCenter = llCenter;
    this.rvAuthDevice = rvAuthDevice;
    this.tb = tb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AuthDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets inflate derive layout params from it without attaching.
    // Attaching is done separately below, so bind always receives the inflated root. When
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(LayoutIds.activity_auth_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthDeviceListBinding bind(@NonNull View rootView) {
    // 누락된 뷰가 있으면 해당 ID의 리소스 이름으로 예외를 던집니다.
    int id;
    missingId: {
      id = ViewIds.ll_center;
      LinearLayoutCompat llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = ViewIds.rvAuthDevice;
      RecyclerView rvAuthDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvAuthDevice == null) {
        break missingId;
      }

      id = ViewIds.tb;
      Toolbar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      return new AuthDeviceListBinding((ConstraintLayout) rootView, llCenter, rvAuthDevice, tb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
