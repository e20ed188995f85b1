/*
 * Builds and shows a confirmation dialog. The Builder's setters only record texts, listeners and
 * the cancelable flag, returning the builder for chaining. Each show() call inflates a new binding
 * and Dialog and resolves the texts and wires the buttons at that moment.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import app.res.StringResources
import app.viewbinding.DialogConfirmBinding

/**
 * Confirmation dialog on the common_activity_dialog_confirm layout: title, message, up to two
 * action buttons (btn1, btn2) and the close button, which is always shown. Texts are string
 * resource ids or plain text. Every button dismisses the dialog before its listener runs.
 */
object AlertDialogHelper {
    /**
     * Open so AlertDialogBuilder can extend it. With every field unset, show() gives the default
     * title, an empty message, no btn1 or btn2, and the close button with its layout text.
     */
    open class Builder(private val context: Context) {
        private var title: Any? = null
        private var message: Any? = null
        private var button1: Any? = null
        private var button2: Any? = null
        private var buttonClose: Any? = null
        private var listener1: (() -> Unit)? = null
        private var listener2: (() -> Unit)? = null
        private var closeListener: (() -> Unit)? = null
        private var cancelListener: (() -> Unit)? = null
        private var cancelable = true

        fun setTitle(title: Any?) = apply { this.title = title }
        fun setMessage(message: Any?) = apply { this.message = message }
        fun setButton1(text: Any?, listener: (() -> Unit)? = null) = apply { button1 = text; listener1 = listener }
        fun setButton2(text: Any?, listener: (() -> Unit)? = null) = apply { button2 = text; listener2 = listener }
        fun setButtonClose(text: Any?, listener: (() -> Unit)?) = apply { buttonClose = text; closeListener = listener }
        /**
         * Changes only the close listener and keeps any label set earlier.
         */
        fun setButtonClose(listener: (() -> Unit)?) = apply { closeListener = listener }
        fun setCancelListener(listener: (() -> Unit)?) = apply { cancelListener = listener }
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        /**
         * An Int is read as a string resource id; any other value goes through toString.
         */
        private fun text(value: Any?): String? = when (value) {
            null -> null
            is Int -> context.getString(value)
            else -> value.toString()
        }

        /** Shows the dialog; nothing happens while the owning activity is finishing. */
        fun show() {
            // A context that is not an Activity skips this check.
            if (context is Activity && (context.isFinishing || context.isDestroyed)) return
            val binding = DialogConfirmBinding.inflate(android.view.LayoutInflater.from(context))
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(binding.root)
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setCancelable(cancelable)
            // Button clicks dismiss rather than cancel, so this runs only when the dialog is
            // cancelled, for example by back, which cancelable false prevents.
            dialog.setOnCancelListener { cancelListener?.invoke() }

            binding.tvTitle.text = text(title) ?: context.getString(StringResources.alert)
            binding.tvContent.text = text(message) ?: ""
            bind(dialog, binding.btn1, text(button1), listener1, hideWhenEmpty = true)
            bind(dialog, binding.btn2, text(button2), listener2, hideWhenEmpty = true)
            bind(dialog, binding.btnClose, text(buttonClose), closeListener, hideWhenEmpty = false)
            dialog.show()
        }

        /**
         * A null label keeps the layout's own text. The close button passes hideWhenEmpty false,
         * so it stays visible even then.
         */
        private fun bind(dialog: Dialog, button: TextView, label: String?, listener: (() -> Unit)?, hideWhenEmpty: Boolean) {
            if (label != null) button.text = label
            button.visibility = if (label == null && hideWhenEmpty) View.GONE else View.VISIBLE
            button.setOnClickListener {
                // Dismissed first, so the dialog closes even when the listener is null.
                dialog.dismiss()
                listener?.invoke()
            }
        }
    }

    /**
     * Adds nothing to Builder and offers the same builder under a second name.
     */
    class AlertDialogBuilder(context: Context) : Builder(context)
}
