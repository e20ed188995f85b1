package app.util

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.common.transPhoneNumber
import app.ui.StringIds
import app.ui.toast

/** Rewrites the text of [editText] after each change; the rewrite itself does not re-enter. */
abstract class RewritingTextWatcher(protected val editText: EditText) : TextWatcher {
    private var busy = false

    /** The text that should stand in the field for [text], or null to leave it. */
    protected abstract fun rewrite(text: String): String?

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (busy || s == null) return
        val old = s.toString()
        val new = rewrite(old)?.takeIf { it != old } ?: return
        // the cursor keeps its distance from the end
        val fromEnd = old.length - editText.selectionEnd.coerceIn(0, old.length)
        busy = true
        editText.setText(new)
        editText.setSelection((editText.length() - fromEnd).coerceIn(0, editText.length()))
        busy = false
    }
}

/**
 * Groups the digits of a number with commas while typing ("1234567.5" → "1,234,567.5"); a
 * leading '-' and one '.' are kept. [maxLength] (-1: none) bounds the grouped text, so digits
 * that would not fit are dropped from the end.
 */
class NumberTextWatcher(editText: EditText, private val maxLength: Int) : RewritingTextWatcher(editText) {
    override fun rewrite(text: String): String {
        val minus = if (text.startsWith("-")) "-" else ""
        val plain = text.filter { it.isDigit() || it == '.' }
        val dot = plain.indexOf('.')
        var intPart = if (dot < 0) plain else plain.substring(0, dot)
        val decimal = if (dot < 0) "" else "." + plain.substring(dot + 1).replace(".", "")
        intPart = intPart.trimStart('0').ifEmpty { if (intPart.isEmpty()) "" else "0" }
        var result = format(minus, intPart, decimal)
        while (maxLength in 0 until result.length && result.length > minus.length) {
            result = result.dropLast(1)
            val cut = result.removePrefix(minus).filter { it != ',' }
            val cutDot = cut.indexOf('.')
            result = if (cutDot < 0) format(minus, cut, "") else format(minus, cut.substring(0, cutDot), cut.substring(cutDot))
        }
        return result
    }

    private fun format(minus: String, intPart: String, decimal: String) =
        minus + intPart.reversed().chunked(3).joinToString(",").reversed() + decimal
}

/** Puts the dashes of a phone number while typing ("01012345678" → "010-1234-5678"). */
class TelTextWatcher(editText: EditText) : RewritingTextWatcher(editText) {
    override fun rewrite(text: String): String? =
        if (text.contains('*')) null else text.filter { it.isDigit() }.transPhoneNumber()
}

/**
 * Keeps the text within [maxLength] bytes (UTF-8, the size of the server's varchar column; -1:
 * no limit): a longer text is cut and the user is told.
 */
class VarcharTextWatcher(private val context: Context, editText: EditText, private val maxLength: Int) :
    RewritingTextWatcher(editText) {
    override fun rewrite(text: String): String? {
        if (maxLength < 0 || StringUtil.getByteSize(text) <= maxLength) return null
        context.toast(StringIds.common_activity_fail_text_maxlength)
        return StringUtil.getCutStringByBytes(text, maxLength)
    }
}
