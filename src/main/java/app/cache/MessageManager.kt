package app.cache

import app.config.MannaPrefs
import app.util.LogUtil
import com.callatra.entity.database.RealMessageDB
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.Sort

/**
 * 실시간 메세지 캐시. Every message handed out is an unmanaged copy.
 */
object MessageManager {
    private const val TAG = "MessageManager"
    private const val PAGE_SIZE = 50

    /** Notices (플랫폼/제휴사/배송원 공지), shown by the notice dialog. */
    private val NOTICE_TYPES = listOf("3001", "3002", "3003")

    /** Types that never open the message dialog. */
    private val NO_DIALOG_TYPES = NOTICE_TYPES + listOf("1008", "2003")

    fun clearMessageList(tag: String) {
        RealmProvider.getInstance().writeBlocking {
            MannaPrefs.put("REALMSG_SYNC_DATE", "")
            delete(query<RealMessageDB>().find())
        }
        LogUtil.logger(TAG, "[MESSAGE 초기화] $tag")
    }

    fun setMessageList(list: List<RealMessageDB>) {
        if (list.isEmpty()) return
        RealmProvider.getInstance().writeBlocking {
            list.forEach { copyToRealm(it, UpdatePolicy.ALL) }
        }
    }

    fun getRealMessage(msgNo: Long): RealMessageDB? = first("msgNo == $0", msgNo)

    /** Newest first, [PAGE_SIZE] at a time; a [lastIdx] above 0 continues after that msgNo. */
    fun getMessageList(lastIdx: Long): List<RealMessageDB> {
        val realm = RealmProvider.getInstance()
        val query = if (lastIdx > 0) realm.query<RealMessageDB>("msgNo < $0", lastIdx) else realm.query<RealMessageDB>()
        return realm.copyFromRealm(query.sort("msgNo", Sort.DESCENDING).limit(PAGE_SIZE).find())
    }

    fun changeConfirmY(msgNo: Long) = confirm("msgNo == $0", msgNo)

    /** Confirms every message of the type. */
    fun changeConfirmY(msgTypeCd: String) = confirm("msgTypeCd == $0", msgTypeCd)

    /** The oldest notice confirmed neither here nor on the server. */
    fun getNoticeMessage(): RealMessageDB? =
        first("msgTypeCd IN $0 AND confYn != 'Y' AND confirmYn == 'N'", NOTICE_TYPES)

    val noticeMessage: RealMessageDB?
        @JvmName("noticeMessage") get() = getNoticeMessage()

    /**
     * The oldest unconfirmed message delivered since the login to show. A toast message (viewType
     * "1") is confirmed as it is handed out, so it shows once.
     */
    fun getViewDialogMessage(): RealMessageDB? {
        val msg = first("msgTypeCd IN NONE $0 AND confYn != 'Y' AND confirmYn == 'N' AND msgContent != '' AND putDate >= $1",
            NO_DIALOG_TYPES, MannaPrefs.get("LOGIN_TIME", 0L))
        if (msg?.viewType == "1") changeConfirmY(msg.msgNo)
        return msg
    }

    val viewDialogMessage: RealMessageDB?
        @JvmName("viewDialogMessage") get() = getViewDialogMessage()

    private fun first(filter: String, vararg args: Any?): RealMessageDB? {
        val realm = RealmProvider.getInstance()
        return realm.query<RealMessageDB>(filter, *args).sort("msgNo", Sort.ASCENDING).first().find()
            ?.let { realm.copyFromRealm(it) }
    }

    private fun confirm(filter: String, vararg args: Any?) {
        RealmProvider.getInstance().writeBlocking {
            query<RealMessageDB>(filter, *args).find().forEach { it.confirmYn = "Y" }
        }
    }
}
