/*
 * Loads the user's registered withdrawal account and balances, then sends a withdrawal request
 * over TCP. onCreate checks the auth grade and wires the click listener. It then launches a
 * coroutine that calls WithdrawRequest.getWithdrawInfo, which fills the shared withdrawInfo field;
 * showWithdrawInfo renders that field, or the screen closes with the returned error. A withdraw
 * tap runs validateInput and shows a confirmation dialog, and its OK button reaches
 * withdrawMannaMoney through requestWithdraw. The inProgress flag inside WithdrawRequest blocks a
 * second send until the TCP callback clears it.
 */
package com.callatra.activity.manna_money

import android.os.Bundle
import android.view.View
import api.UserService
import app.binding.MannaMoneyWithdrawBinding
import app.codes.LegacyCodeSet
import app.format.FormatUtil as FormatStrings
import app.format.LengthLimits
import app.common.addParam
import extension.exFinishActivityOverrideTransition
import network.TcpClient
import network.TcpClient.TcpListener
import app.res.AppResources
import app.res.IntegerIds
import app.dialog.AlertDialogHelper
import app.ui.BaseActivity
import widget.ButtonUtils
import app.util.AccountManager
import app.util.AmountFormatter
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.StringUtil
import app.util.Validator
import com.callatra.service.ForegroundServiceConnection
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import packet.BaseResponse
import packet.ResWithDrawInfo
import packet.ResWithDrawInfo.WithDrawInfo

class MannaMoneyWithdrawActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { MannaMoneyWithdrawBinding.inflate(layoutInflater) }

    /**
     * Holds the first entry of the server's withdrawal list, assigned by getWithdrawInfo. The
     * dialog, the request parameters and the screen text all read it.
     */
    private var withdrawInfo: WithDrawInfo? = null

    val withdrawRequest = WithdrawRequest()

    /**
     * Checks run in order and stop at the first failure, which shows a message and returns false.
     * They test the amount against the Validator rule "null|max:%d" built from LEN_BANK_REQ_AMT,
     * the PIN length, a decimal point, and the available balance. Example: amount "5000" with
     * ableCash "3000" gives 5000 > 3000, so the exceeded toast is shown.
     */
    private fun validateInput(): Boolean {
        val withdrawCash = binding.etWithdrawMannaMoney.getString()
        if (!Validator.validate(
                withdrawCash,
                AppResources.StringResources.manna_money_withdraw_amt,
                FormatStrings.getFormat("null|max:%d", LengthLimits.LEN_BANK_REQ_AMT),
                binding.etWithdrawMannaMoney
            )
        )
            return false

        val length = binding.etPinPassword.text.toString().length
        if (length == 0) {
            toast("핀번호를 입력해주세요.")
            return false
        }
        // The accepted lengths are whatever the two integer resources hold; the toast text itself
        // names 4 or 6 digits.
        if (length != resources.getInteger(IntegerIds.pin_number_length) && length != resources.getInteger(IntegerIds.pin_number_length_tmp)) {
            toast("핀번호는 4자 또는 6자리만 가능합니다.")
            return false
        }

        val amountText = binding.etWithdrawMannaMoney.getString()
        // A decimal amount is rejected here, before conversion, so only whole amounts reach the
        // Long comparison below.
        if (amountText.contains(".")) {
            toast("출금요청금액 형식이 잘못되었습니다")
            return false
        }

        val inputWithdrawCash = StringUtil.toLong(binding.etWithdrawMannaMoney.getString())
        if (inputWithdrawCash > StringUtil.toLong(withdrawInfo?.ableCash)) {
            toast("출금가능금액을 초과하였습니다.")
            return false
        }

        return true
    }

    private val clickListener = View.OnClickListener { v ->
        ButtonUtils.disableBtn(v)
        when (v.id) {
            AppResources.ViewIds.btn_withdraw -> {
                if (!validateInput())
                    return@OnClickListener

                // Builds two "label : value" lines for the account holder and account number, a
                // blank line, then the confirmation question.
                val msg = String.format(
                    "%s : %s\n%s : %s\n\n%s",
                    DeviceUtil.getString(AppResources.StringResources.manage_account_new_account_holder_name_title),
                    withdrawInfo?.bankOwner,
                    DeviceUtil.getString(AppResources.StringResources.manage_account_new_account_number_title),
                    withdrawInfo?.bankAccount,
                    DeviceUtil.getString(AppResources.StringResources.manage_account_question_manna_money_withdraw)
                )

                AlertDialogHelper.AlertDialogBuilder(this)
                    .setTitle(AppResources.StringResources.alert)
                    .setMessage(msg)
                    .setButton1(AppResources.StringResources.ok) {
                        // Only the OK button of the dialog continues to the actual request.
                        requestWithdraw()
                    }
                    .show()
            }
        }
    }

    /**
     * An inner class, so it reads and writes the activity's binding, withdrawInfo and toast
     * helpers directly.
     */
    inner class WithdrawRequest {
        /**
         * Set before the TCP send. It is cleared in fail or in the finally block of success, but
         * neither runs its reset once the activity is destroyed.
         */
        private var inProgress = false
        /**
         * Returns an empty string on success and an error text otherwise, and onCreate depends on
         * that convention. Network and parse exceptions both map to the generic error_message.
         * Outcode "1" with an empty list maps to the empty-data message for bank info, and any
         * other outcode returns the server's outMsg.
         */
        suspend fun getWithdrawInfo(): String {
            val response: String
            try {
                response = UserService.getWithdrawInfo(AccountManager.getGrpType(LegacyCodeSet.INSTANCE), AccountManager.getGrpCode())
            } catch (e: Exception) {
                LogUtil.e(logTag, "getWithdrawInfo", e)
                return DeviceUtil.getString(AppResources.StringResources.error_message)
            }

            try {
                val withDrawInfo = JsonUtil.fromJson(ResWithDrawInfo.serializer(), response)
                if ("1" == withDrawInfo.outCode) {
                    if (withDrawInfo.withDrawInfoList.isEmpty())
                        return DeviceUtil.getString(AppResources.StringResources.error_args_empty_data, AppResources.StringResources.bank_info)

                    // Only the first listed account is used; any further entries are ignored.
                    withdrawInfo = withDrawInfo.withDrawInfoList[0]
                    return ""
                }

                return withDrawInfo.outMsg
            } catch (e: Exception) {
                LogUtil.e(logTag, "getWithdrawInfo", e)
                return DeviceUtil.getString(AppResources.StringResources.error_message)
            }
        }

        fun withdrawMannaMoney() {
            if (inProgress) {
                toast("출금요청 처리중입니다.")
                return
            }

            inProgress = true
            showProgressDialog()

            // Parameters are added in this fixed order: PIN, amount, bank type code, account,
            // owner, group type, group code, then an empty value.
            val s = buildString {
                /* 출금내역신청 */
                addParam(binding.etPinPassword.text.toString())
                addParam(binding.etWithdrawMannaMoney.getString())
                addParam(withdrawInfo?.bankTypeCd)
                addParam(withdrawInfo?.bankAccount)
                addParam(withdrawInfo?.bankOwner)
                addParam(AccountManager.getGrpType(LegacyCodeSet.INSTANCE))
                addParam(AccountManager.getGrpCode())
                addParam("")
            }
            val json = JsonUtil.makeJson("AAD1", "SY01_04_V02", s)

            TcpClient.setTCPListener(json, object : TcpListener {
                override fun fail(msg: String) {
                    // A late callback after the activity is gone returns without touching the
                    // views or dialogs.
                    if (isDestroyed)
                        return

                    dismissProgressDialog()
                    asyncToast(msg)
                    
                    inProgress = false
                }

                override fun success(response: String) {
                    if (isDestroyed)
                        return

                    // Parsing and UI updates run in a main-thread coroutine. The finally block
                    // dismisses the progress dialog and clears inProgress for success, server
                    // error and parse failure alike.
                    MainScope().launch {
                        try {
                            val result = JsonUtil.fromJson(BaseResponse.serializer(), response)
                            if ("1" == result.outCode) {
                                toast(AppResources.StringResources.setting_system_complete)

                                // 캐시 업데이트 요청
                                ForegroundServiceConnection.sendCashService(false, 1000)

                                // The screen closes only when the server reports outcode "1";
                                // otherwise it stays open so the user can retry.
                                finish()
                            } else {
                                toast(result.outMsg)
                            }
                        } catch (e: Exception) {
                            LogUtil.e(logTag, "withdrawMannaMoney", e)
                            toast(AppResources.StringResources.error_message)
                        } finally {
                            dismissProgressDialog()
                            inProgress = false
                        }
                    }
                }
            })
        }
    }

    /**
     * Guards against a dialog callback arriving after the activity was destroyed.
     */
    private fun requestWithdraw() {
        if (isDestroyed)
            return

        withdrawRequest.withdrawMannaMoney()
    }

    /**
     * A null withdrawInfo here closes the screen with an empty-data toast. Otherwise the account
     * number is shown masked, and the balance fields are formatted through AmountFormatter.
     */
    private fun showWithdrawInfo() {
        if (isDestroyed)
            return

        val info = withdrawInfo
        if (info == null) {
            toast(AppResources.StringResources.error_message_empty_data)
            finish()
            return
        }

        binding.apply {
            tvBankTypeName.text = info.bankTypeName
            tvBankNumber.text = StringUtil.maskingAccount(info.bankAccount)
            tvBankOwnerName.text = info.bankOwner
            tvRemainMannaMoney.text = AmountFormatter.getAmount(info.cash)
            tvWithdrawPossibleMoney.text = AmountFormatter.getAmount(info.ableCash)
            tvMoneyDepositSp.text = AmountFormatter.getAmount(info.cashDepositSp)
        }
    }

    /**
     * Every exit path in this screen goes through finish, so the custom transition is applied
     * after the normal finish in all of them.
     */
    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setToolbarTitleRes(AppResources.StringResources.manna_money_withdraw_title)

        // The auth check runs before any listener is attached or network call is made, so an
        // unauthorized user never triggers the info request.
        if (!AccountManager.isUserAuthGrade(0)) {
            toast(AppResources.StringResources.error_user_auth)
            finish()
            return
        }

        binding.tvBankTypeName.setOnClickListener(clickListener)
        binding.btnWithdraw.setOnClickListener(clickListener)

        AccountManager.isPinNumber(activity)


        // Progress is shown, and getWithdrawInfo runs via async on a fresh Job and is awaited. An
        // empty result renders the info and hides the progress; a non-empty result is shown as a
        // toast and the screen closes.
        MainScope().launch {
            showProgress()
            val job = Job()
            val errorMsg = async(job) {
                withdrawRequest.getWithdrawInfo()
            }
            val msg = errorMsg.await()
            if (msg.isEmpty()) {
                showWithdrawInfo()
                dismissProgress()
            } else {
                job.cancel()
                toast(msg)
                finish()
            }
        }


    }
}
