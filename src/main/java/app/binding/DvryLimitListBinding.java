/*
 * Looks up a list view and a text view below a root view of any type, and fails with the first
 * missing id's resource name before building the binding.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * Binding of the four delivery-limit tab layouts (fragment_dvry_limit_lookup, _lookup_detail,
 * _register, _register_detail), which hold the same two views: a list and its empty-list text.
 */
public final class DvryLimitListBinding implements ViewBinding {
  /**
   * Kept as a plain View, with no cast, so any root type binds.
   */
  private final View rootView;
  public final RecyclerView rvData;
  public final AppCompatTextView tvDataEmpty;

  private DvryLimitListBinding(View rootView, RecyclerView rvData, AppCompatTextView tvDataEmpty) {
    this.rootView = rootView;
    this.rvData = rvData;
    this.tvDataEmpty = tvDataEmpty;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DvryLimitListBinding bind(View rootView) {
    RecyclerView rvData = ViewBindings.findChildViewById(rootView, ViewIds.rvData);
    AppCompatTextView tvDataEmpty = ViewBindings.findChildViewById(rootView, ViewIds.tvDataEmpty);
    // Zero means both views were found. rvData is checked first, so if both are absent, its id is
    // the one reported. If only tvDataEmpty is null, missing becomes ViewIds.tvDataEmpty.
    int missing = rvData == null ? ViewIds.rvData : tvDataEmpty == null ? ViewIds.tvDataEmpty : 0;
    if (missing != 0) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(missing)));
    }
    return new DvryLimitListBinding(rootView, rvData, tvDataEmpty);
  }
}
