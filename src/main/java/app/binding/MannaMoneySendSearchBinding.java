/*
 * Binds the widgets of the manna money send search layout into one object of typed, non-null
 * fields. Both inflate overloads inflate activity_manna_money_send_search and hand the root to
 * bind. bind resolves seven children in a fixed order and either returns the binding or throws a
 * NullPointerException naming the first id it could not find. Only view references are kept;
 * nothing here reads or changes what the views show.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class MannaMoneySendSearchBinding implements ViewBinding {
    /**
     * The same object bind received, returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageButton btnSearchDelete;

    @NonNull
    public final AppCompatEditText etSearch;

    @NonNull
    public final AppCompatRadioButton rbTargetBrType;

    @NonNull
    public final AppCompatRadioButton rbTargetStType;

    @NonNull
    public final AppCompatRadioButton rbTargetWkType;

    @NonNull
    public final RecyclerView rvTarget;

    @NonNull
    public final Toolbar tb;

    /**
     * Private; instances exist only after bind has found all seven children.
     */
    private MannaMoneySendSearchBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatImageButton btnSearchDelete, @NonNull AppCompatEditText etSearch,
            @NonNull AppCompatRadioButton rbTargetBrType,
            @NonNull AppCompatRadioButton rbTargetStType,
            @NonNull AppCompatRadioButton rbTargetWkType, @NonNull RecyclerView rvTarget,
            @NonNull Toolbar tb) {
        this.rootView = rootView;
        this.btnSearchDelete = btnSearchDelete;
        this.etSearch = etSearch;
        this.rbTargetBrType = rbTargetBrType;
        this.rbTargetStType = rbTargetStType;
        this.rbTargetWkType = rbTargetWkType;
        this.rvTarget = rvTarget;
        this.tb = tb;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, leaving the root unattached and without container layout params.
     */
    @NonNull
    public static MannaMoneySendSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always runs detached, and the root is added to parent only when attachToParent is
     * true. In that case parent must be non-null, since addView is called on it without a check.
     */
    @NonNull
    public static MannaMoneySendSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.activity_manna_money_send_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree from this layout. Lookups are limited to rootView's descendants and
     * return null for an id that is absent.
     */
    @NonNull
    public static MannaMoneySendSearchBinding bind(@NonNull View rootView) {
        // Records the id being resolved, so the code after the block can report which one failed.
        int viewId;
        // A break from any check skips the return and falls through to the message-building code
        // after the block.
        missingId:
        {
            viewId = ViewIds.btnSearchDelete;
            AppCompatImageButton btnSearchDelete = ViewBindings.findChildViewById(rootView, viewId);
            if (btnSearchDelete == null) {
                break missingId;
            }

            viewId = ViewIds.etSearch;
            AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, viewId);
            if (etSearch == null) {
                break missingId;
            }

            viewId = ViewIds.rbTargetBrType;
            AppCompatRadioButton rbTargetBrType = ViewBindings.findChildViewById(rootView, viewId);
            if (rbTargetBrType == null) {
                break missingId;
            }

            viewId = ViewIds.rbTargetStType;
            AppCompatRadioButton rbTargetStType = ViewBindings.findChildViewById(rootView, viewId);
            if (rbTargetStType == null) {
                break missingId;
            }

            viewId = ViewIds.rbTargetWkType;
            AppCompatRadioButton rbTargetWkType = ViewBindings.findChildViewById(rootView, viewId);
            if (rbTargetWkType == null) {
                break missingId;
            }

            viewId = ViewIds.rvTarget;
            // bind only finds the RecyclerView; it attaches no adapter or layout manager.
            RecyclerView rvTarget = ViewBindings.findChildViewById(rootView, viewId);
            if (rvTarget == null) {
                break missingId;
            }

            viewId = ViewIds.tb;
            Toolbar tb = ViewBindings.findChildViewById(rootView, viewId);
            if (tb == null) {
                break missingId;
            }

            // Returned only after all seven lookups succeed. The root must be a
            // LinearLayoutCompat, or the cast throws ClassCastException.
            return new MannaMoneySendSearchBinding((LinearLayoutCompat) rootView, btnSearchDelete,
                    etSearch, rbTargetBrType, rbTargetStType, rbTargetWkType, rvTarget, tb);
        }
        // Example: with every view present except rvTarget, viewId equals ViewIds.rvTarget at this
        // point, so the message names that resource.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
