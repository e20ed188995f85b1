/*
 * Holds typed references to the activity_webview layout: an AppBarLayout, a button, a Toolbar and
 * a FrameLayout container, under a RelativeLayout root. inflate creates the layout and passes the
 * root to bind. bind finds the four children in order and returns them in a new binding, or throws
 * a NullPointerException naming the first id it does not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout abLayout;

  @NonNull
  public final AppCompatButton btnBrChoice;

  @NonNull
  public final Toolbar tb;

  /**
   * Typed as a FrameLayout; the binding itself holds no WebView, only this container.
   */
  @NonNull
  public final FrameLayout vgWebview;

  private WebViewBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout abLayout,
      @NonNull AppCompatButton btnBrChoice, @NonNull Toolbar tb,
      @NonNull FrameLayout vgWebview) {
    this.rootView = rootView;
    this.abLayout = abLayout;
    this.btnBrChoice = btnBrChoice;
    this.tb = tb;
    this.vgWebview = vgWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is attached by addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // abLayout is checked first, so a missing app bar hides any later missing ids from the
    // message.
    missingId: {
      id = ViewIds.abLayout;
      AppBarLayout abLayout = ViewBindings.findChildViewById(rootView, id);
      if (abLayout == null) {
        break missingId;
      }

      id = ViewIds.btnBrChoice;
      AppCompatButton btnBrChoice = ViewBindings.findChildViewById(rootView, id);
      if (btnBrChoice == null) {
        break missingId;
      }

      id = ViewIds.tb;
      // The search covers the whole subtree below the root, so the Toolbar is found even when it
      // is nested inside another child.
      Toolbar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = ViewIds.vg_webview;
      FrameLayout vgWebview = ViewBindings.findChildViewById(rootView, id);
      if (vgWebview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or it throws ClassCastException.
      return new WebViewBinding((RelativeLayout) rootView, abLayout, btnBrChoice, tb, vgWebview);
    }
    // id holds the constant from the last lookup tried, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
