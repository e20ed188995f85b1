/*
 * Wraps one inflated row layout and keeps typed references to its background container and six
 * text views, which are held as three code and name pairs. Callers either inflate the layout with
 * one of the two inflate overloads or hand an already inflated view to bind. Both paths end in
 * bind, which looks up each child by id and builds the holder. If any lookup finds nothing, the
 * chain stops at once and an exception names the missing id, so a returned binding never has a
 * null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DvryLimitLookupBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * This is the same object as rootView, because bind casts the root itself instead of searching
     * for a child with its own id.
     */
    @NonNull
    public final LinearLayoutCompat llBackground;

    @NonNull
    public final AppCompatTextView tvBrCode;

    @NonNull
    public final AppCompatTextView tvBrName;

    @NonNull
    public final AppCompatTextView tvDvryCode;

    @NonNull
    public final AppCompatTextView tvDvryName;

    @NonNull
    public final AppCompatTextView tvWkCode;

    @NonNull
    public final AppCompatTextView tvWkName;

    private DvryLimitLookupBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat llBackground, @NonNull AppCompatTextView tvBrCode,
            @NonNull AppCompatTextView tvBrName, @NonNull AppCompatTextView tvDvryCode,
            @NonNull AppCompatTextView tvDvryName, @NonNull AppCompatTextView tvWkCode,
            @NonNull AppCompatTextView tvWkName) {
        this.rootView = rootView;
        this.llBackground = llBackground;
        this.tvBrCode = tvBrCode;
        this.tvBrName = tvBrName;
        this.tvDvryCode = tvDvryCode;
        this.tvDvryName = tvDvryName;
        this.tvWkCode = tvWkCode;
        this.tvWkName = tvWkName;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static DvryLimitLookupBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false means the root's layout params are not resolved against any
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DvryLimitLookupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot always false and then adding the view by hand keeps inflate
        // returning the layout's own root rather than the parent, so bind always receives the row
        // itself.
        View root = inflater.inflate(LayoutIds.item_dvry_limit_lookup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DvryLimitLookupBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up so a missing one can be named in the error
        int id;
        missingId: {
            // The root must itself be a LinearLayoutCompat; any other root type fails here with
            // ClassCastException before any child is looked up.
            LinearLayoutCompat llBackground = (LinearLayoutCompat) rootView;

            id = ViewIds.tvBrCode;
            // Each lookup assigns id before searching, so on a break the variable still names the
            // view that failed.
            AppCompatTextView tvBrCode = ViewBindings.findChildViewById(rootView, id);
            if (tvBrCode == null) {
                break missingId;
            }

            id = ViewIds.tvBrName;
            AppCompatTextView tvBrName = ViewBindings.findChildViewById(rootView, id);
            if (tvBrName == null) {
                break missingId;
            }

            id = ViewIds.tvDvryCode;
            AppCompatTextView tvDvryCode = ViewBindings.findChildViewById(rootView, id);
            if (tvDvryCode == null) {
                break missingId;
            }

            id = ViewIds.tvDvryName;
            AppCompatTextView tvDvryName = ViewBindings.findChildViewById(rootView, id);
            if (tvDvryName == null) {
                break missingId;
            }

            id = ViewIds.tvWkCode;
            AppCompatTextView tvWkCode = ViewBindings.findChildViewById(rootView, id);
            if (tvWkCode == null) {
                break missingId;
            }

            id = ViewIds.tvWkName;
            AppCompatTextView tvWkName = ViewBindings.findChildViewById(rootView, id);
            if (tvWkName == null) {
                break missingId;
            }

            // rootView fills two constructor slots, once as the root returned by getRoot and once
            // as llBackground.
            return new DvryLimitLookupBinding((LinearLayoutCompat) rootView, llBackground, tvBrCode,
                    tvBrName, tvDvryCode, tvDvryName, tvWkCode, tvWkName);
        }
        // Reached only through a break. For example, if tvDvryCode is absent, id still equals
        // ViewIds.tvDvryCode and the message carries that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
