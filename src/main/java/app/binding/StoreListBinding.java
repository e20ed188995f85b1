/*
 * Holds typed references to the views of the activity_store_list layout: two buttons, an image
 * button, a check box, a search text field, a bottom bar container, a RecyclerView and a Toolbar.
 * The inflate overloads create the layout and hand its root to bind. bind finds each child by id
 * and stops at the first one that is absent, throwing a NullPointerException that names it.
 * Otherwise it builds the binding through the private constructor, which only stores the
 * references. getRoot returns the root, typed as LinearLayoutCompat.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class StoreListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnBrChoice;

  @NonNull
  public final AppCompatImageButton btnStoreNameDelete;

  @NonNull
  public final AppCompatButton btnStoreRegit;

  @NonNull
  public final AppCompatCheckBox cbBelongSt;

  @NonNull
  public final AppCompatEditText etStoreNameSearch;

  @NonNull
  public final LinearLayoutCompat llBottomBar;

  @NonNull
  public final RecyclerView rvStore;

  @NonNull
  public final Toolbar tb;

  private StoreListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnBrChoice, @NonNull AppCompatImageButton btnStoreNameDelete,
      @NonNull AppCompatButton btnStoreRegit, @NonNull AppCompatCheckBox cbBelongSt,
      @NonNull AppCompatEditText etStoreNameSearch, @NonNull LinearLayoutCompat llBottomBar,
      @NonNull RecyclerView rvStore, @NonNull Toolbar tb) {
    this.rootView = rootView;
    this.btnBrChoice = btnBrChoice;
    this.btnStoreNameDelete = btnStoreNameDelete;
    this.btnStoreRegit = btnStoreRegit;
    this.cbBelongSt = cbBelongSt;
    this.etStoreNameSearch = etStoreNameSearch;
    this.llBottomBar = llBottomBar;
    this.rvStore = rvStore;
    this.tb = tb;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and the view stays unattached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the root. Attachment happens only through
    // addView below when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(LayoutIds.activity_store_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If several views are missing, only the first one in this order is reported: btnBrChoice is
    // checked first and tb last.
    missingId: {
      id = ViewIds.btnBrChoice;
      AppCompatButton btnBrChoice = ViewBindings.findChildViewById(rootView, id);
      if (btnBrChoice == null) {
        break missingId;
      }

      id = ViewIds.btnStoreNameDelete;
      AppCompatImageButton btnStoreNameDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnStoreNameDelete == null) {
        break missingId;
      }

      id = ViewIds.btnStoreRegit;
      AppCompatButton btnStoreRegit = ViewBindings.findChildViewById(rootView, id);
      if (btnStoreRegit == null) {
        break missingId;
      }

      // The field is named cbBelongSt but the id is cb_belong_st; only the id constant has to
      // match the layout.
      id = ViewIds.cb_belong_st;
      AppCompatCheckBox cbBelongSt = ViewBindings.findChildViewById(rootView, id);
      if (cbBelongSt == null) {
        break missingId;
      }

      id = ViewIds.etStoreNameSearch;
      AppCompatEditText etStoreNameSearch = ViewBindings.findChildViewById(rootView, id);
      if (etStoreNameSearch == null) {
        break missingId;
      }

      id = ViewIds.llBottomBar;
      LinearLayoutCompat llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = ViewIds.rvStore;
      RecyclerView rvStore = ViewBindings.findChildViewById(rootView, id);
      if (rvStore == null) {
        break missingId;
      }

      id = ViewIds.tb;
      Toolbar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayoutCompat. Any other root type makes this
      // line throw ClassCastException even though every lookup succeeded.
      return new StoreListBinding((LinearLayoutCompat) rootView, btnBrChoice, btnStoreNameDelete,
          btnStoreRegit, cbBelongSt, etStoreNameSearch, llBottomBar, rvStore, tb);
    }
    // id still holds the constant that was assigned just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
