/*
 * Lets a user with auth grade 1 send manna money to a target that arrives in the intent, tied to
 * an order number. onCreate checks the intent, shows the target, registers for order events, then
 * one coroutine loads the user's withdraw info and, unless the target type is "5", the target's
 * balance. Any non-empty error text from those loads ends the screen. The send button checks the
 * input against the loaded withdraw info, asks for confirmation, then MannaSendRequester sends one
 * TCP request whose reply decides whether the screen closes. The requester methods write
 * mannaMoney and withdrawInfo, which the view updaters and validateInput later read.
 */
package com.callatra.activity.manna_money

import app.format.LengthLimits as FieldLimits
import app.format.FormatUtil as StringFormatter
import api.ServerApi
import api.UserService
import app.binding.MannaMoneySendBinding
import app.cache.OrderManager
import app.codes.LegacyCodeSet
import app.util.StringUtil
import app.common.addParam
import app.config.EventBus
import app.config.EventBus.EventType.Companion.ORDER
import app.config.UserInfoPrefs
import app.model.OrderMessage as EventBusOrderChange
import app.res.IntegerIds as IntegerResources
import app.res.ResourceKeys
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.AccountManager
import app.util.AmountFormatter
import app.util.DeviceUtil
import util.IntentUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.Validator
import network.TcpClient
import com.callatra.service.ForegroundServiceConnection
import android.os.Bundle
import android.view.View
import app.dialog.AlertDialogHelper
import app.view.disableBtn
import extension.exFinishActivityOverrideTransition
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import packet.BaseResponse
import packet.ResHdBankAccount
import packet.ResMannaMoneySend
import packet.ResStInfo
import packet.ResWithDrawInfo
import packet.ResWkInfo
import com.callatra.entity.packet.ResSuperBankAccount as SuperBankAccountResponse
import org.greenrobot.eventbus.Subscribe

class MannaMoneySendActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        MannaMoneySendBinding.inflate(layoutInflater)
    }
    /**
     * updateTargetViews indexes this array with the numeric target type minus one, so type "1"
     * shows the first label and type "2" the second.
     */
    private val sendKeys by lazy { resources.getStringArray(ResourceKeys.manna_money_send_key) }
    /**
     * Set by whichever target lookup ran, from the first list entry. It stays null for target type
     * "5", whose balance row is never filled.
     */
    private var mannaMoney: String? = null
    /**
     * First entry from getWithdrawInfo. validateInput checks the amount against its ableCash, and
     * updateBalanceViews shows nothing while it is null.
     */
    private var withdrawInfo: ResWithDrawInfo.WithDrawInfo? = null
    private var sendTarget: ResMannaMoneySend.MannaMoneySend? = null
    /**
     * Must be non-empty. It is sent with the transfer and matched against incoming ORDER events.
     */
    private var ordNo: String? = null
    /**
     * Kept so onDestroy can cancel the startup loads.
     */
    private var startupJob: Job? = null

    /**
     * Runs on every finish, including the early exits in onCreate, so each exit gets the override
     * transition.
     */
    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition()
    }

    //region onCreate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setToolbarTitleRes(StringResources.manna_money_send_title)

        // Each early exit returns right after finish(), before the event bus registration and the
        // network coroutine, so nothing else starts.
        if(!AccountManager.isUserAuthGrade(1)) {
            toast(StringResources.error_user_auth)
            finish()
            return
        }

        //사용자 선택 데이터 가져옴
        sendTarget = IntentUtil.intentSerializable(intent, "MANNA_MONEY_SEND", ResMannaMoneySend.MannaMoneySend::class.java)
        ordNo = intent.getStringExtra("ORDER_NO")
        // Both extras are required, because the target fills the views and the order number goes
        // into the request and the event filter.
        if (sendTarget == null || ordNo.isNullOrEmpty()) {
            toast(StringResources.error_param_empty_data)
            finish()
            return
        }

        //버튼 클릭 리스너 설정
        binding.btnSend.setOnClickListener(sendClickListener)

        updateTargetViews()

        AccountManager.isPinNumber(this@MannaMoneySendActivity)

        // Registered only after the checks pass. The try in onDestroy keeps an unregister
        // exception from escaping on the early-exit paths, where registration never happened.
        EventBus.instance.register(this)

        startupJob = MainScope().launch {
            try {
                // Both requests are children of this coroutine, so cancelling startupJob cancels
                // them. Each async is awaited immediately, so the withdraw info loads before the
                // target's balance.
                //출금정보 가져옴
                val withdrawInfoMessage = async { sendRequester.getWithdrawInfo() }.await()
                //기부받을곳의 만나머니
                val targetMannaMoney = when {
                    "5" != sendTarget?.tgtType -> async { sendRequester.getTargetMannaMoney() }.await()
                    else -> ""
                }

                when {
                    // An empty string means the load succeeded. Any text is shown and the screen
                    // closes. For example, a withdraw result of "" and a target result holding a
                    // server message still ends the screen.
                    !StringUtil.isEmpty(targetMannaMoney) || !StringUtil.isEmpty(withdrawInfoMessage) -> {
                        toast(targetMannaMoney, withdrawInfoMessage)
                        finish()
                    }
                    else -> {
                        // Reached only when both loads succeeded, so mannaMoney and withdrawInfo
                        // hold the values just fetched.
                        updateRemainMannaMoney(mannaMoney)
                        updateBalanceViews()
                        dismissProgress()
                    }
                }
            } catch (ex: CancellationException) {
                // Rethrown so a cancel from onDestroy is not reported as a failure with a toast
                // and a second finish.
                throw ex
            } catch (ex: Exception) {
                LogUtil.e(TAG, "networkJob", ex)
                toast(StringResources.error_message)
                finish()
            }
        }
    }
    //endregion

    //region onDestroy
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the parent job also cancels the awaited child requests.
        startupJob?.cancel()

        try {
            EventBus.instance.unregister(this)
        } catch (ex: Exception) {
        }
    }
    //endregion

    //region 전표티켓 수신
    @Subscribe
    fun onTicket(ticket: EventBus.BusEvent) {
        // Events can still arrive while the activity is being torn down, so they are ignored once
        // it is destroyed.
        if (isDestroyed) {
            return
        }

        when (ticket.tag) {
            ORDER -> {
                // Copied into a local val so the null check smart-casts and the coroutine captures
                // one fixed value.
                val orderNo = ordNo
                if (orderNo.isNullOrEmpty()) {
                    toast(StringResources.error_message_empty_ord_no)
                    finish()
                    return
                }

                MainScope().launch {
                    try {
                        // The cast is inside the try, so a passenger of another type shows the
                        // generic error and closes the screen.
                        val ordNoMsg = ticket.passenger as EventBusOrderChange
                        // Events for other orders are ignored. Only this screen's order is checked
                        // for whether it may still be viewed.
                        if (orderNo == ordNoMsg.ordNo) {
                            if (false == OrderManager.isViewPossibleOrder(orderNo)) {
                                toast(StringResources.error_message_impossible_view)
                                finish()
                                return@launch
                            }
                        }
                    } catch (ex: Exception) {
                        toast(StringResources.error_message)
                        LogUtil.e(TAG, "onTicket", ex)
                        finish()
                        return@launch
                    }
                }
            }
            else -> return
        }
    }
    //endregion

    //region 만나머니 송금하기 버튼 클릭 리스너
    private val sendClickListener = View.OnClickListener { v ->
        v.disableBtn()

        when (v.id) {
            ViewIds.btn_send -> {
                // A failed check returns here, so no confirmation dialog opens.
                if (!validateInput()) return@OnClickListener

                AlertDialogHelper.Builder(activity!!)
                    .setTitle(StringResources.alert)
                    .setMessage(StringResources.manage_account_question_manna_money_send)
                    .setButton1(StringResources.ok) {
                        // The dialog can be confirmed after the activity is gone, so the send is
                        // skipped in that case.
                        if (!isDestroyed) {
                            sendRequester.sendMannaMoney()
                        }
                    }
                    .show()
            }
        }
    }
    //endregion

    //region 만나머니 송금 요청 컨트롤러
    val sendRequester = MannaSendRequester()

    inner class MannaSendRequester {
        // Set before a send and cleared on both the fail and the success paths. A second tap while
        // it is true only shows a toast.
        var inProgress: Boolean = false

        //기부가능금액 정보
        suspend fun getWithdrawInfo(): String? {
            // Every lookup here shares one contract: an empty string means success and a field was
            // filled, while any other text is a message for the user. This one reads the user's
            // group type and code from AccountManager and keeps only the first withdraw entry.
            try {
                val jGrpType = AccountManager.getGrpType(LegacyCodeSet.INSTANCE)
                val jGrpCode = AccountManager.getGrpCode()

                val responseBody = UserService.getWithdrawInfo(jGrpType, jGrpCode)

                val response = JsonUtil.fromJson(ResWithDrawInfo.serializer(), responseBody)
                // Only outCode "1" counts as success. Any other code returns the server's outMsg
                // as the error text.
                if ("1" == response.outCode) {
                    if (response.withDrawInfoList.isEmpty()) {
                        return DeviceUtil.getString(StringResources.error_args_empty_data, StringResources.bank_info)
                    } else {
                        withdrawInfo = response.withDrawInfoList[0]
                    }
                } else {
                    return response.outMsg
                }
            } catch (ex: Exception) {
                LogUtil.e(TAG, "getWithdrawInfo", ex)
                return DeviceUtil.getString(StringResources.error_message)
            }
            return ""
        }

        //기부받을곳의 만나머니
        suspend fun getTargetMannaMoney(): String? {
            // Target type "5" never reaches here, because onCreate skips this call for it. Any
            // other type that matches no LegacyCodeSet code returns an error text, which ends the
            // screen.
            when (sendTarget?.tgtType) {
                LegacyCodeSet.INSTANCE.hd -> {
                    return sendRequester.getHdInfo(sendTarget!!.tgtCode)
                }
                LegacyCodeSet.INSTANCE.br -> {
                    return sendRequester.getBrInfo(sendTarget!!.tgtCode)
                }
                LegacyCodeSet.INSTANCE.st -> {
                    return sendRequester.getStInfo(sendTarget!!.tgtCode)
                }
                LegacyCodeSet.INSTANCE.wk -> {
                    return sendRequester.getWkInfo(sendTarget!!.tgtCode)
                }
                else -> {
                    return DeviceUtil.getString(StringResources.manna_money_send_error_target_type)
                }
            }
        }

        // The branch, store and worker lookups below follow the same pattern. Each differs only in
        // its endpoint, response type, the list it reads and the label used in the empty-data
        // message. All of them store the first entry's mannaMoney.
        suspend fun getHdInfo(tgtCode: String?): String? {
            try {
                val responseBody = ServerApi.getHdInfoV01(tgtCode)

                val response = JsonUtil.fromJson(ResHdBankAccount.serializer(), responseBody)
                if ("1" == response.outCode) {
                    if (response.hdBankAccountList.isEmpty()) {
                        return DeviceUtil.getString(StringResources.error_args_empty_data, StringResources.hd)
                    } else {
                        mannaMoney = response.hdBankAccountList[0].mannaMoney
                    }
                } else {
                    return response.outMsg
                }
            } catch (ex: java.lang.Exception) {
                LogUtil.e(TAG, "getHdInfo", ex)
                return DeviceUtil.getString(StringResources.error_message)
            }
            return ""
        }

        suspend fun getBrInfo(tgtCode: String?): String? {
            try {
                val responseBody = ServerApi.getBrInfoV01(tgtCode)

                val response = JsonUtil.fromJson(SuperBankAccountResponse.serializer(), responseBody)

                if ("1" == response.outCode) {
                    // The list is tested through StringUtil.isEmpty rather than the list's own
                    // isEmpty.
                    if (StringUtil.isEmpty(response.superBankAccountList)) {
                        return DeviceUtil.getString(StringResources.error_args_empty_data, StringResources.branch)
                    } else {
                        mannaMoney = response.superBankAccountList[0].mannaMoney
                    }
                } else {
                    return response.outMsg
                }
            } catch (ex: java.lang.Exception) {
                LogUtil.e(TAG, "getBrInfo", ex)
                return DeviceUtil.getString(StringResources.error_message)
            }
            return ""
        }

        suspend fun getStInfo(tgtCode: String?): String? {
            try {
                val responseBody = ServerApi.getStInfoV01(tgtCode)
                val response = JsonUtil.fromJson(ResStInfo.serializer(), responseBody)

                if ("1" == response.outCode) {
                    if (StringUtil.isEmpty(response.stList)) {
                        return DeviceUtil.getString(StringResources.error_args_empty_data, StringResources.store)
                    } else {
                        mannaMoney = response.stList[0].mannaMoney
                    }
                } else {
                    return response.outMsg
                }
            } catch (ex: java.lang.Exception) {
                LogUtil.e(TAG, "getStInfo", ex)
                return DeviceUtil.getString(StringResources.error_message)
            }
            return ""
        }

        suspend fun getWkInfo(tgtCode: String?): String? {
            try {
                val responseBody = ServerApi.getWkInfoV01(tgtCode)

                val response = JsonUtil.fromJson(ResWkInfo.serializer(), responseBody)

                if ("1" == response.outCode) {
                    if (StringUtil.isEmpty(response.wkInfoList)) {
                        return DeviceUtil.getString(StringResources.error_args_empty_data, StringResources.worker)
                    } else {
                        mannaMoney = response.wkInfoList[0].mannaMoney
                    }
                } else {
                    return response.outMsg
                }
            } catch (ex: java.lang.Exception) {
                LogUtil.e(TAG, "getWkInfo", ex)
                return DeviceUtil.getString(StringResources.error_message)
            }
            return ""
        }

        fun sendMannaMoney() {
            // Stops a second request while one is pending. The flag is only reset by the TCP
            // callbacks.
            if (inProgress) {
                toast("송금요청 처리중입니다.")
                return
            }

            val jId = UserInfoPrefs.getId()
            // Returns before the flag is set and the progress dialog shown, so there is nothing to
            // undo.
            if (StringUtil.isEmpty(jId)) {
                return
            }

            inProgress = true

            showProgressDialog()

            // The order of these addParam calls fixes the order of fields in item, so changing it
            // changes the request payload.
            val sb = StringBuilder()
            sb.addParam(binding.etPinPassword.text.toString())
            sb.addParam(AccountManager.getGrpType(LegacyCodeSet.INSTANCE))
            sb.addParam(AccountManager.getGrpCode())
            sb.addParam(sendTarget?.tgtType)
            sb.addParam(sendTarget?.tgtCode)
            sb.addParam("1005")
            sb.addParam(binding.etSendMoney.getString())
            sb.addParam(ordNo)
            sb.addParam(binding.etSendMemo.text.toString())
            sb.addParam(jId)
            val item = sb.toString()
            // The joined fields are wrapped with fixed codes into the JSON that TcpClient sends.
            val sendData = JsonUtil.makeJson("AAD1", "SY01_03_V05", item)
            TcpClient.setTCPListener(sendData, object : TcpClient.TcpListener {
                // Unlike success, this path does not use runOnUiThread and reports through
                // asyncToast.
                override fun fail(msg: String) {
                    if (isDestroyed) {
                        return
                    }

                    dismissProgressDialog()

                    asyncToast(msg)

                    inProgress = false
                }

                override fun success(message: String) {
                    if (isDestroyed) {
                        return
                    }

                    // Captured here because inside the anonymous listener, this refers to the
                    // listener and not to the activity or the requester.
                    val activity = this@MannaMoneySendActivity
                    val requester = this@MannaSendRequester
                    runOnUiThread {
                        try {
                            val response = JsonUtil.fromJson(BaseResponse.serializer(), message)
                            // On success the screen shows a completion toast, notifies the
                            // foreground service and closes. On failure the server message is
                            // shown and the user can retry.
                            if ("1" == response.outCode) {
                                toast(StringResources.setting_system_complete)
                                ForegroundServiceConnection.sendCashService(false, 1000L)
                                activity.finish()
                            } else {
                                toast(response.outMsg)
                            }
                        } catch (ex: java.lang.Exception) {
                            LogUtil.e(TAG, "sendMannaMoney", ex)
                            toast(StringResources.error_message)
                        } finally {
                            activity.dismissProgressDialog()
                            requester.inProgress = false
                        }
                    }
                }
            })
        }
    }
    //endregion

    //region 입력값 유효성 검증
    private fun validateInput(): Boolean {
        //송금요청금액 null체크 유효성 검증
        val etText = binding.etSendMoney.getString()
        // The length limit is substituted into %d to build the rule string that Validator checks
        // for the amount field.
        val format = StringFormatter.getFormat("null|max:%d", FieldLimits.LEN_BANK_REQ_AMT)
        if (!Validator.validate(etText, StringResources.manna_money_send_amt, format, binding.etSendMoney)) {
            return false
        }
        //핀번호 자리숫자 유효성 검증
        val len = binding.etPinPassword.text.toString().length
        // An empty PIN gets its own message before the length rule is checked.
        if (len == 0) {
            toast("핀번호를 입력해주세요.")
            return false
        }
        // The length must equal one of two integers read from resources. The toast text below is a
        // fixed string and does not follow those values.
        if (len != resources.getInteger(IntegerResources.pin_number_length) &&
                len != resources.getInteger(IntegerResources.pin_number_length_tmp)
        ) {
            toast("핀번호는 4자 또는 6자리만 가능합니다.")
            return false
        }
        //송금메모 최대 입력 글자수 유효성 검증
        val param = binding.etSendMemo.text.toString()
        val regex = StringFormatter.getFormat("max:%d", FieldLimits.LEN_BANK_REQ_MEMO)
        if (!Validator.validate(param, StringResources.manna_money_send_memo, regex, binding.etSendMemo)) {
            return false
        }
        // A decimal point is rejected before the amount is parsed as a whole number.
        if (binding.etSendMoney.getString().contains(".")) {
            toast("송금요청금액 형식이 잘못되었습니다")
            return false
        }
        val sendMoney = StringUtil.toLong(binding.etSendMoney.getString())
        // For example, an amount of 5000 against an ableCash of "3000" is rejected.
        if (sendMoney > StringUtil.toLong(withdrawInfo?.ableCash)) {
            toast("송금가능금액을 초과하였습니다.")
            return false
        }
        return true
    }
    //endregion

    //region 화면정보 바인딩
    //캐쉬정보
    private fun updateBalanceViews() {
        if (isDestroyed) {
            return
        }

        // Nothing is shown until getWithdrawInfo has stored an entry.
        val cashInfo = withdrawInfo ?: return
        with(binding) {
            tvRemainMannaMoney.text = AmountFormatter.getAmount(cashInfo.cash)
            tvWithdrawPossibleMoney.text = AmountFormatter.getAmount(cashInfo.ableCash)
            tvMoneyDepositSp.text = AmountFormatter.getAmount(cashInfo.cashDepositSp)
        }
    }

    //기부 받을 대상 정보
    private fun updateTargetViews() {
        if (isDestroyed) {
            return
        }

        // The target fields are shown but disabled, so they cannot be changed.
        binding.tvSendTargetGubun.isEnabled = false
        binding.tvSendTargetCode.isEnabled = false
        binding.tvSendTargetName.isEnabled = false

        binding.tvSendTargetCode.text = sendTarget?.tgtCode
        binding.tvSendTargetName.text = sendTarget?.tgtName
        // For example, a tgtType of "3" reads sendKeys[2].
        binding.tvSendTargetGubun.text = sendKeys[StringUtil.toInteger(sendTarget?.tgtType)-1]
    }

    //기부받을 대상 보유 만나머니
    private fun updateRemainMannaMoney(mannaMoney: String?) {
        if (isDestroyed) {
            return
        }

        // For type "5" the row keeps its layout visibility and no balance is written.
        if ("5" != sendTarget?.tgtType) {
            binding.llTargetRemainMannaMoney.visibility = View.VISIBLE
            binding.tvTargetRemainMannaMoney.text = AmountFormatter.getAmount(mannaMoney)
        }
    }
    //endregion
}
