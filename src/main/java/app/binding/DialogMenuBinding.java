/*
 * Gives typed access to the dialog_menu layout: a close button, a RecyclerView, two text views and
 * a content container. The inflate methods build the tree and pass its root to bind. bind looks up
 * four children by id and uses the root itself as the container, then returns a filled instance or
 * throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.res.AppResources;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and set once through the private constructor, which only bind calls.
 */
public final class DialogMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to this type for both root and llContent, so
   * any other root class throws ClassCastException.
   */
  private final LinearLayoutCompat root;

  public final AppCompatButton btnClose;

  /**
   * The same object as root: bind takes it from the root view instead of looking it up, so it is
   * never separately missing.
   */
  public final LinearLayoutCompat llContent;

  public final RecyclerView rvMenuList;

  public final AppCompatTextView tvNoItems;

  public final AppCompatTextView tvTitle;

  private DialogMenuBinding(LinearLayoutCompat root, AppCompatButton btnClose,
      LinearLayoutCompat llContent, RecyclerView rvMenuList, AppCompatTextView tvNoItems,
      AppCompatTextView tvTitle) {
    this.root = root;
    this.btnClose = btnClose;
    this.llContent = llContent;
    this.rvMenuList = rvMenuList;
    this.tvNoItems = tvNoItems;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and without attaching; the caller places getRoot() itself.
   */
  public static DialogMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attaching keeps the return value as the layout root, which bind requires. Attaching
    // would return the parent instead.
    View root = inflater.inflate(AppResources.LayoutIds.dialog_menu, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds btnClose, rvMenuList, tvNoItems and tvTitle.
   */
  public static DialogMenuBinding bind(View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = AppResources.ViewIds.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Taken from rootView directly, with no lookup and no null check, because the lookup helper
      // searches only below the root. If btnClose is missing, the break happens before this line,
      // so the cast is never reached.
      LinearLayoutCompat llContent = (LinearLayoutCompat) rootView;

      id = AppResources.ViewIds.rvMenuList;
      RecyclerView rvMenuList = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuList == null) {
        break missingId;
      }

      id = AppResources.ViewIds.tvNoItems;
      AppCompatTextView tvNoItems = ViewBindings.findChildViewById(rootView, id);
      if (tvNoItems == null) {
        break missingId;
      }

      id = AppResources.ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all four looked-up views are non-null. root and llContent receive the
      // same view.
      return new DialogMenuBinding((LinearLayoutCompat) rootView, btnClose, llContent, rvMenuList,
          tvNoItems, tvTitle);
    }
    // Turns the id from the failed step into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
