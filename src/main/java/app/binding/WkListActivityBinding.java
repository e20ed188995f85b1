/*
 * Binds the activity_wk_list screen layout to eight typed fields covering a search box, its clear
 * button, two action buttons, a bottom container, a RecyclerView, a Toolbar and a status text
 * view. bind walks those views in a fixed order, each search nested inside the success of the one
 * before, and constructs the binding only at the innermost level where all eight exist. inflate
 * creates the view tree from the layout and always ends in bind, so both routes enforce the same
 * presence checks. The fields refer to the live views, not copies.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * ViewBinding-style accessor for the activity_wk_list layout.
 */
public final class WkListActivityBinding implements ViewBinding {
    /**
     * Root view, set from the cast in bind; the layout's top level must stay a LinearLayoutCompat.
     */
    private final LinearLayoutCompat root;

    /**
     * Each public field is set once and, given bind's checks, never null on an instance.
     */
    public final AppCompatButton btnBrChoice;
    /**
     * Declared as AppCompatImageButton, unlike the other buttons; bind casts the lookup result to
     * this type, so the layout's view under this id must be an image button.
     */
    public final AppCompatImageButton btnWkNameDelete;
    public final AppCompatButton btnWkRegit;
    public final AppCompatEditText etWkNameSearch;
    /**
     * A container of the same class as the root, found by id below it rather than being the root
     * itself.
     */
    public final LinearLayoutCompat llWkBottom;
    public final RecyclerView rvWk;
    public final Toolbar tb;
    public final AppCompatTextView tvWkStatus;

    /**
     * Private, so bind is the only source of instances; it stores its arguments without checks.
     */
    private WkListActivityBinding(
            final LinearLayoutCompat root,
            final AppCompatButton btnBrChoice,
            final AppCompatImageButton btnWkNameDelete,
            final AppCompatButton btnWkRegit,
            final AppCompatEditText etWkNameSearch,
            final LinearLayoutCompat llWkBottom,
            final RecyclerView rvWk,
            final Toolbar tb,
            final AppCompatTextView tvWkStatus
    ) {
        this.root = root;
        this.btnBrChoice = btnBrChoice;
        this.btnWkNameDelete = btnWkNameDelete;
        this.btnWkRegit = btnWkRegit;
        this.etWkNameSearch = etWkNameSearch;
        this.llWkBottom = llWkBottom;
        this.rvWk = rvWk;
        this.tb = tb;
        this.tvWkStatus = tvWkStatus;
    }

    /**
     * Eight nested lookups in a fixed order, with id updated before each search so that it always
     * names the view currently being sought. The first null result drops straight to the throw.
     * Example: if the first four views are found but llWkBottom is missing, rvWk, tb and
     * tvWkStatus are never searched and the message names ViewIds.llWkBottom.
     */
    public static WkListActivityBinding bind(final View root) {
        int id = ViewIds.btnBrChoice;
        final AppCompatButton btnBrChoice = ViewBindings.findChildViewById(root, id);
        if (btnBrChoice != null) {
            id = ViewIds.btnWkNameDelete;
            // The generic lookup result is cast to the local's declared type; an unrelated view
            // class under this id throws ClassCastException here instead of reaching the
            // missing-view message.
            final AppCompatImageButton btnWkNameDelete = ViewBindings.findChildViewById(root, id);
            if (btnWkNameDelete != null) {
                id = ViewIds.btnWkRegit;
                final AppCompatButton btnWkRegit = ViewBindings.findChildViewById(root, id);
                if (btnWkRegit != null) {
                    id = ViewIds.etWkNameSearch;
                    final AppCompatEditText etWkNameSearch = ViewBindings.findChildViewById(root, id);
                    if (etWkNameSearch != null) {
                        id = ViewIds.llWkBottom;
                        final LinearLayoutCompat llWkBottom = ViewBindings.findChildViewById(root, id);
                        if (llWkBottom != null) {
                            id = ViewIds.rvWk;
                            final RecyclerView rvWk = ViewBindings.findChildViewById(root, id);
                            if (rvWk != null) {
                                id = ViewIds.tb;
                                final Toolbar tb = ViewBindings.findChildViewById(root, id);
                                if (tb != null) {
                                    id = ViewIds.tvWkStatus;
                                    final AppCompatTextView tvWkStatus = ViewBindings.findChildViewById(root, id);
                                    if (tvWkStatus != null) {
                                        // Reached only when all eight lookups returned views; the
                                        // root cast happens here, after the searches, so a wrong
                                        // root type is reported only once every child exists.
                                        return new WkListActivityBinding(
                                                (LinearLayoutCompat) root,
                                                btnBrChoice,
                                                btnWkNameDelete,
                                                btnWkRegit,
                                                etWkNameSearch,
                                                llWkBottom,
                                                rvWk,
                                                tb,
                                                tvWkStatus
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a failed lookup lands here; id's resource name identifies the absent view.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    /**
     * Inflates with no parent and no attachment; the caller places getRoot(), typically as an
     * activity's content.
     */
    public static WkListActivityBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WkListActivityBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Attachment is always done by the addView call below rather than by the inflater, and
        // that call needs a non-null parent.
        final View root = inflater.inflate(LayoutIds.activity_wk_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binds the freshly inflated tree, so the fields refer to its views.
        return bind(root);
    }

    /**
     * Covariant return so callers receive the LinearLayoutCompat without a cast.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
