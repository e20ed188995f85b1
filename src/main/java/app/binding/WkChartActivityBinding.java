/*
 * Binds the activity_wk_chart screen layout to six typed fields: two buttons, a RecyclerView, a
 * Toolbar and two text views. bind searches a given root for each required view in a fixed order
 * and returns a binding only when every search succeeds; otherwise it throws, naming the first
 * view it could not find. inflate produces the tree from the layout and sends it through the same
 * bind step, so both entry points share one set of checks. The fields point at the live views, so
 * adapter and text changes made through them apply to the screen directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * ViewBinding-style accessor for the activity_wk_chart layout.
 */
public final class WkChartActivityBinding implements ViewBinding {
    /**
     * Root of the screen layout, set from the cast in bind and handed out by getRoot.
     */
    private final LinearLayoutCompat root;

    /**
     * Assigned once in the constructor and never null on a built instance.
     */
    public final AppCompatButton btnBrChoice;
    public final AppCompatButton btnSearch;
    public final RecyclerView rvWk;
    public final Toolbar tb;
    /**
     * tvPeriodE is looked up before tvPeriodS in bind, so when both are missing, tvPeriodE is the
     * one reported.
     */
    public final AppCompatTextView tvPeriodE;
    public final AppCompatTextView tvPeriodS;

    /**
     * Private; bind is the only caller.
     */
    private WkChartActivityBinding(
            final LinearLayoutCompat root,
            final AppCompatButton btnBrChoice,
            final AppCompatButton btnSearch,
            final RecyclerView rvWk,
            final Toolbar tb,
            final AppCompatTextView tvPeriodE,
            final AppCompatTextView tvPeriodS
    ) {
        this.root = root;
        this.btnBrChoice = btnBrChoice;
        this.btnSearch = btnSearch;
        this.rvWk = rvWk;
        this.tb = tb;
        this.tvPeriodE = tvPeriodE;
        this.tvPeriodS = tvPeriodS;
    }

    /**
     * Each lookup runs only if the previous one succeeded, and id is updated first, so a miss
     * reports exactly that view. Example: if btnBrChoice, btnSearch and rvWk are found but tb is
     * missing, the remaining searches are skipped and the message names ViewIds.tb.
     */
    public static WkChartActivityBinding bind(final View root) {
        int id = ViewIds.btnBrChoice;
        final AppCompatButton btnBrChoice = ViewBindings.findChildViewById(root, id);
        if (btnBrChoice != null) {
            id = ViewIds.btnSearch;
            final AppCompatButton btnSearch = ViewBindings.findChildViewById(root, id);
            if (btnSearch != null) {
                id = ViewIds.rvWk;
                // The local's declared type sets the cast applied to the generic lookup result; a
                // view of an unrelated class under this id throws ClassCastException at this
                // assignment rather than being reported as missing.
                final RecyclerView rvWk = ViewBindings.findChildViewById(root, id);
                if (rvWk != null) {
                    id = ViewIds.tb;
                    final Toolbar tb = ViewBindings.findChildViewById(root, id);
                    if (tb != null) {
                        id = ViewIds.tvPeriodE;
                        final AppCompatTextView tvPeriodE = ViewBindings.findChildViewById(root, id);
                        if (tvPeriodE != null) {
                            id = ViewIds.tvPeriodS;
                            final AppCompatTextView tvPeriodS = ViewBindings.findChildViewById(root, id);
                            if (tvPeriodS != null) {
                                return new WkChartActivityBinding(
                                        (LinearLayoutCompat) root,
                                        btnBrChoice,
                                        btnSearch,
                                        rvWk,
                                        tb,
                                        tvPeriodE,
                                        tvPeriodS
                                );
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup; the leftover id is turned into its resource name.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    /**
     * Inflates without a parent, as an activity does before setting getRoot() as its content view.
     */
    public static WkChartActivityBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WkChartActivityBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The inflater is always told not to attach; parent contributes only layout parameters,
        // and the addView below does the attaching, which fails on a null parent.
        final View root = inflater.inflate(LayoutIds.activity_wk_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a failure there leaves the root already inside
        // parent.
        return bind(root);
    }

    /**
     * Returns the root as LinearLayoutCompat.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
