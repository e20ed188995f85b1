/*
 * Concrete binding for the order-group dialog that keeps tvTitle in step with the view model's
 * live title. setVm and title LiveData changes set bits in dirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits, re-registers the observer on the current
 * title LiveData and writes its value into tvTitle. The constructor maps the inflated hierarchy
 * into a five-slot view array, hands the views to the superclass and calls invalidateAll so the
 * first pass binds everything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.order2.OrderGroupViewModel;
import app.res.ViewIds;

public class DialogOrderGroupLiveBinding extends DialogOrderGroupBinding {
    // Values
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // Internal: bit 0 title, bit 1 vm, bit 2 full rebind
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Only array slots 2 to 4 are located by id; the constructor reads slots 0 and 1 as
        // llContent and tvTitle.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.rvMenuList, 2);
        sViewsWithIds.put(ViewIds.btnInsert, 3);
        sViewsWithIds.put(ViewIds.btnClose, 4);
    }

    public DialogOrderGroupLiveBinding(final DataBindingComponent component, final View view) {
        // 5 is the size of the view array, covering slots 0 to 4.
        this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Only fieldId 0 sets the title bit and reports the change as handled; any other id returns
     * false and leaves the flags alone.
     */
    private boolean onChangeTitle(androidx.lifecycle.LiveData observed, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // dirtyFlags starts at -1, so this is true before the first bind.
            return this.dirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives while binding sets fresh
            // bits for a later pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final OrderGroupViewModel vm = this.vm;
        String titleText = null;
        // 0x7 covers the title, vm and full-rebind bits; after invalidateAll the flags are 4, and
        // 4 & 7 is non-zero, so the title is read again.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            final LiveData titleLiveData =
                    (vm != null) ? vm.getLiveTitle() : null;
            // Registers slot 0 on the current title LiveData, replacing any earlier one; a null vm
            // passes null.
            this.updateLiveDataRegistration(0, titleLiveData);
            if (titleLiveData != null) {
                titleText = (String) titleLiveData.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0x0L) {
            // A null vm or a LiveData with no value leaves titleText null, which clears the title.
            TextViewBindingAdapter.setText(this.tvTitle, titleText);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, replacing the other bits, because bit 2 alone passes
            // every mask in executeBindings.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0, the title LiveData, is the only observed field.
        if (localFieldId != 0) {
            return false;
        }
        return this.onChangeTitle((androidx.lifecycle.LiveData)object, fieldId);
    }

    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Variable id 1 is vm; any other id is reported as not set.
        if (1 == variableId) {
            this.setVm((OrderGroupViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override public void setVm(final OrderGroupViewModel vm) {
        this.vm = vm;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    private DialogOrderGroupLiveBinding(final DataBindingComponent component, final View view, final Object[] array) {
        // View array slots map as 4 close, 3 insert, 0 content layout, 2 menu list and 1 title.
        super(component, view, 1, (AppCompatButton)array[4], (AppCompatButton)array[3], (LinearLayoutCompat)array[0], (RecyclerView)array[2], (AppCompatTextView)array[1]);
        this.llContent.setTag(null);
        this.tvTitle.setTag(null);
        this.setRootTag(view);
        // Runs last so the first executeBindings sees every bit set.
        this.invalidateAll();
    }
}
