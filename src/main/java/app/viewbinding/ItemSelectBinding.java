/*
 * Binds a list-item layout holding a checkbox and a text label under a LinearLayoutCompat root.
 * inflate creates the row, optionally adds it to a parent, and hands it to bind. bind looks up the
 * checkbox, then the label, by id. A missing child stops the lookup and is reported by resource
 * name in a NullPointerException.
 */
package app.viewbinding;

import app.ui.ViewIds;
import app.ui.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatCheckBox cbCheck;

  @NonNull
  public final AppCompatTextView tvText;

  private ItemSelectBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatCheckBox cbCheck, @NonNull AppCompatTextView tvText) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated row gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it. Otherwise
    // parent only supplies layout params.
    View root = inflater.inflate(LayoutIds.common_activity_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.cbCheck;
      AppCompatCheckBox cbCheck = ((AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id));
      if (cbCheck == null) {
        break missingId;
      }

      id = ViewIds.tvText;
      AppCompatTextView tvText = ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id));
      if (tvText == null) {
        break missingId;
      }

      // rootView must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ItemSelectBinding((LinearLayoutCompat) rootView, cbCheck, tvText);
    }
    // If cbCheck is missing, tvText is never looked up and the message names cbCheck's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
