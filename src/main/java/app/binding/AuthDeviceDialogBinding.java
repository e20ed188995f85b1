/*
 * Wraps the view tree inflated from dialog_auth_device and exposes seven of its descendants as
 * typed public fields, so callers never call findViewById themselves. An instance comes from bind,
 * which looks up every required child under a given root, or from inflate, which inflates the
 * layout and passes its root to bind. bind either returns a binding whose fields are all non-null
 * or throws, so no caller can hold a half-filled object. The fields refer to the live views, so
 * changes made through them act on the dialog itself.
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
 * ViewBinding-style accessor for the device authentication dialog.
 */
public final class AuthDeviceDialogBinding implements ViewBinding {
    /**
     * Top-level view of the layout, returned by getRoot; bind casts the incoming view to
     * LinearLayoutCompat only after every lookup succeeds, so a root of another type fails there
     * with ClassCastException.
     */
    private final LinearLayoutCompat root;

    /**
     * Each public field is assigned once in the constructor, and because bind rejects nulls, none
     * of them is ever null on a constructed instance.
     */
    public final AppCompatButton btnClose;
    public final AppCompatButton btnOk;
    public final AppCompatButton btnSendAuth;
    public final AppCompatEditText etAuthNickname;
    public final AppCompatEditText etAuthNumber;
    public final AppCompatTextView tvProgressTime;
    public final LinearLayoutCompat vgSendAuth;

    /**
     * Private so that bind is the only way to build an instance; it stores its arguments without
     * checking them and relies on bind's null checks.
     */
    private AuthDeviceDialogBinding(
            final LinearLayoutCompat root,
            final AppCompatButton btnClose,
            final AppCompatButton btnOk,
            final AppCompatButton btnSendAuth,
            final AppCompatEditText etAuthNickname,
            final AppCompatEditText etAuthNumber,
            final AppCompatTextView tvProgressTime,
            final LinearLayoutCompat vgSendAuth
    ) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnOk = btnOk;
        this.btnSendAuth = btnSendAuth;
        this.etAuthNickname = etAuthNickname;
        this.etAuthNumber = etAuthNumber;
        this.tvProgressTime = tvProgressTime;
        this.vgSendAuth = vgSendAuth;
    }

    /**
     * Looks up each required view in a fixed order, with one nested null check per lookup,
     * reassigning id before every search so it always names the view being sought. The first miss
     * falls out of every enclosing if to the throw at the end. Example: if btnClose, btnOk and
     * btnSendAuth are found but etAuthNickname is not, id still equals ViewIds.etAuthNickname when
     * the exception is built.
     */
    public static AuthDeviceDialogBinding bind(final View root) {
        int id = ViewIds.btnClose;
        final AppCompatButton btnClose = ViewBindings.findChildViewById(root, id);
        if (btnClose != null) {
            id = ViewIds.btnOk;
            final AppCompatButton btnOk = ViewBindings.findChildViewById(root, id);
            if (btnOk != null) {
                id = ViewIds.btnSendAuth;
                final AppCompatButton btnSendAuth = ViewBindings.findChildViewById(root, id);
                if (btnSendAuth != null) {
                    id = ViewIds.etAuthNickname;
                    final AppCompatEditText etAuthNickname = ViewBindings.findChildViewById(root, id);
                    if (etAuthNickname != null) {
                        id = ViewIds.etAuthNumber;
                        final AppCompatEditText etAuthNumber = ViewBindings.findChildViewById(root, id);
                        if (etAuthNumber != null) {
                            id = ViewIds.tvProgressTime;
                            final AppCompatTextView tvProgressTime = ViewBindings.findChildViewById(root, id);
                            if (tvProgressTime != null) {
                                id = ViewIds.vgSendAuth;
                                final LinearLayoutCompat vgSendAuth = ViewBindings.findChildViewById(root, id);
                                if (vgSendAuth != null) {
                                    return new AuthDeviceDialogBinding(
                                            (LinearLayoutCompat) root,
                                            btnClose,
                                            btnOk,
                                            btnSendAuth,
                                            etAuthNickname,
                                            etAuthNumber,
                                            tvProgressTime,
                                            vgSendAuth
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the number left in id
        // into a readable resource name, so the message says which view is absent from the layout.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    /**
     * Shortcut with no parent and no attachment; the caller must place getRoot() into a container
     * itself, and the inflater has no parent from which to build layout parameters.
     */
    public static AuthDeviceDialogBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AuthDeviceDialogBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The inflater is always told not to attach, so parent only supplies layout parameters;
        // attachment, when asked for, is done by the addView call below. Passing true with a null
        // parent throws NullPointerException at addView.
        final View root = inflater.inflate(LayoutIds.dialog_auth_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so if it throws, the inflated root has already been
        // added to parent.
        return bind(root);
    }

    /**
     * Returns the exact view handed to bind, typed as LinearLayoutCompat so callers can use
     * layout-specific methods without a cast.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
