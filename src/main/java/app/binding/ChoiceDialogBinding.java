/*
 * Binds the dialog_choice layout to four typed fields: two buttons, a title text view and a
 * GridView. bind searches the given root for each view in turn and constructs the binding only
 * when all four are present; inflate creates the tree from the layout and passes it through the
 * same bind step. The GridView is the plain android.widget class rather than an AppCompat variant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * ViewBinding-style accessor for the grid choice dialog.
 */
public final class ChoiceDialogBinding implements ViewBinding {
    /**
     * Root of the layout, cast in bind; a root of another type throws ClassCastException.
     */
    private final LinearLayoutCompat root;

    /**
     * All four fields are non-null on any instance, since bind checks each before constructing.
     */
    public final AppCompatButton btnClose;
    public final AppCompatButton btnOk;
    public final GridView gvList;
    public final AppCompatTextView tvTitle;

    /**
     * Reachable only from bind.
     */
    private ChoiceDialogBinding(
            final LinearLayoutCompat root,
            final AppCompatButton btnClose,
            final AppCompatButton btnOk,
            final GridView gvList,
            final AppCompatTextView tvTitle
    ) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnOk = btnOk;
        this.gvList = gvList;
        this.tvTitle = tvTitle;
    }

    /**
     * Nested lookups in fixed order, with id set before each; the first absent view leaves its id
     * in id. Example: if gvList is missing, tvTitle is never searched and the message names
     * gvList.
     */
    public static ChoiceDialogBinding bind(final View root) {
        int id = ViewIds.btnClose;
        final AppCompatButton btnClose = ViewBindings.findChildViewById(root, id);
        if (btnClose != null) {
            id = ViewIds.btnOk;
            final AppCompatButton btnOk = ViewBindings.findChildViewById(root, id);
            if (btnOk != null) {
                id = ViewIds.gvList;
                final GridView gvList = ViewBindings.findChildViewById(root, id);
                if (gvList != null) {
                    id = ViewIds.tvTitle;
                    final AppCompatTextView tvTitle = ViewBindings.findChildViewById(root, id);
                    if (tvTitle != null) {
                        return new ChoiceDialogBinding(
                                (LinearLayoutCompat) root,
                                btnClose,
                                btnOk,
                                gvList,
                                tvTitle
                        );
                    }
                }
            }
        }
        // Only a failed lookup reaches here; the message gives the missing view's resource name.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    public static ChoiceDialogBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches on its own; the code below adds the view to parent only when
     * attachToParent is true, and then parent must be non-null.
     */
    public static ChoiceDialogBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        final View root = inflater.inflate(LayoutIds.dialog_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The returned binding wraps the root just inflated.
        return bind(root);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
