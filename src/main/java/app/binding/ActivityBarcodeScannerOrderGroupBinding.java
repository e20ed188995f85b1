/*
 * Gives typed access to the views of the grouped barcode-scanner order layout. It looks up the
 * same eight view ids, with the same types, as the non-group scanner binding but inflates its own
 * layout resource, so each of the two layouts must carry all eight ids. Callers get it through
 * bind on an existing root or through inflate, which inflates and then delegates to bind. All
 * fields are final and fixed at construction.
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

public final class ActivityBarcodeScannerOrderGroupBinding implements ViewBinding {
  /**
   * The root view passed to bind, kept so getRoot can return it with its narrower
   * LinearLayoutCompat type.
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
   * Called from bind alone, after every lookup has succeeded, so none of the fields it sets is
   * ever null.
   */
  private ActivityBarcodeScannerOrderGroupBinding(LinearLayoutCompat rootView,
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
  public static ActivityBarcodeScannerOrderGroupBinding bind(@NonNull View view) {
    int id;
    // A labeled block stands in for eight nested ifs. The first null lookup breaks out with id
    // still set to that view's id, and later views are not searched at all.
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

      // A root that is not a LinearLayoutCompat fails this cast with ClassCastException rather
      // than with the missing-view error.
      return new ActivityBarcodeScannerOrderGroupBinding((LinearLayoutCompat) view,
          btnBarcodeDelete, btnBluetoothSan, btnSend, cbVibrator, etBarcodeSearch, llVibrator,
          tvScanData, zxingQrcodeScanner);
    }
    // Only a break gets here. The message carries the resolved resource name of the first missing
    // id: when the delete button is absent it names the btnBarcodeDelete entry, since that view is
    // checked first.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityBarcodeScannerOrderGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a parentless, unattached inflate, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScannerOrderGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is this layout's root. When attachToParent
    // is true the root is added to parent afterwards, and bind still receives the root.
    View root = inflater.inflate(LayoutIds.activity_barcode_scanner_order_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
