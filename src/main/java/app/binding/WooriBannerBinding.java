/*
 * Wraps a banner layout that has a ConstraintLayout root and three AppCompatImageView children.
 * inflate builds it from LayoutIds and passes the root to bind. bind looks up ivBtn1, ivBtn2 and
 * the banner image in that order. It either returns a binding that holds all three or throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class WooriBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView despite the Btn in the name; any click handling must be set on
   * these image views by the caller.
   */
  @NonNull
  public final AppCompatImageView ivBtn1;

  @NonNull
  public final AppCompatImageView ivBtn2;

  @NonNull
  public final AppCompatImageView ivWooriBanner;

  private WooriBannerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBtn1,
      @NonNull AppCompatImageView ivBtn2, @NonNull AppCompatImageView ivWooriBanner) {
    this.rootView = rootView;
    this.ivBtn1 = ivBtn1;
    this.ivBtn2 = ivBtn2;
    this.ivWooriBanner = ivWooriBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WooriBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WooriBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; with attachToParent true it is added to parent afterwards,
    // so parent must then be non-null.
    View root = inflater.inflate(LayoutIds.woori_banner_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WooriBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // When ivBtn1 is missing, the error names it even if the other two are also absent.
    missingId: {
      id = ViewIds.ivBtn1;
      AppCompatImageView ivBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn1 == null) {
        break missingId;
      }

      id = ViewIds.ivBtn2;
      AppCompatImageView ivBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn2 == null) {
        break missingId;
      }

      id = ViewIds.ivWooriBanner;
      AppCompatImageView ivWooriBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivWooriBanner == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or it throws ClassCastException after all three
      // lookups have succeeded.
      return new WooriBannerBinding((ConstraintLayout) rootView, ivBtn1, ivBtn2, ivWooriBanner);
    }
    // getResourceName resolves the numeric id left from the failing step into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
