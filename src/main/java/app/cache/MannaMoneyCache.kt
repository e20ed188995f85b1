/*
 * Stores and reads MannaMoneyDB rows in Realm. initMannaMoneyList deletes every row, blanks the
 * MANNA_MONEY_SYNC_DATE preference and sends a notify event. setMannaMoneyList upserts rows by
 * primary key, and getMannaMoneyInfo reads one row back by userType and userCode.
 */
package app.cache

import app.util.AppEventPublisher
import app.util.LogUtil
import app.config.MannaPrefs
import com.callatra.entity.database.MannaMoneyDB
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query

object MannaMoneyCache {
    /**
     * 만나 머니 목록 초기화
     */
    fun initMannaMoneyList() {
        RealmProvider.getInstance().writeBlocking {
            MannaPrefs.put("MANNA_MONEY_SYNC_DATE", "")
            val deleteItems = query(MannaMoneyDB::class).find()
            delete(deleteItems)
        }
        AppEventPublisher.callMannaMoneyNotify()
        LogUtil.i("MannaMoneyManager", "MANNA_MONEY 초기화")
        LogUtil.logger("MannaMoneyManager", "[MANNA_MONEY 초기화]")
    }

    /**
     * 만나 머니 조회
     */
    fun getMannaMoneyInfo(userType: String, userCode: String): MannaMoneyDB? {
        val payload = """
            userType == $0
             AND userCode == $1
        """.trim()

        // When several rows match, only the first one found is returned, and null is returned when
        // none match.
        return RealmProvider.getInstance().query<MannaMoneyDB>(payload, userType, userCode)
            .find().firstOrNull()
    }


    /**
     * 만나 머니 목록 DB 저장
     */
    fun setMannaMoneyList(mannaMoneyList: ArrayList<MannaMoneyDB>) {
        // An empty list skips the write transaction entirely.
        if (mannaMoneyList.size > 0) {
            RealmProvider.getInstance().writeBlocking {
                mannaMoneyList.forEach {
                    copyToRealm(it, updatePolicy = UpdatePolicy.ALL)
                }
            }
        }
    }
}
