/*
 * Binds the views of the dialog_year_month_picker layout. inflate creates the layout unattached,
 * optionally adds it to a parent and passes its root to bind. bind finds two buttons and two
 * NumberPickers by ID and builds the binding only when all four exist; otherwise it throws with
 * the resource name of the first missing view.
 */
package app.binding;

import app.res.AppResources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YearMonthPickerBinding implements ViewBinding {
    private final LinearLayoutCompat root;

    public final AppCompatButton btnClose;
    public final AppCompatButton btnOk;
    /**
     * Only references to the pickers are held. Their ranges and values are not set here, so the
     * code that shows the dialog must configure them.
     */
    public final NumberPicker pickerMonth;
    public final NumberPicker pickerYear;

    private YearMonthPickerBinding(LinearLayoutCompat root, AppCompatButton btnClose, AppCompatButton btnOk, NumberPicker pickerMonth, NumberPicker pickerYear) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnOk = btnOk;
        this.pickerMonth = pickerMonth;
        this.pickerYear = pickerYear;
    }

    public static YearMonthPickerBinding bind(@NonNull View view) {
        // id is overwritten before each lookup. The throw below therefore reports btnClose, btnOk,
        // pickerMonth or pickerYear, whichever is missing first in that order.
        int id = AppResources.ViewIds.btnClose;
        AppCompatButton btnClose = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (btnClose != null) {
            id = AppResources.ViewIds.btnOk;
            AppCompatButton btnOk = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (btnOk != null) {
                id = AppResources.ViewIds.pickerMonth;
                NumberPicker pickerMonth = (NumberPicker) ViewBindings.findChildViewById(view, id);
                if (pickerMonth != null) {
                    id = AppResources.ViewIds.pickerYear;
                    NumberPicker pickerYear = (NumberPicker) ViewBindings.findChildViewById(view, id);
                    if (pickerYear != null) {
                        // pickerMonth comes before pickerYear here and in the constructor. Both
                        // are NumberPicker, so swapping them would compile yet bind the wrong
                        // picker.
                        return new YearMonthPickerBinding((LinearLayoutCompat) view, btnClose, btnOk, pickerMonth, pickerYear);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static YearMonthPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YearMonthPickerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.LayoutIds.dialog_year_month_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
