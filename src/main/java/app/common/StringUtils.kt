/*
 * Gives nullable String and CharSequence values extension-call forms of StringUtil helpers, so
 * code can write s.lPad(5, '0') or s.toInt() instead of static calls. It also adds helpers written
 * here: phone-number hyphenation with optional masking, fixed-text masks for phone numbers and
 * addresses, and a line joiner. These local helpers share no state and return an empty string for
 * a null or empty receiver.
 */
package app.common

import app.util.StringUtil.getByteSize
import app.util.StringUtil.getCutStringByBytes
import app.util.StringUtil.getNull
import app.util.StringUtil.getNumberSave
import app.util.StringUtil.getTextChosung
import app.util.StringUtil.lpad
import app.util.StringUtil.maskStr
import app.util.StringUtil.toDouble
import app.util.StringUtil.toFloat
import app.util.StringUtil.toInteger
import app.util.StringUtil.toLong
import app.util.StringUtil

/**
 * Object Null 체크
 * @return Boolean 결과
 */
fun CharSequence?.isNotEmpty(): Boolean{
    return this != null && this.length > 0
}
fun CharSequence?.isEmpty(): Boolean{
    return this == null || this.length == 0
}
/**
 * The JvmName is needed because this function and the isEmpty extension would both compile to a
 * static isEmpty(CharSequence) method on the JVM, so Java callers see isEmptyValue.
 */
@JvmName("isEmptyValue") fun isEmpty(value: CharSequence?): Boolean = value.isEmpty()
@JvmName("isNotEmptyValue") fun isNotEmpty(value: CharSequence?): Boolean = value.isNotEmpty()

/** Appends one `│`-terminated field of a request data string; null gives an empty field. */
fun StringBuilder.addParam(value: Any?) = StringUtil.addParam(this, value)
/**
 * // 문자열 왼쪽 패딩
 * @param length 길이
 * @param padder 패딩대상 문자
 * @return String 결과
 */
fun String?.lPad(length: Int, padder: Char): String{
    return lpad(this, length, padder)
}

/**
 * // 문자열 마스킹
 * @param startPos 시작위치
 * @param endPos 끝위치
 * @param maskStr 마스킹캐릭터
 * @return String 결과
 */
fun String?.mask(startPos: Int = 0, endPos: Int = this?.length ?: 0, maskStr: String = "*"): String{
    // With the defaults, startPos 0 and endPos equal to the length (0 for null), the whole string
    // is the range. The four-argument call resolves to the imported StringUtil.maskStr, not to the
    // String parameter of the same name.
    return maskStr(this, startPos, endPos, maskStr)
}

/**
 * // 문자열 첫글자 추출
 * @return String 결과
 */
fun String?.chosung(): String{
    return getTextChosung(this)
}

/**
 * // 문자열 바이트 사이즈 추출
 * @return Int 결과
 */
fun String?.byteSize(): Int{
    return getByteSize(this)
}

/**
 * // 널스트링 체크
 * @param str 대체문자열
 * @return 결과
 */
fun String?.getNull(str: String = ""): String{
    // The two-argument call resolves to the imported StringUtil.getNull rather than recursing into
    // this one-argument extension.
    return getNull(this, str)
}

/**
 * // 문자열 정제 ( 숫자만 추출 )
 * @return String
 */
fun String?.numberSave(): String{
    return getNumberSave(this)
}

fun String?.cutStringByBytes(maxByteLength: Int): String{
    return getCutStringByBytes(this, maxByteLength)
}

/**
 * Gives the same fixed mask for any non-empty input, whatever its length or format.
 */
fun String?.allMaskingPhoneNumber():String{
    var phoneNumber = ""
    if(!this.isNullOrEmpty()){
        phoneNumber = this
        try {
            phoneNumber = "***-****-****"
        }catch (e:Exception){
        }
    }
    return phoneNumber
}

/**
 * Strips hyphens, spaces and ')' and picks a layout by the remaining length: 5–8 digits split
 * after the fourth, 9 as 2-3-rest, 10 as 2-4-rest for 02 and 3-3-rest otherwise, 11 as 3-4-rest,
 * and 12 as 4-4-rest. With isAllMasking the middle group becomes asterisks, except in the 050
 * branches; for 5–8 digits the first four are masked instead. Example: '010 3333-4444' becomes
 * 01033334444 (11 digits), then 010-3333-4444, or 010-****-4444 when masked.
 */
fun String?.transPhoneNumber(isAllMasking:Boolean = false):String{
    var targetPhoneNumber = ""
    if(!this.isNullOrEmpty()){
        // Set before the checks so that input of three or fewer digits after stripping, or any
        // exception below, returns the receiver unchanged.
        targetPhoneNumber = this
        val setterString = "-"
        val backupPhoneNumber = targetPhoneNumber.replace("-","").replace(" ","").replace(")","")
        // 02-456-1230, 02-4561-4561,
        // 031-456-1230, 031-4561-4561,
        // 033-456-1230, 033-4561-4561
        // 0504-123-4567, 0508-4567-8910, 0505-333-3333
        // 050123456789, 050055556666, 050424242424
        if(backupPhoneNumber.length > 3){
            try {
                // Lengths 4 and above 12 reach the else branch and keep the original text,
                // separators included.
                targetPhoneNumber = when(backupPhoneNumber.length){
                    5, 6, 7, 8 -> {
                        // 1544XXXX => 1544 - XXXX
                        var final = if(!isAllMasking) backupPhoneNumber.substring(0, 4) else "****"
                        final += "-"
                        // For a 5-digit input such as 15441, substring(4) leaves one character,
                        // giving 1544-1.
                        final += backupPhoneNumber.substring(4)
                        final
                    }
                    9 -> {
                        // 023331111 => 02 - 333 - 1111
                        var final = backupPhoneNumber.substring(0, 2)
                        final += setterString
                        final += if(!isAllMasking) backupPhoneNumber.substring(2, 5) else "***"
                        final += setterString
                        final += backupPhoneNumber.substring(5)
                        return final
                    }
                    10 -> {
                        if(backupPhoneNumber.startsWith("02")){
                            // 0233334444 => 02 - 3333 - 4444
                            var final = backupPhoneNumber.substring(0, 2)
                            final += setterString
                            final += if(!isAllMasking) backupPhoneNumber.substring(2, 6) else "****"
                            final += setterString
                            final += backupPhoneNumber.substring(6)
                            return final
                        }else{
                            // 0334441111 => 033 - 444 - 1111
                            var final = backupPhoneNumber.substring(0, 3)
                            final += setterString
                            final += if(!isAllMasking) backupPhoneNumber.substring(3, 6) else "***"
                            final += setterString
                            final += backupPhoneNumber.substring(6)
                            return final
                        }
                    }
                    11 -> {
                        if(backupPhoneNumber.startsWith("050")){
                            // 05031234567 => 050 - 3123 - 4567
                            var final = backupPhoneNumber.substring(0, 3)
                            final += setterString
                            // The middle group is kept even when isAllMasking is true: 05031234567
                            // gives 050-3123-4567 either way.
                            final += backupPhoneNumber.substring(3, 7)
                            final += setterString
                            final += backupPhoneNumber.substring(7)
                            return final
                        }else{
                            // 01033334444 => 010 - 3333 - 4444
                            var final = backupPhoneNumber.substring(0, 3)
                            final += setterString
                            final += if(!isAllMasking) backupPhoneNumber.substring(3, 7) else "****"
                            final += setterString
                            final += backupPhoneNumber.substring(7)
                            return final
                        }
                    }
                    12 -> {
                        if(backupPhoneNumber.startsWith("050")){
                            // 050855556666 => 0508 - 5555 - 6666
                            var final = backupPhoneNumber.substring(0, 4)
                            final += setterString
                            final += backupPhoneNumber.substring(4, 8)
                            final += setterString
                            final += backupPhoneNumber.substring(8)
                            return final
                        }else{
                            // 033344441111 => 0333 - 4444 - 1111
                            var final = backupPhoneNumber.substring(0, 4)
                            final += setterString
                            final += if(!isAllMasking) backupPhoneNumber.substring(4, 8) else "****"
                            final += setterString
                            final += backupPhoneNumber.substring(8)
                            return final
                        }
                    }
                    else -> {
                        this
                    }
                }
            }catch (e:Exception){
            }
        }
    }
    return targetPhoneNumber
}


fun String?.allMaskingAddress():String{
    var address = ""
    if(!this.isNullOrEmpty()){
        address = this
        try {
            address = "******************************"
        }catch (e:Exception){
        }
    }
    return address
}



fun String?.toInt(): Int{
    return toInteger(this)
}

fun String?.toInteger(): Int = StringUtil.toInteger(this)

fun String?.toFloat(): Float{
    return toFloat(this)
}

fun String?.toDouble(): Double{
    return toDouble(this)
}

fun String?.toLong(): Long{
    return toLong(this)
}

fun String?.appendLine(vararg strings: String): String{
    val stringBuilder = StringBuilder(this.orEmpty())
    stringBuilder.appendLine()
    for(string in strings){
        stringBuilder.append(string).appendLine()
    }
    // A newline follows the receiver and each string, then trim drops outer whitespace:
    // "a".appendLine("b", "c") gives a, b and c on three lines, and null.appendLine("b") gives
    // just b.
    return stringBuilder.toString().trim()
}
