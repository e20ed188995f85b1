/*
 * Binds the dialog_distance layout, whose tree holds a close button, the ivFrom/ivTo images, the
 * tvFrom/tvTo labels, eleven AppCompatRadioButton fields and eleven RelativeLayout fields indexed
 * 0 through 10. inflate builds the LinearLayoutCompat tree and passes its root to bind, which
 * looks up all twenty-seven children by id in a fixed order. bind throws NullPointerException
 * naming the first missing id and constructs the binding only once all lookups succeed. Nothing in
 * the class pairs rlDistance n with rbDistance n or groups the radio buttons; the shared index
 * appears only in the names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.AppResources;

/**
 * binding for view: R.layout.dialog_distance.
 */
public final class DistanceDialogBinding implements ViewBinding {
    /**
     * Root of the inflated dialog tree and the same view bind received; exposed only through
     * getRoot.
     */
    private final LinearLayoutCompat rootView;

    /**
     * Every public field is final and non-null once the constructor runs, because bind throws
     * before construction if any lookup fails.
     */
    public final AppCompatButton btnClose;
    /**
     * The image and text views are only held here; nothing in this class sets their drawables or
     * text.
     */
    public final AppCompatImageView ivFrom;
    public final AppCompatImageView ivTo;
    /**
     * The radio buttons are declared in string order of their names, so rbDistance10 follows
     * rbDistance1 rather than rbDistance9. The same 0, 1, 10, 2 through 9 order appears in the
     * constructor and in bind's final call.
     */
    public final AppCompatRadioButton rbDistance0;
    public final AppCompatRadioButton rbDistance1;
    public final AppCompatRadioButton rbDistance10;
    public final AppCompatRadioButton rbDistance2;
    public final AppCompatRadioButton rbDistance3;
    public final AppCompatRadioButton rbDistance4;
    public final AppCompatRadioButton rbDistance5;
    public final AppCompatRadioButton rbDistance6;
    public final AppCompatRadioButton rbDistance7;
    public final AppCompatRadioButton rbDistance8;
    public final AppCompatRadioButton rbDistance9;
    /**
     * The eleven RelativeLayout fields use the same string order as the radio buttons. Index n
     * here and index n in rbDistance match by name only, not by any check in this class.
     */
    public final RelativeLayout rlDistance0;
    public final RelativeLayout rlDistance1;
    public final RelativeLayout rlDistance10;
    public final RelativeLayout rlDistance2;
    public final RelativeLayout rlDistance3;
    public final RelativeLayout rlDistance4;
    public final RelativeLayout rlDistance5;
    public final RelativeLayout rlDistance6;
    public final RelativeLayout rlDistance7;
    public final RelativeLayout rlDistance8;
    public final RelativeLayout rlDistance9;
    /**
     * tvFrom and tvTo come last in every list, after all twenty-two option views.
     */
    public final AppCompatTextView tvFrom;
    public final AppCompatTextView tvTo;

    /**
     * Twenty-eight parameters: the root, then the children in field order. Twenty-two of them form
     * two same-typed runs of eleven, so an argument out of place in bind's call, such as
     * rbDistance2 where rbDistance10 belongs, compiles and silently binds the wrong view. Any new
     * option needs a field, a parameter here, an assignment, a lookup block and a slot in the
     * final call, all at matching positions.
     */
    private DistanceDialogBinding(LinearLayoutCompat rootView,
                                  AppCompatButton btnClose,
                                  AppCompatImageView ivFrom,
                                  AppCompatImageView ivTo,
                                  AppCompatRadioButton rbDistance0,
                                  AppCompatRadioButton rbDistance1,
                                  AppCompatRadioButton rbDistance10,
                                  AppCompatRadioButton rbDistance2,
                                  AppCompatRadioButton rbDistance3,
                                  AppCompatRadioButton rbDistance4,
                                  AppCompatRadioButton rbDistance5,
                                  AppCompatRadioButton rbDistance6,
                                  AppCompatRadioButton rbDistance7,
                                  AppCompatRadioButton rbDistance8,
                                  AppCompatRadioButton rbDistance9,
                                  RelativeLayout rlDistance0,
                                  RelativeLayout rlDistance1,
                                  RelativeLayout rlDistance10,
                                  RelativeLayout rlDistance2,
                                  RelativeLayout rlDistance3,
                                  RelativeLayout rlDistance4,
                                  RelativeLayout rlDistance5,
                                  RelativeLayout rlDistance6,
                                  RelativeLayout rlDistance7,
                                  RelativeLayout rlDistance8,
                                  RelativeLayout rlDistance9,
                                  AppCompatTextView tvFrom,
                                  AppCompatTextView tvTo) {
        // Each field receives the parameter of the same name; the assignment order has no effect
        // beyond readability.
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.ivFrom = ivFrom;
        this.ivTo = ivTo;
        this.rbDistance0 = rbDistance0;
        this.rbDistance1 = rbDistance1;
        this.rbDistance10 = rbDistance10;
        this.rbDistance2 = rbDistance2;
        this.rbDistance3 = rbDistance3;
        this.rbDistance4 = rbDistance4;
        this.rbDistance5 = rbDistance5;
        this.rbDistance6 = rbDistance6;
        this.rbDistance7 = rbDistance7;
        this.rbDistance8 = rbDistance8;
        this.rbDistance9 = rbDistance9;
        this.rlDistance0 = rlDistance0;
        this.rlDistance1 = rlDistance1;
        this.rlDistance10 = rlDistance10;
        this.rlDistance2 = rlDistance2;
        this.rlDistance3 = rlDistance3;
        this.rlDistance4 = rlDistance4;
        this.rlDistance5 = rlDistance5;
        this.rlDistance6 = rlDistance6;
        this.rlDistance7 = rlDistance7;
        this.rlDistance8 = rlDistance8;
        this.rlDistance9 = rlDistance9;
        this.tvFrom = tvFrom;
        this.tvTo = tvTo;
    }

    /**
     * Narrows the return type to LinearLayoutCompat, so callers get the concrete root without
     * casting.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): there is no parent, so the root gets no layout
     * params from a container and is attached nowhere.
     */
    public static DistanceDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DistanceDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so that the returned View is the dialog root itself, which
        // bind needs. Passing parent affects only the root's layout params.
        View root = inflater.inflate(AppResources.LayoutIds.dialog_distance, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run top to bottom in a fixed order. For example, with both rbDistance5 and
     * rlDistance3 missing, the exception names rbDistance5, because all radio-button lookups come
     * before any row lookup.
     */
    public static DistanceDialogBinding bind(View view) {
        // Holds the id of the current lookup so that break_missing can name it in the exception
        // message.
        int id;

        // btnClose is the dialog's only button field and is checked first, so a layout without it
        // fails before any option view is searched for.
        id = AppResources.ViewIds.btnClose;
        AppCompatButton btnClose = ViewBindings.findChildViewById(view, id);
        if (btnClose == null) break_missing(view, id);

        id = AppResources.ViewIds.ivFrom;
        AppCompatImageView ivFrom = ViewBindings.findChildViewById(view, id);
        if (ivFrom == null) break_missing(view, id);

        id = AppResources.ViewIds.ivTo;
        AppCompatImageView ivTo = ViewBindings.findChildViewById(view, id);
        if (ivTo == null) break_missing(view, id);

        // Each radio-button block follows the same pattern of set id, look up, throw if null. The
        // blocks run in the same 0, 1, 10, 2 order as the fields.
        id = AppResources.ViewIds.rbDistance0;
        AppCompatRadioButton rbDistance0 = ViewBindings.findChildViewById(view, id);
        if (rbDistance0 == null) break_missing(view, id);

        id = AppResources.ViewIds.rbDistance1;
        AppCompatRadioButton rbDistance1 = ViewBindings.findChildViewById(view, id);
        if (rbDistance1 == null) break_missing(view, id);

        // rbDistance10 is checked third, right after rbDistance1, following the string order of
        // the names.
        id = AppResources.ViewIds.rbDistance10;
        AppCompatRadioButton rbDistance10 = ViewBindings.findChildViewById(view, id);
        if (rbDistance10 == null) break_missing(view, id);

        id = AppResources.ViewIds.rbDistance2;
        AppCompatRadioButton rbDistance2 = ViewBindings.findChildViewById(view, id);
        if (rbDistance2 == null) break_missing(view, id);

        id = AppResources.ViewIds.rbDistance3;
        AppCompatRadioButton rbDistance3 = ViewBindings.findChildViewById(view, id);
        if (rbDistance3 == null) break_missing(view, id);

        id = AppResources.ViewIds.rbDistance4;
        AppCompatRadioButton rbDistance4 = ViewBindings.findChildViewById(view, id);
        if (rbDistance4 == null) break_missing(view, id);

        id = AppResources.ViewIds.rbDistance5;
        AppCompatRadioButton rbDistance5 = ViewBindings.findChildViewById(view, id);
        if (rbDistance5 == null) break_missing(view, id);

        id = AppResources.ViewIds.rbDistance6;
        AppCompatRadioButton rbDistance6 = ViewBindings.findChildViewById(view, id);
        if (rbDistance6 == null) break_missing(view, id);

        id = AppResources.ViewIds.rbDistance7;
        AppCompatRadioButton rbDistance7 = ViewBindings.findChildViewById(view, id);
        if (rbDistance7 == null) break_missing(view, id);

        id = AppResources.ViewIds.rbDistance8;
        AppCompatRadioButton rbDistance8 = ViewBindings.findChildViewById(view, id);
        if (rbDistance8 == null) break_missing(view, id);

        id = AppResources.ViewIds.rbDistance9;
        AppCompatRadioButton rbDistance9 = ViewBindings.findChildViewById(view, id);
        if (rbDistance9 == null) break_missing(view, id);

        // Row lookups start only after all eleven radio buttons have been found.
        id = AppResources.ViewIds.rlDistance0;
        RelativeLayout rlDistance0 = ViewBindings.findChildViewById(view, id);
        if (rlDistance0 == null) break_missing(view, id);

        id = AppResources.ViewIds.rlDistance1;
        RelativeLayout rlDistance1 = ViewBindings.findChildViewById(view, id);
        if (rlDistance1 == null) break_missing(view, id);

        // rlDistance10 is checked third among the rows, matching the field order.
        id = AppResources.ViewIds.rlDistance10;
        RelativeLayout rlDistance10 = ViewBindings.findChildViewById(view, id);
        if (rlDistance10 == null) break_missing(view, id);

        id = AppResources.ViewIds.rlDistance2;
        RelativeLayout rlDistance2 = ViewBindings.findChildViewById(view, id);
        if (rlDistance2 == null) break_missing(view, id);

        id = AppResources.ViewIds.rlDistance3;
        RelativeLayout rlDistance3 = ViewBindings.findChildViewById(view, id);
        if (rlDistance3 == null) break_missing(view, id);

        id = AppResources.ViewIds.rlDistance4;
        RelativeLayout rlDistance4 = ViewBindings.findChildViewById(view, id);
        if (rlDistance4 == null) break_missing(view, id);

        id = AppResources.ViewIds.rlDistance5;
        RelativeLayout rlDistance5 = ViewBindings.findChildViewById(view, id);
        if (rlDistance5 == null) break_missing(view, id);

        id = AppResources.ViewIds.rlDistance6;
        RelativeLayout rlDistance6 = ViewBindings.findChildViewById(view, id);
        if (rlDistance6 == null) break_missing(view, id);

        id = AppResources.ViewIds.rlDistance7;
        RelativeLayout rlDistance7 = ViewBindings.findChildViewById(view, id);
        if (rlDistance7 == null) break_missing(view, id);

        id = AppResources.ViewIds.rlDistance8;
        RelativeLayout rlDistance8 = ViewBindings.findChildViewById(view, id);
        if (rlDistance8 == null) break_missing(view, id);

        id = AppResources.ViewIds.rlDistance9;
        RelativeLayout rlDistance9 = ViewBindings.findChildViewById(view, id);
        if (rlDistance9 == null) break_missing(view, id);

        // tvFrom and tvTo are checked last, so a layout missing only these passes all twenty-five
        // earlier lookups first.
        id = AppResources.ViewIds.tvFrom;
        AppCompatTextView tvFrom = ViewBindings.findChildViewById(view, id);
        if (tvFrom == null) break_missing(view, id);

        id = AppResources.ViewIds.tvTo;
        AppCompatTextView tvTo = ViewBindings.findChildViewById(view, id);
        if (tvTo == null) break_missing(view, id);

        // The argument list must line up with the constructor's parameter order. The root cast to
        // LinearLayoutCompat comes last and throws ClassCastException if view is some other type.
        return new DistanceDialogBinding((LinearLayoutCompat) view, btnClose, ivFrom, ivTo, rbDistance0, rbDistance1, rbDistance10, rbDistance2, rbDistance3, rbDistance4, rbDistance5, rbDistance6, rbDistance7, rbDistance8, rbDistance9, rlDistance0, rlDistance1, rlDistance10, rlDistance2, rlDistance3, rlDistance4, rlDistance5, rlDistance6, rlDistance7, rlDistance8, rlDistance9, tvFrom, tvTo);
    }

    /**
     * Always throws. getResourceName either returns the full name, of the form package:id/entry,
     * which goes into the NullPointerException message, or throws Resources.NotFoundException
     * itself when the id is unknown to these resources.
     */
    private static void break_missing(View view, int missingId) {
        String missingIdName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
