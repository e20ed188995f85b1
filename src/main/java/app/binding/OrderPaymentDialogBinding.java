/*
 * Binds the order payment dialog layout, dialog_order_payment, into one object of typed, non-null
 * fields for its buttons, its card and cash sections, and its amount and card-approval text views.
 * The inflate overloads inflate the layout and pass the root to bind. bind resolves twelve
 * children by id in a fixed order, and reuses the root itself as the content container instead of
 * looking one up. If any id is missing, bind throws a NullPointerException naming the first one it
 * could not find. Only view references are kept.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class OrderPaymentDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot and also stored as llContent, so both give the same object.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatButton btnAddPayment;

    @NonNull
    public final AppCompatButton btnClose;

    @NonNull
    public final AppCompatButton btnPayment;

    @NonNull
    public final LinearLayoutCompat llCard;

    @NonNull
    public final LinearLayoutCompat llCardInfo;

    @NonNull
    public final LinearLayoutCompat llCash;

    /**
     * Unlike every other field, this one is not found by id, so the layout needs no child carrying
     * an llContent id.
     */
    @NonNull
    public final LinearLayoutCompat llContent;

    @NonNull
    public final AppCompatTextView tvAmt;

    @NonNull
    public final AppCompatTextView tvCard;

    @NonNull
    public final AppCompatTextView tvCardApprDate;

    @NonNull
    public final AppCompatTextView tvCardApprNum;

    @NonNull
    public final AppCompatTextView tvCardCompany;

    @NonNull
    public final AppCompatTextView tvDvryAmt;

    /**
     * Private; bind is the only caller, and it passes the root twice, as rootView and as
     * llContent.
     */
    private OrderPaymentDialogBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatButton btnAddPayment, @NonNull AppCompatButton btnClose,
            @NonNull AppCompatButton btnPayment, @NonNull LinearLayoutCompat llCard,
            @NonNull LinearLayoutCompat llCardInfo, @NonNull LinearLayoutCompat llCash,
            @NonNull LinearLayoutCompat llContent, @NonNull AppCompatTextView tvAmt,
            @NonNull AppCompatTextView tvCard, @NonNull AppCompatTextView tvCardApprDate,
            @NonNull AppCompatTextView tvCardApprNum, @NonNull AppCompatTextView tvCardCompany,
            @NonNull AppCompatTextView tvDvryAmt) {
        this.rootView = rootView;
        this.btnAddPayment = btnAddPayment;
        this.btnClose = btnClose;
        this.btnPayment = btnPayment;
        this.llCard = llCard;
        this.llCardInfo = llCardInfo;
        this.llCash = llCash;
        this.llContent = llContent;
        this.tvAmt = tvAmt;
        this.tvCard = tvCard;
        this.tvCardApprDate = tvCardApprDate;
        this.tvCardApprNum = tvCardApprNum;
        this.tvCardCompany = tvCardCompany;
        this.tvDvryAmt = tvDvryAmt;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent; the root stays detached and has no container layout params.
     */
    @NonNull
    public static OrderPaymentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates detached, then adds the root to parent only if attachToParent is true, which
     * requires parent to be non-null.
     */
    @NonNull
    public static OrderPaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.dialog_order_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree inflated from this layout. Lookups search below rootView only and
     * yield null for an absent id.
     */
    @NonNull
    public static OrderPaymentDialogBinding bind(@NonNull View rootView) {
        // Holds the id currently being resolved, so the code after the block reports the exact
        // missing view.
        int viewId;
        // A failed check breaks out of this labeled block, skipping the return and reaching the
        // exception path.
        missingId:
        {
            viewId = ViewIds.btnAddPayment;
            AppCompatButton btnAddPayment = ViewBindings.findChildViewById(rootView, viewId);
            if (btnAddPayment == null) {
                break missingId;
            }

            viewId = ViewIds.btnClose;
            AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, viewId);
            if (btnClose == null) {
                break missingId;
            }

            viewId = ViewIds.btnPayment;
            AppCompatButton btnPayment = ViewBindings.findChildViewById(rootView, viewId);
            if (btnPayment == null) {
                break missingId;
            }

            viewId = ViewIds.llCard;
            LinearLayoutCompat llCard = ViewBindings.findChildViewById(rootView, viewId);
            if (llCard == null) {
                break missingId;
            }

            viewId = ViewIds.llCardInfo;
            LinearLayoutCompat llCardInfo = ViewBindings.findChildViewById(rootView, viewId);
            if (llCardInfo == null) {
                break missingId;
            }

            viewId = ViewIds.llCash;
            LinearLayoutCompat llCash = ViewBindings.findChildViewById(rootView, viewId);
            if (llCash == null) {
                break missingId;
            }

            // The root layout itself is the content container
            LinearLayoutCompat llContent = (LinearLayoutCompat) rootView;

            // The root cast just above runs before these remaining lookups. A root of another type
            // therefore throws ClassCastException before tvAmt or any later view is checked.
            viewId = ViewIds.tvAmt;
            AppCompatTextView tvAmt = ViewBindings.findChildViewById(rootView, viewId);
            if (tvAmt == null) {
                break missingId;
            }

            viewId = ViewIds.tvCard;
            AppCompatTextView tvCard = ViewBindings.findChildViewById(rootView, viewId);
            if (tvCard == null) {
                break missingId;
            }

            viewId = ViewIds.tvCardApprDate;
            AppCompatTextView tvCardApprDate = ViewBindings.findChildViewById(rootView, viewId);
            if (tvCardApprDate == null) {
                break missingId;
            }

            viewId = ViewIds.tvCardApprNum;
            AppCompatTextView tvCardApprNum = ViewBindings.findChildViewById(rootView, viewId);
            if (tvCardApprNum == null) {
                break missingId;
            }

            viewId = ViewIds.tvCardCompany;
            AppCompatTextView tvCardCompany = ViewBindings.findChildViewById(rootView, viewId);
            if (tvCardCompany == null) {
                break missingId;
            }

            viewId = ViewIds.tvDvryAmt;
            AppCompatTextView tvDvryAmt = ViewBindings.findChildViewById(rootView, viewId);
            if (tvDvryAmt == null) {
                break missingId;
            }

            // Reached once all twelve id lookups succeed. The root is cast again here, which
            // cannot fail because the earlier cast on the same object already passed.
            return new OrderPaymentDialogBinding((LinearLayoutCompat) rootView, btnAddPayment, btnClose,
                    btnPayment, llCard, llCardInfo, llCash, llContent, tvAmt, tvCard, tvCardApprDate,
                    tvCardApprNum, tvCardCompany, tvDvryAmt);
        }
        // Example: if everything through tvCard resolves but tvCardApprDate does not, viewId
        // equals ViewIds.tvCardApprDate, and getResourceName expands it into the package:type/name
        // form used in the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
