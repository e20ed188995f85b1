/*
 * Data binding for a layout with a text filter field, a delete button, a menu list and a close
 * button; it extends OrderGroupAddBinding and renders the live title and brand name of
 * OrderGroupAddViewModel. Changes to either LiveData or to vm set bits in dirtyFlags and request a
 * rebind. executeBindings takes and clears those bits and re-registers observers only for the
 * dirty values. When the brand name is non-empty it shows tvBrName with that text; otherwise it
 * shows tvTitle. The constructor maps seven views into the superclass and calls invalidateAll so
 * the first pass binds everything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.model.NonNullLiveData;
import app.model.NonNullLiveData2;
import app.order2.OrderGroupAddViewModel;
import app.res.ViewIds;

public class TextFilterBinding extends OrderGroupAddBinding {
    // Values
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // Internal: bit 0 title, bit 1 brName, bit 2 vm, bit 3 full rebind
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 6 are located by id; the constructor reads slots 0 to 2 as llContent, tvTitle
        // and tvBrName.
        sViewsWithIds.put(ViewIds.etTextFilter, 3);
        sViewsWithIds.put(ViewIds.btnTextFilterDelete, 4);
        sViewsWithIds.put(ViewIds.rvMenuList, 5);
        sViewsWithIds.put(ViewIds.btnClose, 6);
    }

    public TextFilterBinding(final DataBindingComponent component, final View view) {
        // 7 is the size of the view array, covering slots 0 to 6.
        this(component, view, mapBindings(component, view, 7, TextFilterBinding.sIncludes, TextFilterBinding.sViewsWithIds));
    }

    /**
     * Handles observed slot 1; only fieldId 0 sets the brName bit 0x2.
     */
    private boolean onChangeBrName(final NonNullLiveData2 liveData, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles observed slot 0; only fieldId 0 sets the title bit 0x1.
     */
    private boolean onChangeTitle(final NonNullLiveData2 liveData, final int fieldId) {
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
            return this.dirtyFlags != 0L;
        }
    }

    @Override protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes arriving during the pass are kept for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final OrderGroupAddViewModel vm = this.vm;
        String brNameText = null;
        String titleText = null;
        int brNameGoneFlag = 0;
        int titleGoneFlag = 0;
        if ((dirtyFlags & 0xFL) != 0x0L) {
            // 0xD is title, vm and full rebind; a brName-only change (flags 2) gives 2 & 0xD = 0
            // and skips re-reading the title.
            if ((dirtyFlags & 0xDL) != 0x0L) {
                final NonNullLiveData titleLiveData =
                        (vm != null) ? vm.getLiveTitle() : null;
                // Slot 0 tracks the title LiveData, replacing any earlier one; null when vm is
                // null.
                this.updateLiveDataRegistration(0, titleLiveData);
                if (titleLiveData != null) {
                    titleText = (String) titleLiveData.getValue();
                }
            }
            // 0xE is brName, vm and full rebind, so a title-only change (flags 1) leaves the brand
            // name and visibility untouched.
            if ((dirtyFlags & 0xEL) != 0x0L) {
                final NonNullLiveData brNameLiveData =
                        (vm != null) ? vm.getLiveBrName() : null;
                // Slot 1 tracks the brand-name LiveData, replacing any earlier one; null when vm
                // is null.
                this.updateLiveDataRegistration(1, brNameLiveData);
                if (brNameLiveData != null) {
                    brNameText = (String) brNameLiveData.getValue();
                }
                // A null or empty brand name counts as empty; for example, "" gives tvBrName 8
                // (GONE) and tvTitle 0 (VISIBLE).
                final boolean brNameEmpty = (brNameText != null ? brNameText.length() : 0) == 0;
                if ((dirtyFlags & 0xEL) != 0x0L) {
                    dirtyFlags |= (brNameEmpty ? 160L : 80L);
                }
                // show the brand name when present, otherwise the title
                brNameGoneFlag = (brNameEmpty ? 8 : 0);
                titleGoneFlag = (brNameEmpty ? 0 : 8);
            }
        }
        // Uses the same mask as the brand-name branch above, so the text and visibility written
        // here were computed in this pass.
        if ((dirtyFlags & 0xEL) != 0x0L) {
            TextViewBindingAdapter.setText(this.tvBrName, brNameText);
            this.tvBrName.setVisibility(brNameGoneFlag);
            // Visibility follows the brand name alone; the title's own text is not checked.
            this.tvTitle.setVisibility(titleGoneFlag);
        }
        if ((dirtyFlags & 0xDL) != 0x0L) {
            // A brand-name-only change can switch tvTitle's visibility without rewriting its text.
            TextViewBindingAdapter.setText(this.tvTitle, titleText);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, which lies inside every mask in executeBindings.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot numbers match the indexes passed to updateLiveDataRegistration: 0 for title, 1 for
        // brand name.
        switch (localFieldId) {
            case 0: {
                return this.onChangeTitle((NonNullLiveData2)object, fieldId);
            }
            case 1: {
                return this.onChangeBrName((NonNullLiveData2)object, fieldId);
            }
            default:
                break;
        }
        return false;
    }

    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Variable id 1 is vm; any other id is reported as not set.
        if (1 == variableId) {
            this.setVm((OrderGroupAddViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(final OrderGroupAddViewModel vm) {
        this.vm = vm;
        synchronized (this) {
            // Bit 0x4 is in both 0xD and 0xE, so a new vm re-reads title and brand name.
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    private TextFilterBinding(final DataBindingComponent component, final View view, final Object[] array) {
        // View array slots map as 6 close, 4 delete, 3 filter field, 0 content layout, 5 menu
        // list, 1 title and 2 brand name.
        super(component, view, 2, (AppCompatButton)array[6], (AppCompatImageButton)array[4], (AppCompatEditText)array[3], (LinearLayoutCompat)array[0], (RecyclerView)array[5], (AppCompatTextView)array[1], (AppCompatTextView)array[2]);
        this.llContent.setTag(null);
        this.tvBrName.setTag(null);
        this.tvTitle.setTag(null);
        this.setRootTag(view);
        // Runs last so the first executeBindings binds both values and sets visibility.
        this.invalidateAll();
    }
}
