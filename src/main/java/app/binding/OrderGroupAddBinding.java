/*
 * Declares the data-binding base for the dialog_order_group_add layout, which exposes seven
 * widgets and an OrderGroupAddViewModel variable. The concrete subclass returned by
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind supplies setVm. This class only holds
 * references and routes each factory call to the layout id. The non-deprecated factories pass a
 * null binding component to the deprecated overloads that do the work.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.order2.OrderGroupAddViewModel;
import app.res.LayoutIds;

public abstract class OrderGroupAddBinding extends ViewDataBinding {
  public final AppCompatButton btnClose;

  public final AppCompatImageButton btnTextFilterDelete;

  public final AppCompatEditText etTextFilter;

  public final LinearLayoutCompat llContent;

  public final RecyclerView rvMenuList;

  public final AppCompatTextView tvBrName;

  public final AppCompatTextView tvTitle;

  /**
   * The subclass's setVm writes this field, and getVm returns null until a model has been set.
   */
  protected OrderGroupAddViewModel vm;

  /**
   * _bindingComponent and _localFieldCount are passed unchanged to ViewDataBinding, and the widget
   * arguments are stored as final public fields.
   */
  protected OrderGroupAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnClose, AppCompatImageButton btnTextFilterDelete,
      AppCompatEditText etTextFilter, LinearLayoutCompat llContent, RecyclerView rvMenuList,
      AppCompatTextView tvBrName, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnTextFilterDelete = btnTextFilterDelete;
    this.etTextFilter = etTextFilter;
    this.llContent = llContent;
    this.rvMenuList = rvMenuList;
    this.tvBrName = tvBrName;
    this.tvTitle = tvTitle;
  }

  public abstract void setVm(OrderGroupAddViewModel vm);

  public OrderGroupAddViewModel getVm() {
    return vm;
  }

  public static OrderGroupAddBinding inflate(LayoutInflater inflater) {
    // the default component is looked up, but null is passed on
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static OrderGroupAddBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // As in the one-argument overload, the component that is looked up is discarded and null is
    // forwarded instead.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static OrderGroupAddBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // inflateInternal returns the ViewDataBinding generated for this layout id, and the cast
    // succeeds only if that layout maps to a subclass of this type.
    return (OrderGroupAddBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_order_group_add, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  public static OrderGroupAddBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    return (OrderGroupAddBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_order_group_add, null, false, _bindingComponent);
  }

  public static OrderGroupAddBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static OrderGroupAddBinding bind(View view, Object _bindingComponent) {
    // bind expects a view already inflated from this layout, and the layout id decides which
    // generated binding is created for it.
    return (OrderGroupAddBinding) ViewDataBinding.bind(_bindingComponent, view, LayoutIds.dialog_order_group_add);
  }
}
