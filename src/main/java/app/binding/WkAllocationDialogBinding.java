/*
 * Wraps the allocation dialog's layout. It exposes a choice button, a close button, a delete image
 * button, a search text field, a list view and a title. inflate builds the layout and passes the
 * tree to bind. bind finds the six children by id in a fixed order and builds the instance only
 * when all are present. Otherwise it throws, naming the first missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class WkAllocationDialogBinding implements ViewBinding {
  /**
   * The dialog's top view, which bind requires to be a LinearLayoutCompat.
   */
  private final LinearLayoutCompat root;

  public final AppCompatButton btnBrChoice;

  public final AppCompatButton btnClose;

  public final AppCompatImageButton btnWkNameDelete;

  public final AppCompatEditText etWkNameSearch;

  public final RecyclerView rvWk;

  public final AppCompatTextView tvTitle;

  private WkAllocationDialogBinding(LinearLayoutCompat root, AppCompatButton btnBrChoice,
      AppCompatButton btnClose, AppCompatImageButton btnWkNameDelete,
      AppCompatEditText etWkNameSearch, RecyclerView rvWk, AppCompatTextView tvTitle) {
    this.root = root;
    this.btnBrChoice = btnBrChoice;
    this.btnClose = btnClose;
    this.btnWkNameDelete = btnWkNameDelete;
    this.etWkNameSearch = etWkNameSearch;
    this.rvWk = rvWk;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * Convenience form with no parent and no attaching; the caller places getRoot itself.
   */
  public static WkAllocationDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WkAllocationDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so bind gets the layout's own top view; when attachToParent is
    // true the tree is added below, which requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.dialog_wk_allocation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WkAllocationDialogBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so the first null result breaks out with id naming that
    // child and skips the rest.
    missingId: {
      id = ViewIds.btnBrChoice;
      AppCompatButton btnBrChoice = ViewBindings.findChildViewById(rootView, id);
      if (btnBrChoice == null) {
        break missingId;
      }

      id = ViewIds.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.btnWkNameDelete;
      AppCompatImageButton btnWkNameDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnWkNameDelete == null) {
        break missingId;
      }

      id = ViewIds.etWkNameSearch;
      AppCompatEditText etWkNameSearch = ViewBindings.findChildViewById(rootView, id);
      if (etWkNameSearch == null) {
        break missingId;
      }

      id = ViewIds.rvWk;
      // Only the RecyclerView instance is bound here; no adapter or layout manager is set by this
      // class.
      RecyclerView rvWk = ViewBindings.findChildViewById(rootView, id);
      if (rvWk == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WkAllocationDialogBinding((LinearLayoutCompat) rootView, btnBrChoice, btnClose,
          btnWkNameDelete, etWkNameSearch, rvWk, tvTitle);
    }
    // Resolves the failing id to its resource name, so the message shows a readable identifier
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
