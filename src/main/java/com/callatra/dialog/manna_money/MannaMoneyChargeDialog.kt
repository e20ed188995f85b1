/*
 * Shows the bank account to use for charging manna money, fetched from the server once when the
 * screen is created. onCreate picks one of two request paths depending on
 * AccountManager.isHdAccount(). Each path shows a progress dialog, sends its request, and on
 * success moves to the UI thread to parse the response. Both parsers take the first list entry,
 * show its type name and its hyphen-grouped account number, and hide the progress dialog in
 * finally. Tapping the account text copies it to the clipboard.
 */
package com.callatra.dialog.manna_money

import android.os.Bundle
import android.view.View
import app.binding.DialogMannaMoneyChargeBinding
import app.util.StringUtil
import app.config.MainApplication
import app.config.UserInfoPrefs
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.AccountManager
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.LogUtil
import api.ServerApi
import network.TcpClient
import network.TcpClient.TcpListener
import extension.exFinishDialogOverrideTransition
import packet.ResHdBankAccount
import com.callatra.entity.packet.ResSuperBankAccount as SuperBankAccountResponse

class MannaMoneyChargeDialog : BaseActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate; every later access happens on
     * the UI thread, so the lazy takes no lock.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogMannaMoneyChargeBinding.inflate(layoutInflater)
    }

    private fun loadHdAccount() {
        showProgressDialog();
        // On failure the progress dialog is hidden here; on success getHdData's finally block
        // hides it.
        ServerApi.getHdInfoV01(object : TcpListener {
            override fun fail(msg: String) {
                dismissProgressDialog()
                asyncToast(this@MannaMoneyChargeDialog, msg)
            }

            override fun success(response: String) {
                runOnUiThread {
                    getHdData(response);
                }
            }

        })
    }

    private fun loadSuperAccount() {
        showProgressDialog()

        // The request body is the branch code followed by a U+2502 character, wrapped with the
        // fixed codes AAD1 and ST06_04_V01.
        val sendData: String = JsonUtil.makeJson(
            "AAD1",
            "ST06_04_V01",
            (UserInfoPrefs.brCode + "\u2502")
        )
        TcpClient.setTCPListener(sendData, object : TcpListener {
            override fun fail(msg: String) {
                dismissProgressDialog()
                asyncToast(this@MannaMoneyChargeDialog, msg)
            }

            override fun success(response: String) {
                runOnUiThread {
                    getSuperData(response)
                }
            }
        })
    }

    private fun getHdData(result: String) {
        try {
            val resHdBankAccount = JsonUtil.fromJson(ResHdBankAccount.serializer(), result)
            // A non-"1" outCode or an empty list returns without a message and leaves the views
            // unchanged; finally still hides the progress dialog.
            if ("1" != resHdBankAccount.outCode) return
            if (StringUtil.isEmpty(resHdBankAccount.hdBankAccountList)) return

            // Only the first account is shown; any further entries are ignored.
            val hdBankAccount = resHdBankAccount.hdBankAccountList[0]
            binding.tvTypeName.text = hdBankAccount.cybankTypeName

            if (!StringUtil.isEmpty(hdBankAccount.cybankAccount)) {
                showAccountNumber(hdBankAccount.cybankAccount)
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "getHdData", e)
            toast(this, StringResources.error_message)
        } finally {
            dismissProgressDialog()
        }
    }

    private fun getSuperData(result: String) {
        try {
            val resSuperBankAccount = JsonUtil.fromJson(
                SuperBankAccountResponse.serializer(),
                result
            )
            // Unlike the HD path, a failed outCode shows the server's outMsg to the user.
            if ("1" != resSuperBankAccount.outCode) {
                toast(this, resSuperBankAccount.outMsg)
                return
            }

            if (StringUtil.isEmpty(resSuperBankAccount.superBankAccountList)) {
                return
            }
            val bankResponse = resSuperBankAccount.superBankAccountList[0]
            binding.tvTypeName.text = bankResponse.cybankTypeName
            if (!StringUtil.isEmpty(bankResponse.cybankAccount)) {
                showAccountNumber(bankResponse.cybankAccount)
            }
        } catch (e: java.lang.Exception) {
            LogUtil.e(TAG, "getSuperData", e)
            toast(this, StringResources.error_message)
        } finally {
            dismissProgressDialog()
        }
    }

    private val clickListener = View.OnClickListener {
        handleButtonClick(it)
    }

    private fun handleButtonClick(view: View) {
        when (view.id) {
            ViewIds.btnClose ->
                finish()

            // Copies the text as displayed, so the hyphens added by showAccountNumber are
            // included.
            ViewIds.tvAccount ->
                DeviceUtil.setClipBoardLink(
                    MainApplication.appContext,
                    binding.tvAccount.text.toString()
                )
        }
    }

    // 계좌번호를 4자리마다 '-'로 구분해 표시
    private fun showAccountNumber(acc: String) {
        // Example: "12345678901" becomes "1234-5678-901", with hyphens before indices 4 and 8. No
        // hyphen goes before the first digit, and a length that is a multiple of four ends without
        // a trailing hyphen. An empty string gives an empty label.
        var number = ""
        for (i in acc.indices) {
            if (i > 0 && i % 4 == 0) {
                number += "-"
            }
            number += acc[i]
        }
        binding.tvAccount.text = number
    }

    override fun finish() {
        super.finish()
        // Applied right after super.finish, so the closing dialog uses this exit transition
        // instead of the default one.
        exFinishDialogOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.tvAccount.setOnClickListener(clickListener)
        binding.btnClose.setOnClickListener(clickListener)

        // Only one of the two loads runs per creation, and both write into the same tvTypeName and
        // tvAccount views.
        if (AccountManager.isHdAccount()) {
            loadHdAccount()
        } else {
            loadSuperAccount()
        }
    }
}
