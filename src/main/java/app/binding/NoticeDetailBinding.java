/*
 * Gives the notice-detail screen typed access to its delete and update buttons, three image views,
 * bottom bar, toolbar, three text views and a web view container. inflate turns the layout into
 * views and passes the tree to bind. bind can also take a tree that was inflated elsewhere. bind
 * searches for the eleven required children in a fixed order, and the instance is built only after
 * all of them are found. The first absent child stops the search and is reported in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class NoticeDetailBinding implements ViewBinding {
  /**
   * The tree handed to bind, cast to LinearLayoutCompat; getRoot returns this same object.
   */
  private final LinearLayoutCompat root;

  public final AppCompatButton btnDelete;

  public final AppCompatButton btnUpdate;

  public final AppCompatImageView ivImg1;

  public final AppCompatImageView ivImg2;

  public final AppCompatImageView ivImg3;

  public final LinearLayoutCompat llBottomBar;

  public final Toolbar tb;

  public final AppCompatTextView tvDate;

  public final AppCompatTextView tvName;

  public final AppCompatTextView tvTitle;

  public final FrameLayout vgWebview;

  private NoticeDetailBinding(LinearLayoutCompat root, AppCompatButton btnDelete,
      AppCompatButton btnUpdate, AppCompatImageView ivImg1, AppCompatImageView ivImg2,
      AppCompatImageView ivImg3, LinearLayoutCompat llBottomBar, Toolbar tb, AppCompatTextView tvDate,
      AppCompatTextView tvName, AppCompatTextView tvTitle, FrameLayout vgWebview) {
    this.root = root;
    this.btnDelete = btnDelete;
    this.btnUpdate = btnUpdate;
    this.ivImg1 = ivImg1;
    this.ivImg2 = ivImg2;
    this.ivImg3 = ivImg3;
    this.llBottomBar = llBottomBar;
    this.tb = tb;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.vgWebview = vgWebview;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * Shorthand for inflating with no parent, which leaves the new tree detached and without layout
   * params from a container.
   */
  public static NoticeDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NoticeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The attachToParent flag is applied separately below rather than passed here, so bind always
    // receives the layout's own top view.
    View root = inflater.inflate(LayoutIds.activity_notice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NoticeDetailBinding bind(View rootView) {
    int id;
    // Checks run from btnDelete through vgWebview, and id is updated before each lookup. When
    // several views are missing, the one reported is whichever comes first in this order.
    missingId: {
      id = ViewIds.btnDelete;
      // The result type is taken from the variable, so a view with this id but a different class
      // throws ClassCastException here rather than breaking out.
      AppCompatButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = ViewIds.btnUpdate;
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = ViewIds.ivImg1;
      AppCompatImageView ivImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg1 == null) {
        break missingId;
      }

      id = ViewIds.ivImg2;
      AppCompatImageView ivImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg2 == null) {
        break missingId;
      }

      id = ViewIds.ivImg3;
      AppCompatImageView ivImg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg3 == null) {
        break missingId;
      }

      id = ViewIds.llBottomBar;
      LinearLayoutCompat llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = ViewIds.tb;
      Toolbar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      // The date and web-view fields are looked up under the ids tv_date and vg_webview, whose
      // names differ from the field names; a rename must change both places together.
      id = ViewIds.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.vg_webview;
      FrameLayout vgWebview = ViewBindings.findChildViewById(rootView, id);
      if (vgWebview == null) {
        break missingId;
      }

      // Only reached when every lookup above returned non-null, so every public field of the
      // result is non-null.
      return new NoticeDetailBinding((LinearLayoutCompat) rootView, btnDelete, btnUpdate, ivImg1,
          ivImg2, ivImg3, llBottomBar, tb, tvDate, tvName, tvTitle, vgWebview);
    }
    // Turns the numeric id into its resource name so the message shows a readable identifier
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
