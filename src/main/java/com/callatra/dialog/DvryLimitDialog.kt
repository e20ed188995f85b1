/*
 * Shows a dialog where the user picks one of three restriction statuses for the wkCode/stCode pair
 * passed in the intent and submits that choice over TCP. onCreate checks the codes, seeds
 * currentStatus from the "STATUS" extra and wires the buttons. The three status buttons only
 * change currentStatus and refresh the highlight. btnMod sends the request, and only a server
 * outCode of "1" sets RESULT_OK and closes the dialog.
 */
package com.callatra.dialog

import android.os.Bundle
import android.view.View
import app.binding.DvryLimitDialogBinding
import app.common.addParam
import app.config.UserInfoPrefs
import extension.exFinishDialogOverrideTransition
import network.TcpClient
import app.res.StringResources
import app.ui.BaseActivity
import app.util.JsonUtil
import packet.BaseResponse

class DvryLimitDialog : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { DvryLimitDialogBinding.inflate(layoutInflater) }

    /**
     * A missing extra becomes an empty string, and onCreate closes the dialog when either code is
     * empty.
     */
    private val wkCode : String by lazy { intent.getStringExtra("WK_CODE") ?: "" }
    private val stCode : String by lazy { intent.getStringExtra("ST_CODE") ?: "" }
    // "0" = free, "1" = warning, "2" = limit
    private lateinit var currentStatus : String


    /**
     * Every close path, including the early return in onCreate, goes through here, so the dialog
     * transition is always applied.
     */
    override fun finish() {
        super.finish()
        exFinishDialogOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        if(wkCode.isEmpty() || stCode.isEmpty()) {
            toast(StringResources.error_message_empty_data)
            finish()
            return
        }

        // A null or empty STATUS falls back to "0". Any other unrecognised value is kept as is,
        // and then no button is highlighted.
        currentStatus = intent.getStringExtra("STATUS").let { if (it.isNullOrEmpty()) "0" else it }
        updateStatusButtons()

        binding.run {
            btnFree.setOnClickListener(clickListener)
            btnWarning.setOnClickListener(clickListener)
            btnLimit.setOnClickListener(clickListener)
            btnClose.setOnClickListener(clickListener)
            btnMod.setOnClickListener(clickListener)
        }
    }

    /**
     * As a property initializer, this listener is built when the activity is constructed, so it
     * already exists when onCreate assigns it.
     */
    private val clickListener = View.OnClickListener {
        when (it.id) {
            binding.btnFree.id -> { currentStatus = "0"; updateStatusButtons() }
            binding.btnLimit.id -> { currentStatus = "2"; updateStatusButtons() }
            binding.btnWarning.id -> { currentStatus = "1"; updateStatusButtons() }
            binding.btnClose.id -> finish()
            binding.btnMod.id -> sendModRequest()
        }
    }

    /**
     * The progress dialog is shown first and is dismissed in both the success and fail callbacks.
     */
    private fun sendModRequest() {
        showProgressDialog()

        // The packet fields go in this order: user id, wkCode, stCode, the selected status, and a
        // trailing empty field.
        val packet = StringBuilder().apply {
            addParam(UserInfoPrefs.id)
            addParam(wkCode)
            addParam(stCode)
            addParam(currentStatus)
            addParam("")
        }.toString()

        val json = JsonUtil.makeJson("AAD1", "ST05_53_V01", packet)
        TcpClient.setTCPListener(json, object : TcpClient.TcpListener {
            override fun success(response: String) {
                runOnUiThread {
                    // The finally block dismisses the progress dialog even when parsing throws.
                    try {
                        val res = JsonUtil.fromJson(BaseResponse.serializer(), response)
                        if ("1" == res.outCode) {
                            toast(StringResources.order_restriction_put_complete)
                            setResult(RESULT_OK)
                            finish()
                        } else {
                            toast(res.outMsg)
                        }
                    } catch (_: Exception) {
                        toast(StringResources.error_message)
                    } finally {
                        dismissProgressDialog()
                    }
                }
            }
            override fun fail(msg: String) {
                dismissProgressDialog()
                asyncToast(msg)
            }
        })
    }

    /**
     * All three buttons are cleared before one is set, so at most one is ever highlighted.
     */
    private fun updateStatusButtons() {
        binding.run {
            btnFree.isActivated = false
            btnWarning.isActivated = false
            btnLimit.isActivated = false

            when (currentStatus) {
                "0" -> btnFree.isActivated = true
                "1" -> btnWarning.isActivated = true
                "2" -> btnLimit.isActivated = true
            }
        }
    }
}
