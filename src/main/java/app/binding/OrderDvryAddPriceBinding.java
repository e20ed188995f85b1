/*
 * Gives typed access to the layout inflated from LayoutIds.activity_order_dvry_add_price, rooted
 * in a LinearLayoutCompat, and to five required children: two buttons, two ConstraintLayouts and
 * an EditTextNumber. Both inflate overloads end in bind, which checks the children in a fixed
 * order and returns a binding only when all five exist. Otherwise it throws with the resource name
 * of the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import fenriRa.hermes.commonActivity.view.EditTextNumber;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderDvryAddPriceBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatButton btnClose;

  public final AppCompatButton btnUpdate;

  public final ConstraintLayout clDec;

  public final ConstraintLayout clInc;

  public final EditTextNumber etBrAddPrice;

  private OrderDvryAddPriceBinding(LinearLayoutCompat rootView,
      AppCompatButton btnClose, AppCompatButton btnUpdate,
      ConstraintLayout clDec, ConstraintLayout clInc,
      EditTextNumber etBrAddPrice) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnUpdate = btnUpdate;
    this.clDec = clDec;
    this.clInc = clInc;
    this.etBrAddPrice = etBrAddPrice;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static OrderDvryAddPriceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderDvryAddPriceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets a non-null parent supply layout params, while attachment
    // happens below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.activity_order_dvry_add_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderDvryAddPriceBinding bind(View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    // Lookups run in order and stop at the first null, so when several children are missing, only
    // the earliest of them is reported.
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

      id = ViewIds.clDec;
      ConstraintLayout clDec = ViewBindings.findChildViewById(rootView, id);
      if (clDec == null) {
        break missingId;
      }

      id = ViewIds.clInc;
      ConstraintLayout clInc = ViewBindings.findChildViewById(rootView, id);
      if (clInc == null) {
        break missingId;
      }

      id = ViewIds.etBrAddPrice;
      EditTextNumber etBrAddPrice = ViewBindings.findChildViewById(rootView, id);
      if (etBrAddPrice == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayoutCompat; any other root type throws
      // ClassCastException here.
      return new OrderDvryAddPriceBinding((LinearLayoutCompat) rootView, btnClose, btnUpdate, clDec,
          clInc, etBrAddPrice);
    }
    // For example, if btnClose and btnUpdate are found but clDec is null, id is ViewIds.clDec and
    // the exception message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
