/*
 * Shows a message-entry dialog and returns the typed text to the activity that opened it. onCreate
 * reads MSG_TYPE from the launching intent and wires both buttons to one shared listener, which
 * forwards to the companion handleClick with the activity passed in. Send runs validateContent
 * first. Only if that passes does it set RESULT_OK with MSG_CONTENT and the unchanged MSG_TYPE,
 * then finish. Close finishes without setting a result.
 */
package com.callatra.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.RealMessageSendDialogBinding
import app.format.LengthLimits
import app.format.FormatUtil as StringFormats
import extension.exFinishDialogOverrideTransition
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.Validator

class RealMessageSendDialog : BaseActivity()
{
    companion object {
        /* Event Listener Region */
        // 버튼 onClick 이벤트 수신 콜백

        private fun handleClick(that: RealMessageSendDialog, view: View)
        {
            // When validation fails, nothing else happens and the dialog stays open, so the text
            // can be corrected.
            if (view.id == ViewIds.btnSend) {
                if (that.validateContent()) {
                    val retIntent = Intent()
                    retIntent.putExtra("MSG_CONTENT", that.binding.etMessageContent.text.toString())
                    retIntent.putExtra("MSG_TYPE", that.messageType)
                    that.setResult(Activity.RESULT_OK, retIntent)
                    that.finish()
                }
            } else if (view.id == ViewIds.btnClose) {
                that.finish()
            }
            return
        }
    }
    /* Local Variable Region */
    private var messageType = 0
    /* Component Member Region */
    private val binding: RealMessageSendDialogBinding by lazy(LazyThreadSafetyMode.NONE) {
        RealMessageSendDialogBinding.inflate(layoutInflater)
    }
    private val clickListener = View.OnClickListener { handleClick(this@RealMessageSendDialog, it) }
    /* Validation Region */
    private fun validateContent(): Boolean {
        val inputText = binding.etMessageContent.text.toString()
        // Builds the rule string from the message length limit and passes it to Validator with a
        // field label and the EditText itself.
        val refStr = StringFormats.getFormat("null|max:%d", LengthLimits.LEN_SY_MESSAGE_MSG_CONTENT)
        return Validator.validate(inputText, "메세지 내용", refStr, binding.etMessageContent)
    }
    // Android API Callback Method Rewriting Region
    override fun finish() {
        // Both buttons end here, so every close of this dialog runs the transition extension right
        // after super.finish.
        super.finish()
        exFinishDialogOverrideTransition()
    }
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(this.binding.root)
        messageType = intent.getIntExtra("MSG_TYPE", 0)
        binding.btnSend.setOnClickListener(this.clickListener)
        binding.btnClose.setOnClickListener(this.clickListener)
    }
}
