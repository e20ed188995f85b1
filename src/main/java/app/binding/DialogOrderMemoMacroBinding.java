/*
 * Binds the dialog_order_memo_macro layout's close button, save button and RecyclerView to typed
 * fields. inflate builds the view tree, adds it to the parent only on request, and passes the root
 * to bind. bind looks up the three views in order and stops at the first null, throwing a
 * NullPointerException that names its resource, so a returned binding holds no null fields.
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

public final class DialogOrderMemoMacroBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;

    public final AppCompatButton btnClose;

    public final AppCompatButton btnSave;

    public final RecyclerView rvItem;

    private DialogOrderMemoMacroBinding(LinearLayoutCompat rootView, AppCompatButton btnClose,
            AppCompatButton btnSave, RecyclerView rvItem) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnSave = btnSave;
        this.rvItem = rvItem;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    public static DialogOrderMemoMacroBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static DialogOrderMemoMacroBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root itself, which bind needs; a
        // parent, if given, only supplies layout parameters here.
        View root = inflater.inflate(LayoutIds.dialog_order_memo_macro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogOrderMemoMacroBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups are limited to rootView's descendants, so a view with the same id elsewhere
            // in the window is not picked up.
            id = ViewIds.btnClose;
            AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = ViewIds.btnSave;
            AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            // Last check; if btnClose and btnSave were found but this is missing, the error names
            // rvItem.
            id = ViewIds.rvItem;
            RecyclerView rvItem = ViewBindings.findChildViewById(rootView, id);
            if (rvItem == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed; a root of another type fails
            // here with ClassCastException.
            return new DialogOrderMemoMacroBinding((LinearLayoutCompat) rootView, btnClose, btnSave,
                    rvItem);
        }
        // Reached only through a break, with id holding the id of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
