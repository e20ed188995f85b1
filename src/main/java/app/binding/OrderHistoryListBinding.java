/*
 * Binds the inflated order history list layout to twenty-one typed view references. These are two
 * buttons, four image buttons, four edit texts, four radio buttons, two radio groups, a recycler
 * view, a toolbar and three text views. Either inflate overload inflates the layout and hands its
 * root to bind. bind looks up every required child in a fixed order and only then calls the
 * private constructor. Callers read the public fields directly and get the root through getRoot. A
 * missing view stops binding with an exception naming the first absent resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

/** View binding for the order history list layout. */
public final class OrderHistoryListBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. Its LinearLayoutCompat type comes from the cast in
   * bind, not from a separate check.
   */
  private final LinearLayoutCompat rootView;
  /**
   * All public view fields are final and non-null once constructed, because bind only reaches the
   * constructor after every lookup has returned a view.
   */
  public final AppCompatButton btnBrChoice;
  public final AppCompatImageButton btnCuTelDelete;
  public final AppCompatImageButton btnEaAddrDelete;
  public final AppCompatButton btnSearch;
  public final AppCompatImageButton btnStoreNameDelete;
  public final AppCompatImageButton btnWkNameDelete;
  public final AppCompatEditText etCuTelSearch;
  public final AppCompatEditText etEaAddrSearch;
  public final AppCompatEditText etStoreNameSearch;
  public final AppCompatEditText etWkNameSearch;
  public final AppCompatRadioButton rbDateTypeEndDate;
  public final AppCompatRadioButton rbDateTypeOrdNo;
  public final AppCompatRadioButton rbOrderTypeA1;
  public final AppCompatRadioButton rbOrderTypeA3;
  /**
   * The radio groups are looked up on their own IDs, apart from their radio buttons, so the layout
   * must give both the groups and each button an ID.
   */
  public final RadioGroup rgDateType;
  public final RadioGroup rgOrderType;
  public final RecyclerView rvOrder;
  public final Toolbar tb;
  public final AppCompatTextView tvAfterSearchDate;
  public final AppCompatTextView tvBeforeSearchDate;
  public final AppCompatTextView tvNoItems;

  /**
   * Private so that instances come only from bind, which ensures every argument is non-null.
   * Arguments are stored unchanged into the matching fields.
   */
  private OrderHistoryListBinding(LinearLayoutCompat rootView, AppCompatButton btnBrChoice,
      AppCompatImageButton btnCuTelDelete, AppCompatImageButton btnEaAddrDelete,
      AppCompatButton btnSearch, AppCompatImageButton btnStoreNameDelete,
      AppCompatImageButton btnWkNameDelete, AppCompatEditText etCuTelSearch,
      AppCompatEditText etEaAddrSearch, AppCompatEditText etStoreNameSearch,
      AppCompatEditText etWkNameSearch, AppCompatRadioButton rbDateTypeEndDate,
      AppCompatRadioButton rbDateTypeOrdNo, AppCompatRadioButton rbOrderTypeA1,
      AppCompatRadioButton rbOrderTypeA3, RadioGroup rgDateType, RadioGroup rgOrderType,
      RecyclerView rvOrder, Toolbar tb, AppCompatTextView tvAfterSearchDate,
      AppCompatTextView tvBeforeSearchDate, AppCompatTextView tvNoItems) {
    this.rootView = rootView;
    this.btnBrChoice = btnBrChoice;
    this.btnCuTelDelete = btnCuTelDelete;
    this.btnEaAddrDelete = btnEaAddrDelete;
    this.btnSearch = btnSearch;
    this.btnStoreNameDelete = btnStoreNameDelete;
    this.btnWkNameDelete = btnWkNameDelete;
    this.etCuTelSearch = etCuTelSearch;
    this.etEaAddrSearch = etEaAddrSearch;
    this.etStoreNameSearch = etStoreNameSearch;
    this.etWkNameSearch = etWkNameSearch;
    this.rbDateTypeEndDate = rbDateTypeEndDate;
    this.rbDateTypeOrdNo = rbDateTypeOrdNo;
    this.rbOrderTypeA1 = rbOrderTypeA1;
    this.rbOrderTypeA3 = rbOrderTypeA3;
    this.rgDateType = rgDateType;
    this.rgOrderType = rgOrderType;
    this.rvOrder = rvOrder;
    this.tb = tb;
    this.tvAfterSearchDate = tvAfterSearchDate;
    this.tvBeforeSearchDate = tvBeforeSearchDate;
    this.tvNoItems = tvNoItems;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static OrderHistoryListBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root is created without layout params derived from a
    // container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  public static OrderHistoryListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while leaving the view detached. Attachment happens in the next step only when it is asked
    // for.
    View root = inflater.inflate(AppResources.LayoutIds.activity_order_history_list, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if a required view is missing, the root has
    // already been added to parent when the exception is thrown.
    return bind(root);
  }

  public static OrderHistoryListBinding bind(View root) {
    int id;
    // Each lookup stores its ID in id first, then breaks out of this labeled block on null, so the
    // code after the block knows which view was absent. For example, if etWkNameSearch is missing,
    // the nine earlier lookups succeed, id is left at that field's ID, and the message names that
    // resource.
    missingId: {
      id = AppResources.ViewIds.btnBrChoice;
      // findChildViewById is generic and the declared local type fixes its return type. A view of
      // a different class with this ID therefore surfaces as a ClassCastException here rather than
      // as null.
      AppCompatButton btnBrChoice = ViewBindings.findChildViewById(root, id);
      if (btnBrChoice == null) {
        break missingId;
      }
      id = AppResources.ViewIds.btnCuTelDelete;
      AppCompatImageButton btnCuTelDelete = ViewBindings.findChildViewById(root, id);
      if (btnCuTelDelete == null) {
        break missingId;
      }
      id = AppResources.ViewIds.btnEaAddrDelete;
      AppCompatImageButton btnEaAddrDelete = ViewBindings.findChildViewById(root, id);
      if (btnEaAddrDelete == null) {
        break missingId;
      }
      id = AppResources.ViewIds.btnSearch;
      AppCompatButton btnSearch = ViewBindings.findChildViewById(root, id);
      if (btnSearch == null) {
        break missingId;
      }
      id = AppResources.ViewIds.btnStoreNameDelete;
      AppCompatImageButton btnStoreNameDelete = ViewBindings.findChildViewById(root, id);
      if (btnStoreNameDelete == null) {
        break missingId;
      }
      id = AppResources.ViewIds.btnWkNameDelete;
      AppCompatImageButton btnWkNameDelete = ViewBindings.findChildViewById(root, id);
      if (btnWkNameDelete == null) {
        break missingId;
      }
      id = AppResources.ViewIds.etCuTelSearch;
      AppCompatEditText etCuTelSearch = ViewBindings.findChildViewById(root, id);
      if (etCuTelSearch == null) {
        break missingId;
      }
      id = AppResources.ViewIds.etEaAddrSearch;
      AppCompatEditText etEaAddrSearch = ViewBindings.findChildViewById(root, id);
      if (etEaAddrSearch == null) {
        break missingId;
      }
      id = AppResources.ViewIds.etStoreNameSearch;
      AppCompatEditText etStoreNameSearch = ViewBindings.findChildViewById(root, id);
      if (etStoreNameSearch == null) {
        break missingId;
      }
      id = AppResources.ViewIds.etWkNameSearch;
      AppCompatEditText etWkNameSearch = ViewBindings.findChildViewById(root, id);
      if (etWkNameSearch == null) {
        break missingId;
      }
      // The order of lookups matters only when several views are missing, because just the first
      // missing one in this sequence is reported.
      id = AppResources.ViewIds.rbDateTypeEndDate;
      AppCompatRadioButton rbDateTypeEndDate = ViewBindings.findChildViewById(root, id);
      if (rbDateTypeEndDate == null) {
        break missingId;
      }
      id = AppResources.ViewIds.rbDateTypeOrdNo;
      AppCompatRadioButton rbDateTypeOrdNo = ViewBindings.findChildViewById(root, id);
      if (rbDateTypeOrdNo == null) {
        break missingId;
      }
      id = AppResources.ViewIds.rbOrderTypeA1;
      AppCompatRadioButton rbOrderTypeA1 = ViewBindings.findChildViewById(root, id);
      if (rbOrderTypeA1 == null) {
        break missingId;
      }
      id = AppResources.ViewIds.rbOrderTypeA3;
      AppCompatRadioButton rbOrderTypeA3 = ViewBindings.findChildViewById(root, id);
      if (rbOrderTypeA3 == null) {
        break missingId;
      }
      id = AppResources.ViewIds.rgDateType;
      RadioGroup rgDateType = ViewBindings.findChildViewById(root, id);
      if (rgDateType == null) {
        break missingId;
      }
      id = AppResources.ViewIds.rgOrderType;
      RadioGroup rgOrderType = ViewBindings.findChildViewById(root, id);
      if (rgOrderType == null) {
        break missingId;
      }
      id = AppResources.ViewIds.rvOrder;
      RecyclerView rvOrder = ViewBindings.findChildViewById(root, id);
      if (rvOrder == null) {
        break missingId;
      }
      id = AppResources.ViewIds.tb;
      Toolbar tb = ViewBindings.findChildViewById(root, id);
      if (tb == null) {
        break missingId;
      }
      id = AppResources.ViewIds.tvAfterSearchDate;
      AppCompatTextView tvAfterSearchDate = ViewBindings.findChildViewById(root, id);
      if (tvAfterSearchDate == null) {
        break missingId;
      }
      id = AppResources.ViewIds.tvBeforeSearchDate;
      AppCompatTextView tvBeforeSearchDate = ViewBindings.findChildViewById(root, id);
      if (tvBeforeSearchDate == null) {
        break missingId;
      }
      id = AppResources.ViewIds.tvNoItems;
      AppCompatTextView tvNoItems = ViewBindings.findChildViewById(root, id);
      if (tvNoItems == null) {
        break missingId;
      }
      // Reached only when all twenty-one lookups succeed. The cast requires the layout's root to
      // be a LinearLayoutCompat and throws ClassCastException otherwise.
      return new OrderHistoryListBinding((LinearLayoutCompat) root, btnBrChoice, btnCuTelDelete,
          btnEaAddrDelete, btnSearch, btnStoreNameDelete, btnWkNameDelete, etCuTelSearch,
          etEaAddrSearch, etStoreNameSearch, etWkNameSearch, rbDateTypeEndDate, rbDateTypeOrdNo,
          rbOrderTypeA1, rbOrderTypeA3, rgDateType, rgOrderType, rvOrder, tb, tvAfterSearchDate,
          tvBeforeSearchDate, tvNoItems);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. It throws
    // Resources.NotFoundException if the ID is not a known resource.
    String missingId = root.getResources().getResourceName(id);
    // Failure is thrown rather than returned as null, so callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
