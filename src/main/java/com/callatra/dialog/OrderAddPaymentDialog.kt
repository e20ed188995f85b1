/*
 * Takes an extra card payment for an existing order, registers it with the server, runs the card
 * reader and then reports the approval back. onCreate reads the order from the intent and wires
 * one click listener. The payment button validates the amount, then PaymentHandler.addPayment
 * sends an AAD1 request whose reply fills addOrder and vanList. CardPaymentHandler builds a
 * PayRequest from those fields and calls startCredit, and on success modA1OrdCompleteData posts
 * the card result and closes the dialog.
 */
package com.callatra.dialog

import android.os.Bundle
import android.view.View
import api.OrderSender
import payment.BaseDialog as AppActivity
import payment.PaymentCallback as CreditCallback
import app.cache.SystemCodeManager
import app.codes.ShortCodeSet
import app.util.StringUtil
import app.config.MainApplication
import app.config.UserInfoPrefs
import app.binding.DialogOrderAddPaymentBinding
import app.ui.asyncToast
import app.ui.toast
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import packet.BaseResponse
import packet.OrderDetailResponse
import packet.ResAddOrder
import payment.PayRequest
import payment.VanInfo
import res.R
import network.TcpClient
import network.TcpClient.TcpListener
import extension.exFinishDialogOverrideTransition
import app.util.AccountManager
import app.util.AppEventPublisher
import util.IntentUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.SoundUtil
import app.util.Validator
import van.VanResultDb

class OrderAddPaymentDialog : AppActivity() {
    /**
     * Runs the setup block launched in onCreate; cancelled in onDestroy so that block stops if the
     * dialog is destroyed first.
     */
    private val uiScope = MainScope()
    /**
     * Set only in onCreate from the intent; the payment code reads it with !!, so it assumes setup
     * already succeeded.
     */
    var orderDetail: OrderDetailResponse.OrderInfo? = null
    /**
     * First entry of the AAD1 reply list; its ordNo, not orderDetail's, is the one sent with the
     * card request and with cash completion.
     */
    var addOrder: ResAddOrder.AddOrder? = null
    
    private var payTypeCd: String? = null
    /**
     * Written only by isValidAmount, so it holds the last validated entry; for example "15000"
     * becomes 15000 and is sent in both AAD1 and the card request.
     */
    private var payAmount: Long = 0

    /**
     * NONE is enough because the binding is only touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogOrderAddPaymentBinding.inflate(layoutInflater)
    }

    val paymentHandler = PaymentHandler()
    val cardPaymentHandler = CardPaymentHandler()

    /**
     * Cleared and rebuilt from each successful AAD1 reply, then handed whole to startCredit.
     */
    val vanList = ArrayList<VanInfo>()

    private fun isValidAmount(): Boolean {
        // validate form data
        if (!Validator.validate(binding.etAmt.getString(), "상품금액", "number|max:7", binding.etAmt))
            return false

        // A value that does not parse falls back to 0, so it is rejected below with the same
        // message as zero or a negative amount.
        payAmount = try {
            binding.etAmt.getString().toLong()
        } catch (ignored: Exception) {
            0
        }
        if (payAmount <= 0) {
            toast(this, "상품금액을 입력해 주세요.")
            binding.etAmt.requestFocus()
            return false
        }

        return true
    }

    /**
     * Shared by all five clickable views; handleClick picks the action by view id.
     */
    private val clickListener = View.OnClickListener {
        handleClick(this, it)
    }

    private fun handleClick(dialog: OrderAddPaymentDialog, view: View) {
        when(view.id) {
            R.id.btnPayment -> {
                // The && order matters: a finishing dialog never validates, and isValidAmount also
                // stores payAmount, which addPayment reads right after.
                if(!dialog.isFinishing && dialog.isValidAmount()) {
                    dialog.paymentHandler.addPayment()
                }
            }

            // Tapping llContent closes the dialog just like the close button.
            R.id.btnClose, R.id.llContent -> dialog.finish()

            R.id.llCard -> {
                // 카드 결제
                dialog.payTypeCd = "1002"
                updateTypeSelection()
            }

            // Only shows a message; payTypeCd is left unchanged, so this row never switches the
            // type away from card.
            R.id.llCash -> {
                // 현금 결제
                toast(dialog, "추가결제는 카드만 가능합니다.")
            }
        }
    }

    /**
     * Always highlights the card row, whatever payTypeCd holds.
     */
    private fun updateTypeSelection() {
        binding.llCard.isSelected = true
        binding.llCash.isSelected = false
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so the setup coroutine cannot touch views after
        // teardown.
        uiScope.cancel()
        super.onDestroy()
    }

    override fun finish() {
        super.finish()

        // Runs after super.finish so the dialog's closing transition replaces the default one.
        exFinishDialogOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        
        uiScope.launch {
            // If the "VT" code group is missing, setup stops here and no listeners are wired;
            // getDtName later looks up VAN names in this group.
            if(!SystemCodeManager.hasSyCode(this@OrderAddPaymentDialog, "VT"))
                return@launch

            orderDetail = IntentUtil.intentSerializable(intent, "ORDER_DETAIL", OrderDetailResponse.OrderInfo::class.java)
            if (orderDetail == null) {
                this@OrderAddPaymentDialog.toast(this@OrderAddPaymentDialog, R.string.error_message_empty_ord)
                finish()
                return@launch
            }
            // 필요한 값
            orderDetail?.ordNo = intent.getStringExtra("ORDER_NO") ?: ""
            if (orderDetail?.ordNo.isNullOrEmpty()) {
                this@OrderAddPaymentDialog.toast(this@OrderAddPaymentDialog, R.string.error_message_empty_ord)
                finish()
                return@launch
            }

            binding.llContent.setOnClickListener(clickListener)
            binding.llCard.setOnClickListener(clickListener)
            binding.llCash.setOnClickListener(clickListener)
            binding.btnPayment.setOnClickListener(clickListener)
            binding.btnClose.setOnClickListener(clickListener)

            // 업데이트
            binding.etAmt.setText(orderDetail!!.payAmt)
            // Additional payments are card only, so the pay type starts as card to match the
            // row that updateTypeSelection highlights.
            payTypeCd = "1002"
            updateTypeSelection()
        }
    }

    inner class PaymentHandler {
        fun addPayment() {
            // Each path below must dismiss this: fail does it directly, and handleAddResponse does
            // it in finally.
            showProgressDialog()

            //------------------------------------------------------
            // 주문결제 추가시 정보 전달 (AAD1)
            //------------------------------------------------------
            val config = StringBuilder()
            config.append(orderDetail!!.ordNo + "│")
            config.append("${UserInfoPrefs.id}│")
            config.append(orderDetail!!.ordStCode + "│")
            config.append(payTypeCd + "│")
            config.append(payAmount.toString() + "│")
            StringUtil.addParam(config, AccountManager.getGrpType(ShortCodeSet.INSTANCE))

            val paramJson = JsonUtil.makeJson("AAD1", "ST01_19_V01", config.toString())

            TcpClient.setTCPListener(paramJson, object : TcpListener {
                override fun success(response: String) {
                    // The reply is handled on the UI thread because the handler shows toasts and
                    // starts the card reader.
                    runOnUiThread { handleAddResponse(response, this@OrderAddPaymentDialog) }
                }

                override fun fail(msg: String) {
                    dismissProgressDialog()
                    this@OrderAddPaymentDialog.asyncToast(this@OrderAddPaymentDialog, msg)
                }

                fun handleAddResponse(response: String, dialog: OrderAddPaymentDialog) {
                    try {
                        val record = JsonUtil.fromJson(ResAddOrder.serializer(), response)
                        // Only outCode "1" is success; any other code shows outMsg and returns,
                        // and finally still dismisses the progress dialog.
                        if ("1" != record.outCode) {
                            dialog.toast(dialog, record.outMsg)
                            return
                        }

                        // An empty list means no data: the code falls through to the "데이터가 없습니다."
                        // toast.
                        if (!StringUtil.isEmpty(record.addOrderList)) {
                            // 1) 반환된 값의 첫번째 정보가 추가결제 정보
                            dialog.addOrder = record.addOrderList[0]

                            // 2) 목록의 값으로 카드결제에서 사용할 VAN 정보를 구성한다
                            dialog.vanList.clear()
                            for (addOrder in record.addOrderList) {
                                val van = VanInfo()
                                van.vanTypeCd = addOrder.vanTypeCd
                                van.vanTmnId = addOrder.vanTmnId
                                van.bizNum = addOrder.bizNum
                                van.bizName = addOrder.bizName
                                van.bizOwner = addOrder.bizOwner
                                van.bizAddr = addOrder.bizAddr
                                van.stTel = addOrder.stTel
                                van.vanPwd = addOrder.vanPwd
                                van.vanName = SystemCodeManager.getDtName("VT", addOrder.vanTypeCd)
                                dialog.vanList.add(van)
                            }
                            // Card payment starts before the finally block dismisses the progress
                            // dialog.
                            dialog.cardPaymentHandler.startCardPayment()
                            return
                        }
                        dialog.toast(dialog, "데이터가 없습니다.")
                    } catch (e: Exception) {
                        // Parse errors are only logged; the user sees no message, only the
                        // progress dialog closing.
                        LogUtil.error(dialog.logTag, "addPayment", e)
                    } finally {
                        dialog.dismissProgressDialog()
                    }
                }
            })
        }

        /**
         * Reached only from startCardPayment when payTypeCd is "1001".
         */
        fun modA1OrdCompleteCash() {
            showProgressDialog()
            // The amount sent is payAmount, the entered amount that the add request sent.
            OrderSender.modA1OrdCompleteCash(addOrder!!.ordNo, payAmount.toString(), object : TcpListener {
                override fun success(response: String) {
                    runOnUiThread { handleCashResponse(response, this@OrderAddPaymentDialog) }
                }

                override fun fail(msg: String) {
                    dismissProgressDialog()
                    this@OrderAddPaymentDialog.asyncToast(this@OrderAddPaymentDialog, msg)
                }

                fun handleCashResponse(response: String, dialog: OrderAddPaymentDialog) {
                    try {
                        val record = JsonUtil.fromJson(BaseResponse.serializer(), response)
                        // On success the order change is published with orderDetail before the
                        // dialog finishes.
                        if ("1" == record.outCode) {
                            dialog.toast(dialog, "승인되었습니다")
                            AppEventPublisher.callOrdChange("UPDATE_PAYMENT", dialog.orderDetail)
                            dialog.finish()
                        } else
                            dialog.toast(dialog, record.outMsg)
                    } catch (e: Exception) {
                        LogUtil.error(dialog.logTag, "completePaymentCash", e)
                    } finally {
                        dialog.dismissProgressDialog()
                    }
                }
            })
        }

        /**
         * Posts the card reader's result; called from startCredit's onSuccess.
         */
        fun modA1OrdCompleteData(vanResultDB: VanResultDb) {
            showProgressDialog()
            OrderSender.modA1OrdCardPayment(vanResultDB, object : TcpListener {
                override fun success(response: String) {
                    runOnUiThread { handleCardResponse(response, this@OrderAddPaymentDialog, vanResultDB) }
                }

                override fun fail(msg: String) {
                    dismissProgressDialog()
                    this@OrderAddPaymentDialog.asyncToast(this@OrderAddPaymentDialog, msg)
                }

                fun handleCardResponse(response: String, dialog: OrderAddPaymentDialog, vanResultDB: VanResultDb) {
                    // There is no finally here, so each failure branch dismisses the progress
                    // dialog itself, while success finishes the dialog instead.
                    try {
                        val record = JsonUtil.fromJson(BaseResponse.serializer(), response)
                        if ("1" == record.outCode) {
                            dialog.toast(dialog, "승인되었습니다.")
                            // The stored VAN result is marked complete before the change is
                            // published, keyed by the result's own ordNo.
                            dialog.setVanResultComplete(vanResultDB.ordNo)
                            // The completion sound plays only when the result's tranType is "11".
                            if ("11" == vanResultDB.tranType)
                                SoundUtil.playMediaPlayer(SoundUtil.SoundResources.COMPLETE_PAY)
                            AppEventPublisher.callOrdChange("UPDATE_PAYMENT", dialog.orderDetail)
                            dialog.finish()
                        } else {
                            dialog.toast(dialog, "승인 실패하였습니다..")
                            dialog.dismissProgressDialog()
                        }
                    } catch (e: Exception) {
                        LogUtil.error(dialog.logTag, "completeData", e)
                        dialog.dismissProgressDialog()
                    }
                }
            })
        }
    }

    inner class CardPaymentHandler {
        /**
         * Relies on addOrder and vanList filled by handleAddResponse, which is the only caller.
         */
        fun startCardPayment() {
            // payTypeCd is set to card in onCreate and by the card row; a "1001" value would
            // skip the card reader and complete the order through the cash path instead.
            if ("1001" == payTypeCd) {
                paymentHandler.modA1OrdCompleteCash()
                return
            }

            val request = PayRequest()
            request.payTypeCd = payTypeCd
            request.ordNo = addOrder!!.ordNo
            request.ordCuTel2 = orderDetail!!.ordCuTel2
            request.ordStCode = orderDetail!!.ordStCode
            request.ordTranType = orderDetail!!.tranType
            request.ordCardApprNum = ""
            request.ordApprovalDate = ""
            request.ordPayAmt = payAmount   // 금액
            // installment and cupDeposit come from orderDetail strings converted by StringUtil.
            request.installment = StringUtil.toInteger(orderDetail!!.installment)
            request.paymentScheme = "${MainApplication.configuration.paymentScheme}://card2"
            request.cupDeposit = StringUtil.toLong(orderDetail!!.cupDepositAmt)

            // All VAN entries from the AAD1 reply are passed. Failure only shows a toast, so the
            // dialog stays open and the button can be pressed again.
            startCredit(vanList, request, object : CreditCallback {
                override fun onSuccess(vanResultDB: VanResultDb) {
                    // 카드 결제후
                    paymentHandler.modA1OrdCompleteData(vanResultDB)
                }

                override fun onFail(msg: String) {
                    this@OrderAddPaymentDialog.asyncToast(this@OrderAddPaymentDialog, msg)
                }
            })
        }
    }

}
