/*
 * Binds the activity_wk_month_income layout to five typed fields: two buttons, one text input, a
 * Toolbar and a text view. bind searches the given root for each view in a fixed order and builds
 * the binding only when all five are found; the first miss ends in an exception naming that view.
 * inflate creates the tree from the layout and passes it through the same bind step, so both entry
 * points give a fully checked binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * ViewBinding-style accessor for the monthly income screen.
 */
public final class WkMonthIncomeActivityBinding implements ViewBinding {
    /**
     * Root of the layout, cast to LinearLayoutCompat in bind after all lookups succeed.
     */
    private final LinearLayoutCompat root;

    /**
     * Set once by the constructor; bind guarantees none is null.
     */
    public final AppCompatButton btnDate;
    public final AppCompatButton btnSearch;
    public final AppCompatEditText etJumin;
    public final Toolbar tb;
    public final AppCompatTextView tvTotalPay;

    /**
     * Private; bind is the only caller and it passes only non-null views.
     */
    private WkMonthIncomeActivityBinding(
            final LinearLayoutCompat root,
            final AppCompatButton btnDate,
            final AppCompatButton btnSearch,
            final AppCompatEditText etJumin,
            final Toolbar tb,
            final AppCompatTextView tvTotalPay
    ) {
        this.root = root;
        this.btnDate = btnDate;
        this.btnSearch = btnSearch;
        this.etJumin = etJumin;
        this.tb = tb;
        this.tvTotalPay = tvTotalPay;
    }

    /**
     * Each lookup is nested in the success of the previous one, and id is set first, so its value
     * at the throw names the missing view. Example: if btnDate, btnSearch and etJumin are present
     * but tb is not, tvTotalPay is never searched and the message reports ViewIds.tb.
     */
    public static WkMonthIncomeActivityBinding bind(final View root) {
        int id = ViewIds.btnDate;
        final AppCompatButton btnDate = ViewBindings.findChildViewById(root, id);
        if (btnDate != null) {
            id = ViewIds.btnSearch;
            final AppCompatButton btnSearch = ViewBindings.findChildViewById(root, id);
            if (btnSearch != null) {
                id = ViewIds.etJumin;
                final AppCompatEditText etJumin = ViewBindings.findChildViewById(root, id);
                if (etJumin != null) {
                    id = ViewIds.tb;
                    final Toolbar tb = ViewBindings.findChildViewById(root, id);
                    if (tb != null) {
                        id = ViewIds.tvTotalPay;
                        final AppCompatTextView tvTotalPay = ViewBindings.findChildViewById(root, id);
                        if (tvTotalPay != null) {
                            return new WkMonthIncomeActivityBinding(
                                    (LinearLayoutCompat) root,
                                    btnDate,
                                    btnSearch,
                                    etJumin,
                                    tb,
                                    tvTotalPay
                            );
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup; the message carries the resource name of the id left in
        // id.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    /**
     * Delegates with no parent and no attachment; the caller places getRoot().
     */
    public static WkMonthIncomeActivityBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WkMonthIncomeActivityBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The inflater never attaches; when attachToParent is true, the code below adds the view
        // to parent, which then must not be null.
        final View root = inflater.inflate(LayoutIds.activity_wk_month_income, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, any attachment above has already happened.
        return bind(root);
    }

    /**
     * Returns the root typed as LinearLayoutCompat.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
