/*
 * Holds typed references to the widgets of the dialog_order_filter layout: four text fields, four
 * image buttons, four check boxes, a search button, two text views and two linear groups. inflate
 * creates the layout and passes its root to bind. bind resolves sixteen children by id and reuses
 * the root itself for llContents. Every reference is final and set once in the private
 * constructor, and a missing child stops construction with an exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderFilterBinding implements ViewBinding {
  /**
   * Once bound, this is the same object as llContents; both fields point at the single root
   * LinearLayoutCompat.
   */
  private final LinearLayoutCompat root;

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  public final AppCompatImageButton btnEaAddrDelete;

  public final AppCompatButton btnFilterSearch;

  public final AppCompatImageButton btnOrdNoDelete;

  public final AppCompatImageButton btnStoreNameDelete;

  public final AppCompatImageButton btnWkNameDelete;

  /**
   * The check boxes are plain references; checked state lives in the views themselves, and the
   * binding stores no state of its own.
   */
  public final AppCompatCheckBox cbDvryServiceType1;

  public final AppCompatCheckBox cbDvryServiceType2;

  public final AppCompatCheckBox cbOrderDvryA3;

  public final AppCompatCheckBox cbOrderSameDvryA3;

  public final AppCompatEditText etEaAddr;

  public final AppCompatEditText etOrdNo;

  public final AppCompatEditText etStName;

  public final AppCompatEditText etWkName;

  /**
   * This is not a child lookup: bind fills it with rootView, so it is the same instance getRoot
   * returns.
   */
  public final LinearLayoutCompat llContents;

  public final AppCompatTextView tvFilterClose;

  public final AppCompatTextView tvFilterInit;

  /**
   * It is resolved through the child lookup like the other widgets, not taken from the root as
   * llContents is.
   */
  public final LinearLayoutCompat vgOrderA3Filter;

  /**
   * The argument order must match bind's final call. Many neighbouring parameters share a type, so
   * a swap would still compile and silently wire the wrong widget.
   */
  private OrderFilterBinding(LinearLayoutCompat root,
      AppCompatImageButton btnEaAddrDelete, AppCompatButton btnFilterSearch,
      AppCompatImageButton btnOrdNoDelete,
      AppCompatImageButton btnStoreNameDelete,
      AppCompatImageButton btnWkNameDelete,
      AppCompatCheckBox cbDvryServiceType1,
      AppCompatCheckBox cbDvryServiceType2, AppCompatCheckBox cbOrderDvryA3,
      AppCompatCheckBox cbOrderSameDvryA3, AppCompatEditText etEaAddr,
      AppCompatEditText etOrdNo, AppCompatEditText etStName,
      AppCompatEditText etWkName, LinearLayoutCompat llContents,
      AppCompatTextView tvFilterClose, AppCompatTextView tvFilterInit,
      LinearLayoutCompat vgOrderA3Filter) {
    this.root = root;
    this.btnEaAddrDelete = btnEaAddrDelete;
    this.btnFilterSearch = btnFilterSearch;
    this.btnOrdNoDelete = btnOrdNoDelete;
    this.btnStoreNameDelete = btnStoreNameDelete;
    this.btnWkNameDelete = btnWkNameDelete;
    this.cbDvryServiceType1 = cbDvryServiceType1;
    this.cbDvryServiceType2 = cbDvryServiceType2;
    this.cbOrderDvryA3 = cbOrderDvryA3;
    this.cbOrderSameDvryA3 = cbOrderSameDvryA3;
    this.etEaAddr = etEaAddr;
    this.etOrdNo = etOrdNo;
    this.etStName = etStName;
    this.etWkName = etWkName;
    this.llContents = llContents;
    this.tvFilterClose = tvFilterClose;
    this.tvFilterInit = tvFilterInit;
    this.vgOrderA3Filter = vgOrderA3Filter;
  }

  public static OrderFilterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderFilterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added afterwards if requested; attachToParent may be
    // true only with a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(LayoutIds.dialog_order_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order the fields are declared, and the first one that returns null stops
   * the rest.
   */
  public static OrderFilterBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.btnEaAddrDelete;
      AppCompatImageButton btnEaAddrDelete = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnEaAddrDelete == null) {
        break missingId;
      }

      id = ViewIds.btnFilterSearch;
      AppCompatButton btnFilterSearch = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFilterSearch == null) {
        break missingId;
      }

      id = ViewIds.btnOrdNoDelete;
      AppCompatImageButton btnOrdNoDelete = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOrdNoDelete == null) {
        break missingId;
      }

      id = ViewIds.btnStoreNameDelete;
      AppCompatImageButton btnStoreNameDelete = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnStoreNameDelete == null) {
        break missingId;
      }

      id = ViewIds.btnWkNameDelete;
      AppCompatImageButton btnWkNameDelete = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnWkNameDelete == null) {
        break missingId;
      }

      id = ViewIds.cbDvryServiceType1;
      AppCompatCheckBox cbDvryServiceType1 = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbDvryServiceType1 == null) {
        break missingId;
      }

      id = ViewIds.cbDvryServiceType2;
      AppCompatCheckBox cbDvryServiceType2 = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbDvryServiceType2 == null) {
        break missingId;
      }

      id = ViewIds.cbOrderDvryA3;
      AppCompatCheckBox cbOrderDvryA3 = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbOrderDvryA3 == null) {
        break missingId;
      }

      id = ViewIds.cbOrderSameDvryA3;
      AppCompatCheckBox cbOrderSameDvryA3 = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbOrderSameDvryA3 == null) {
        break missingId;
      }

      id = ViewIds.etEaAddr;
      AppCompatEditText etEaAddr = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etEaAddr == null) {
        break missingId;
      }

      id = ViewIds.etOrdNo;
      AppCompatEditText etOrdNo = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etOrdNo == null) {
        break missingId;
      }

      id = ViewIds.etStName;
      AppCompatEditText etStName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etStName == null) {
        break missingId;
      }

      id = ViewIds.etWkName;
      AppCompatEditText etWkName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etWkName == null) {
        break missingId;
      }

      // the root view itself is the contents layout
      LinearLayoutCompat llContents = (LinearLayoutCompat) rootView;

      // llContents needed no null check; its cast of rootView can only fail with
      // ClassCastException, not with the missing-view exception below.
      id = ViewIds.tvFilterClose;
      AppCompatTextView tvFilterClose = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFilterClose == null) {
        break missingId;
      }

      id = ViewIds.tvFilterInit;
      AppCompatTextView tvFilterInit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFilterInit == null) {
        break missingId;
      }

      id = ViewIds.vgOrderA3Filter;
      LinearLayoutCompat vgOrderA3Filter = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (vgOrderA3Filter == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, which gives the same instance already
      // stored in llContents.
      return new OrderFilterBinding((LinearLayoutCompat) rootView, btnEaAddrDelete, btnFilterSearch,
          btnOrdNoDelete, btnStoreNameDelete, btnWkNameDelete, cbDvryServiceType1, cbDvryServiceType2,
          cbOrderDvryA3, cbOrderSameDvryA3, etEaAddr, etOrdNo, etStName, etWkName, llContents,
          tvFilterClose, tvFilterInit, vgOrderA3Filter);
    }
    // This is reached only through break, so id names the first widget whose lookup returned null.
    // For example, a layout lacking etOrdNo yields a message with that resource's name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
