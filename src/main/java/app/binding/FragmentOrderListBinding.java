/*
 * Gives typed access to the two child views of the order-list layout, a RecyclerView and an
 * AppCompatTextView, under a RelativeLayout root. Both inflate overloads end in bind, which looks
 * each child up by id once. Callers then read the final fields directly instead of searching the
 * tree again, and a layout lacking either view fails inside bind with the missing resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentOrderListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvOrder;

  @NonNull
  public final AppCompatTextView tvNoItems;

  private FragmentOrderListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvOrder, @NonNull AppCompatTextView tvNoItems) {
    this.rootView = rootView;
    this.rvOrder = rvOrder;
    this.tvNoItems = tvNoItems;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it shape the root's layout parameters without attaching it.
    // Attaching is done by the next step instead, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = ViewIds.rvOrder;
      RecyclerView rvOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvOrder == null) {
        break missingId;
      }

      id = ViewIds.tvNoItems;
      AppCompatTextView tvNoItems = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItems == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentOrderListBinding((RelativeLayout) rootView, rvOrder, tvNoItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
