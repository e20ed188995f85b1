/*
 * Binds the dialog_dvry_limit layout. inflate builds its LinearLayoutCompat tree, and bind looks
 * up btnClose, btnFree, btnLimit, btnMod and btnWarning by id, throwing NullPointerException for
 * the first missing one. It then passes the root into the constructor twice, so both rootView and
 * llContent end up holding it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

import com.callatra.widget.SquareAppCompatButton;

/**
 * binding for view: R.layout.dialog_dvry_limit.
 */
public final class DvryLimitDialogBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot and also stored as llContent.
     */
    private final LinearLayoutCompat rootView;

    public final AppCompatButton btnClose;
    /**
     * btnFree, btnLimit and btnWarning are typed SquareAppCompatButton, so the views with these
     * ids must be of that class or the assignment in bind throws ClassCastException.
     */
    public final SquareAppCompatButton btnFree;
    public final SquareAppCompatButton btnLimit;
    public final AppCompatButton btnMod;
    public final SquareAppCompatButton btnWarning;
    /**
     * Refers to the same object as rootView and getRoot(), so padding, visibility or children
     * changed through llContent change the root itself.
     */
    public final LinearLayoutCompat llContent;

    /**
     * Seven parameters. bind passes the same view as both rootView and llContent, and the three
     * SquareAppCompatButton parameters share a type, so their order must match the call.
     */
    private DvryLimitDialogBinding(LinearLayoutCompat rootView,
                                   AppCompatButton btnClose,
                                   SquareAppCompatButton btnFree,
                                   SquareAppCompatButton btnLimit,
                                   AppCompatButton btnMod,
                                   SquareAppCompatButton btnWarning,
                                   LinearLayoutCompat llContent) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnFree = btnFree;
        this.btnLimit = btnLimit;
        this.btnMod = btnMod;
        this.btnWarning = btnWarning;
        this.llContent = llContent;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static DvryLimitDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DvryLimitDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that the layout's root is returned. addView then attaches
        // it when asked, which requires parent to be non-null.
        View root = inflater.inflate(AppResources.LayoutIds.dialog_dvry_limit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Five lookups run in the order btnClose, btnFree, btnLimit, btnMod, btnWarning. The first
     * missing view ends binding, and no lookup is made for llContent.
     */
    public static DvryLimitDialogBinding bind(View view) {
        int id;

        id = AppResources.ViewIds.btnClose;
        AppCompatButton btnClose = ViewBindings.findChildViewById(view, id);
        if (btnClose == null) break_missing(view, id);

        id = AppResources.ViewIds.btnFree;
        SquareAppCompatButton btnFree = ViewBindings.findChildViewById(view, id);
        if (btnFree == null) break_missing(view, id);

        id = AppResources.ViewIds.btnLimit;
        SquareAppCompatButton btnLimit = ViewBindings.findChildViewById(view, id);
        if (btnLimit == null) break_missing(view, id);

        id = AppResources.ViewIds.btnMod;
        AppCompatButton btnMod = ViewBindings.findChildViewById(view, id);
        if (btnMod == null) break_missing(view, id);

        id = AppResources.ViewIds.btnWarning;
        SquareAppCompatButton btnWarning = ViewBindings.findChildViewById(view, id);
        if (btnWarning == null) break_missing(view, id);

        // the root layout doubles as llContent
        return new DvryLimitDialogBinding((LinearLayoutCompat) view, btnClose, btnFree, btnLimit, btnMod, btnWarning, (LinearLayoutCompat) view);
    }

    /**
     * Always throws, either a NullPointerException carrying the full resource name or, if the id
     * is not in these resources, Resources.NotFoundException from getResourceName.
     */
    private static void break_missing(View view, int missingId) {
        String missingIdName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
