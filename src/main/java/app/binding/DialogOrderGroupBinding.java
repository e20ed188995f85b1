/*
 * Abstract data-binding base for the order-group dialog layout. It holds typed references to the
 * close and insert buttons, the content container, the menu list and the title view, plus the view
 * model that a concrete subclass renders. Every static inflate or bind entry point resolves to the
 * dialog_order_group layout id through ViewDataBinding's inflateInternal or bind and casts the
 * result to this type. Subclasses supply setVm, which stores the model and schedules a rebind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.order2.OrderGroupViewModel;
import app.res.LayoutIds;

public abstract class DialogOrderGroupBinding extends ViewDataBinding {
    public final AppCompatButton btnClose;
    public final AppCompatButton btnInsert;
    public final LinearLayoutCompat llContent;
    public final RecyclerView rvMenuList;
    public final AppCompatTextView tvTitle;

    protected DialogOrderGroupBinding(final Object component, final View view, final int variable, final AppCompatButton btnClose, final AppCompatButton btnInsert, final LinearLayoutCompat llContent, final RecyclerView rvMenuList, final AppCompatTextView tvTitle) {
        super(component, view, variable);
        this.btnClose = btnClose;
        this.btnInsert = btnInsert;
        this.llContent = llContent;
        this.rvMenuList = rvMenuList;
        this.tvTitle = tvTitle;
    }

    public static DialogOrderGroupBinding inflate(final LayoutInflater li, final ViewGroup container, final boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Forwards with a null binding component, so the four-argument overload does the
        // inflation.
        return inflate(li, container, attachToRoot, null);
    }

    public static DialogOrderGroupBinding inflate(final LayoutInflater li) {
        DataBindingUtil.getDefaultComponent();
        // Resolves to the (LayoutInflater, Object) overload, which inflates with no parent and
        // attachToRoot false.
        return inflate(li, null);
    }

    public static DialogOrderGroupBinding bind(final View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static DialogOrderGroupBinding inflate(final LayoutInflater li, final ViewGroup container, final boolean attachToRoot, final Object dataBindingComponent) {
        return (DialogOrderGroupBinding) inflateInternal(li, LayoutIds.dialog_order_group, container, attachToRoot, dataBindingComponent);
    }

    @Deprecated
    public static DialogOrderGroupBinding inflate(final LayoutInflater li, final Object dataBindingComponent) {
        return (DialogOrderGroupBinding) inflateInternal(li, LayoutIds.dialog_order_group, null, false, dataBindingComponent);
    }

    @Deprecated
    public static DialogOrderGroupBinding bind(final View view, final Object dataBindingComponent) {
        // Binds a view that is already inflated from dialog_order_group instead of inflating a new
        // one.
        return (DialogOrderGroupBinding) ViewDataBinding.bind(dataBindingComponent, view, LayoutIds.dialog_order_group);
    }

    /**
     * Implementations must store the model in vm so getVm returns it.
     */
    public abstract void setVm(OrderGroupViewModel vm);

    public OrderGroupViewModel getVm() {
        return vm;
    }

    /**
     * Read by getVm and by the subclass's executeBindings; null until setVm is called.
     */
    protected OrderGroupViewModel vm;
}
