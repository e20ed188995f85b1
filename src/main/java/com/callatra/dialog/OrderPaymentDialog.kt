/*
 * Shows a payment dialog for one order passed in the launching intent, where the user picks the
 * card row or the cash row and then settles or reverses the payment. onCreate runs its setup in a
 * main-thread coroutine: it checks the order, wires the clicks, shows the amounts, loads the
 * store's van list and offers to resend a stored result. Clicks go through handleClick either to
 * PayTypeUi, which redraws the selection and button text from payTypeCd and the order's tranType
 * and ordStatusCd, or to CardPaymentHandler, which completes some cash orders directly and sends
 * the rest to startCredit. OrderCompletion holds the server calls; each shows the progress dialog
 * and dismisses it on every outcome. The shared state in orderInfo, payTypeCd and vanInfoList is
 * filled by onCreate before any click listener exists.
 */
package com.callatra.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.dialog.AlertDialogHelper
import api.OrderSender
import api.ServerApi
import app.config.MainApplication
import app.cache.SystemCodeManager
import app.util.StringUtil
import app.binding.OrderPaymentDialogBinding
import van.VanResultDb as VanResult
import app.ui.asyncToast
import app.ui.toast
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import packet.BaseResponse
import packet.OrderDetailResponse.OrderInfo
import packet.ResVan
import payment.BaseDialog
import payment.PaymentCallback
import res.R
import network.TcpClient
import extension.TransitionType
import extension.exFinishDialogOverrideTransition
import extension.exStartActivity
import app.util.AmountFormatter
import app.util.AppEventPublisher
import util.IntentUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.SoundUtil
import payment.PayRequest as CreditRequest
import payment.VanInfo

class OrderPaymentDialog : BaseDialog() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { OrderPaymentDialogBinding.inflate(layoutInflater) }
    /**
     * Read from the intent in onCreate, then its ordNo is overwritten by the ORDER_NO extra; every
     * later access uses !! because listeners are attached only after both checks pass.
     */
    private var orderInfo: OrderInfo? = null
    /**
     * Starts as the order's own payTypeCd and is replaced by "1002" or "1001" when the card or
     * cash row is tapped; PayTypeUi and CardPaymentHandler both read it.
     */
    private var payTypeCd: String? = null
    /**
     * Replaced by an empty list at the start of each getVanInfo call and appended to as the server
     * response is parsed; this is the list handed to startCredit.
     */
    private var vanInfoList: ArrayList<VanInfo>? = null
    private val cardPayment = CardPaymentHandler()
    private val orderCompletion = OrderCompletion()

    private val payTypeUi = PayTypeUi()
    /**
     * MainScope keeps onCreate's coroutine on the main thread; onDestroy cancels it.
     */
    private val uiScope = MainScope()
    private val clickListener = View.OnClickListener { view -> handleClick(view) }

    private fun handleClick(view: View) {
        when (view.id) {
            // Hands over both the whole order and its number, then finishes so this dialog does
            // not stay underneath the new one.
            R.id.btnAddPayment -> {
                val i = Intent(MainApplication.appContext, OrderAddPaymentDialog::class.java)
                i.putExtra("ORDER_DETAIL", orderInfo)
                i.putExtra("ORDER_NO", orderInfo!!.ordNo)
                exStartActivity(i, null, TransitionType.FADE)
                finish()
            }
            R.id.btnPayment -> {
                // Ignores a tap that arrives while the dialog is already closing.
                if (!isFinishing) {
                    cardPayment.startCardPayment()
                }
            }

            R.id.btnClose, R.id.llContent -> finish()

            R.id.llCard -> {
                // Tapping a row only changes local state and redraws; nothing is sent until
                // btnPayment is tapped.
                payTypeCd = "1002"
                payTypeUi.notifyPayTypeCd()
            }

            R.id.llCash -> {
                payTypeCd = "1001"
                payTypeUi.notifyPayTypeCd()
            }
        }
    }

    /**
     * Every close path, including the error exits in onCreate, runs through here, so the dialog
     * transition is always applied after super.finish.
     */
    override fun finish() {
        super.finish()
        exFinishDialogOverrideTransition()
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so a setup coroutine still waiting in hasSyCode does
        // not resume on a destroyed dialog.
        uiScope.cancel()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        uiScope.launch {

            // When hasSyCode returns false the rest of setup is skipped, so no click listener is
            // attached and no van list is loaded.
            if (!SystemCodeManager.hasSyCode(this@OrderPaymentDialog, "VT"))
                return@launch

            orderInfo = IntentUtil.intentSerializable(intent, "ORDER_DETAIL", OrderInfo::class.java)
            if (orderInfo == null) {
                this@OrderPaymentDialog.toast(this@OrderPaymentDialog, R.string.error_message_empty_ord)
                finish()
                return@launch
            }

            // A missing ORDER_NO extra becomes an empty string, which the next check treats like a
            // missing order.
            orderInfo?.ordNo = intent.getStringExtra("ORDER_NO") ?: ""
            if (StringUtil.isEmpty(orderInfo!!.ordNo)) {
                this@OrderPaymentDialog.toast(this@OrderPaymentDialog, R.string.error_message_empty_ord)
                finish()
                return@launch
            }

            binding.llContent.setOnClickListener(clickListener)
            binding.llCard.setOnClickListener(clickListener)
            binding.llCash.setOnClickListener(clickListener)
            binding.btnPayment.setOnClickListener(clickListener)
            binding.btnAddPayment.setOnClickListener(clickListener)
            binding.btnClose.setOnClickListener(clickListener)

            binding.tvAmt.text = AmountFormatter.getAmount(orderInfo!!.payAmt)
            binding.tvDvryAmt.text = AmountFormatter.getAmount(orderInfo!!.dvryAmt)

            // The initial selection follows the order; for example, an order carrying "1001" opens
            // with the cash row selected.
            payTypeCd = orderInfo!!.payTypeCd
            payTypeUi.notifyPayTypeCd()

            // getVanInfo returns at once and finishes in a callback, so the resend check below
            // runs while the van list is still loading.
            orderCompletion.getVanInfo()

            // Offer to resend a paid result that was never delivered to the server
            val vt = getVanResultUndisposed(orderInfo!!.ordNo)
            if (vt != null) {
                AlertDialogHelper.Builder(activity!!)
                    .setTitle(R.string.alert)
                    .setMessage("결제된 미전송 내역이 있습니다. 재전송 하시겠습니까?")
                    .setButton1(R.string.ok) { orderCompletion.modA1OrdCompleteData(vt) }
                    .show()
            }

        }
    }

    private inner class PayTypeUi {
        @SuppressLint("SetTextI18n")
        fun notifyPayTypeCd() {
            // Hidden first and shown again only in the card branch for tranType "11", so switching
            // to cash hides the card details.
            binding.llCardInfo.visibility = View.GONE

            // For tranType "11", "21" or "41" both rows are disabled and the pay type stays fixed;
            // any other value, null included, enables them.
            when (orderInfo!!.tranType) {
                "11" -> {
                    binding.llCard.isEnabled = false
                    binding.llCash.isEnabled = false
                }
                "21" -> {
                    binding.llCard.isEnabled = false
                    binding.llCash.isEnabled = false
                }
                "41" -> {
                    binding.llCard.isEnabled = false
                    binding.llCash.isEnabled = false
                }
                else -> {
                    binding.llCard.isEnabled = true
                    binding.llCash.isEnabled = true
                }
            }

            // A null or unknown code falls to the else branch, which draws the cash row as
            // selected.
            when (payTypeCd) {
                "1002" -> {
                    binding.llCard.isSelected = true
                    binding.llCash.isSelected = false
                    binding.btnPayment.text = "주문결제"

                    // For example, a card order with tranType "11" gets the cancel label and shows
                    // the stored acquirer name, approval number and approval date.
                    if (orderInfo!!.tranType == "11") {
                        binding.btnPayment.text = "승인취소"
                        binding.tvCard.text = "카드승인"

                        binding.llCardInfo.visibility = View.VISIBLE
                        binding.tvCardCompany.text = "카드사: " + orderInfo!!.acuirerName
                        binding.tvCardApprNum.text = "승인번호: " + orderInfo!!.cardApprNum
                        binding.tvCardApprDate.text = "승인날짜: " + orderInfo!!.approvalDate
                    }
                }

                "1001" -> {
                    binding.llCard.isSelected = false
                    binding.llCash.isSelected = true

                    // Only a cash order whose ordStatusCd is "4001" gets a receipt label, chosen
                    // by tranType; any other cash order shows the plain payment label.
                    if (orderInfo!!.ordStatusCd == "4001") {
                        when (orderInfo!!.tranType) {
                            "21", "41" -> binding.btnPayment.text = "현금영수증 취소"
                            else -> binding.btnPayment.text = "현금영수증"
                        }
                    } else {
                        binding.btnPayment.text = "주문결제"
                    }
                }

                else -> {
                    binding.llCard.isSelected = false
                    binding.llCash.isSelected = true
                    binding.btnPayment.text = "주문결제"
                }
            }
        }
    }

    /**
     * Handles both pay types, not just card.
     */
    inner class CardPaymentHandler {
        fun startCardPayment() {

            // A cash order whose ordStatusCd is not "4001" is completed directly on the server
            // without the van. A cash order with "4001" and every card order build a request for
            // startCredit.
            if ("1001" == payTypeCd) {
                if (orderInfo!!.ordStatusCd != "4001") {
                    orderCompletion.modA1OrdCompleteCash()
                    return
                }
            }

            val request = CreditRequest().apply {
                // The qualifier is needed because inside apply a bare payTypeCd resolves to the
                // request's own property.
                payTypeCd = this@OrderPaymentDialog.payTypeCd
                ordNo = orderInfo!!.ordNo
                ordCuTel2 = orderInfo!!.ordCuTel2
                ordStCode = orderInfo!!.ordStCode
                ordTranType = orderInfo!!.tranType
                ordCardApprNum = orderInfo!!.cardApprNum
                ordApprovalDate = orderInfo!!.approvalDate
                ordPayAmt = StringUtil.toLong(orderInfo!!.payAmt)
                installment = StringUtil.toInteger(orderInfo!!.installment)
                paymentScheme = MainApplication.configuration.paymentScheme + "://card1"
                cupDeposit = StringUtil.toLong(orderInfo!!.cupDepositAmt)
            }

            // Not null once getVanInfo has started, but it can still be empty or partly filled if
            // the van response has not arrived yet.
            startCredit(vanInfoList!!, request, object : PaymentCallback {
                override fun onFail(msg: String) {
                    this@OrderPaymentDialog.asyncToast(this@OrderPaymentDialog, msg)
                }

                override fun onSuccess(vanResultDB: VanResult) {
                    // A fresh card result takes the same completion path as the resend offered in
                    // onCreate.
                    orderCompletion.modA1OrdCompleteData(vanResultDB)
                }
            })
        }
    }

    inner class OrderCompletion {
        fun getVanInfo() {

            vanInfoList = ArrayList()
            showProgressDialog()

            // fail only toasts through asyncToast. success moves to the UI thread before it
            // touches views or the list.
            ServerApi.getStVanListV01(orderInfo!!.ordStCode, object : TcpClient.TcpListener {
                override fun fail(msg: String) {
                    dismissProgressDialog()
                    this@OrderPaymentDialog.asyncToast(this@OrderPaymentDialog, msg)
                }

                override fun success(response: String) {
                    runOnUiThread {
                        try {
                            val result = JsonUtil.fromJson(ResVan.serializer(), response)

                            // On any outCode other than "1" the dialog stays open with an empty
                            // list; finally still dismisses the progress dialog.
                            if ("1" != result.outCode) {
                                this@OrderPaymentDialog.toast(this@OrderPaymentDialog, result.outMsg)
                                return@runOnUiThread
                            }

                            if (!StringUtil.isEmpty(result.vanList)) {
                                for (it in result.vanList) {
                                    val res = VanInfo().apply {
                                        this.vanTypeCd = it.vanTypeCd
                                        this.vanTmnId = it.vanTmnId
                                        this.bizNum = it.bizNum
                                        this.bizName = it.bizName
                                        this.bizOwner = it.bizOwner
                                        this.bizAddr = it.bizAddr
                                        this.stTel = it.stTel
                                        this.vanPwd = it.vanPwd
                                        // The display name is looked up in the same "VT" code
                                        // group that onCreate checks for.
                                        this.vanName = SystemCodeManager.getDtName("VT", it.vanTypeCd)
                                    }

                                    vanInfoList!!.add(res)
                                }
                            } else {
                                this@OrderPaymentDialog.toast(this@OrderPaymentDialog, "결제 가능한 밴사 정보가 없습니다.")
                                // With no usable van the dialog closes, since no card payment
                                // could be sent.
                                finish()
                            }
                        } catch (e: Exception) {
                            LogUtil.e(logTag, "getVanInfo", e)
                            this@OrderPaymentDialog.toast(this@OrderPaymentDialog, R.string.error_message)
                        } finally {
                            // finally also runs after the early return@runOnUiThread, so the
                            // progress dialog is dismissed on every path.
                            dismissProgressDialog()
                        }
                    }
                }
            })

        }

        fun modA1OrdCompleteCash() {

            showProgressDialog()

            // Both values are read up front; the server call gets the order number and the payable
            // amount as stored strings.
            val ordNo = orderInfo!!.ordNo
            val ordPayAmt = orderInfo!!.payAmt

            OrderSender.modA1OrdCompleteCash(ordNo, ordPayAmt, object : TcpClient.TcpListener {
                override fun fail(msg: String) {
                    dismissProgressDialog()
                    this@OrderPaymentDialog.asyncToast(this@OrderPaymentDialog, msg)
                }

                override fun success(response: String) {
                    runOnUiThread {
                        try {
                            val result = JsonUtil.fromJson(BaseResponse.serializer(), response)

                            // Only outCode "1" counts as success; it plays the completion sound,
                            // publishes UPDATE_PAYMENT and closes without setting a result.
                            if ("1" == result.outCode) {
                                this@OrderPaymentDialog.toast(this@OrderPaymentDialog, "승인되었습니다.")
                                SoundUtil.playMediaPlayer(SoundUtil.SoundResources.COMPLETE_PAY)
                                AppEventPublisher.callOrdChange("UPDATE_PAYMENT", orderInfo)
                                finish()
                            } else {
                                this@OrderPaymentDialog.toast(this@OrderPaymentDialog, result.outMsg)
                            }
                        } catch (e: Exception) {
                            LogUtil.e(logTag, "completeCash", e)
                            this@OrderPaymentDialog.toast(this@OrderPaymentDialog, R.string.error_message)
                        } finally {
                            dismissProgressDialog()
                        }
                    }
                }
            })
        }

        /**
         * Called both with a fresh result from startCredit and with the stored result from
         * onCreate's resend prompt.
         */
        fun modA1OrdCompleteData(vanResultDB: VanResult) {

            showProgressDialog()

            OrderSender.modA1OrdCardPayment(vanResultDB, object : TcpClient.TcpListener {
                override fun fail(msg: String) {
                    dismissProgressDialog()
                    this@OrderPaymentDialog.asyncToast(this@OrderPaymentDialog, msg)
                }

                override fun success(response: String) {
                    runOnUiThread {
                        try {
                            val res = JsonUtil.fromJson(BaseResponse.serializer(), response)

                            if ("1" == res.outCode) {
                                this@OrderPaymentDialog.toast(this@OrderPaymentDialog, "완료되었습니다.")
                                // Called with the result's own order number only after the server
                                // accepted it; on rejection or failure it is not called.
                                setVanResultComplete(vanResultDB.ordNo)

                                // The completion sound plays only for tranType "11".
                                if ("11" == vanResultDB.tranType) {
                                    SoundUtil.playMediaPlayer(SoundUtil.SoundResources.COMPLETE_PAY)
                                }

                                AppEventPublisher.callOrdChange("UPDATE_PAYMENT", orderInfo)
                                // RESULT_OK is set only on this card path, not by the cash
                                // completion.
                                setResult(RESULT_OK)
                                finish()
                            } else {
                                // The server's outMsg is not shown here; a fixed failure message
                                // replaces it and the dialog stays open for another try.
                                this@OrderPaymentDialog.toast(this@OrderPaymentDialog, "승인 실패하였습니다.")
                            }
                        } catch (e: Exception) {
                            LogUtil.e(logTag, "completeData", e)
                            this@OrderPaymentDialog.toast(this@OrderPaymentDialog, R.string.error_message)
                        } finally {
                            dismissProgressDialog()
                        }
                    }
                }
            })
        }
    }
}
