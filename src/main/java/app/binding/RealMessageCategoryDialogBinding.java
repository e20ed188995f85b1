/*
 * Wraps the message-category dialog's layout so that its close button and five send buttons are
 * typed fields. inflate builds the layout and calls bind with the new tree; callers holding an
 * inflated tree may call bind directly. bind finds each of the six buttons by id, in a fixed
 * order. If one is absent it stops there and throws a NullPointerException naming that id. The
 * content field is the top view itself rather than a looked-up child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class RealMessageCategoryDialogBinding implements ViewBinding {
  /**
   * Top view of the dialog; a tree whose top view is not a LinearLayoutCompat fails the casts in
   * bind.
   */
  private final LinearLayoutCompat root;

  public final AppCompatButton btnClose;

  public final AppCompatButton btnRealMessageBrSend;

  public final AppCompatButton btnRealMessageStSend;

  public final AppCompatButton btnRealMessageWkBrSend;

  public final AppCompatButton btnRealMessageWkSend;

  public final AppCompatButton btnRealMessageWkStSend;

  /**
   * Refers to the same object as root, since bind sets both from the top view.
   */
  public final LinearLayoutCompat llContent;

  private RealMessageCategoryDialogBinding(LinearLayoutCompat root, AppCompatButton btnClose,
      AppCompatButton btnRealMessageBrSend, AppCompatButton btnRealMessageStSend,
      AppCompatButton btnRealMessageWkBrSend, AppCompatButton btnRealMessageWkSend,
      AppCompatButton btnRealMessageWkStSend, LinearLayoutCompat llContent) {
    this.root = root;
    this.btnClose = btnClose;
    this.btnRealMessageBrSend = btnRealMessageBrSend;
    this.btnRealMessageStSend = btnRealMessageStSend;
    this.btnRealMessageWkBrSend = btnRealMessageWkBrSend;
    this.btnRealMessageWkSend = btnRealMessageWkSend;
    this.btnRealMessageWkStSend = btnRealMessageWkStSend;
    this.llContent = llContent;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * Inflates with a null parent and no attaching, so the caller must place getRoot into a window
   * or container itself.
   */
  public static RealMessageCategoryDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RealMessageCategoryDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Never attaches here; when attachToParent is true the tree is added below with addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.dialog_real_message_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RealMessageCategoryDialogBinding bind(View rootView) {
    int id;
    // Each button's id is written to id before its lookup; the first null breaks out with id still
    // naming that button, so later buttons are not searched.
    missingId: {
      id = ViewIds.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.btnRealMessageBrSend;
      // A child with the right id but a class other than AppCompatButton raises ClassCastException
      // on assignment instead of being reported as missing.
      AppCompatButton btnRealMessageBrSend = ViewBindings.findChildViewById(rootView, id);
      if (btnRealMessageBrSend == null) {
        break missingId;
      }

      id = ViewIds.btnRealMessageStSend;
      AppCompatButton btnRealMessageStSend = ViewBindings.findChildViewById(rootView, id);
      if (btnRealMessageStSend == null) {
        break missingId;
      }

      id = ViewIds.btnRealMessageWkBrSend;
      AppCompatButton btnRealMessageWkBrSend = ViewBindings.findChildViewById(rootView, id);
      if (btnRealMessageWkBrSend == null) {
        break missingId;
      }

      id = ViewIds.btnRealMessageWkSend;
      AppCompatButton btnRealMessageWkSend = ViewBindings.findChildViewById(rootView, id);
      if (btnRealMessageWkSend == null) {
        break missingId;
      }

      id = ViewIds.btnRealMessageWkStSend;
      AppCompatButton btnRealMessageWkStSend = ViewBindings.findChildViewById(rootView, id);
      if (btnRealMessageWkStSend == null) {
        break missingId;
      }

      // Needs no lookup or null check; the top view is used directly.
      LinearLayoutCompat llContent = (LinearLayoutCompat) rootView;

      return new RealMessageCategoryDialogBinding((LinearLayoutCompat) rootView, btnClose,
          btnRealMessageBrSend, btnRealMessageStSend, btnRealMessageWkBrSend, btnRealMessageWkSend,
          btnRealMessageWkStSend, llContent);
    }
    // Example: if btnRealMessageStSend is absent, the two earlier lookups succeed and this message
    // names btnRealMessageStSend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
