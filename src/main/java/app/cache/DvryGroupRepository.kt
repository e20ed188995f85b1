/*
 * Caches delivery group rows (DvryGroupDB) and their add-on rows (DvryGroupAddDB) in Realm, and
 * both are looked up by dvryTypeCd. Bulk setters upsert lists, and setStDvryList copies the add-on
 * codes into the ST_DVRY_LIST preference. getDvryGroupInfo fetches a group and attaches its add-on
 * row through getDvryAddInfo. clearDvryGroupList empties both tables and resets ST_DVRY_LIST and
 * DVRY_GROUP_SYNC_DATE at the same time.
 */
package app.cache

import app.config.MannaPrefs
import com.callatra.entity.database.DvryGroupAddDB
import com.callatra.entity.database.DvryGroupDB
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query

/**
 Realm Cache by 'app/cache/DvryGroupRepository.kt'
 */

object DvryGroupRepository {

    /**
     * 배송그룹 정보 전체 삭제
     *
     */
    fun clearDvryGroupList() {
        RealmManager.instance.writeBlocking {
            // These preference writes are not part of the Realm transaction, even though they run
            // inside the write block.
            MannaPrefs.put("ST_DVRY_LIST", "")
            MannaPrefs.put("DVRY_GROUP_SYNC_DATE", "")
            delete(query<DvryGroupDB>().find())
            delete(query<DvryGroupAddDB>().find())
        }
    }

    /**
     * 해당 배송유형에 부가정보 정보 조회
     *
     * @param dvryTypeCd
     * @return DvryGroupAddDB?
     */
    fun getDvryAddInfo(dvryTypeCd: String?): DvryGroupAddDB? {
        dvryTypeCd?.let {
            // A null or empty code returns null without running a query.
            if(it.isEmpty()) { return null }
            val queryString = """
            dvryTypeCd == $0
        """.trim()
            // If several rows share the code, only the first match is returned.
            val findDTO = RealmManager.instance.query<DvryGroupAddDB>(queryString, dvryTypeCd).find().firstOrNull()
            return findDTO
        } ?: run {
            return null
        }
    }

    /**
     * 해당 배송유형 정보 조회
     *
     * @param dvryTypeCd
     * @return DvryGroupDB?
     */
    fun getDvryGroupInfo(dvryTypeCd: String?): DvryGroupDB? {
        dvryTypeCd?.let {
            if(it.isEmpty()) { return null }
            val queryString = """
            dvryTypeCd == $0
        """.trim()
            val findDTO = RealmManager.instance.query<DvryGroupDB>(queryString, dvryTypeCd).find().firstOrNull()?.apply {
                // The add-on row with the same dvryTypeCd is attached, or null when no such row
                // exists.
                add = getDvryAddInfo(dvryTypeCd)
            }
            return findDTO
        } ?: run {
            return null
        }
    }

    /**
     * 배송그룹 부가정보리스트 다건 Insert
     *
     * @param dvryAddList
     */
    fun setDvryAddList(dvryAddList: List<DvryGroupAddDB>?) {
        dvryAddList?.let {
            // An empty list returns before a write transaction is opened.
            if (it.isEmpty()) return
            RealmManager.instance.writeBlocking {
                dvryAddList.forEach {
                    // Upserts by primary key, so existing rows are replaced rather than rejected.
                    copyToRealm(it, updatePolicy=UpdatePolicy.ALL)
                }
            }
        }
    }

    /**
     * 배송그룹리스트 다건 Insert
     *
     * @param dvryGroupList
     */
    fun setDvryList(dvryGroupList: List<DvryGroupDB>?) {
        dvryGroupList?.let {
            // Null and empty lists are skipped here in the same way as in setDvryAddList.
            if (it.isEmpty()) return
            RealmManager.instance.writeBlocking {
                dvryGroupList.forEach {
                    copyToRealm(it, updatePolicy=UpdatePolicy.ALL)
                }
            }
        }
    }

    /**
     * 배송유형 코드 리스트를 ST_DVRY_LIST 에 저장 (콤마 구분, 없으면 빈 값)
     * @param dvryGroupList
     */
    fun setStDvryList(dvryGroupList: List<DvryGroupAddDB>?) {
        if (dvryGroupList.isNullOrEmpty()) {
            MannaPrefs.put("ST_DVRY_LIST", "")
        } else {
            // For rows with codes "A" and "B" the stored value is "A,B"; null or empty input
            // stores an empty string instead.
            val stDvryList = dvryGroupList.joinToString(separator = ",") { data -> data.dvryTypeCd }
            MannaPrefs.put("ST_DVRY_LIST", stDvryList)
        }
    }

}
