/*
 * Wraps an inflated notice list layout and holds typed references to its button, bottom bar,
 * recycler view and swipe-refresh view. Both inflate overloads lead into bind. bind looks up each
 * required child by resource ID and builds the binding only when all four are found. The first
 * missing view stops binding with an exception that names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

/** View binding for the notice list layout. */
public final class NoticeListBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;
  /**
   * Each public view field is non-null once construction succeeds, because bind reaches the
   * constructor only after all four lookups have returned a view.
   */
  public final AppCompatButton btnInsert;
  public final LinearLayoutCompat llBottomBar;
  public final RecyclerView rvNotice;
  public final SwipeRefreshLayout srlNotice;

  private NoticeListBinding(LinearLayoutCompat rootView, AppCompatButton btnInsert,
      LinearLayoutCompat llBottomBar, RecyclerView rvNotice, SwipeRefreshLayout srlNotice) {
    this.rootView = rootView;
    this.btnInsert = btnInsert;
    this.llBottomBar = llBottomBar;
    this.rvNotice = rvNotice;
    this.srlNotice = srlNotice;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static NoticeListBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attachment, the inflated root gets no layout params from a
    // container and is left detached.
    return inflate(inflater, null, false);
  }

  public static NoticeListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it. Attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(AppResources.LayoutIds.fragment_notice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NoticeListBinding bind(View root) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the ID that was being looked up.
    missingId: {
      id = AppResources.ViewIds.btnInsert;
      AppCompatButton btnInsert = ViewBindings.findChildViewById(root, id);
      if (btnInsert == null) {
        break missingId;
      }
      id = AppResources.ViewIds.llBottomBar;
      LinearLayoutCompat llBottomBar = ViewBindings.findChildViewById(root, id);
      if (llBottomBar == null) {
        break missingId;
      }
      id = AppResources.ViewIds.rvNotice;
      RecyclerView rvNotice = ViewBindings.findChildViewById(root, id);
      if (rvNotice == null) {
        break missingId;
      }
      id = AppResources.ViewIds.srlNotice;
      SwipeRefreshLayout srlNotice = ViewBindings.findChildViewById(root, id);
      if (srlNotice == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayoutCompat; any other root type fails
      // here with a ClassCastException.
      return new NoticeListBinding((LinearLayoutCompat) root, btnInsert, llBottomBar, rvNotice,
          srlNotice);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
