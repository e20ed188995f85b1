/*
 * View binding for the login layout, giving typed access to the login button, the two save
 * checkboxes, the id and password fields and two text views. bind looks the seven views up one
 * after another under a LinearLayoutCompat root, stops at the first that is missing and throws
 * naming its id. inflate inflates activity_login, optionally adds it to a parent and binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class LoginBinding implements ViewBinding {
	/**
	 * Kept private and exposed only through getRoot.
	 */
	private final LinearLayoutCompat rootView;
	public final AppCompatButton btnLogin;
	public final AppCompatCheckBox cbIdSave;
	public final AppCompatCheckBox cbPasswordSave;
	public final AppCompatEditText etId;
	public final AppCompatEditText etPassword;
	public final AppCompatTextView tvPasswordSetting;
	public final AppCompatTextView tvState;

	private LoginBinding(LinearLayoutCompat rootView, AppCompatButton btnLogin, AppCompatCheckBox cbIdSave, AppCompatCheckBox cbPasswordSave, AppCompatEditText etId, AppCompatEditText etPassword, AppCompatTextView tvPasswordSetting, AppCompatTextView tvState) {
		this.rootView = rootView;
		this.btnLogin = btnLogin;
		this.cbIdSave = cbIdSave;
		this.cbPasswordSave = cbPasswordSave;
		this.etId = etId;
		this.etPassword = etPassword;
		this.tvPasswordSetting = tvPasswordSetting;
		this.tvState = tvState;
	}

	public static LoginBinding bind(final View rootView) {
		// holds the id of the view being looked up, so a failure reports the missing one
		int id = ViewIds.btnLogin;
		// The lookup order decides which id is reported when several views are missing; for
		// example, if both etId and tvState are absent, the error names etId.
		final AppCompatButton btnLogin = (AppCompatButton)ViewBindings.findChildViewById(rootView, id);
		if (btnLogin != null) {
			id = ViewIds.cbIdSave;
			final AppCompatCheckBox cbIdSave = (AppCompatCheckBox)ViewBindings.findChildViewById(rootView, id);
			if (cbIdSave != null) {
				id = ViewIds.cbPasswordSave;
				final AppCompatCheckBox cbPasswordSave = (AppCompatCheckBox)ViewBindings.findChildViewById(rootView, id);
				if (cbPasswordSave != null) {
					id = ViewIds.etId;
					final AppCompatEditText etId = (AppCompatEditText)ViewBindings.findChildViewById(rootView, id);
					if (etId != null) {
						id = ViewIds.etPassword;
						final AppCompatEditText etPassword = (AppCompatEditText)ViewBindings.findChildViewById(rootView, id);
						if (etPassword != null) {
							id = ViewIds.tvPasswordSetting;
							final AppCompatTextView tvPasswordSetting = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
							if (tvPasswordSetting != null) {
								id = ViewIds.tvState;
								final AppCompatTextView tvState = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
								if (tvState != null) {
									// Reached only after all seven lookups succeed; the root cast
									// throws ClassCastException for any other root type.
									return new LoginBinding((LinearLayoutCompat) rootView, btnLogin, cbIdSave, cbPasswordSave, etId, etPassword, tvPasswordSetting, tvState);
								}
							}
						}
					}
				}
			}
		}
		final String resourceName = rootView.getResources().getResourceName(id);
		// The message is the fixed prefix followed by the resource name of the first id that was
		// not found.
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	public static LoginBinding inflate(final LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static LoginBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
		// Inflated detached so bind always receives the layout root rather than the parent.
		final View root = inflater.inflate(LayoutIds.activity_login, parent, false);
		if (attachToParent) {
			// A null parent with attachToParent true fails here.
			parent.addView(root);
		}
		return bind(root);
	}

	@Override
	public LinearLayoutCompat getRoot() {
		// Returns the same view bind received, not a parent it was added to.
		return this.rootView;
	}
}
