/*
 * Displays a message from the launching intent as a full-width dialog activity with a transparent
 * window background. The title falls back to a string resource when empty, and the close button
 * finishes the activity.
 */
package com.callatra.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import extension.exFinishDialogOverrideTransition
import app.util.StringUtil
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.DeviceUtil
import app.viewbinding.DialogConfirmBinding

class AlertDialog : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { DialogConfirmBinding.inflate(layoutInflater) }

    /**
     * The dialog transition runs after super.finish(), so every call to finish() here uses it,
     * including the empty-message exit in onCreate.
     */
    override fun finish() {
        super.finish()
        exFinishDialogOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        var title = intent.getStringExtra("TITLE")
        val message = intent.getStringExtra("MSG")
        // With no message there is nothing to show, so the activity toasts and closes before any
        // window or view setup; the return stops the rest of onCreate.
        if (StringUtil.isEmpty(message)) {
            toast("내용이 없습니다")
            finish()
            return
        }

        if (StringUtil.isEmpty(title)) {
            title = DeviceUtil.getString(StringResources.alert)
        }

        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.tvTitle.text = title as String
        binding.tvContent.text = message

        binding.btnClose.setOnClickListener(clickListener)
    }

    /**
     * 닫기 클릭 리스너입니다
     */
    private val clickListener = View.OnClickListener { v ->
        when (v.id) {
            ViewIds.btnClose -> finish()
            ViewIds.llContents -> finish()
        }
    }
}
