/*
 * Holds integer-resource ids, not lengths: each field stores an R.integer id, and the number is
 * read only when the id is passed to FormatUtil.getResInteger or FormatUtil.getFormat. @JvmField
 * exposes each as a plain static field to Java callers, with no getter.
 */
package app.format

import com.callatra.R

/** Integer-resource ids of the maximum input lengths (res/values/length_limits.xml). */
object LengthLimits {
    @JvmField val LEN_AUTH_CODE = R.integer.LEN_AUTH_CODE
    @JvmField val LEN_BANK_REQ_AMT = R.integer.LEN_BANK_REQ_AMT
    @JvmField val LEN_BANK_REQ_MEMO = R.integer.LEN_BANK_REQ_MEMO
    @JvmField val LEN_BANK_NUMBER_MAX = R.integer.LEN_BANK_NUMBER_MAX
    @JvmField val LEN_BANK_OWNER = R.integer.LEN_BANK_OWNER
    @JvmField val LEN_GR_USER_DEVICE_AUTH_DEVICE_NICK = R.integer.LEN_GR_USER_DEVICE_AUTH_DEVICE_NICK
    @JvmField val LEN_SY_BOARD_ARTICLE_TITLE = R.integer.LEN_SY_BOARD_ARTICLE_TITLE
    @JvmField val LEN_SY_BOARD_ARTICLE_BODY = R.integer.LEN_SY_BOARD_ARTICLE_BODY
    @JvmField val LEN_SY_MESSAGE_MSG_TITLE = R.integer.LEN_SY_MESSAGE_MSG_TITLE
    @JvmField val LEN_SY_MESSAGE_MSG_CONTENT = R.integer.LEN_SY_MESSAGE_MSG_CONTENT
}
