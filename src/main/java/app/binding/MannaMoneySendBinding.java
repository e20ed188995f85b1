/*
 * Binds the widgets of the manna money send layout into one object of typed, non-null fields, so
 * callers can reach them without looking up ids themselves. Both inflate overloads inflate
 * activity_manna_money_send and pass the root to bind. bind can also be called directly on a view
 * tree already built from that layout. bind resolves every required child in a fixed order and
 * builds the object only when all of them are found; the first missing id ends the search with a
 * NullPointerException that names it. The binding keeps no state beyond these view references.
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

public final class MannaMoneySendBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, as ViewBinding requires; it is the same
     * object bind received, cast to LinearLayoutCompat.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatButton btnSend;

    @NonNull
    public final AppCompatEditText etPinPassword;

    @NonNull
    public final AppCompatEditText etSendMemo;

    /**
     * Typed as the project's EditTextNumber. If the layout puts a view of another class under
     * et_send_money, bind throws ClassCastException at that lookup.
     */
    @NonNull
    public final EditTextNumber etSendMoney;

    @NonNull
    public final LinearLayoutCompat llTargetRemainMannaMoney;

    @NonNull
    public final Toolbar tb;

    @NonNull
    public final AppCompatTextView tvMoneyDepositSp;

    @NonNull
    public final AppCompatTextView tvRemainMannaMoney;

    @NonNull
    public final AppCompatTextView tvSendTargetCode;

    @NonNull
    public final AppCompatTextView tvSendTargetGubun;

    @NonNull
    public final AppCompatTextView tvSendTargetName;

    @NonNull
    public final AppCompatTextView tvTargetRemainMannaMoney;

    @NonNull
    public final AppCompatTextView tvWithdrawPossibleMoney;

    /**
     * Private, so the only way to get an instance is through bind, which checks every argument for
     * null before it gets here.
     */
    private MannaMoneySendBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatButton btnSend, @NonNull AppCompatEditText etPinPassword,
            @NonNull AppCompatEditText etSendMemo, @NonNull EditTextNumber etSendMoney,
            @NonNull LinearLayoutCompat llTargetRemainMannaMoney, @NonNull Toolbar tb,
            @NonNull AppCompatTextView tvMoneyDepositSp,
            @NonNull AppCompatTextView tvRemainMannaMoney,
            @NonNull AppCompatTextView tvSendTargetCode,
            @NonNull AppCompatTextView tvSendTargetGubun,
            @NonNull AppCompatTextView tvSendTargetName,
            @NonNull AppCompatTextView tvTargetRemainMannaMoney,
            @NonNull AppCompatTextView tvWithdrawPossibleMoney) {
        this.rootView = rootView;
        this.btnSend = btnSend;
        this.etPinPassword = etPinPassword;
        this.etSendMemo = etSendMemo;
        this.etSendMoney = etSendMoney;
        this.llTargetRemainMannaMoney = llTargetRemainMannaMoney;
        this.tb = tb;
        this.tvMoneyDepositSp = tvMoneyDepositSp;
        this.tvRemainMannaMoney = tvRemainMannaMoney;
        this.tvSendTargetCode = tvSendTargetCode;
        this.tvSendTargetGubun = tvSendTargetGubun;
        this.tvSendTargetName = tvSendTargetName;
        this.tvTargetRemainMannaMoney = tvTargetRemainMannaMoney;
        this.tvWithdrawPossibleMoney = tvWithdrawPossibleMoney;
    }

    /**
     * Every public field is a descendant of this root, because bind searches only below it.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until the caller
     * adds it somewhere.
     */
    @NonNull
    public static MannaMoneySendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates detached and attaches afterwards only when attachToParent is true. This way
     * the root is the inflated layout, not the parent that LayoutInflater returns when it attaches
     * itself. A caller passing true must also pass a non-null parent, because addView is called on
     * it directly.
     */
    @NonNull
    public static MannaMoneySendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while still saying false lets the inflater build layout params matching
        // the parent's type without adding the view yet.
        View root = inflater.inflate(LayoutIds.activity_manna_money_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree inflated from this layout, not only one made by inflate. Each lookup
     * searches the descendants of rootView and yields null when no view carries the id.
     */
    @NonNull
    public static MannaMoneySendBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names exactly the view that
        // was not found.
        int viewId;
        // Any failed check breaks out of this labeled block, skipping the constructor call and
        // landing on the error path below. The block can only finish normally through its return.
        missingId:
        {
            viewId = ViewIds.btn_send;
            // The found view is cast to the declared local type, so a view of the wrong class
            // under this id throws ClassCastException instead of yielding null.
            AppCompatButton btnSend = ViewBindings.findChildViewById(rootView, viewId);
            if (btnSend == null) {
                break missingId;
            }

            viewId = ViewIds.etPinPassword;
            AppCompatEditText etPinPassword = ViewBindings.findChildViewById(rootView, viewId);
            if (etPinPassword == null) {
                break missingId;
            }

            viewId = ViewIds.et_send_memo;
            AppCompatEditText etSendMemo = ViewBindings.findChildViewById(rootView, viewId);
            if (etSendMemo == null) {
                break missingId;
            }

            viewId = ViewIds.et_send_money;
            EditTextNumber etSendMoney = ViewBindings.findChildViewById(rootView, viewId);
            if (etSendMoney == null) {
                break missingId;
            }

            viewId = ViewIds.ll_target_remain_manna_money;
            LinearLayoutCompat llTargetRemainMannaMoney = ViewBindings.findChildViewById(rootView, viewId);
            if (llTargetRemainMannaMoney == null) {
                break missingId;
            }

            viewId = ViewIds.tb;
            Toolbar tb = ViewBindings.findChildViewById(rootView, viewId);
            if (tb == null) {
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

            viewId = ViewIds.tv_send_target_code;
            AppCompatTextView tvSendTargetCode = ViewBindings.findChildViewById(rootView, viewId);
            if (tvSendTargetCode == null) {
                break missingId;
            }

            viewId = ViewIds.tv_send_target_gubun;
            AppCompatTextView tvSendTargetGubun = ViewBindings.findChildViewById(rootView, viewId);
            if (tvSendTargetGubun == null) {
                break missingId;
            }

            viewId = ViewIds.tv_send_target_name;
            AppCompatTextView tvSendTargetName = ViewBindings.findChildViewById(rootView, viewId);
            if (tvSendTargetName == null) {
                break missingId;
            }

            viewId = ViewIds.tv_target_remain_manna_money;
            AppCompatTextView tvTargetRemainMannaMoney = ViewBindings.findChildViewById(rootView, viewId);
            if (tvTargetRemainMannaMoney == null) {
                break missingId;
            }

            viewId = ViewIds.tv_withdraw_possible_money;
            AppCompatTextView tvWithdrawPossibleMoney = ViewBindings.findChildViewById(rootView, viewId);
            if (tvWithdrawPossibleMoney == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded. The root cast requires the
            // layout's top element to be a LinearLayoutCompat, otherwise ClassCastException is
            // thrown here.
            return new MannaMoneySendBinding((LinearLayoutCompat) rootView, btnSend, etPinPassword,
                    etSendMemo, etSendMoney, llTargetRemainMannaMoney, tb, tvMoneyDepositSp,
                    tvRemainMannaMoney, tvSendTargetCode, tvSendTargetGubun, tvSendTargetName,
                    tvTargetRemainMannaMoney, tvWithdrawPossibleMoney);
        }
        // Example: if btn_send and etPinPassword resolve but et_send_memo does not, viewId still
        // holds ViewIds.et_send_memo here. getResourceName then turns it into the full
        // package:type/name form used in the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
