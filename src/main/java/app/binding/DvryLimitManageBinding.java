/*
 * Gives typed, final references to the root and the eleven required child views of the
 * activity_dvry_limit_manage layout. inflate builds the layout without attaching it, adds it to
 * the given parent if asked, and then delegates to bind. bind looks up each child by id in a fixed
 * order and builds the holder only after every lookup has succeeded. The fields are assigned once
 * in the private constructor, so a binding always reflects the view tree it was created from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import fenriRa.hermes.commonActivity.view.EditTextVarchar;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DvryLimitManageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the narrower CoordinatorLayout return type,
   * which the ViewBinding contract allows as a covariant override.
   */
  private final CoordinatorLayout root;

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  public final AppBarLayout alAppbar;

  public final AppCompatButton btnBrChoice;

  public final AppCompatButton btnFragmentClose;

  public final AppCompatButton btnGrpTypeChoice;

  public final AppCompatButton btnMenuLookup;

  public final AppCompatButton btnMenuRegister;

  public final AppCompatButton btnSearch;

  /**
   * This is a project-specific text field type, and the cast in bind throws ClassCastException if
   * the layout declares a different class under this id.
   */
  public final EditTextVarchar etSearch;

  public final FrameLayout flFragment;

  public final ConstraintLayout llSearchBox;

  public final Toolbar tb;

  private DvryLimitManageBinding(CoordinatorLayout root,
      AppBarLayout alAppbar, AppCompatButton btnBrChoice,
      AppCompatButton btnFragmentClose, AppCompatButton btnGrpTypeChoice,
      AppCompatButton btnMenuLookup, AppCompatButton btnMenuRegister,
      AppCompatButton btnSearch, EditTextVarchar etSearch,
      FrameLayout flFragment, ConstraintLayout llSearchBox,
      Toolbar tb) {
    this.root = root;
    this.alAppbar = alAppbar;
    this.btnBrChoice = btnBrChoice;
    this.btnFragmentClose = btnFragmentClose;
    this.btnGrpTypeChoice = btnGrpTypeChoice;
    this.btnMenuLookup = btnMenuLookup;
    this.btnMenuRegister = btnMenuRegister;
    this.btnSearch = btnSearch;
    this.etSearch = etSearch;
    this.flFragment = flFragment;
    this.llSearchBox = llSearchBox;
    this.tb = tb;
  }

  /**
   * This overload passes no parent, so the inflated root gets no layout params from a container
   * and is not attached anywhere.
   */
  public static DvryLimitManageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DvryLimitManageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the same root object can be both added to parent
    // and returned through bind; passing parent still lets the inflater build matching layout
    // params.
    View root = inflater.inflate(LayoutIds.activity_dvry_limit_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's root, because children are searched beneath it and it is cast to
   * CoordinatorLayout only after all eleven lookups pass.
   */
  public static DvryLimitManageBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor to a single error path,
    // with id left at the view that was missing.
    missingId: {
      id = ViewIds.alAppbar;
      AppBarLayout alAppbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (alAppbar == null) {
        break missingId;
      }

      id = ViewIds.btnBrChoice;
      AppCompatButton btnBrChoice = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBrChoice == null) {
        break missingId;
      }

      id = ViewIds.btnFragmentClose;
      AppCompatButton btnFragmentClose = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentClose == null) {
        break missingId;
      }

      id = ViewIds.btnGrpTypeChoice;
      AppCompatButton btnGrpTypeChoice = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnGrpTypeChoice == null) {
        break missingId;
      }

      id = ViewIds.btnMenuLookup;
      AppCompatButton btnMenuLookup = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMenuLookup == null) {
        break missingId;
      }

      id = ViewIds.btnMenuRegister;
      AppCompatButton btnMenuRegister = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMenuRegister == null) {
        break missingId;
      }

      id = ViewIds.btnSearch;
      AppCompatButton btnSearch = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = ViewIds.etSearch;
      EditTextVarchar etSearch = (EditTextVarchar) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = ViewIds.flFragment;
      FrameLayout flFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = ViewIds.llSearchBox;
      ConstraintLayout llSearchBox = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSearchBox == null) {
        break missingId;
      }

      id = ViewIds.tb;
      Toolbar tb = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      return new DvryLimitManageBinding((CoordinatorLayout) rootView, alAppbar, btnBrChoice,
          btnFragmentClose, btnGrpTypeChoice, btnMenuLookup, btnMenuRegister, btnSearch, etSearch,
          flFragment, llSearchBox, tb);
    }
    // For example, if btnSearch is absent, id equals ViewIds.btnSearch here, so the message names
    // that resource rather than giving a generic failure.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
