/*
 * Binds the two required children of the dialog_order_history layout, a close button and a
 * RecyclerView, to typed fields. The inflate overloads inflate the layout and delegate to bind,
 * which looks up btnClose and then rvWk. bind either builds the binding from both views or throws
 * a NullPointerException that names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class DialogOrderHistoryBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;

    public final AppCompatButton btnClose;

    public final RecyclerView rvWk;

    private DialogOrderHistoryBinding(LinearLayoutCompat rootView, AppCompatButton btnClose,
            RecyclerView rvWk) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.rvWk = rvWk;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static DialogOrderHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogOrderHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root for bind; attaching,
        // when requested, is done by addView, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.dialog_order_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogOrderHistoryBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // This lookup runs first, so if both views are missing the error names btnClose.
            id = ViewIds.btnClose;
            AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = ViewIds.rvWk;
            RecyclerView rvWk = ViewBindings.findChildViewById(rootView, id);
            if (rvWk == null) {
                break missingId;
            }

            // Built only after both lookups succeed; the cast throws ClassCastException if the
            // root is not a LinearLayoutCompat.
            return new DialogOrderHistoryBinding((LinearLayoutCompat) rootView, btnClose, rvWk);
        }
        // id still holds the value set just before the failed lookup, so the name matches the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
