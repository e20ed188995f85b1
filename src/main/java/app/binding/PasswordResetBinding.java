/*
 * Binds a screen layout with a CoordinatorLayout root and holds seven views: two buttons, three
 * text inputs (one of them a custom EditTextVarchar from another package), a toolbar and a text
 * view. Layout inflation goes through inflate, which always hands the resulting tree to bind; bind
 * can also wrap a tree inflated elsewhere. bind resolves each view by id in a fixed sequence, and
 * the first lookup that returns null sends control to a single throw that reports the id's
 * resource name. Fields are final and set once in the private constructor, so the references never
 * change after binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenriRa.hermes.commonActivity.view.EditTextVarchar;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class PasswordResetBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatButton btnAuthCheck;

    @NonNull
    public final AppCompatButton btnAuthRequest;

    @NonNull
    public final AppCompatEditText etAuthNumber;

    @NonNull
    public final AppCompatEditText etAuthPhoneNumber;

    /**
     * Declared with the custom EditTextVarchar type, so the layout must place that exact class, or
     * a subclass, under this id.
     */
    @NonNull
    public final EditTextVarchar etId;

    @NonNull
    public final Toolbar tb;

    @NonNull
    public final AppCompatTextView tvProgressTime;

    private PasswordResetBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatButton btnAuthCheck, @NonNull AppCompatButton btnAuthRequest,
            @NonNull AppCompatEditText etAuthNumber, @NonNull AppCompatEditText etAuthPhoneNumber,
            @NonNull EditTextVarchar etId, @NonNull Toolbar tb,
            @NonNull AppCompatTextView tvProgressTime) {
        this.rootView = rootView;
        this.btnAuthCheck = btnAuthCheck;
        this.btnAuthRequest = btnAuthRequest;
        this.etAuthNumber = etAuthNumber;
        this.etAuthPhoneNumber = etAuthPhoneNumber;
        this.etId = etId;
        this.tb = tb;
        this.tvProgressTime = tvProgressTime;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasswordResetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, and then added only when requested, so bind
        // always receives the layout's own root.
        View root = inflater.inflate(LayoutIds.activity_password_reset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PasswordResetBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up so a missing one can be named in the error
        int id;
        // The order of these checks decides which id is reported when several views are missing;
        // the first one checked wins.
        missingId: {
            id = ViewIds.btn_auth_check;
            AppCompatButton btnAuthCheck = ViewBindings.findChildViewById(rootView, id);
            if (btnAuthCheck == null) {
                break missingId;
            }

            id = ViewIds.btnAuthRequest;
            AppCompatButton btnAuthRequest = ViewBindings.findChildViewById(rootView, id);
            if (btnAuthRequest == null) {
                break missingId;
            }

            id = ViewIds.etAuthNumber;
            AppCompatEditText etAuthNumber = ViewBindings.findChildViewById(rootView, id);
            if (etAuthNumber == null) {
                break missingId;
            }

            id = ViewIds.etAuthPhoneNumber;
            AppCompatEditText etAuthPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (etAuthPhoneNumber == null) {
                break missingId;
            }

            id = ViewIds.etId;
            // A view that exists under this id but is not an EditTextVarchar passes the null check
            // path only after the assignment cast, which throws ClassCastException instead of the
            // missing-view error.
            EditTextVarchar etId = ViewBindings.findChildViewById(rootView, id);
            if (etId == null) {
                break missingId;
            }

            id = ViewIds.tb;
            Toolbar tb = ViewBindings.findChildViewById(rootView, id);
            if (tb == null) {
                break missingId;
            }

            id = ViewIds.tvProgressTime;
            AppCompatTextView tvProgressTime = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressTime == null) {
                break missingId;
            }

            // The seven children are passed in constructor order, after the root is cast to
            // CoordinatorLayout; a different root type throws ClassCastException here.
            return new PasswordResetBinding((CoordinatorLayout) rootView, btnAuthCheck, btnAuthRequest,
                    etAuthNumber, etAuthPhoneNumber, etId, tb, tvProgressTime);
        }
        // Converts the failing numeric id into its full resource name so the exception message
        // identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
