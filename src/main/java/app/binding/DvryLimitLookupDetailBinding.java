/*
 * Holds typed references to the views of one detail row: a settings button inside its own
 * container, the row background, and four text views. inflate turns the layout resource into a
 * view tree and passes it to bind; bind can also be called directly on an existing tree. bind
 * checks the required children in a fixed order and stops at the first one it cannot find,
 * reporting its resource name in a NullPointerException. A binding is therefore only ever built
 * with every view present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DvryLimitLookupDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatButton btnSetting;

    /**
     * Aliases the root view; unlike llSetting, it is not found by id.
     */
    @NonNull
    public final LinearLayoutCompat llBackground;

    /**
     * A child container found by id inside the root, separate from the root-level llBackground.
     */
    @NonNull
    public final LinearLayoutCompat llSetting;

    @NonNull
    public final AppCompatTextView tvModDate;

    @NonNull
    public final AppCompatTextView tvStCode;

    @NonNull
    public final AppCompatTextView tvStName;

    @NonNull
    public final AppCompatTextView tvStatus;

    private DvryLimitLookupDetailBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatButton btnSetting, @NonNull LinearLayoutCompat llBackground,
            @NonNull LinearLayoutCompat llSetting, @NonNull AppCompatTextView tvModDate,
            @NonNull AppCompatTextView tvStCode, @NonNull AppCompatTextView tvStName,
            @NonNull AppCompatTextView tvStatus) {
        this.rootView = rootView;
        this.btnSetting = btnSetting;
        this.llBackground = llBackground;
        this.llSetting = llSetting;
        this.tvModDate = tvModDate;
        this.tvStCode = tvStCode;
        this.tvStName = tvStName;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static DvryLimitLookupDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DvryLimitLookupDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is added to the parent manually after inflation, so the returned binding wraps
        // the row root and not the parent.
        View root = inflater.inflate(LayoutIds.item_dvry_limit_lookup_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DvryLimitLookupDetailBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up so a missing one can be named in the error
        int id;
        missingId: {
            // The checks run in a fixed order, so only the first missing view is reported. If both
            // btnSetting and tvStatus are absent, the message names btnSetting alone.
            id = ViewIds.btnSetting;
            AppCompatButton btnSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnSetting == null) {
                break missingId;
            }

            // The cast sits between two lookups, so a root of the wrong type throws
            // ClassCastException only after btnSetting has been found.
            LinearLayoutCompat llBackground = (LinearLayoutCompat) rootView;

            id = ViewIds.llSetting;
            LinearLayoutCompat llSetting = ViewBindings.findChildViewById(rootView, id);
            if (llSetting == null) {
                break missingId;
            }

            id = ViewIds.tvModDate;
            AppCompatTextView tvModDate = ViewBindings.findChildViewById(rootView, id);
            if (tvModDate == null) {
                break missingId;
            }

            id = ViewIds.tvStCode;
            AppCompatTextView tvStCode = ViewBindings.findChildViewById(rootView, id);
            if (tvStCode == null) {
                break missingId;
            }

            id = ViewIds.tvStName;
            AppCompatTextView tvStName = ViewBindings.findChildViewById(rootView, id);
            if (tvStName == null) {
                break missingId;
            }

            id = ViewIds.tvStatus;
            AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The argument order must match the private constructor exactly. Several fields share
            // a type, so swapping two of them would still compile but would wire the wrong views.
            return new DvryLimitLookupDetailBinding((LinearLayoutCompat) rootView, btnSetting, llBackground,
                    llSetting, tvModDate, tvStCode, tvStName, tvStatus);
        }
        // getResourceName turns the numeric id into its package-qualified name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
