/*
 * Checks one form value against a condition string made of modes such as null, min:N, max:N,
 * number, korean and phone. On the first failure it shows a toast and moves focus to the given
 * view. validate pulls the modes out with VALIDATION_PATTERN, runs them in the order they appear
 * and stops at the first one that fails, while the private helpers each test one format.
 */
package app.util

import android.view.View
import app.util.StringUtil
import app.config.MainApplication.Companion.appContext
import app.ui.toast
import java.util.regex.Pattern

object Validator {
    private fun isKorean(value: String?): Boolean {
        // The .* on both sides turn the full-string match into a contains test: any Hangul jamo or
        // syllable anywhere matches. Null or empty gives false.
        return if (value != null && value != "") {
            Regex(".*[ㄱ-ㅎㅏ-ㅣ가-힣]+.*").matches(value)
        } else false
    }

    private fun isNumber(value: String?): Boolean {
        var rtn = false
        if (value != null && value != "") {
            // Anything Float.parseFloat accepts counts, including signs, decimals and exponents
            // such as 1e3.
            rtn = try {
                java.lang.Float.parseFloat(value)
                true
            } catch (e: Exception) {
                false
            }
        }
        return rtn
    }

    private fun isPhoneNumber(value: String?): Boolean {
        val str = StringUtil.getNumberSave(value)
        // Whole-string match on whatever StringUtil.getNumberSave returns: 01, then one of
        // 0,1,6,7,8,9, then 3 or 4 digits, then 4 digits, for 10 or 11 digits in all. Example:
        // 01012345678 splits into 010, 1234 and 5678.
        return Regex("(01[016789])(\\d{3,4})(\\d{4})").matches(str)
    }

    /**
     * @param value        = validate value
     * @param name         = validate error message
     * @param condition    = validate mode (min,max,korean,null,phone,number)
     * @param sender       = sender object(Edit,TextView,Spinner,CheckBox,RadioButton,or others)
     * @param messageMode  = "Y" : 원본 메시지 , "N" : 상세 메시지 (default "N")
     * @return true or false
     */
    fun validate(
        value: String?, name: Any, condition: String, sender: View? = null, messageMode: String? = "N"
    ): Boolean {
        var tempValue = value
        var msg: String
        var rtn = true

        // 콤마 제거
        if (tempValue != null && condition.contains("number")) {
            // Commas are removed whenever the condition contains number, before any mode runs, so
            // max and min also count the comma-free value. Example: "1,234" becomes "1234".
            tempValue = Regex(",").replace(tempValue, "")
        }
        val tempModeList = ArrayList<String>()
        // find() collects each mode in order and skips text between them, so any separator works
        // and words the pattern does not match are ignored. Example: "null|max:10" gives [null,
        // max:10].
        val p = VALIDATION_PATTERN.matcher(condition)
        while (p.find()) {
            tempModeList.add(p.group())
        }


        // 검사 시작
        val loopEnd = tempModeList.size
        for (i in 0 until loopEnd) {
            msg = ""
            val tempValidatorMode = tempModeList[i]
            // Splitting on the colon puts the mode name at [0] and, for min and max, the limit at
            // [1].
            val tempValidatorModeOption = tempValidatorMode.split(":").toTypedArray()

            // 최대값
            if (tempValidatorModeOption[0] == "max") {
                if (tempValidatorModeOption.size > 1) {
                    // Length is StringUtil.getByteSize of the value, compared with the limit as
                    // parsed by StringUtil.toInteger.
                    val tempValueLength = StringUtil.getByteSize(tempValue)
                    rtn = tempValueLength <= StringUtil.toInteger(tempValidatorModeOption[1])
                    msg = " 길이를 초과하였습니다.($tempValueLength/${tempValidatorModeOption[1]})"
                }
            } else

            // 최소값
                if (tempValidatorModeOption[0] == "min") {
                    if (tempValidatorModeOption.size > 1) {
                        val tempValueLength = StringUtil.getByteSize(tempValue)
                        rtn = tempValueLength >= StringUtil.toInteger(tempValidatorModeOption[1])
                        msg = " 길이가 적습니다.($tempValueLength/${tempValidatorModeOption[1]})"
                    }
                } else

                // not null
                    if (tempValidatorModeOption[0] == "null") {
                        rtn = !StringUtil.isEmpty(tempValue)
                        msg = " 값을 입력해 주세요."
                    } else

                    // isNumber
                        if (tempValidatorModeOption[0] == "number") {
                            rtn = isNumber(tempValue)
                            msg = "는(은) 숫자 형식이 아닙니다."
                        } else

                        // isKorean
                            if (tempValidatorModeOption[0] == "korean") {
                                // This mode is inverted: korean passes only when the value
                                // contains no Hangul.
                                rtn = !isKorean(tempValue)
                                msg = " 한글이 포함되어있습니다."
                            } else

                            // isPhone
                                if (tempValidatorModeOption[0] == "phone") {
                                    rtn = isPhoneNumber(tempValue)
                                    msg = "는(은) 핸드폰번호 형식이 아닙니다."
                                }


            // A condition with no recognized mode leaves rtn true. Because the loop breaks on the
            // first false, a false here always comes from the mode just run.
            if (!rtn) {
                // 메시지 설정
                if (!StringUtil.isEmpty(name)) {
                    // An Int name is read as a string resource id; anything else is cast to
                    // String.
                    val nmessage = if (name is Int) {
                        DeviceUtil.getString(name as Int)
                    } else name as String
                    // Any non-empty messageMode other than "N" shows the bare name; "N", empty or
                    // null appends the mode's detail message.
                    if (!StringUtil.isEmpty(messageMode) && messageMode != "N") {
                        toast(appContext, nmessage)
                    } else {
                        toast(appContext, nmessage + msg)
                    }
                }
                // Focus moves to the failing field only when a view was passed.
                sender?.requestFocus()
                break
            }
        }
        return rtn
    }

    /**
     * Limits take at most nine digits, so they fit in an Int.
     */
    private val VALIDATION_PATTERN = Pattern.compile("(null|min:\\d{0,9}|max:\\d{0,9}|number|korean|phone)")
}
