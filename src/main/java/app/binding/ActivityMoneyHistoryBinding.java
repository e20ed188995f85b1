/*
 * Binds the views of the activity_manna_money_history layout to typed fields, so callers reach
 * them without their own lookups. Either inflate overload inflates the layout, adds it to a parent
 * only on request, and hands the root to bind. bind looks up each of the eleven required child
 * views in a fixed order and passes them to the private constructor. If any lookup returns null,
 * bind throws before an instance exists, so no field of a returned binding is null.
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

public final class ActivityMoneyHistoryBinding implements ViewBinding {
    /**
     * Root of the inflated layout; it is private and exposed only through getRoot, which returns
     * it as the concrete LinearLayoutCompat type.
     */
    private final LinearLayoutCompat rootView;

    /**
     * The public view fields are set once by the constructor, and bind checks each one for null
     * first, so they are never null on a returned instance.
     */
    public final AppCompatButton btnBankDeposit;

    public final AppCompatButton btnMannaMoneyWithdraw;

    public final AppCompatButton btnSearch;

    public final LinearLayoutCompat llMannaMoneyTop;

    public final RecyclerView rvMannaMoneyList;

    public final Toolbar tb;

    public final AppCompatTextView tvAfterSearchDate;

    public final AppCompatTextView tvBeforeSearchDate;

    public final AppCompatTextView tvNoItems;

    public final AppCompatTextView tvRemainMannaMoney;

    public final AppCompatTextView tvSubTitleRemainMannaMoney;

    /**
     * Private, so bind is the only way to get an instance; it only stores the references it is
     * given.
     */
    private ActivityMoneyHistoryBinding(LinearLayoutCompat rootView,
            AppCompatButton btnBankDeposit, AppCompatButton btnMannaMoneyWithdraw,
            AppCompatButton btnSearch, LinearLayoutCompat llMannaMoneyTop,
            RecyclerView rvMannaMoneyList, Toolbar tb, AppCompatTextView tvAfterSearchDate,
            AppCompatTextView tvBeforeSearchDate, AppCompatTextView tvNoItems,
            AppCompatTextView tvRemainMannaMoney, AppCompatTextView tvSubTitleRemainMannaMoney) {
        this.rootView = rootView;
        this.btnBankDeposit = btnBankDeposit;
        this.btnMannaMoneyWithdraw = btnMannaMoneyWithdraw;
        this.btnSearch = btnSearch;
        this.llMannaMoneyTop = llMannaMoneyTop;
        this.rvMannaMoneyList = rvMannaMoneyList;
        this.tb = tb;
        this.tvAfterSearchDate = tvAfterSearchDate;
        this.tvBeforeSearchDate = tvBeforeSearchDate;
        this.tvNoItems = tvNoItems;
        this.tvRemainMannaMoney = tvRemainMannaMoney;
        this.tvSubTitleRemainMannaMoney = tvSubTitleRemainMannaMoney;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to LinearLayoutCompat, so callers need
     * no cast.
     */
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * No parent is given and nothing is attached, so the caller must add getRoot() to a view
     * hierarchy itself.
     */
    public static ActivityMoneyHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMoneyHistoryBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so inflate returns the layout's own
        // root, not the parent, and bind always receives the view it expects; the parent still
        // supplies layout parameters for that root.
        View root = inflater.inflate(LayoutIds.activity_manna_money_history, parent, false);
        // With attachToParent true the parent must be non-null, or addView throws a
        // NullPointerException; with false a null parent is fine.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose descendants carry these ids, not just one from inflate; the root
     * itself must be a LinearLayoutCompat or the cast in the return throws ClassCastException, and
     * only after all lookups succeed.
     */
    public static ActivityMoneyHistoryBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is set before each lookup so that after a break it still holds the id that was
            // not found; for example, if btnSearch is absent, the first two lookups succeed, id
            // equals ViewIds.btnSearch at the break, and the message names that resource.
            id = ViewIds.btnBankDeposit;
            // findChildViewById searches the root's descendants and returns null when no view has
            // the id; the result is cast to the declared type, so a view of another class under
            // this id fails with ClassCastException here.
            AppCompatButton btnBankDeposit = ViewBindings.findChildViewById(rootView, id);
            if (btnBankDeposit == null) {
                break missingId;
            }

            id = ViewIds.btn_manna_money_withdraw;
            AppCompatButton btnMannaMoneyWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (btnMannaMoneyWithdraw == null) {
                break missingId;
            }

            id = ViewIds.btnSearch;
            AppCompatButton btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = ViewIds.ll_manna_money_top;
            LinearLayoutCompat llMannaMoneyTop = ViewBindings.findChildViewById(rootView, id);
            if (llMannaMoneyTop == null) {
                break missingId;
            }

            id = ViewIds.rv_manna_money_list;
            RecyclerView rvMannaMoneyList = ViewBindings.findChildViewById(rootView, id);
            if (rvMannaMoneyList == null) {
                break missingId;
            }

            id = ViewIds.tb;
            Toolbar tb = ViewBindings.findChildViewById(rootView, id);
            if (tb == null) {
                break missingId;
            }

            id = ViewIds.tvAfterSearchDate;
            AppCompatTextView tvAfterSearchDate = ViewBindings.findChildViewById(rootView, id);
            if (tvAfterSearchDate == null) {
                break missingId;
            }

            id = ViewIds.tvBeforeSearchDate;
            AppCompatTextView tvBeforeSearchDate = ViewBindings.findChildViewById(rootView, id);
            if (tvBeforeSearchDate == null) {
                break missingId;
            }

            id = ViewIds.tvNoItems;
            AppCompatTextView tvNoItems = ViewBindings.findChildViewById(rootView, id);
            if (tvNoItems == null) {
                break missingId;
            }

            id = ViewIds.tv_remain_manna_money;
            AppCompatTextView tvRemainMannaMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvRemainMannaMoney == null) {
                break missingId;
            }

            id = ViewIds.tv_sub_title_remain_manna_money;
            AppCompatTextView tvSubTitleRemainMannaMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitleRemainMannaMoney == null) {
                break missingId;
            }

            return new ActivityMoneyHistoryBinding((LinearLayoutCompat) rootView, btnBankDeposit,
                    btnMannaMoneyWithdraw, btnSearch, llMannaMoneyTop, rvMannaMoneyList, tb,
                    tvAfterSearchDate, tvBeforeSearchDate, tvNoItems, tvRemainMannaMoney,
                    tvSubTitleRemainMannaMoney);
        }
        // Reached only through a break; converts the numeric id into its resource name so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view is reported, even when several are absent, because the
        // checks stop at the first null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
