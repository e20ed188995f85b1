/*
 * Holds typed references to the views of the activity_store_order_restriction_setting layout: five
 * edit text fields, a spinner, a button, a LinearLayoutCompat and a Toolbar, all under a
 * LinearLayoutCompat root. Both inflate overloads create the layout and pass the root to bind.
 * bind can also be called on a tree that is already inflated. bind looks up nine children in a
 * fixed order and throws a NullPointerException naming the first missing id. On success it stores
 * the children through the private constructor with no further checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class StoreOrderRestrictionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnUpdate;

  /**
   * Although it has the ed prefix, this is a spinner, so its value comes from its selection and
   * not from editable text.
   */
  @NonNull
  public final AppCompatSpinner edAfterStatus;

  @NonNull
  public final AppCompatEditText edBeforeStatus;

  @NonNull
  public final AppCompatEditText edMemo;

  @NonNull
  public final AppCompatEditText edPutDate;

  @NonNull
  public final AppCompatEditText edStName;

  @NonNull
  public final AppCompatEditText edWkName;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat4;

  @NonNull
  public final Toolbar tb;

  /**
   * Private, so bind is the only way to build a binding, and every reference stored here has
   * already passed a null check.
   */
  private StoreOrderRestrictionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnUpdate, @NonNull AppCompatSpinner edAfterStatus,
      @NonNull AppCompatEditText edBeforeStatus, @NonNull AppCompatEditText edMemo,
      @NonNull AppCompatEditText edPutDate, @NonNull AppCompatEditText edStName,
      @NonNull AppCompatEditText edWkName, @NonNull LinearLayoutCompat linearLayoutCompat4,
      @NonNull Toolbar tb) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.edAfterStatus = edAfterStatus;
    this.edBeforeStatus = edBeforeStatus;
    this.edMemo = edMemo;
    this.edPutDate = edPutDate;
    this.edStName = edStName;
    this.edWkName = edWkName;
    this.linearLayoutCompat4 = linearLayoutCompat4;
    this.tb = tb;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreOrderRestrictionBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, ignoring its layout_ attributes and leaving it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreOrderRestrictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; the addView below does that on request, which
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_store_order_restriction_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreOrderRestrictionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in field order, so when several ids are absent the error names btnUpdate before
    // any of the others.
    missingId: {
      id = ViewIds.btnUpdate;
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = ViewIds.edAfterStatus;
      // findChildViewById returns a generic type, so a view of some other class under this id
      // fails with ClassCastException at this assignment, not with the missing-view exception.
      AppCompatSpinner edAfterStatus = ViewBindings.findChildViewById(rootView, id);
      if (edAfterStatus == null) {
        break missingId;
      }

      id = ViewIds.edBeforeStatus;
      AppCompatEditText edBeforeStatus = ViewBindings.findChildViewById(rootView, id);
      if (edBeforeStatus == null) {
        break missingId;
      }

      id = ViewIds.edMemo;
      AppCompatEditText edMemo = ViewBindings.findChildViewById(rootView, id);
      if (edMemo == null) {
        break missingId;
      }

      id = ViewIds.edPutDate;
      AppCompatEditText edPutDate = ViewBindings.findChildViewById(rootView, id);
      if (edPutDate == null) {
        break missingId;
      }

      id = ViewIds.edStName;
      AppCompatEditText edStName = ViewBindings.findChildViewById(rootView, id);
      if (edStName == null) {
        break missingId;
      }

      id = ViewIds.edWkName;
      AppCompatEditText edWkName = ViewBindings.findChildViewById(rootView, id);
      if (edWkName == null) {
        break missingId;
      }

      id = ViewIds.linearLayoutCompat4;
      LinearLayoutCompat linearLayoutCompat4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat4 == null) {
        break missingId;
      }

      id = ViewIds.tb;
      Toolbar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root. It runs only after all nine lookups have
      // succeeded.
      return new StoreOrderRestrictionBinding((LinearLayoutCompat) rootView, btnUpdate,
          edAfterStatus, edBeforeStatus, edMemo, edPutDate, edStName, edWkName, linearLayoutCompat4,
          tb);
    }
    // The name comes from the id left over from the failed step, so the message points to that
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
