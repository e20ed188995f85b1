/*
 * Maps the views of the barcode-scanner order layout onto typed final fields so callers reach them
 * without their own id lookups. An instance comes from bind, given an already inflated root, or
 * from an inflate overload, which inflates the layout and passes its root to bind. bind resolves
 * eight child views in a fixed order. It either builds the object in one step or throws at the
 * first absent view, so it never returns a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ActivityBarcodeScannerOrderBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast there to LinearLayoutCompat, and returned unchanged
   * by getRoot.
   */
  private final LinearLayoutCompat rootView;

  public final AppCompatImageButton btnBarcodeDelete;

  public final AppCompatButton btnBluetoothSan;

  public final AppCompatButton btnSend;

  public final AppCompatCheckBox cbVibrator;

  public final AppCompatEditText etBarcodeSearch;

  public final LinearLayoutCompat llVibrator;

  public final AppCompatTextView tvScanData;

  public final DecoratedBarcodeView zxingQrcodeScanner;

  /**
   * Private, so bind is the only creator, and it calls this only after all eight lookups came back
   * non-null.
   */
  private ActivityBarcodeScannerOrderBinding(LinearLayoutCompat rootView,
      AppCompatImageButton btnBarcodeDelete, AppCompatButton btnBluetoothSan,
      AppCompatButton btnSend, AppCompatCheckBox cbVibrator, AppCompatEditText etBarcodeSearch,
      LinearLayoutCompat llVibrator, AppCompatTextView tvScanData,
      DecoratedBarcodeView zxingQrcodeScanner) {
    this.rootView = rootView;
    this.btnBarcodeDelete = btnBarcodeDelete;
    this.btnBluetoothSan = btnBluetoothSan;
    this.btnSend = btnSend;
    this.cbVibrator = cbVibrator;
    this.etBarcodeSearch = etBarcodeSearch;
    this.llVibrator = llVibrator;
    this.tvScanData = tvScanData;
    this.zxingQrcodeScanner = zxingQrcodeScanner;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScannerOrderBinding bind(@NonNull View view) {
    int id;
    // Each step writes its id before searching, so breaking out of this block leaves id on the
    // view that was missing. Order decides the message: if both btnSend and tvScanData are absent,
    // btnSend is checked first and is the one reported.
    missingId: {
      id = ViewIds.btnBarcodeDelete;
      AppCompatImageButton btnBarcodeDelete = ViewBindings.findChildViewById(view, id);
      if (btnBarcodeDelete == null) {
        break missingId;
      }

      id = ViewIds.btnBluetoothSan;
      AppCompatButton btnBluetoothSan = ViewBindings.findChildViewById(view, id);
      if (btnBluetoothSan == null) {
        break missingId;
      }

      id = ViewIds.btnSend;
      AppCompatButton btnSend = ViewBindings.findChildViewById(view, id);
      if (btnSend == null) {
        break missingId;
      }

      id = ViewIds.cbVibrator;
      AppCompatCheckBox cbVibrator = ViewBindings.findChildViewById(view, id);
      if (cbVibrator == null) {
        break missingId;
      }

      id = ViewIds.etBarcodeSearch;
      AppCompatEditText etBarcodeSearch = ViewBindings.findChildViewById(view, id);
      if (etBarcodeSearch == null) {
        break missingId;
      }

      id = ViewIds.llVibrator;
      LinearLayoutCompat llVibrator = ViewBindings.findChildViewById(view, id);
      if (llVibrator == null) {
        break missingId;
      }

      id = ViewIds.tvScanData;
      AppCompatTextView tvScanData = ViewBindings.findChildViewById(view, id);
      if (tvScanData == null) {
        break missingId;
      }

      id = ViewIds.zxingQrcodeScanner;
      DecoratedBarcodeView zxingQrcodeScanner = ViewBindings.findChildViewById(view, id);
      if (zxingQrcodeScanner == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind gets a root that is not a LinearLayoutCompat,
      // even if every child exists.
      return new ActivityBarcodeScannerOrderBinding((LinearLayoutCompat) view, btnBarcodeDelete,
          btnBluetoothSan, btnSend, cbVibrator, etBarcodeSearch, llVibrator, tvScanData,
          zxingQrcodeScanner);
    }
    // Reached only through break. getResourceName turns the numeric id into its package-qualified
    // name, and the exception stands in for a null return.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityBarcodeScannerOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScannerOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's own root instead of the
    // parent, while the parent still supplies layout params. Attaching by hand afterwards keeps
    // bind working on that root.
    View root = inflater.inflate(LayoutIds.activity_barcode_scanner_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
