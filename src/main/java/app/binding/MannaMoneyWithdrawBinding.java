/*
 * Binds the widgets of the manna money withdraw layout into one object of typed, non-null fields.
 * Both inflate overloads inflate activity_manna_money_withdraw and pass the root to bind. bind
 * looks up ten required children one after another and builds the binding only when every one is
 * present; otherwise it stops at the first gap and throws a NullPointerException naming that id.
 * The object holds view references only and owns no other state.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenriRa.hermes.commonActivity.view.EditTextNumber;
import app.res.LayoutIds;
import app.res.ViewIds;

public final class MannaMoneyWithdrawBinding implements ViewBinding {
    /**
     * Exposed through getRoot; it is the view bind was given, cast to LinearLayoutCompat.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatButton btnWithdraw;

    @NonNull
    public final AppCompatEditText etPinPassword;

    /**
     * Typed as EditTextNumber, so the layout must declare that class under
     * et_withdraw_manna_money. Another class there makes bind throw ClassCastException at that
     * lookup.
     */
    @NonNull
    public final EditTextNumber etWithdrawMannaMoney;

    @NonNull
    public final Toolbar tb;

    @NonNull
    public final AppCompatTextView tvBankNumber;

    @NonNull
    public final AppCompatTextView tvBankOwnerName;

    @NonNull
    public final AppCompatTextView tvBankTypeName;

    @NonNull
    public final AppCompatTextView tvMoneyDepositSp;

    @NonNull
    public final AppCompatTextView tvRemainMannaMoney;

    @NonNull
    public final AppCompatTextView tvWithdrawPossibleMoney;

    /**
     * Private, reachable only from bind, which has already ensured that no argument is null.
     */
    private MannaMoneyWithdrawBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatButton btnWithdraw, @NonNull AppCompatEditText etPinPassword,
            @NonNull EditTextNumber etWithdrawMannaMoney, @NonNull Toolbar tb,
            @NonNull AppCompatTextView tvBankNumber, @NonNull AppCompatTextView tvBankOwnerName,
            @NonNull AppCompatTextView tvBankTypeName, @NonNull AppCompatTextView tvMoneyDepositSp,
            @NonNull AppCompatTextView tvRemainMannaMoney,
            @NonNull AppCompatTextView tvWithdrawPossibleMoney) {
        this.rootView = rootView;
        this.btnWithdraw = btnWithdraw;
        this.etPinPassword = etPinPassword;
        this.etWithdrawMannaMoney = etWithdrawMannaMoney;
        this.tb = tb;
        this.tvBankNumber = tvBankNumber;
        this.tvBankOwnerName = tvBankOwnerName;
        this.tvBankTypeName = tvBankTypeName;
        this.tvMoneyDepositSp = tvMoneyDepositSp;
        this.tvRemainMannaMoney = tvRemainMannaMoney;
        this.tvWithdrawPossibleMoney = tvWithdrawPossibleMoney;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attachment, so the caller decides where the root goes.
     */
    @NonNull
    public static MannaMoneyWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so it returns the inflated root. When attachToParent is
     * true, the root is then added to parent by hand, which requires parent to be non-null.
     */
    @NonNull
    public static MannaMoneyWithdrawBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.activity_manna_money_withdraw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can bind any tree inflated from this layout. Each lookup searches below rootView only and
     * yields null when the id is absent.
     */
    @NonNull
    public static MannaMoneyWithdrawBinding bind(@NonNull View rootView) {
        // Always holds the id most recently attempted, so a break leaves it pointing at the
        // missing view.
        int viewId;
        // A failed check breaks out of this labeled block, bypassing the return and reaching the
        // exception code that follows.
        missingId:
        {
            viewId = ViewIds.btn_withdraw;
            AppCompatButton btnWithdraw = ViewBindings.findChildViewById(rootView, viewId);
            if (btnWithdraw == null) {
                break missingId;
            }

            // Uses the same etPinPassword id as the send layout. Because the search is limited to
            // this rootView's descendants, a view with that id in another tree is never picked up.
            viewId = ViewIds.etPinPassword;
            AppCompatEditText etPinPassword = ViewBindings.findChildViewById(rootView, viewId);
            if (etPinPassword == null) {
                break missingId;
            }

            viewId = ViewIds.et_withdraw_manna_money;
            EditTextNumber etWithdrawMannaMoney = ViewBindings.findChildViewById(rootView, viewId);
            if (etWithdrawMannaMoney == null) {
                break missingId;
            }

            viewId = ViewIds.tb;
            Toolbar tb = ViewBindings.findChildViewById(rootView, viewId);
            if (tb == null) {
                break missingId;
            }

            viewId = ViewIds.tvBankNumber;
            AppCompatTextView tvBankNumber = ViewBindings.findChildViewById(rootView, viewId);
            if (tvBankNumber == null) {
                break missingId;
            }

            viewId = ViewIds.tvBankOwnerName;
            AppCompatTextView tvBankOwnerName = ViewBindings.findChildViewById(rootView, viewId);
            if (tvBankOwnerName == null) {
                break missingId;
            }

            viewId = ViewIds.tvBankTypeName;
            AppCompatTextView tvBankTypeName = ViewBindings.findChildViewById(rootView, viewId);
            if (tvBankTypeName == null) {
                break missingId;
            }

            viewId = ViewIds.tv_money_deposit_sp;
            AppCompatTextView tvMoneyDepositSp = ViewBindings.findChildViewById(rootView, viewId);
            if (tvMoneyDepositSp == null) {
                break missingId;
            }

            viewId = ViewIds.tv_remain_manna_money;
            AppCompatTextView tvRemainMannaMoney = ViewBindings.findChildViewById(rootView, viewId);
            if (tvRemainMannaMoney == null) {
                break missingId;
            }

            viewId = ViewIds.tv_withdraw_possible_money;
            AppCompatTextView tvWithdrawPossibleMoney = ViewBindings.findChildViewById(rootView, viewId);
            if (tvWithdrawPossibleMoney == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed. The root cast throws ClassCastException
            // if the layout's top element is not a LinearLayoutCompat.
            return new MannaMoneyWithdrawBinding((LinearLayoutCompat) rootView, btnWithdraw,
                    etPinPassword, etWithdrawMannaMoney, tb, tvBankNumber, tvBankOwnerName,
                    tvBankTypeName, tvMoneyDepositSp, tvRemainMannaMoney, tvWithdrawPossibleMoney);
        }
        // Example: if btn_withdraw, etPinPassword and et_withdraw_manna_money resolve but tb does
        // not, viewId is ViewIds.tb here. The message then carries that id's full
        // package:type/name string.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
