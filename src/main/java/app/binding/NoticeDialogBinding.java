/*
 * Wraps the notice dialog's layout. It exposes a close button, a web view container, three image
 * views, two title text views and the content group. inflate builds the views and passes the tree
 * to bind, which locates seven children by id. The content group is not looked up; it is the top
 * view itself. If any required child is absent, bind throws, naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class NoticeDialogBinding implements ViewBinding {
  /**
   * The dialog's top view; bind requires it to be a LinearLayoutCompat.
   */
  private final LinearLayoutCompat root;

  public final AppCompatButton btnClose;

  public final FrameLayout flWebView;

  public final ImageView ivImg1;

  public final ImageView ivImg2;

  public final ImageView ivImg3;

  public final AppCompatTextView tvNoticeTitle;

  public final AppCompatTextView tvPopTitle;

  /**
   * The same object as root, because bind assigns it from the cast top view instead of searching
   * by id.
   */
  public final LinearLayoutCompat vgContent;

  private NoticeDialogBinding(LinearLayoutCompat root, AppCompatButton btnClose,
      FrameLayout flWebView, ImageView ivImg1, ImageView ivImg2, ImageView ivImg3,
      AppCompatTextView tvNoticeTitle, AppCompatTextView tvPopTitle, LinearLayoutCompat vgContent) {
    this.root = root;
    this.btnClose = btnClose;
    this.flWebView = flWebView;
    this.ivImg1 = ivImg1;
    this.ivImg2 = ivImg2;
    this.ivImg3 = ivImg3;
    this.tvNoticeTitle = tvNoticeTitle;
    this.tvPopTitle = tvPopTitle;
    this.vgContent = vgContent;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  public static NoticeDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NoticeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the tree twice when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_notice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NoticeDialogBinding bind(View rootView) {
    int id;
    // The labeled block allows each failed lookup to jump straight to the error code with id still
    // set to the failing view's id.
    missingId: {
      id = ViewIds.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.flWebView;
      FrameLayout flWebView = ViewBindings.findChildViewById(rootView, id);
      if (flWebView == null) {
        break missingId;
      }

      id = ViewIds.ivImg1;
      ImageView ivImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg1 == null) {
        break missingId;
      }

      id = ViewIds.ivImg2;
      ImageView ivImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg2 == null) {
        break missingId;
      }

      id = ViewIds.ivImg3;
      ImageView ivImg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg3 == null) {
        break missingId;
      }

      id = ViewIds.tvNoticeTitle;
      AppCompatTextView tvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      id = ViewIds.tvPopTitle;
      AppCompatTextView tvPopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopTitle == null) {
        break missingId;
      }

      // The top view itself is used here and needs no null check, because it is the very view bind
      // was handed.
      LinearLayoutCompat vgContent = (LinearLayoutCompat) rootView;

      return new NoticeDialogBinding((LinearLayoutCompat) rootView, btnClose, flWebView, ivImg1,
          ivImg2, ivImg3, tvNoticeTitle, tvPopTitle, vgContent);
    }
    // Reached only by a break, when id holds the first required child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
