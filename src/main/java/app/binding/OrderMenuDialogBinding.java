/*
 * Binds the order menu dialog layout, dialog_order_menu, into an object with typed fields for its
 * close button, list and two text views. inflate inflates the layout and calls bind. bind resolves
 * the four children in order and throws a NullPointerException naming the first id it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class OrderMenuDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatButton btnClose;

    @NonNull
    public final RecyclerView rvMenuList;

    @NonNull
    public final AppCompatTextView tvEaAddr;

    @NonNull
    public final AppCompatTextView tvSaAddr;

    /**
     * Private; only bind creates instances, after every lookup has succeeded.
     */
    private OrderMenuDialogBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatButton btnClose, @NonNull RecyclerView rvMenuList,
            @NonNull AppCompatTextView tvEaAddr, @NonNull AppCompatTextView tvSaAddr) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.rvMenuList = rvMenuList;
        this.tvEaAddr = tvEaAddr;
        this.tvSaAddr = tvSaAddr;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, then adds the root to parent only when attachToParent is true; that path
     * needs a non-null parent.
     */
    @NonNull
    public static OrderMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.dialog_order_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches rootView's descendants and gives null when absent. viewId always holds
     * the current id, so a break leaves it naming the missing view.
     */
    @NonNull
    public static OrderMenuDialogBinding bind(@NonNull View rootView) {
        int viewId;
        missingId:
        {
            viewId = ViewIds.btnClose;
            AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, viewId);
            if (btnClose == null) {
                break missingId;
            }

            viewId = ViewIds.rvMenuList;
            // The RecyclerView comes back without an adapter or layout manager; bind sets neither.
            RecyclerView rvMenuList = ViewBindings.findChildViewById(rootView, viewId);
            if (rvMenuList == null) {
                break missingId;
            }

            viewId = ViewIds.tvEaAddr;
            AppCompatTextView tvEaAddr = ViewBindings.findChildViewById(rootView, viewId);
            if (tvEaAddr == null) {
                break missingId;
            }

            viewId = ViewIds.tvSaAddr;
            AppCompatTextView tvSaAddr = ViewBindings.findChildViewById(rootView, viewId);
            if (tvSaAddr == null) {
                break missingId;
            }

            // The root cast throws ClassCastException unless the dialog layout's top element is a
            // LinearLayoutCompat.
            return new OrderMenuDialogBinding((LinearLayoutCompat) rootView, btnClose, rvMenuList,
                    tvEaAddr, tvSaAddr);
        }
        // Example: if btnClose and rvMenuList resolve but tvEaAddr does not, the message names
        // ViewIds.tvEaAddr.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
