/*
 * Binds the dialog_ea_address_mod_map layout to typed fields: a LinearLayoutCompat root with
 * eleven required children of varied types, including a ZoomControlView and a Guideline. Callers
 * inflate it, or pass an existing root to bind, then read the public final fields. bind checks
 * each ID in turn and builds the binding only after all eleven succeed, so a partially matching
 * layout never yields an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.maps.map.widget.ZoomControlView;

import fenriRa.hermes.commonActivity.view.EditTextVarchar;

import app.res.LayoutIds;
import app.res.ViewIds;

// 주소 수정 지도 대화상자의 바인딩 클래스입니다.
public final class EaAddressModMapBinding implements ViewBinding {

  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatButton btnUpdate;

  @NonNull
  public final EditTextVarchar etEaAddr;

  @NonNull
  public final FrameLayout flCenter;

  @NonNull
  public final FrameLayout flMap;

  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final AppCompatImageView ivEaAddress;

  @NonNull
  public final AppCompatTextView tvEaAddr;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final LinearLayoutCompat vgAddr;

  @NonNull
  public final ZoomControlView zoom;

  /**
   * Only bind calls this, and only with views it has just found, so each field refers to a view
   * inside root's tree.
   */
  private EaAddressModMapBinding(@NonNull LinearLayoutCompat root,
      @NonNull AppCompatButton btnClose, @NonNull AppCompatButton btnUpdate,
      @NonNull EditTextVarchar etEaAddr, @NonNull FrameLayout flCenter,
      @NonNull FrameLayout flMap, @NonNull Guideline glCenter,
      @NonNull AppCompatImageView ivEaAddress, @NonNull AppCompatTextView tvEaAddr,
      @NonNull AppCompatTextView tvTitle, @NonNull LinearLayoutCompat vgAddr,
      @NonNull ZoomControlView zoom) {
    this.root = root;
    this.btnClose = btnClose;
    this.btnUpdate = btnUpdate;
    this.etEaAddr = etEaAddr;
    this.flCenter = flCenter;
    this.flMap = flMap;
    this.glCenter = glCenter;
    this.ivEaAddress = ivEaAddress;
    this.tvEaAddr = tvEaAddr;
    this.tvTitle = tvTitle;
    this.vgAddr = vgAddr;
    this.zoom = zoom;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static EaAddressModMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added as the parent's last child; parent must then be
   * non-null.
   */
  @NonNull
  public static EaAddressModMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dialog_ea_address_mod_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EaAddressModMapBinding bind(@NonNull View rootView) {
    // 누락된 뷰가 있으면 해당 ID의 리소스 이름으로 예외를 던집니다.
    int id;
    // Checks run in field order, btnClose first and zoom last. Each failed check breaks out with
    // id still set to the ID it just searched for.
    missingId: {
      id = ViewIds.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.btnUpdate;
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = ViewIds.etEaAddr;
      EditTextVarchar etEaAddr = ViewBindings.findChildViewById(rootView, id);
      if (etEaAddr == null) {
        break missingId;
      }

      id = ViewIds.flCenter;
      FrameLayout flCenter = ViewBindings.findChildViewById(rootView, id);
      if (flCenter == null) {
        break missingId;
      }

      id = ViewIds.flMap;
      FrameLayout flMap = ViewBindings.findChildViewById(rootView, id);
      if (flMap == null) {
        break missingId;
      }

      id = ViewIds.glCenter;
      Guideline glCenter = ViewBindings.findChildViewById(rootView, id);
      if (glCenter == null) {
        break missingId;
      }

      id = ViewIds.ivEaAddress;
      AppCompatImageView ivEaAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivEaAddress == null) {
        break missingId;
      }

      id = ViewIds.tvEaAddr;
      AppCompatTextView tvEaAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvEaAddr == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.vgAddr;
      LinearLayoutCompat vgAddr = ViewBindings.findChildViewById(rootView, id);
      if (vgAddr == null) {
        break missingId;
      }

      // Example: if every view but zoom exists, the ten earlier checks pass, id is ViewIds.zoom at
      // the break, and the thrown message ends with that ID's resource name.
      id = ViewIds.zoom;
      ZoomControlView zoom = ViewBindings.findChildViewById(rootView, id);
      if (zoom == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat; a rootView of any other type throws
      // ClassCastException here, after all lookups have passed.
      return new EaAddressModMapBinding((LinearLayoutCompat) rootView, btnClose, btnUpdate,
          etEaAddr, flCenter, flMap, glCenter, ivEaAddress, tvEaAddr, tvTitle, vgAddr, zoom);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
