/*
 * Binds the activity_barcode_scanner layout, a CoordinatorLayout root holding one required button.
 * inflate builds the tree and calls bind, which either returns the binding or throws, naming the
 * missing button ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

// 바코드 스캐너 화면의 바인딩 클래스입니다.
public final class BarcodeScannerBinding implements ViewBinding {

  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppCompatButton btnBarcodeScan;

  private BarcodeScannerBinding(@NonNull CoordinatorLayout root,
      @NonNull AppCompatButton btnBarcodeScan) {
    this.root = root;
    this.btnBarcodeScan = btnBarcodeScan;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static BarcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, then added explicitly when asked, so bind receives
    // the layout's own root rather than the parent. Passing attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(LayoutIds.activity_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeScannerBinding bind(@NonNull View rootView) {
    // 누락된 뷰가 있으면 해당 ID의 리소스 이름으로 예외를 던집니다.
    int id;
    missingId: {
      id = ViewIds.btnBarcodeScan;
      AppCompatButton btnBarcodeScan = ViewBindings.findChildViewById(rootView, id);
      if (btnBarcodeScan == null) {
        break missingId;
      }

      // The cast requires the bound view to be a CoordinatorLayout; binding any other root view
      // throws ClassCastException.
      return new BarcodeScannerBinding((CoordinatorLayout) rootView, btnBarcodeScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
