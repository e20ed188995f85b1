/*
 * Maps the views of the LayoutIds.fragment_left_info layout into one object whose final fields
 * hold each required child view, so callers can reach them without their own id lookups. A caller
 * either uses an inflate overload, which builds the view tree and hands it to bind, or calls bind
 * directly on a tree it already has. bind looks up 42 child views in a fixed order, stops at the
 * first one that is absent, and throws a NullPointerException naming that view's resource. Only
 * when all 42 are found does it call the private constructor. The resulting object holds no other
 * state and never changes its references after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Holds the root plus 42 child views. The constructor is private, so the only way to get an
 * instance is through bind, directly or via inflate, and every field has therefore passed a null
 * check before being stored.
 */
public final class LeftInfoBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. bind fills it by casting the view it was given, so
     * the root of the tree passed in must be a LinearLayoutCompat or that cast throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Field order here matches the constructor parameters and the lookup order in bind. Keep those
     * three lists in step when adding a view: the constructor call in bind is positional and many
     * neighbouring parameters share a type, so a swap between two views of the same class would
     * still compile and silently bind the wrong view.
     */
    @NonNull
    public final AppCompatButton btnAppVersionUpdate;

    @NonNull
    public final AppCompatImageButton btnUserInfoSetting;

    /**
     * Seven LinearLayoutCompat containers follow. Their ViewIds constants mix camelCase and
     * snake_case names while every field uses camelCase, so the id constant used in bind, not the
     * field name, decides which view ends up here.
     */
    @NonNull
    public final LinearLayoutCompat llBaeminSla;

    @NonNull
    public final LinearLayoutCompat llBranchTop;

    @NonNull
    public final LinearLayoutCompat llMannaMoneyBottomTop;

    @NonNull
    public final LinearLayoutCompat llMannaMoneyTop;

    @NonNull
    public final LinearLayoutCompat llOrdRecordHistoryTop;

    @NonNull
    public final LinearLayoutCompat llStoreTop;

    @NonNull
    public final LinearLayoutCompat llWkTop;

    /**
     * Fifteen RelativeLayout fields follow, then eighteen AppCompatTextView fields, making 42
     * child views in all besides the root.
     */
    @NonNull
    public final RelativeLayout rlAppVersionUpdate;

    @NonNull
    public final RelativeLayout rlBaeminSla;

    @NonNull
    public final RelativeLayout rlBluetooth;

    @NonNull
    public final RelativeLayout rlDvryGroup;

    @NonNull
    public final RelativeLayout rlLogout;

    @NonNull
    public final RelativeLayout rlMannaMoneySendRequest;

    @NonNull
    public final RelativeLayout rlMenuManager;

    @NonNull
    public final RelativeLayout rlNoticeList;

    @NonNull
    public final RelativeLayout rlOrdGroupBarCodeScanner;

    @NonNull
    public final RelativeLayout rlOrdRecordHistory;

    @NonNull
    public final RelativeLayout rlSetup;

    @NonNull
    public final RelativeLayout rlStoreList;

    @NonNull
    public final RelativeLayout rlStoreOrdRestriction;

    @NonNull
    public final RelativeLayout rlWkList;

    @NonNull
    public final RelativeLayout rlWkOrdChart;

    @NonNull
    public final AppCompatTextView tvAgree1;

    @NonNull
    public final AppCompatTextView tvAgree2;

    @NonNull
    public final AppCompatTextView tvAppVersion;

    @NonNull
    public final AppCompatTextView tvBankDeposit;

    @NonNull
    public final AppCompatTextView tvBizAddress;

    @NonNull
    public final AppCompatTextView tvBizName;

    @NonNull
    public final AppCompatTextView tvBizNum;

    @NonNull
    public final AppCompatTextView tvBizOwner;

    @NonNull
    public final AppCompatTextView tvBizTel;

    @NonNull
    public final AppCompatTextView tvCopyright;

    @NonNull
    public final AppCompatTextView tvMannaMoneyHistory;

    @NonNull
    public final AppCompatTextView tvMannaMoneyPayment;

    @NonNull
    public final AppCompatTextView tvMannaMoneyTitle;

    @NonNull
    public final AppCompatTextView tvMannaMoneyTransfer;

    @NonNull
    public final AppCompatTextView tvRemainMannaMoney;

    @NonNull
    public final AppCompatTextView tvUserCompanyCode;

    @NonNull
    public final AppCompatTextView tvUserCompanyName;

    @NonNull
    public final AppCompatTextView tvUserId;

    /**
     * Only stores references; it checks nothing itself and relies on bind to have rejected every
     * null. Its 43 parameters are positional, so adding a view means changing the field list, this
     * signature, the assignments below and the call in bind together.
     */
    private LeftInfoBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatButton btnAppVersionUpdate,
            @NonNull AppCompatImageButton btnUserInfoSetting,
            @NonNull LinearLayoutCompat llBaeminSla,
            @NonNull LinearLayoutCompat llBranchTop,
            @NonNull LinearLayoutCompat llMannaMoneyBottomTop,
            @NonNull LinearLayoutCompat llMannaMoneyTop,
            @NonNull LinearLayoutCompat llOrdRecordHistoryTop,
            @NonNull LinearLayoutCompat llStoreTop,
            @NonNull LinearLayoutCompat llWkTop,
            @NonNull RelativeLayout rlAppVersionUpdate,
            @NonNull RelativeLayout rlBaeminSla,
            @NonNull RelativeLayout rlBluetooth,
            @NonNull RelativeLayout rlDvryGroup,
            @NonNull RelativeLayout rlLogout,
            @NonNull RelativeLayout rlMannaMoneySendRequest,
            @NonNull RelativeLayout rlMenuManager,
            @NonNull RelativeLayout rlNoticeList,
            @NonNull RelativeLayout rlOrdGroupBarCodeScanner,
            @NonNull RelativeLayout rlOrdRecordHistory,
            @NonNull RelativeLayout rlSetup,
            @NonNull RelativeLayout rlStoreList,
            @NonNull RelativeLayout rlStoreOrdRestriction,
            @NonNull RelativeLayout rlWkList,
            @NonNull RelativeLayout rlWkOrdChart,
            @NonNull AppCompatTextView tvAgree1,
            @NonNull AppCompatTextView tvAgree2,
            @NonNull AppCompatTextView tvAppVersion,
            @NonNull AppCompatTextView tvBankDeposit,
            @NonNull AppCompatTextView tvBizAddress,
            @NonNull AppCompatTextView tvBizName,
            @NonNull AppCompatTextView tvBizNum,
            @NonNull AppCompatTextView tvBizOwner,
            @NonNull AppCompatTextView tvBizTel,
            @NonNull AppCompatTextView tvCopyright,
            @NonNull AppCompatTextView tvMannaMoneyHistory,
            @NonNull AppCompatTextView tvMannaMoneyPayment,
            @NonNull AppCompatTextView tvMannaMoneyTitle,
            @NonNull AppCompatTextView tvMannaMoneyTransfer,
            @NonNull AppCompatTextView tvRemainMannaMoney,
            @NonNull AppCompatTextView tvUserCompanyCode,
            @NonNull AppCompatTextView tvUserCompanyName,
            @NonNull AppCompatTextView tvUserId) {
        this.rootView = rootView;
        this.btnAppVersionUpdate = btnAppVersionUpdate;
        this.btnUserInfoSetting = btnUserInfoSetting;
        this.llBaeminSla = llBaeminSla;
        this.llBranchTop = llBranchTop;
        this.llMannaMoneyBottomTop = llMannaMoneyBottomTop;
        this.llMannaMoneyTop = llMannaMoneyTop;
        this.llOrdRecordHistoryTop = llOrdRecordHistoryTop;
        this.llStoreTop = llStoreTop;
        this.llWkTop = llWkTop;
        this.rlAppVersionUpdate = rlAppVersionUpdate;
        this.rlBaeminSla = rlBaeminSla;
        this.rlBluetooth = rlBluetooth;
        this.rlDvryGroup = rlDvryGroup;
        this.rlLogout = rlLogout;
        this.rlMannaMoneySendRequest = rlMannaMoneySendRequest;
        this.rlMenuManager = rlMenuManager;
        this.rlNoticeList = rlNoticeList;
        this.rlOrdGroupBarCodeScanner = rlOrdGroupBarCodeScanner;
        this.rlOrdRecordHistory = rlOrdRecordHistory;
        this.rlSetup = rlSetup;
        this.rlStoreList = rlStoreList;
        this.rlStoreOrdRestriction = rlStoreOrdRestriction;
        this.rlWkList = rlWkList;
        this.rlWkOrdChart = rlWkOrdChart;
        this.tvAgree1 = tvAgree1;
        this.tvAgree2 = tvAgree2;
        this.tvAppVersion = tvAppVersion;
        this.tvBankDeposit = tvBankDeposit;
        this.tvBizAddress = tvBizAddress;
        this.tvBizName = tvBizName;
        this.tvBizNum = tvBizNum;
        this.tvBizOwner = tvBizOwner;
        this.tvBizTel = tvBizTel;
        this.tvCopyright = tvCopyright;
        this.tvMannaMoneyHistory = tvMannaMoneyHistory;
        this.tvMannaMoneyPayment = tvMannaMoneyPayment;
        this.tvMannaMoneyTitle = tvMannaMoneyTitle;
        this.tvMannaMoneyTransfer = tvMannaMoneyTransfer;
        this.tvRemainMannaMoney = tvRemainMannaMoney;
        this.tvUserCompanyCode = tvUserCompanyCode;
        this.tvUserCompanyName = tvUserCompanyName;
        this.tvUserId = tvUserId;
    }

    /**
     * Satisfies ViewBinding with a narrower return type than View, so callers get the
     * LinearLayoutCompat root without a cast. It is the same object that was passed to bind.
     */
    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the new tree is attached nowhere and the inflater has no
     * parent from which to build layout params for the root. The caller must add getRoot to a
     * container itself.
     */
    @NonNull
    public static LeftInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it in one step. When attachToParent is true, parent must be
     * non-null, because addView is called on it directly.
     */
    @NonNull
    public static LeftInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
      // The inflater is always told not to attach, even when the caller asks for it. Passing
      // parent still lets the root get layout params suited to that parent. Attaching is done
      // below with addView so that inflate returns the layout's own root rather than the parent,
      // which bind needs in order to cast it to LinearLayoutCompat.
      View root = inflater.inflate(LayoutIds.fragment_left_info, parent, false);
      // Attaching happens before bind, so if bind then throws for a missing view, the inflated
      // tree has already been added to parent.
      if (attachToParent) {
        parent.addView(root);
      }
      // Any missing view makes this throw, so inflate never returns a partly filled binding.
      return bind(root);
    }

    /**
     * Inflates nothing; it works on a tree the caller already has. It repeats all 42 lookups and
     * returns a new binding object on each call.
     */
    @NonNull
    public static LeftInfoBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with id holding the first view that is missing.
        int id;
        // The labeled block lets each failed lookup jump to the error path after the block with a
        // single break. The only normal way out of the block is the return at its end.
        missingId: {
            // Setting id ahead of the lookup is what lets the code after the block report the
            // right view. If these two lines were swapped, a failure would report the previous
            // view, which was found, instead of the one that was missing.
            id = ViewIds.btnAppVersionUpdate;
            // findChildViewById searches beneath rootView and returns null when nothing has this
            // id. The result is typed by the local variable, so a view that exists but has a
            // different class surfaces here as a ClassCastException, not as the missing-view
            // error.
            AppCompatButton btnAppVersionUpdate = ViewBindings.findChildViewById(rootView, id);
            // Order matters for reporting: when several views are missing, only the first in this
            // sequence is named. For example, if the first nine lookups succeed and both
            // rlAppVersionUpdate and tvUserId are absent, id holds ViewIds.rlAppVersionUpdate at
            // the break and every lookup after it is skipped.
            if (btnAppVersionUpdate == null) {
                break missingId;
            }

            id = ViewIds.btnUserInfoSetting;
            AppCompatImageButton btnUserInfoSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnUserInfoSetting == null) {
                break missingId;
            }

            // Here the constant is snake_case while the local is camelCase. The name in any error
            // message comes from the resource table via getResourceName, not from this variable,
            // so it would read with underscores.
            id = ViewIds.ll_baemin_sla;
            LinearLayoutCompat llBaeminSla = ViewBindings.findChildViewById(rootView, id);
            if (llBaeminSla == null) {
                break missingId;
            }

            id = ViewIds.llBranchTop;
            LinearLayoutCompat llBranchTop = ViewBindings.findChildViewById(rootView, id);
            if (llBranchTop == null) {
                break missingId;
            }

            id = ViewIds.ll_manna_money_bottom_top;
            LinearLayoutCompat llMannaMoneyBottomTop = ViewBindings.findChildViewById(rootView, id);
            if (llMannaMoneyBottomTop == null) {
                break missingId;
            }

            id = ViewIds.ll_manna_money_top;
            LinearLayoutCompat llMannaMoneyTop = ViewBindings.findChildViewById(rootView, id);
            if (llMannaMoneyTop == null) {
                break missingId;
            }

            id = ViewIds.llOrdRecordHistoryTop;
            LinearLayoutCompat llOrdRecordHistoryTop = ViewBindings.findChildViewById(rootView, id);
            if (llOrdRecordHistoryTop == null) {
                break missingId;
            }

            id = ViewIds.llStoreTop;
            LinearLayoutCompat llStoreTop = ViewBindings.findChildViewById(rootView, id);
            if (llStoreTop == null) {
                break missingId;
            }

            id = ViewIds.llWkTop;
            LinearLayoutCompat llWkTop = ViewBindings.findChildViewById(rootView, id);
            if (llWkTop == null) {
                break missingId;
            }

            id = ViewIds.rlAppVersionUpdate;
            RelativeLayout rlAppVersionUpdate = ViewBindings.findChildViewById(rootView, id);
            if (rlAppVersionUpdate == null) {
                break missingId;
            }

            id = ViewIds.rl_baemin_sla;
            RelativeLayout rlBaeminSla = ViewBindings.findChildViewById(rootView, id);
            if (rlBaeminSla == null) {
                break missingId;
            }

            id = ViewIds.rlBluetooth;
            RelativeLayout rlBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (rlBluetooth == null) {
                break missingId;
            }

            id = ViewIds.rlDvryGroup;
            RelativeLayout rlDvryGroup = ViewBindings.findChildViewById(rootView, id);
            if (rlDvryGroup == null) {
                break missingId;
            }

            id = ViewIds.rlLogout;
            RelativeLayout rlLogout = ViewBindings.findChildViewById(rootView, id);
            if (rlLogout == null) {
                break missingId;
            }

            id = ViewIds.rl_manna_money_send_request;
            RelativeLayout rlMannaMoneySendRequest = ViewBindings.findChildViewById(rootView, id);
            if (rlMannaMoneySendRequest == null) {
                break missingId;
            }

            id = ViewIds.rlMenuManager;
            RelativeLayout rlMenuManager = ViewBindings.findChildViewById(rootView, id);
            if (rlMenuManager == null) {
                break missingId;
            }

            id = ViewIds.rlNoticeList;
            RelativeLayout rlNoticeList = ViewBindings.findChildViewById(rootView, id);
            if (rlNoticeList == null) {
                break missingId;
            }

            id = ViewIds.rlOrdGroupBarCodeScanner;
            RelativeLayout rlOrdGroupBarCodeScanner = ViewBindings.findChildViewById(rootView, id);
            if (rlOrdGroupBarCodeScanner == null) {
                break missingId;
            }

            id = ViewIds.rlOrdRecordHistory;
            RelativeLayout rlOrdRecordHistory = ViewBindings.findChildViewById(rootView, id);
            if (rlOrdRecordHistory == null) {
                break missingId;
            }

            id = ViewIds.rlSetup;
            RelativeLayout rlSetup = ViewBindings.findChildViewById(rootView, id);
            if (rlSetup == null) {
                break missingId;
            }

            id = ViewIds.rlStoreList;
            RelativeLayout rlStoreList = ViewBindings.findChildViewById(rootView, id);
            if (rlStoreList == null) {
                break missingId;
            }

            id = ViewIds.rlStoreOrdRestriction;
            RelativeLayout rlStoreOrdRestriction = ViewBindings.findChildViewById(rootView, id);
            if (rlStoreOrdRestriction == null) {
                break missingId;
            }

            id = ViewIds.rlWkList;
            RelativeLayout rlWkList = ViewBindings.findChildViewById(rootView, id);
            if (rlWkList == null) {
                break missingId;
            }

            id = ViewIds.rlWkOrdChart;
            RelativeLayout rlWkOrdChart = ViewBindings.findChildViewById(rootView, id);
            if (rlWkOrdChart == null) {
                break missingId;
            }

            // Text views are checked after all container lookups, so a layout lacking both a
            // container and a text view reports the container.
            id = ViewIds.tvAgree1;
            AppCompatTextView tvAgree1 = ViewBindings.findChildViewById(rootView, id);
            if (tvAgree1 == null) {
                break missingId;
            }

            id = ViewIds.tvAgree2;
            AppCompatTextView tvAgree2 = ViewBindings.findChildViewById(rootView, id);
            if (tvAgree2 == null) {
                break missingId;
            }

            id = ViewIds.tvAppVersion;
            AppCompatTextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvAppVersion == null) {
                break missingId;
            }

            id = ViewIds.tvBankDeposit;
            AppCompatTextView tvBankDeposit = ViewBindings.findChildViewById(rootView, id);
            if (tvBankDeposit == null) {
                break missingId;
            }

            id = ViewIds.tv_biz_address;
            AppCompatTextView tvBizAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvBizAddress == null) {
                break missingId;
            }

            id = ViewIds.tv_biz_name;
            AppCompatTextView tvBizName = ViewBindings.findChildViewById(rootView, id);
            if (tvBizName == null) {
                break missingId;
            }

            id = ViewIds.tv_biz_num;
            AppCompatTextView tvBizNum = ViewBindings.findChildViewById(rootView, id);
            if (tvBizNum == null) {
                break missingId;
            }

            id = ViewIds.tv_biz_owner;
            AppCompatTextView tvBizOwner = ViewBindings.findChildViewById(rootView, id);
            if (tvBizOwner == null) {
                break missingId;
            }

            id = ViewIds.tv_biz_tel;
            AppCompatTextView tvBizTel = ViewBindings.findChildViewById(rootView, id);
            if (tvBizTel == null) {
                break missingId;
            }

            id = ViewIds.tv_copyright;
            AppCompatTextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
            if (tvCopyright == null) {
                break missingId;
            }

            id = ViewIds.tv_manna_money_history;
            AppCompatTextView tvMannaMoneyHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvMannaMoneyHistory == null) {
                break missingId;
            }

            id = ViewIds.tv_manna_money_payment;
            AppCompatTextView tvMannaMoneyPayment = ViewBindings.findChildViewById(rootView, id);
            if (tvMannaMoneyPayment == null) {
                break missingId;
            }

            id = ViewIds.tv_manna_money_title;
            AppCompatTextView tvMannaMoneyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMannaMoneyTitle == null) {
                break missingId;
            }

            id = ViewIds.tv_manna_money_transfer;
            AppCompatTextView tvMannaMoneyTransfer = ViewBindings.findChildViewById(rootView, id);
            if (tvMannaMoneyTransfer == null) {
                break missingId;
            }

            id = ViewIds.tv_remain_manna_money;
            AppCompatTextView tvRemainMannaMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvRemainMannaMoney == null) {
                break missingId;
            }

            id = ViewIds.tvUserCompanyCode;
            AppCompatTextView tvUserCompanyCode = ViewBindings.findChildViewById(rootView, id);
            if (tvUserCompanyCode == null) {
                break missingId;
            }

            id = ViewIds.tvUserCompanyName;
            AppCompatTextView tvUserCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserCompanyName == null) {
                break missingId;
            }

            // Last lookup; once it passes, all 42 required views are known to be non-null.
            id = ViewIds.tvUserId;
            AppCompatTextView tvUserId = ViewBindings.findChildViewById(rootView, id);
            if (tvUserId == null) {
                break missingId;
            }

            // The root is cast only after all child lookups succeed. A root of the wrong type that
            // is also missing a child therefore reports the missing child first, and
            // ClassCastException appears only once every child is present.
            return new LeftInfoBinding((LinearLayoutCompat) rootView, btnAppVersionUpdate, btnUserInfoSetting,
                    llBaeminSla, llBranchTop, llMannaMoneyBottomTop, llMannaMoneyTop, llOrdRecordHistoryTop,
                    llStoreTop, llWkTop, rlAppVersionUpdate, rlBaeminSla, rlBluetooth, rlDvryGroup, rlLogout,
                    rlMannaMoneySendRequest, rlMenuManager, rlNoticeList, rlOrdGroupBarCodeScanner,
                    rlOrdRecordHistory, rlSetup, rlStoreList, rlStoreOrdRestriction, rlWkList, rlWkOrdChart,
                    tvAgree1, tvAgree2, tvAppVersion, tvBankDeposit, tvBizAddress, tvBizName, tvBizNum, tvBizOwner, tvBizTel, tvCopyright, tvMannaMoneyHistory, tvMannaMoneyPayment, tvMannaMoneyTitle, tvMannaMoneyTransfer, tvRemainMannaMoney, tvUserCompanyCode, tvUserCompanyName, tvUserId);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // package:type/entry name for the message. If the id is not among the resources of
        // rootView, this call throws Resources.NotFoundException instead of the error below.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, matching the NonNull mark on bind. A caller binding a
        // layout that may lack any of these views must catch this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
