/*
 * An EditText that passes its length limit to VarcharTextWatcher along with its context, taking
 * the limit from android:maxLength or else the first LengthFilter already on the view. It installs
 * no filter itself, and the limit is -1 when neither source is present or the view was built
 * without attributes.
 */
package fenriRa.hermes.commonActivity.view

import app.util.VarcharTextWatcher
import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class EditTextVarchar : AppCompatEditText {

    constructor(context: Context) : super(context) {
        setupVarcharInput(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupVarcharInput(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupVarcharInput(context, attrs)
    }

    private fun setupVarcharInput(context: Context, attrs: AttributeSet?) {
        var maxLength = -1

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
        }

        // Each constructor calls this once, so each instance gets a single watcher.
        this.addTextChangedListener(VarcharTextWatcher(context, this, maxLength))
    }
}
