/*
 * Binds the dialog_custom_datetime_picker layout. inflate builds its LinearLayoutCompat tree, and
 * bind resolves two buttons and two NumberPickers by id, throwing NullPointerException for the
 * first one missing before the constructor stores them in public final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

/**
 * binding for view: R.layout.dialog_custom_datetime_picker.
 */
public final class DatetimePickerDialogBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;

    public final AppCompatButton btnClose;
    public final AppCompatButton btnOk;
    /**
     * Nothing here sets the pickers' minimum, maximum or current value; these stay as the layout
     * defines them until a caller changes them.
     */
    public final NumberPicker pickerHour;
    public final NumberPicker pickerMinute;

    /**
     * Takes the root and the four children in the order bind passes them. The two buttons share a
     * type, as do the two pickers, so swapped arguments would compile.
     */
    private DatetimePickerDialogBinding(LinearLayoutCompat rootView,
                                        AppCompatButton btnClose,
                                        AppCompatButton btnOk,
                                        NumberPicker pickerHour,
                                        NumberPicker pickerMinute) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnOk = btnOk;
        this.pickerHour = pickerHour;
        this.pickerMinute = pickerMinute;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static DatetimePickerDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DatetimePickerDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns this layout's root rather than parent.
        // Attaching is then done by addView, which requires parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(AppResources.LayoutIds.dialog_custom_datetime_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up btnClose, btnOk, pickerHour and pickerMinute in that order. The first null ends
     * binding through break_missing, so later ids are not checked.
     */
    public static DatetimePickerDialogBinding bind(View view) {
        int id;

        id = AppResources.ViewIds.btnClose;
        AppCompatButton btnClose = ViewBindings.findChildViewById(view, id);
        if (btnClose == null) break_missing(view, id);

        id = AppResources.ViewIds.btnOk;
        AppCompatButton btnOk = ViewBindings.findChildViewById(view, id);
        if (btnOk == null) break_missing(view, id);

        id = AppResources.ViewIds.pickerHour;
        NumberPicker pickerHour = ViewBindings.findChildViewById(view, id);
        if (pickerHour == null) break_missing(view, id);

        id = AppResources.ViewIds.pickerMinute;
        NumberPicker pickerMinute = ViewBindings.findChildViewById(view, id);
        if (pickerMinute == null) break_missing(view, id);

        // The cast throws ClassCastException if view is not a LinearLayoutCompat, for example when
        // bind is handed a child view instead of the layout root.
        return new DatetimePickerDialogBinding((LinearLayoutCompat) view, btnClose, btnOk, pickerHour, pickerMinute);
    }

    /**
     * Builds the message from the full resource name of the missing id and throws. It never
     * returns normally; an unknown id makes getResourceName throw Resources.NotFoundException
     * first.
     */
    private static void break_missing(View view, int missingId) {
        String missingIdName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
