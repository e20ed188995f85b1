/*
 * An EditText for phone numbers that formats through TelTextWatcher and restricts keys to digits,
 * '-' and '*' when inputType is plain number. It defaults to a 15-character limit, and getString
 * returns the text without dashes.
 */
package fenriRa.hermes.commonActivity.view

import app.util.TelTextWatcher
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class EditTextTel : AppCompatEditText {

    constructor(context: Context) : super(context) {
        setupTelInput(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupTelInput(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupTelInput(attrs)
    }

    private fun setupTelInput(attrs: AttributeSet?) {
        // Any other inputType, even number with extra flags, keeps its default key listener.
        if (inputType == InputType.TYPE_CLASS_NUMBER) {
            keyListener = DigitsKeyListener.getInstance("0123456789-*")
        }
        addTextChangedListener(TelTextWatcher(this))

        // A maxLength from the attribute or an existing LengthFilter is kept as it is; only when
        // neither exists, or there are no attributes, is the limit set to 15.
        if (attrs != null) {
            var maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1)
            if (maxLength == -1) {
                for (filter in filters) {
                    if (filter is InputFilter.LengthFilter) {
                        maxLength = filter.max
                        break
                    }
                }
            }
            if (maxLength == -1) {
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
            }
        } else {
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
        }
    }

    override fun toString(): String {
        return super.toString()
    }

    override fun getText(): Editable? {
        return super.getText()
    }

    fun getString(): String {
        val text = super.getText().toString()
        // Example: "12-34" becomes "1234".
        return Regex("-").replace(text, "")
    }

    companion object
}
