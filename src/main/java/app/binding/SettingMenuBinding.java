/*
 * Binds a settings screen whose LinearLayoutCompat root contains an update button, three
 * checkboxes and a toolbar. inflate creates the view tree from the layout resource and delegates
 * to bind, which is also usable on a tree that already exists. bind resolves the five children by
 * id in sequence and constructs the binding only if all are present; otherwise it throws a
 * NullPointerException with the resource name of the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class SettingMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatButton btnUpdate;

    /**
     * The three checkbox fields share one type, so the constructor's argument order is what tells
     * them apart.
     */
    @NonNull
    public final AppCompatCheckBox cbOrderHistory;

    @NonNull
    public final AppCompatCheckBox cbWkChart;

    @NonNull
    public final AppCompatCheckBox cbWkManager;

    @NonNull
    public final Toolbar tb;

    private SettingMenuBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatButton btnUpdate, @NonNull AppCompatCheckBox cbOrderHistory,
            @NonNull AppCompatCheckBox cbWkChart, @NonNull AppCompatCheckBox cbWkManager,
            @NonNull Toolbar tb) {
        this.rootView = rootView;
        this.btnUpdate = btnUpdate;
        this.cbOrderHistory = cbOrderHistory;
        this.cbWkChart = cbWkChart;
        this.cbWkManager = cbWkManager;
        this.tb = tb;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is added to the parent in a separate step, so inflate still returns a binding
        // around the layout root rather than the parent.
        View root = inflater.inflate(LayoutIds.activity_setting_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingMenuBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up so a missing one can be named in the error
        int id;
        // Every lookup below sets id first, so a break leaves the failing view's id ready for the
        // error message.
        missingId: {
            id = ViewIds.btnUpdate;
            AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnUpdate == null) {
                break missingId;
            }

            id = ViewIds.cbOrderHistory;
            AppCompatCheckBox cbOrderHistory = ViewBindings.findChildViewById(rootView, id);
            if (cbOrderHistory == null) {
                break missingId;
            }

            id = ViewIds.cbWkChart;
            AppCompatCheckBox cbWkChart = ViewBindings.findChildViewById(rootView, id);
            if (cbWkChart == null) {
                break missingId;
            }

            id = ViewIds.cbWkManager;
            AppCompatCheckBox cbWkManager = ViewBindings.findChildViewById(rootView, id);
            if (cbWkManager == null) {
                break missingId;
            }

            id = ViewIds.tb;
            Toolbar tb = ViewBindings.findChildViewById(rootView, id);
            if (tb == null) {
                break missingId;
            }

            // The root is cast to LinearLayoutCompat only once all five children are found, so a
            // wrong root type shows up as ClassCastException at this point.
            return new SettingMenuBinding((LinearLayoutCompat) rootView, btnUpdate, cbOrderHistory,
                    cbWkChart, cbWkManager, tb);
        }
        // Reached only after a break; for example, a missing cbWkChart leaves id equal to
        // ViewIds.cbWkChart, and that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
