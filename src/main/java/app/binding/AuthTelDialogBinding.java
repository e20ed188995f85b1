/*
 * Gives typed access to the six required views of the dialog_auth_tel layout through public final
 * fields, filled once by bind. inflate builds the view tree from that layout and always ends in
 * bind, so both entry points share the same check that every view is present. bind looks each view
 * up under the given root, fails fast on the first one missing, and only then casts the root and
 * constructs the binding. Several ViewIds constants used here also appear in the other dialog
 * bindings, but each lookup searches only its own root, so shared names do not clash.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * ViewBinding-style accessor for phone authentication dialog.
 */
public final class AuthTelDialogBinding implements ViewBinding {
    /**
     * Root view of the inflated layout, exposed through getRoot; it is set only from the cast in
     * bind.
     */
    private final LinearLayoutCompat root;

    /**
     * These six fields are never null on an instance, because bind constructs one only after each
     * lookup has returned a view.
     */
    public final AppCompatButton btnClose;
    public final AppCompatButton btnOk;
    public final AppCompatButton btnSendAuth;
    public final AppCompatEditText etAuthNumber;
    public final AppCompatEditText etPhoneNumber;
    public final AppCompatTextView tvProgressTime;

    /**
     * Private, so instances exist only through bind; the arguments are stored unchecked.
     */
    private AuthTelDialogBinding(
            final LinearLayoutCompat root,
            final AppCompatButton btnClose,
            final AppCompatButton btnOk,
            final AppCompatButton btnSendAuth,
            final AppCompatEditText etAuthNumber,
            final AppCompatEditText etPhoneNumber,
            final AppCompatTextView tvProgressTime
    ) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnOk = btnOk;
        this.btnSendAuth = btnSendAuth;
        this.etAuthNumber = etAuthNumber;
        this.etPhoneNumber = etPhoneNumber;
        this.tvProgressTime = tvProgressTime;
    }

    /**
     * Each search is nested inside the success of the previous one, and id is updated before each
     * search, so the order of lookups decides which missing view gets reported. Example: with
     * etAuthNumber present but etPhoneNumber absent, control skips the remaining checks and id
     * holds ViewIds.etPhoneNumber at the throw.
     */
    public static AuthTelDialogBinding bind(final View root) {
        int id = ViewIds.btnClose;
        final AppCompatButton btnClose = ViewBindings.findChildViewById(root, id);
        if (btnClose != null) {
            id = ViewIds.btnOk;
            final AppCompatButton btnOk = ViewBindings.findChildViewById(root, id);
            if (btnOk != null) {
                id = ViewIds.btnSendAuth;
                final AppCompatButton btnSendAuth = ViewBindings.findChildViewById(root, id);
                if (btnSendAuth != null) {
                    id = ViewIds.etAuthNumber;
                    final AppCompatEditText etAuthNumber = ViewBindings.findChildViewById(root, id);
                    if (etAuthNumber != null) {
                        id = ViewIds.etPhoneNumber;
                        final AppCompatEditText etPhoneNumber = ViewBindings.findChildViewById(root, id);
                        if (etPhoneNumber != null) {
                            id = ViewIds.tvProgressTime;
                            final AppCompatTextView tvProgressTime = ViewBindings.findChildViewById(root, id);
                            if (tvProgressTime != null) {
                                return new AuthTelDialogBinding(
                                        (LinearLayoutCompat) root,
                                        btnClose,
                                        btnOk,
                                        btnSendAuth,
                                        etAuthNumber,
                                        etPhoneNumber,
                                        tvProgressTime
                                );
                            }
                        }
                    }
                }
            }
        }
        // Only a failed lookup leads here; the resource name of the id left in id becomes the
        // exception message.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    /**
     * Delegates with a null parent and no attachment; the caller places the returned root.
     */
    public static AuthTelDialogBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AuthTelDialogBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Attachment is never left to the inflater; when attachToParent is true, the code below
        // adds the view to parent, which then must not be null.
        final View root = inflater.inflate(LayoutIds.dialog_auth_tel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding is built from the freshly inflated root, so its fields point at that tree's
        // views.
        return bind(root);
    }

    /**
     * Covariant return type so callers get the LinearLayoutCompat directly.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
