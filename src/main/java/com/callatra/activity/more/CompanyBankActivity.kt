/*
 * Shows a company's current bank account and lets the user replace it after an SMS second-factor
 * check. Setup in onCreate runs only when the "BT" system code set exists: it wires the buttons,
 * creates smsTimer, fills bankCodeList and then loads the current account. Changing the account is
 * a sequence: requestSmsAuthNo stores authNo and starts the timer, confirmSmsAuthNo sets
 * authVerified, and saveAccountInfo refuses to send until that flag is set and a bank is chosen.
 * BankAccountActions holds the server calls and reads and writes the activity's public fields,
 * while TimerListener turns timer events into UI states through applyAuthState.
 */
package com.callatra.activity.more

import android.os.Bundle
import android.view.View
import api.ServerApi
import api.UserService
import app.binding.CompanyBankBinding
import app.cache.ConfigRepository
import app.cache.SystemCodeManager
import app.config.UserInfoPrefs
import app.dialog.AlertDialogHelper
import dialog.ListDialog
import extension.exFinishActivityOverrideTransition
import app.format.FormatUtil
import app.format.LengthLimits as ValidationLimits
import app.model.UserBankInfo
import api.ServiceProvider as RetrofitProvider
import app.order.CountdownTimer
import app.repository.UserRepositoryImpl
import app.res.AppResources
import network.TcpClient
import app.ui.BaseActivity
import app.ui.asyncToast
import app.ui.toast
import app.util.AccountManager
import app.util.DeviceUtil
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.StringUtil
import app.util.Validator
import com.callatra.entity.database.SystemCodeDB
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import packet.BaseResponse
import packet.ResHttpBankOwner
import packet.ResRequestAuth
import packet.ResUserBankInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CompanyBankActivity : BaseActivity() {

    /**
     * Created only inside the onCreate coroutine after the "BT" check passes, so it can stay
     * uninitialized; onDestroy checks isInitialized before touching it.
     */
    lateinit var smsTimer: CountdownTimer

    /**
     * Set true only by a successful confirmSmsAuthNo and set back to false by applyAuthState(0);
     * saveAccountInfo rejects the save while it is false.
     */
    var authVerified: Boolean = false
    /**
     * Stops overlapping holder lookups; every early return in checkBankOwner and every path of
     * BankOwnerCallback clears it again.
     */
    var bankOwnerChecking: Boolean = false

    /**
     * Read by this activity, BankAccountActions and TimerListener; the unsynchronized lazy assumes
     * all of them touch it from the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        CompanyBankBinding.inflate(layoutInflater)
    }

    /**
     * Runs the onCreate setup on the main thread and is cancelled in onDestroy.
     */
    private val viewScope = CoroutineScope(Dispatchers.Main)

    /**
     * Keeps a reference back to this activity and reads its binding, bankCodeList, selectedIndex,
     * authNo and flags directly.
     */
    private val actions = BankAccountActions(this)

    /**
     * Filled once in onCreate from the "BT" codes; selectedIndex and the picker labels both index
     * into this list.
     */
    val bankCodeList = arrayListOf<SystemCodeDB>()

    /**
     * -1 means no bank chosen; saveAccountInfo and checkBankOwner reject that, and showBankInfo or
     * the picker set a real index.
     */
    var selectedIndex = -1
    /**
     * Request number returned by requestSmsAuthNo (first authList entry), sent back together with
     * the typed code in confirmSmsAuthNo.
     */
    var authNo: String = ""

    /**
     * One listener for all five buttons; buttonProcess tells them apart by view id.
     */
    private val clickListener = View.OnClickListener { v -> buttonProcess(v) }



    /**
     * Linear search by dtCode; returns "" for a null or empty code and also when no entry matches.
     */
    private fun findBankName(bankCode: String?): String {
        if (bankCode.isNullOrEmpty()) return ""
        return bankCodeList.firstOrNull { bankCode == it.dtCode }?.dtName ?: ""
    }

    /**
     * Labels keep list order, so the position returned by the picker is directly a bankCodeList
     * index, which onBankPicked relies on.
     */
    private fun buildBankNameList(): ArrayList<String> {
        val labels = arrayListOf<String>()
        for (i in 0 until bankCodeList.size) {
            labels.add(bankCodeList[i].dtName)
        }
        return labels
    }

    /**
     *
     * 버튼 클릭
     *
     */
    private fun buttonProcess(v: View){
        val id = v.id

        when(id) {
            AppResources.ViewIds.btnNewAccountName -> {
                // Opening the picker needs at least one loaded bank code, otherwise there is
                // nothing to pick.
                if (bankCodeList.size > 0) {
                    showBankPicker()
                }
            }

            AppResources.ViewIds.btnSendAuth -> actions.requestSmsAuthNo()

            AppResources.ViewIds.btnConfirmAuth -> actions.confirmSmsAuthNo()

            AppResources.ViewIds.btnUpdate -> {
                // Saving does not start on the tap itself; saveAccountInfo runs only when the
                // dialog's update button is pressed.
                AlertDialogHelper.AlertDialogBuilder(activity!!)
                    .setTitle(AppResources.StringResources.alert)
                    .setMessage(AppResources.StringResources.manage_account_confirm_message)
                    .setButton1(AppResources.StringResources.update) {
                        onUpdateConfirmed()
                    }.show()
            }

            AppResources.ViewIds.btnBankOwner -> actions.checkBankOwner()
        }
    }

    private fun onUpdateConfirmed() {
        actions.saveAccountInfo()
    }

    /**
     * State codes come from the timer via TimerListener: 0 resets (auth must be requested again
     * and authVerified is cleared), 1 means a code was sent and the countdown is running, 2 means
     * verified and hides every auth control. Any other value leaves the UI unchanged, and state 1
     * does not change authVerified.
     */
    fun applyAuthState(i: Int) {
        when (i) {
            0 -> {
                authVerified = false
                binding.btnSendAuth.visibility = View.VISIBLE
                binding.tvProgressTime.visibility = View.GONE
                binding.etAuthNumber.isEnabled = false
                binding.btnConfirmAuth.visibility = View.GONE
            }

            1 -> {
                binding.btnSendAuth.visibility = View.GONE
                binding.tvProgressTime.visibility = View.VISIBLE
                binding.etAuthNumber.isEnabled = true
                binding.btnConfirmAuth.visibility = View.VISIBLE
            }

            2 -> {
                binding.btnSendAuth.visibility = View.GONE
                binding.tvProgressTime.visibility = View.GONE
                binding.etAuthNumber.isEnabled = false
                binding.btnConfirmAuth.visibility = View.GONE
            }
        }
    }

    private fun updateSelectedBankName() {
        // Falls back to the first bank. For example, if the current account's code is not in the
        // list, selectedIndex is still -1 here, so it becomes 0 and the first bank name is shown.
        // The lookup below assumes bankCodeList is not empty.
        if (selectedIndex < 0) {
            selectedIndex = 0
        }
        binding.btnNewAccountName.text = bankCodeList[selectedIndex].dtName
    }

    /**
     * The loop does not break, so if several entries share the code, the last match wins. The
     * current account number is shown masked, and the new holder field is prefilled with the
     * current holder.
     */
    fun showBankInfo(userBankInfo: UserBankInfo) {
        for (i in 0 until bankCodeList.size) {
            if (userBankInfo.bankTypeCd == bankCodeList[i].dtCode) {
                selectedIndex = i
            }
        }
        binding.tvNowAccountName.text = findBankName(userBankInfo.bankTypeCd)
        binding.tvNowAccountNumber.text = StringUtil.maskingAccount(userBankInfo.bankAccount)
        binding.tvNowAccountHolderName.text = userBankInfo.bankOwner

        updateSelectedBankName()
        binding.etNewAccountHolderName.setText(userBankInfo.bankOwner)
    }

    /**
     * The dialog's callback receives a list whose first element is the chosen position.
     */
    private fun showBankPicker() {
        val labels = buildBankNameList()
        ListDialog.AddressPickerBuilder(activity!!)
            .setTitle("은행목록")
            .setData(labels)
            .setCallBackListener { result -> onBankPicked(result) }
            .show()
    }

    private fun onBankPicked(result: ArrayList<*>) {
        // The cast through Number accepts any numeric boxed type that the dialog returns.
        selectedIndex = (result[0] as Number).toInt()
        updateSelectedBankName()
    }

    /**
     * The custom exit transition is applied after super.finish, including when saveAccountInfo
     * finishes the screen.
     */
    override fun finish() {
        super.finish()
        this.exFinishActivityOverrideTransition()
    }

    override fun onDestroy() {
        // Cancelling viewScope stops an unfinished setup coroutine. Coroutines started through
        // MainScope in BankAccountActions are not part of it.
        viewScope.cancel()
        if (::smsTimer.isInitialized) smsTimer.stopTimer(0)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setToolbarTitleRes(AppResources.StringResources.manage_account_title)

        // If the "BT" code set is missing, the coroutine returns before any listener, timer or
        // bank list is set up, so the screen stays inert.
        viewScope.launch {

            if(!SystemCodeManager.hasSyCode(this@CompanyBankActivity, "BT")){
                return@launch
            }

            binding.btnNewAccountName.setOnClickListener(clickListener)
            binding.btnSendAuth.setOnClickListener(clickListener)
            binding.btnConfirmAuth.setOnClickListener(clickListener)
            binding.btnUpdate.setOnClickListener(clickListener)
            binding.btnBankOwner.setOnClickListener(clickListener)

            binding.tvPhoneNumber.text = StringUtil.transPhoneNumber(UserInfoPrefs.authTel, true)
            smsTimer = CountdownTimer(TimerListener(this@CompanyBankActivity))
            // This local value shadows the field, which is why the next line qualifies the field
            // with this@CompanyBankActivity.
            val bankCodeList = SystemCodeManager.getCodeList("BT")
            this@CompanyBankActivity.bankCodeList.addAll(bankCodeList)
            // Runs after bankCodeList is filled so that showBankInfo can match the account's bank
            // code against it.
            actions.getBankInfo()
        }
    }

    class BankAccountActions(private val activity: CompanyBankActivity) {

        fun getBankInfo() {
            // Launches in a new MainScope rather than viewScope, so this request is not cancelled
            // in onDestroy.
            MainScope().launch {
                activity.showProgress()
                val data = ServerApi.getBankInfo()
                try{
                    try{
                        // 조회결과
                        val resUserBankInfo = JsonUtil.fromJson(ResUserBankInfo.serializer(), data)
                        // outCode "1" means success. Any other code shows the server's outMsg, and
                        // only the first entry of userBankInfoList is displayed.
                        if ("1" == resUserBankInfo.outCode){
                            if (StringUtil.isEmpty(resUserBankInfo) == true || StringUtil.isEmpty(resUserBankInfo.userBankInfoList) == true) {
                                activity.toast(activity, DeviceUtil.getString(AppResources.StringResources.error_args_empty_data, AppResources.StringResources.bank_info))
                            } else {
                                activity.showBankInfo(resUserBankInfo.userBankInfoList[0])
                            }
                        } else {
                            activity.toast(activity, resUserBankInfo.outMsg)
                        }
                    }catch (e: Exception){
                        LogUtil.e(activity.logTag, "getAccountInfo", e)
                        activity.toast(activity, AppResources.StringResources.error_message)
                    }
                }finally {
                    activity.dismissProgress()
                }
            }
        }

        /**
         * 2차인증번호 발송
         */
        fun requestSmsAuthNo() {
            activity.showProgressDialog()
            UserService.putSmsAuthV02("4", object : TcpClient.TcpListener {
                override fun success(message: String) {
                    // The TCP success callback switches to the UI thread before parsing and
                    // touching views. The progress dialog is closed in finally, whatever the
                    // outcome.
                    activity.runOnUiThread {
                        try {
                            val responsePacket = JsonUtil.fromJson(ResRequestAuth.serializer(), message)
                            if ("1" == responsePacket.outCode) {
                                // A success code with an empty authList is treated as an error,
                                // and the timer is not started.
                                if(StringUtil.isEmpty(responsePacket.authList) == false) {
                                    activity.toast(activity, responsePacket.outMsg)
                                    activity.authNo = responsePacket.authList[0].authNo
                                    // smsTimer must already exist here, which holds because this
                                    // button is only wired after the timer is created.
                                    activity.smsTimer.startTimer()
                                }else{
                                    activity.toast(activity, AppResources.StringResources.auth_request_data_empty)
                                }
                            } else {
                                activity.toast(activity, responsePacket.outMsg)
                            }
                        } catch (e: java.lang.Exception) {
                            LogUtil.e(activity.logTag, "requestSmsAuthNo", e)
                            activity.toast(activity, AppResources.StringResources.error_message)
                        } finally {
                            activity.dismissProgressDialog()
                        }
                    }
                }

                override fun fail(errString: String) {
                    activity.dismissProgressDialog()
                    activity.asyncToast(activity, errString)
                }

            })
        }

        /**
         * 핸드폰 인증번호 입력 후 확인
         */
        fun confirmSmsAuthNo() {
            val value = activity.binding.etAuthNumber.text.toString()
            // Builds the rule by substituting LEN_AUTH_CODE into the "max:%d" slot; if validation
            // fails, no request is sent.
            val rule = FormatUtil.getFormat("null|number|max:%d", ValidationLimits.LEN_AUTH_CODE)

            if (!Validator.validate(value,
                    "인증번호", rule, activity.binding.etAuthNumber))
                return

            activity.showProgressDialog()
            UserService.getSmsAuthVerifyV01(activity.authNo, activity.binding.etAuthNumber.text.toString(), object : TcpClient.TcpListener {
                override fun success(message: String) {
                    activity.runOnUiThread {
                        try {
                            val responsePacket = JsonUtil.fromJson(BaseResponse.serializer(), message)
                            if ("1" == responsePacket.outCode) {
                                // On success the flag is set before the timer is stopped with 2,
                                // the value that applyAuthState treats as verified.
                                activity.authVerified = true
                                activity.smsTimer.stopTimer(2)
                                activity.toast(activity, responsePacket.outMsg)
                            } else {
                                activity.toast(activity, responsePacket.outMsg)
                            }
                        } catch (e: java.lang.Exception) {
                            LogUtil.e(activity.logTag, "confirmSmsAuthNo", e)
                            activity.toast(activity, AppResources.StringResources.error_message)
                        } finally {
                            activity.dismissProgressDialog()
                        }
                     }
                }

                override fun fail(errString: String) {
                    activity.dismissProgressDialog()
                    activity.asyncToast(activity, errString)
                }

            })
        }

        /**
         * 은행계좌 변경
         */
        fun saveAccountInfo() {
            // Checks run in this order: auth, account number, holder name, bank choice. The first
            // failure returns before the progress dialog opens.
            if (!activity.authVerified) {
                activity.toast(activity, AppResources.StringResources.franchisee_info_update_error_auth)
                return
            }

            val value = activity.binding.etNewAccountNumber.text.toString()
            val rule = FormatUtil.getFormat("null|number|max:%d", ValidationLimits.LEN_BANK_NUMBER_MAX)
            if (!Validator.validate(value,
                    "계좌번호", rule, activity.binding.etNewAccountNumber))
                return

            val value2 = activity.binding.etNewAccountHolderName.text.toString()
            val rule2 = FormatUtil.getFormat("null|max:%d", ValidationLimits.LEN_BANK_OWNER)
            if (!Validator.validate(value2,
                    "예금주명", rule2, activity.binding.etNewAccountHolderName))
                return

            if (activity.selectedIndex < 0) {
                activity.toast(activity, "은행을 선택해 주세요.")
                return
            }

            activity.showProgressDialog()

            // Parameters go in a fixed order: organization code, bank code, account number, holder
            // name. HD accounts send hdCode with ST06_14_V01, and all others send brCode with
            // ST06_06_V01, so both isHdAccount checks must agree.
            val params = StringBuilder()

            if(AccountManager.isHdAccount()){
                StringUtil.addParam(params, UserInfoPrefs.hdCode)
            }else{
                StringUtil.addParam(params, UserInfoPrefs.brCode)
            }

            StringUtil.addParam(params, activity.bankCodeList[activity.selectedIndex].dtCode)
            StringUtil.addParam(params, activity.binding.etNewAccountNumber.text.toString())
            StringUtil.addParam(params, activity.binding.etNewAccountHolderName.text.toString())

            val request = if (AccountManager.isHdAccount()) {
                JsonUtil.makeJson(
                        "AAD1",
                        "ST06_14_V01",
                        params.toString()
                )
            } else {
                JsonUtil.makeJson(
                    "AAD1",
                    "ST06_06_V01",
                    params.toString()
                )
            }

            TcpClient.setTCPListener(request, object : TcpClient.TcpListener {
                override fun success(message: String) {
                    activity.runOnUiThread {
                        try {
                            val responsePacket = JsonUtil.fromJson(BaseResponse.serializer(), message)
                            if ("1" == responsePacket.outCode) {
                                // Bank and field values are read again when the response arrives,
                                // then written to the local user data before the screen finishes.
                                val code = activity.bankCodeList[activity.selectedIndex].dtCode
                                val name = activity.bankCodeList[activity.selectedIndex].dtName
                                val account = activity.binding.etNewAccountNumber.text.toString()
                                val owner = activity.binding.etNewAccountHolderName.text.toString()
                                UserRepositoryImpl.updateBankInfo(account, code, name, owner)
                                // The localized success string is passed as the second argument
                                // next to the server's outMsg.
                                activity.toast(activity, StringUtil.getEmpty(responsePacket.outMsg, DeviceUtil.getString(AppResources.StringResources.manage_account_success_update_account)))
                                activity.finish()
                            } else {
                                activity.toast(activity, responsePacket.outMsg)
                            }
                        } catch (e: java.lang.Exception) {
                            LogUtil.e(activity.logTag, "saveAccountInfo", e)
                            activity.toast(activity, AppResources.StringResources.error_message)
                        } finally {
                            activity.dismissProgressDialog()
                        }
                    }
                }

                override fun fail(errString: String) {
                    activity.dismissProgressDialog()
                    activity.asyncToast(activity, errString)
                }
            })
        }

        fun checkBankOwner() {
            // A second tap while a lookup is running only shows a notice and starts no new
            // request.
            if (activity.bankOwnerChecking == true) {
                activity.toast(activity, "예금주를 조회중입니다.")
                return
            }

            if (activity.selectedIndex < 0) {
                activity.toast(activity, "은행을 선택해 주세요.")
                return
            }

            // The flag is set before the URL lookup, so each return from here on must clear it.
            activity.bankOwnerChecking = true
            // The returned config's addValue1 becomes the first argument of the bankOwner call.
            val code = ConfigRepository.getAAURL("BANK_OWNER")
            if (code == null) {
                activity.toast(activity, AppResources.StringResources.error_message_web_url_img)
                activity.bankOwnerChecking = false
                return
            }

            activity.showProgressDialog()
            val resHttpBankOwner: ResHttpBankOwner

            // Takes the first character of userTypeCd: for example "71" gives hdCode and "31"
            // gives brCode. An empty type also gives brCode.
            val selCommId = if (StringUtil.isNotEmpty(UserInfoPrefs.userTypeCd)) {
                val userTypeCd = UserInfoPrefs.userTypeCd.substring(0, 1)
                if ("7" == userTypeCd)
                    UserInfoPrefs.hdCode
                else
                    UserInfoPrefs.brCode
            } else {
                UserInfoPrefs.brCode
            }

            // Only the account number, the selected bank code and selCommId (passed twice) are
            // filled; the other positions are empty strings.
            resHttpBankOwner = ResHttpBankOwner( "", "", activity.binding.etNewAccountNumber.text.toString(),
                activity.bankCodeList[activity.selectedIndex].dtCode, selCommId, selCommId, "")

            val bankOwnerService = RetrofitProvider.getBankOwnerService() ?: run {
                activity.dismissProgressDialog()
                activity.toast(activity, AppResources.StringResources.error_message)
                activity.bankOwnerChecking = false
                return
            }

            val call = bankOwnerService.bankOwner(code.addValue1, resHttpBankOwner) ?: run {
                activity.dismissProgressDialog()
                activity.toast(activity, AppResources.StringResources.error_message)
                activity.bankOwnerChecking = false
                return
            }

            // The call runs asynchronously; BankOwnerCallback closes the progress dialog and
            // clears bankOwnerChecking.
            call.enqueue(BankOwnerCallback(activity))
        }

        /**
         * Closes the holder lookup: only HTTP 200 is parsed, and resCode "0000" shows the returned
         * holder name in a dialog.
         */
        class BankOwnerCallback(private val activity: CompanyBankActivity) : Callback<ResHttpBankOwner> {
            override fun onResponse(call: Call<ResHttpBankOwner>, response: Response<ResHttpBankOwner>) {
                activity.runOnUiThread {
                    activity.dismissProgressDialog()
                    if (response.code() == 200) {
                        try {
                            val resHttpBankOwner = response.body()
                            // A 200 response with an empty body shows the empty-data message
                            // instead of the holder name.
                            if (StringUtil.isEmpty(resHttpBankOwner) == false) {
                                if (resHttpBankOwner!!.resCode == "0000")
                                    DialogUtil.dialogMsg(activity.getString(AppResources.StringResources.manage_account_message_bank_owner, resHttpBankOwner.bankOwner))
                                else
                                    activity.toast(activity, resHttpBankOwner.resMsg)
                            } else {
                                activity.toast(activity, AppResources.StringResources.error_message_empty_data)
                            }
                        } catch (e: Exception) {
                            LogUtil.e(activity.logTag, "onResponse()", e)
                            activity.toast(activity, AppResources.StringResources.error_message)
                        } finally {
                            activity.bankOwnerChecking = false
                        }
                    } else {
                        // Any status other than 200 shows the generic holder-lookup error without
                        // reading the body.
                        try {
                            activity.toast(activity, AppResources.StringResources.manage_account_error_message_bank_owner)
                        } catch (e: Exception) {
                            LogUtil.e(activity.logTag, "onResponse()", e)
                        } finally {
                            activity.bankOwnerChecking = false
                        }
                    }
                }
            }

            /**
             * Unlike onResponse, this runs without runOnUiThread; the message goes through
             * asyncToast and the flag is cleared so the user can retry.
             */
            override fun onFailure(call: Call<ResHttpBankOwner>, t: Throwable) {
                activity.dismissProgressDialog()
                activity.asyncToast(activity, "서버와 연결에 실패하였습니다.")
                LogUtil.e(activity.logTag, "onFailure", t)
                activity.bankOwnerChecking = false
            }
        }
    }
    /**
     * Bridges the countdown to the screen: state codes go to applyAuthState and the remaining-time
     * text goes to tvProgressTime.
     */
    class TimerListener(private val activity: CompanyBankActivity) : CountdownTimer.TimerListener {
        override fun onDataChanged(timerAct: Int) {
            activity.applyAuthState(timerAct)
        }

        override fun onProcess(process: String) {
            activity.binding.tvProgressTime.text = process
        }
    }
}
