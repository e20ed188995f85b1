/*
 * Gives typed access to a layout rooted in a LinearLayoutCompat and to six required children: an
 * image button, an edit text, a RecyclerView, a Toolbar and two text views. Both inflate overloads
 * end in bind, which looks the children up in a fixed order and builds the binding only when all
 * six are found. Otherwise it throws, naming the first missing id. The constructor is private and
 * called only after every null check, so a built binding never holds a null child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderDetailStoreBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatImageButton btnStoreNameDelete;

  public final AppCompatEditText etStoreNameSearch;

  public final RecyclerView rvStoreGroup;

  public final Toolbar tb;

  public final AppCompatTextView tvMannaMoneyTitle;

  public final AppCompatTextView tvNoItems;

  private OrderDetailStoreBinding(LinearLayoutCompat rootView,
      AppCompatImageButton btnStoreNameDelete,
      AppCompatEditText etStoreNameSearch, RecyclerView rvStoreGroup,
      Toolbar tb, AppCompatTextView tvMannaMoneyTitle,
      AppCompatTextView tvNoItems) {
    this.rootView = rootView;
    this.btnStoreNameDelete = btnStoreNameDelete;
    this.etStoreNameSearch = etStoreNameSearch;
    this.rvStoreGroup = rvStoreGroup;
    this.tb = tb;
    this.tvMannaMoneyTitle = tvMannaMoneyTitle;
    this.tvNoItems = tvNoItems;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static OrderDetailStoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderDetailStoreBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards lets a non-null parent shape the root's
    // layout params while this method controls attachment; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(LayoutIds.activity_order_detail_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderDetailStoreBinding bind(View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error path,
    // with id still set to the id that was tried last.
    missingId: {
      id = ViewIds.btnStoreNameDelete;
      AppCompatImageButton btnStoreNameDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnStoreNameDelete == null) {
        break missingId;
      }

      id = ViewIds.etStoreNameSearch;
      AppCompatEditText etStoreNameSearch = ViewBindings.findChildViewById(rootView, id);
      if (etStoreNameSearch == null) {
        break missingId;
      }

      id = ViewIds.rvStoreGroup;
      RecyclerView rvStoreGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvStoreGroup == null) {
        break missingId;
      }

      id = ViewIds.tb;
      Toolbar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = ViewIds.tv_manna_money_title;
      AppCompatTextView tvMannaMoneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMannaMoneyTitle == null) {
        break missingId;
      }

      id = ViewIds.tvNoItems;
      AppCompatTextView tvNoItems = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItems == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayoutCompat; any other root type throws
      // ClassCastException here, even after all six lookups have succeeded.
      return new OrderDetailStoreBinding((LinearLayoutCompat) rootView, btnStoreNameDelete,
          etStoreNameSearch, rvStoreGroup, tb, tvMannaMoneyTitle, tvNoItems);
    }
    // For example, if the first three lookups succeed but tb is null, id is ViewIds.tb and the
    // message carries that id's resource name; getResourceName throws Resources.NotFoundException
    // for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
