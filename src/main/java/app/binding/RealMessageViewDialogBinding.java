/*
 * Wraps the message-view dialog's layout, exposing three buttons, a reply text field, the content
 * group and three text views. inflate builds the layout and passes its tree to bind. bind searches
 * for the seven required children by id. The content group is taken from the top view itself
 * rather than found by lookup. A missing child stops bind, which throws a NullPointerException
 * naming that child's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class RealMessageViewDialogBinding implements ViewBinding {
  /**
   * The tree given to bind, cast to LinearLayoutCompat; llContent refers to this same object.
   */
  private final LinearLayoutCompat root;

  public final AppCompatButton btn1;

  public final AppCompatButton btn2;

  public final AppCompatButton btn3;

  public final AppCompatEditText etReMessageContent;

  public final LinearLayoutCompat llContent;

  public final AppCompatTextView tvMessageContent;

  public final AppCompatTextView tvMessageTitle;

  public final AppCompatTextView tvTitle;

  private RealMessageViewDialogBinding(LinearLayoutCompat root, AppCompatButton btn1,
      AppCompatButton btn2, AppCompatButton btn3, AppCompatEditText etReMessageContent,
      LinearLayoutCompat llContent, AppCompatTextView tvMessageContent,
      AppCompatTextView tvMessageTitle, AppCompatTextView tvTitle) {
    this.root = root;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.etReMessageContent = etReMessageContent;
    this.llContent = llContent;
    this.tvMessageContent = tvMessageContent;
    this.tvMessageTitle = tvMessageTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so no container layout params are applied and the tree is left
   * detached.
   */
  public static RealMessageViewDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RealMessageViewDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false leaves attaching to the addView below, and a true attachToParent there needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_real_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RealMessageViewDialogBinding bind(View rootView) {
    int id;
    // Every lookup first writes its id to id, so a break from any check leaves the failing id
    // ready for the error message.
    missingId: {
      id = ViewIds.btn1;
      AppCompatButton btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = ViewIds.btn2;
      AppCompatButton btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = ViewIds.btn3;
      AppCompatButton btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = ViewIds.etReMessageContent;
      AppCompatEditText etReMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (etReMessageContent == null) {
        break missingId;
      }

      // Taken from the top view between lookups without changing id, so it cannot trigger a break
      // or alter which id is reported.
      LinearLayoutCompat llContent = (LinearLayoutCompat) rootView;

      id = ViewIds.tvMessageContent;
      AppCompatTextView tvMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageContent == null) {
        break missingId;
      }

      id = ViewIds.tvMessageTitle;
      AppCompatTextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      // A view with this id that is not an AppCompatTextView throws ClassCastException on
      // assignment rather than being reported as missing.
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RealMessageViewDialogBinding((LinearLayoutCompat) rootView, btn1, btn2, btn3,
          etReMessageContent, llContent, tvMessageContent, tvMessageTitle, tvTitle);
    }
    // Example: if tvMessageTitle is absent but all earlier views exist, the message names
    // tvMessageTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
