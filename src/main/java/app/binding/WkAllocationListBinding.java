/*
 * Holds typed references to the activity_wk_allocation_list layout: two buttons, a RecyclerView, a
 * Toolbar and a text view, under a LinearLayoutCompat root. The inflate overloads build the layout
 * and pass the root to bind. bind resolves the five children in order and either constructs the
 * binding or throws a NullPointerException naming the first id it cannot find. Each field is final
 * and is set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class WkAllocationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnFilter;

  @NonNull
  public final AppCompatButton btnNowAllocation;

  @NonNull
  public final RecyclerView rvOrder;

  @NonNull
  public final Toolbar tb;

  /**
   * Required like the other views. This class never changes its visibility or text; it only holds
   * the reference.
   */
  @NonNull
  public final AppCompatTextView tvNoItems;

  private WkAllocationListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnFilter, @NonNull AppCompatButton btnNowAllocation,
      @NonNull RecyclerView rvOrder, @NonNull Toolbar tb, @NonNull AppCompatTextView tvNoItems) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnNowAllocation = btnNowAllocation;
    this.rvOrder = rvOrder;
    this.tb = tb;
    this.tvNoItems = tvNoItems;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static WkAllocationListBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WkAllocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching the root, so attachment happens only in
    // addView below, which then requires parent.
    View root = inflater.inflate(LayoutIds.activity_wk_allocation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WkAllocationListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If both buttons were missing, the message would name btnFilter, because it is looked up
    // first.
    missingId: {
      id = ViewIds.btnFilter;
      AppCompatButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = ViewIds.btnNowAllocation;
      AppCompatButton btnNowAllocation = ViewBindings.findChildViewById(rootView, id);
      if (btnNowAllocation == null) {
        break missingId;
      }

      id = ViewIds.rvOrder;
      RecyclerView rvOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvOrder == null) {
        break missingId;
      }

      id = ViewIds.tb;
      Toolbar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = ViewIds.tvNoItems;
      AppCompatTextView tvNoItems = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItems == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast to succeed.
      return new WkAllocationListBinding((LinearLayoutCompat) rootView, btnFilter, btnNowAllocation,
          rvOrder, tb, tvNoItems);
    }
    // Runs only after a break, with id still set to the failing constant.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
