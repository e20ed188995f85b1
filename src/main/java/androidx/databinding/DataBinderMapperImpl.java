package androidx.databinding;

import android.view.View;

import app.binding.DialogOrderGroupLiveBinding;
import app.binding.TextFilterBinding;
import app.res.LayoutIds;

/**
 * The app's data-binding mapper, which DataBindingUtil loads by this name (the data-binding
 * compiler would generate it): it builds the binding of the two data-bound layouts, the order group
 * dialog and the order group add dialog, from their root view's layout tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == LayoutIds.dialog_order_group && "layout/dialog_order_group_0".equals(tag)) {
      return new DialogOrderGroupLiveBinding(component, view);
    }
    if (layoutId == LayoutIds.dialog_order_group_add && "layout/dialog_order_group_add_0".equals(tag)) {
      return new TextFilterBinding(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/dialog_order_group_0".equals(tag)) return LayoutIds.dialog_order_group;
    if ("layout/dialog_order_group_add_0".equals(tag)) return LayoutIds.dialog_order_group_add;
    return 0;
  }

  /** Binding variable ids: 1 is "vm", the only variable of both layouts. */
  @Override
  public String convertBrIdToString(int id) {
    return id == 1 ? "vm" : null;
  }
}
