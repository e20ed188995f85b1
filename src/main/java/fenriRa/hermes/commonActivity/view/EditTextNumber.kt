/*
 * An EditText for numbers whose allowed characters follow its exact inputType, with a comma
 * accepted in every case for digit grouping. Its length limit is read from android:maxLength or an
 * existing LengthFilter, widened to make room for those commas, and passed to NumberTextWatcher. A
 * focus wrapper clears a zero on entry and restores "0" or drops a trailing dot on exit. getString
 * gives the text with the commas removed.
 */
package fenriRa.hermes.commonActivity.view

import app.util.NumberTextWatcher
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.util.StringUtil

class EditTextNumber : AppCompatEditText {

    constructor(context: Context) : super(context) {
        setupNumberInput(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupNumberInput(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupNumberInput(attrs)
    }

    private fun setupNumberInput(attrs: AttributeSet?) {
        val currentType = this.inputType
        // Matches the whole inputType value, so a type with any other flag added keeps its default
        // key listener; signed types add '-' and decimal types add '.'.
        when (currentType) {
            InputType.TYPE_NUMBER_FLAG_SIGNED, InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED -> {
                this.keyListener = DigitsKeyListener.getInstance("0123456789,-")
            }
            InputType.TYPE_NUMBER_FLAG_DECIMAL, InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL -> {
                this.keyListener = DigitsKeyListener.getInstance("0123456789.,")
            }
            InputType.TYPE_CLASS_NUMBER -> {
                this.keyListener = DigitsKeyListener.getInstance("0123456789,")
            }
            // Multi-line text input is turned into plain number input.
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE -> {
                this.inputType = InputType.TYPE_CLASS_NUMBER
                this.keyListener = DigitsKeyListener.getInstance("0123456789,")
            }
            InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL,
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL -> {
                this.keyListener = DigitsKeyListener.getInstance("0123456789.,-")
            }
        }

        // Goes through the override below, so the focus rules wrap the no-op onFocusChanged; any
        // listener set later is wrapped the same way.
        setOnFocusChangeListener { v, hasFocus -> onFocusChanged(v, hasFocus) }

        var maxLength = -1

        // Without attributes maxLength stays -1, no filter is installed, and the watcher gets -1.
        if (attrs != null) {
            maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1)
            if (maxLength == -1) {
                for (filter in filters) {
                    if (filter is InputFilter.LengthFilter) {
                        maxLength = filter.max
                        break
                    }
                }
            }
            // A limit of 4 becomes 5, enough for "1,234"; limits of 0 to 3 need no comma and are
            // applied as they are.
            if (maxLength > 3) {
                // widen the limit to leave room for the grouping commas
                maxLength = maxLength + ((maxLength - 1) / 3)
                // For maxLength 7 the filter becomes 7 + 2 = 9, which is what "1,234,567" needs.
                // The watcher receives the widened value.
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            } else if (maxLength >= 0) {
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            }
        }

        this.addTextChangedListener(NumberTextWatcher(this, maxLength))
    }

    private fun onFocusChanged(v: View?, hasFocus: Boolean) {}

    fun getString(): String {
        val text = super.getText().toString()

        return Regex(",").replace(text, "")
    }

    override fun setOnFocusChangeListener(listener: OnFocusChangeListener) {
        super.setOnFocusChangeListener { view, isFocus ->
            if (isFocus) {
                if (view != null) {
                    // On entry, a value that StringUtil.toInteger reads as zero is cleared.
                    if (StringUtil.toInteger(getString()) == 0) {
                        setText("")
                    }
                }
            } else {
                if (view != null) {
                    if (StringUtil.isEmpty(getString())) {
                        setText("0")
                    } else if (getString().lastIndexOf(".") == getString().length - 1) {
                        setText(getString().removeSuffix("."))
                    }
                }
            }
            // The wrapped listener is always called after these rules.
            listener.onFocusChange(view, isFocus)
        }
    }

    override fun toString(): String {
        return super.toString()
    }

    override fun getText(): Editable? {
        return super.getText()
    }
}
