/*
 * Binds a screen layout with a ConstraintLayout root that holds two buttons and a toolbar. Either
 * inflate overload creates the tree and forwards it to bind. bind finds the three children by id
 * in order and throws a NullPointerException naming the first one that is absent, so the
 * constructor only ever receives non-null views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class PasswordModAlarmBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btn90;

    @NonNull
    public final AppCompatButton btnNow;

    @NonNull
    public final Toolbar tb;

    private PasswordModAlarmBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btn90,
            @NonNull AppCompatButton btnNow, @NonNull Toolbar tb) {
        this.rootView = rootView;
        this.btn90 = btn90;
        this.btnNow = btnNow;
        this.tb = tb;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PasswordModAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasswordModAlarmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, no parent is needed and the view remains detached until the
        // caller adds it.
        View root = inflater.inflate(LayoutIds.activity_password_mod_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PasswordModAlarmBinding bind(@NonNull View rootView) {
        // id holds the view currently looked up so a missing one can be named in the error
        int id;
        missingId: {
            // The resource ids are written with underscores while the fields use the joined form;
            // the lookup depends only on the id constant.
            id = ViewIds.btn_90;
            AppCompatButton btn90 = ViewBindings.findChildViewById(rootView, id);
            if (btn90 == null) {
                break missingId;
            }

            id = ViewIds.btn_now;
            AppCompatButton btnNow = ViewBindings.findChildViewById(rootView, id);
            if (btnNow == null) {
                break missingId;
            }

            id = ViewIds.tb;
            Toolbar tb = ViewBindings.findChildViewById(rootView, id);
            if (tb == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout happens after the lookups, so a layout with a
            // different root type fails here rather than in the id checks.
            return new PasswordModAlarmBinding((ConstraintLayout) rootView, btn90, btnNow, tb);
        }
        // Only a break reaches this point, and id then holds the id of the view that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
