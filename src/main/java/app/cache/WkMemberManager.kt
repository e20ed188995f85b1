/*
 * Keeps WkMemberDB rows in the local Realm database and answers queries on them. Each
 * WkQueryBuilder function appends one condition to the query passed in and returns it, so callers
 * can chain them; the filter functions return the query unchanged for null or empty input.
 * getWkInfo and getWkListCopy return unmanaged copies, while getWkList and getMapViewWkList return
 * live results tied to the realm. setWkList upserts rows, and clearWkList deletes them all and
 * blanks the "WK_SYNC_DATE" preference.
 */
package app.cache

import app.config.MannaPrefs
import app.util.LogUtil
import app.util.toRealmListString
import com.callatra.entity.database.WkMemberDB
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort

/**
 * WK 멤버 리스트를 로컬 DB에서 관리한다.
 */
object WkMemberManager {
    private val TAG = WkMemberManager::class.java.simpleName

    val queryModel = WkQueryBuilder()

    class WkQueryBuilder {
        fun addWkAttend(query: RealmQuery<WkMemberDB>): RealmQuery<WkMemberDB> {
            // Keeps only rows with dataStatus "1" and wkAttendCd "0001".
            return query.query("""
                dataStatus == $0
                AND wkAttendCd == $1
            """.trim(), "1", "0001")
        }

        fun addWkTextFilter(query: RealmQuery<WkMemberDB>, wkName: String?): RealmQuery<WkMemberDB> {
            if (wkName.isNullOrEmpty()) return query
            // TEXT is Realm's full-text predicate. The second argument is the input with spaces
            // removed, so "Kim Min" is matched as "Kim Min" against wkName and as "KimMin" against
            // wkNameFilter.
            return query.query("""
                    (
                        wkName TEXT $0
                        OR wkNameFilter TEXT $1
                    )
                """.trim(),
                wkName,
                Regex(" ").replace(wkName, "")
            )
        }

        fun addWkCodeIgnore(query: RealmQuery<WkMemberDB>, codeIgnore: String?): RealmQuery<WkMemberDB> {
            if (codeIgnore.isNullOrEmpty()) return query
            return query.query("""
                    wkCode != $0
                """.trim(), codeIgnore
            )
        }
    }

    /**
     * Locks the WkMemberManager object, which getWkListCopy and getWkList also lock.
     */
    @Synchronized
    fun getWkInfo(wkCode: String?): WkMemberDB? {
        return if (wkCode.isNullOrEmpty()) null else {
            val realm = RealmProvider.instance
            val wkInfo = realm.query(WkMemberDB::class,
                """
            wkCode == $0
        """.trim(),
                wkCode)
                .find().firstOrNull()
            wkInfo?.takeIf { it.isValid() }?.let { realm.copyFromRealm(it) }
        }
    }

    fun clearWkList(tag: String) {
        RealmProvider.instance.writeBlocking {
            // The preference is blanked before the rows are deleted, inside the same write block.
            MannaPrefs.put("WK_SYNC_DATE", "")
            query<WkMemberDB>().find().let { delete(it) }
        }
        LogUtil.logger(TAG, "[WK 초기화] $tag")
    }

    @Synchronized
    fun getWkListCopy(stCode: Array<String>): List<WkMemberDB> {
        val realm = RealmProvider.instance
        // The output of toRealmListString is spliced into the query text. Rows whose dataStatus is
        // "0" are excluded.
        val wkList = realm.query(WkMemberDB::class,
            """
            dataStatus != $0
            AND stCode IN ${stCode.toRealmListString()}
        """.trim(),
            "0")
            .find()
        // Detached copies stay usable after the realm changes, unlike the live results of
        // getWkList.
        return realm.copyFromRealm(wkList)
    }

    @Synchronized
    fun getWkList(stCode: Array<String>): RealmResults<WkMemberDB> {
        val realm = RealmProvider.instance
        return realm.query(WkMemberDB::class,
            """
            dataStatus != $0
            AND stCode IN ${stCode.toRealmListString()}
        """.trim(),
            "0")
            .find()
    }

    fun getMapViewWkList(stCode: Array<String>, sortYn: String): RealmResults<WkMemberDB> {
        val realm = RealmProvider.instance
        return realm.query<WkMemberDB>("""
            dataStatus == $0
            AND wkAttendCd == $1
            AND stCode IN ${stCode.toRealmListString()}
        """.trim(),
                "1", "0001")
            .run {
                // Only the exact value "Y" sorts by wkName ascending. Any other value keeps
                // Realm's default order.
                if (sortYn == "Y") sort("wkName", Sort.ASCENDING) else this
            }
            .find()
    }

    fun setWkList(wkModels: List<WkMemberDB>?) {
        // Null or empty input returns before a write transaction is opened.
        if (wkModels.isNullOrEmpty()) {
            return
        }
        RealmProvider.instance.writeBlocking {
            for (dbData in wkModels) {
                copyToRealm(dbData, UpdatePolicy.ALL)
            }
        }
    }
}
