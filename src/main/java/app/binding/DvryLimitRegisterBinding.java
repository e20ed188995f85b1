/*
 * Binds one list item layout to typed fields. inflate builds the view from
 * item_dvry_limit_register and hands it to bind, which treats the root as llBackground and looks
 * up the two text views by id. The object is created only when both text views exist. Otherwise
 * bind throws a NullPointerException that names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DvryLimitRegisterBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;

    public final LinearLayoutCompat llBackground;

    public final AppCompatTextView tvStCode;

    public final AppCompatTextView tvStName;

    private DvryLimitRegisterBinding(LinearLayoutCompat rootView,
            LinearLayoutCompat llBackground, AppCompatTextView tvStCode,
            AppCompatTextView tvStName) {
        this.rootView = rootView;
        this.llBackground = llBackground;
        this.tvStCode = tvStCode;
        this.tvStName = tvStName;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static DvryLimitRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DvryLimitRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached, so the call returns the layout root. It is added to
        // parent by hand only when attachToParent is true, and that case needs a non-null parent.
        View view = inflater.inflate(LayoutIds.item_dvry_limit_register, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DvryLimitRegisterBinding bind(View view) {
        int id;
        missingId: {
            // The root itself becomes llBackground, cast before any lookup, so rootView and
            // llBackground hold the same object. A root of another type fails here with
            // ClassCastException.
            LinearLayoutCompat llBackground = (LinearLayoutCompat) view;
            id = ViewIds.tvStCode;
            AppCompatTextView tvStCode = ViewBindings.findChildViewById(view, id);
            if (tvStCode != null) {
                id = ViewIds.tvStName;
                AppCompatTextView tvStName = ViewBindings.findChildViewById(view, id);
                if (tvStName != null) {
                    return new DvryLimitRegisterBinding((LinearLayoutCompat) view, llBackground,
                            tvStCode, tvStName);
                }
            }
            break missingId;
        }

        // id still holds the last id tried, so the message names whichever text view was missing,
        // tvStCode being checked before tvStName.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
