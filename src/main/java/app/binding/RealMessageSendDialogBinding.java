/*
 * Wraps the message-send dialog's layout, exposing the close button, the send button and the
 * message text field as typed fields. inflate builds the layout and forwards the tree to bind.
 * bind looks each child up by id and fails on the first one that is absent, naming it in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class RealMessageSendDialogBinding implements ViewBinding {
  /**
   * The dialog's top view, cast to LinearLayoutCompat by bind.
   */
  private final LinearLayoutCompat root;

  public final AppCompatButton btnClose;

  public final AppCompatButton btnSend;

  public final AppCompatEditText etMessageContent;

  private RealMessageSendDialogBinding(LinearLayoutCompat root, AppCompatButton btnClose,
      AppCompatButton btnSend, AppCompatEditText etMessageContent) {
    this.root = root;
    this.btnClose = btnClose;
    this.btnSend = btnSend;
    this.etMessageContent = etMessageContent;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * Same as passing a null parent and false, so the tree comes back unattached.
   */
  public static RealMessageSendDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RealMessageSendDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; a true attachToParent adds the tree afterwards, which requires
    // parent to be non-null.
    View root = inflater.inflate(LayoutIds.dialog_real_message_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RealMessageSendDialogBinding bind(View rootView) {
    int id;
    // Lookups run in the order close, send, text field, and id always holds the id of the lookup
    // in progress.
    missingId: {
      id = ViewIds.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.btnSend;
      AppCompatButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = ViewIds.etMessageContent;
      AppCompatEditText etMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (etMessageContent == null) {
        break missingId;
      }

      return new RealMessageSendDialogBinding((LinearLayoutCompat) rootView, btnClose, btnSend,
          etMessageContent);
    }
    // Only reached by a break, so id holds the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
