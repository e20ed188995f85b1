/*
 * Gives typed access to the dialog_order_add_payment layout: two buttons, an EditTextNumber, two
 * inner containers and the root container. The inflate methods build the tree and pass its root to
 * bind. bind looks up five children by id in a fixed order and uses the root itself as llContent.
 * It then returns a filled instance or throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import fenriRa.hermes.commonActivity.view.EditTextNumber;

import app.res.AppResources;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Fields are final and set once by the private constructor, which only bind calls.
 */
public final class DialogOrderAddPaymentBinding implements ViewBinding {
  private final LinearLayoutCompat root;

  public final AppCompatButton btnClose;

  public final AppCompatButton btnPayment;

  /**
   * Declared as EditTextNumber, so the generic lookup in bind casts the found view to that class.
   * A view of another class with this id makes bind throw ClassCastException.
   */
  public final EditTextNumber etAmt;

  public final LinearLayoutCompat llCard;

  public final LinearLayoutCompat llCash;

  /**
   * Holds the same object as root; bind assigns the root view here instead of searching for it.
   */
  public final LinearLayoutCompat llContent;

  private DialogOrderAddPaymentBinding(LinearLayoutCompat root, AppCompatButton btnClose,
      AppCompatButton btnPayment, EditTextNumber etAmt, LinearLayoutCompat llCard,
      LinearLayoutCompat llCash, LinearLayoutCompat llContent) {
    this.root = root;
    this.btnClose = btnClose;
    this.btnPayment = btnPayment;
    this.etAmt = etAmt;
    this.llCard = llCard;
    this.llCash = llCash;
    this.llContent = llContent;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * Uses a null parent and does not attach, so the caller adds getRoot() where needed.
   */
  public static DialogOrderAddPaymentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogOrderAddPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root that bind needs rather than the
    // parent.
    View root = inflater.inflate(AppResources.LayoutIds.dialog_order_add_payment, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search below rootView and return null for absent ids; the null checks turn the first
   * such null into the thrown error.
   */
  public static DialogOrderAddPaymentBinding bind(View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // Example: if llCard is absent, btnClose, btnPayment and etAmt are found and the fourth lookup
    // returns null. The break leaves with id set to llCard's id, so llCash is never searched and
    // llContent is never assigned.
    missingId: {
      id = AppResources.ViewIds.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = AppResources.ViewIds.btnPayment;
      AppCompatButton btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = AppResources.ViewIds.etAmt;
      EditTextNumber etAmt = ViewBindings.findChildViewById(rootView, id);
      if (etAmt == null) {
        break missingId;
      }

      id = AppResources.ViewIds.llCard;
      LinearLayoutCompat llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = AppResources.ViewIds.llCash;
      LinearLayoutCompat llCash = ViewBindings.findChildViewById(rootView, id);
      if (llCash == null) {
        break missingId;
      }

      // Assigned after the last lookup and not checked, since it is the root view itself.
      LinearLayoutCompat llContent = (LinearLayoutCompat) rootView;

      // Reached only after all five lookups succeed. root and llContent are the same view.
      return new DialogOrderAddPaymentBinding((LinearLayoutCompat) rootView, btnClose, btnPayment,
          etAmt, llCard, llCash, llContent);
    }
    // Turns the saved numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
