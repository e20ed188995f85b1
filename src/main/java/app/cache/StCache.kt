package app.cache

import app.config.UserInfoPrefs
import com.callatra.entity.database.StDB
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.Sort

/**
 * 거래처(가맹점) 캐시. Stores with dataStatus "0" (deleted) are never listed.
 */
object StCache {
    fun clearStList() {
        RealmProvider.getInstance().writeBlocking { delete(query<StDB>().find()) }
    }

    /** Adds or updates the given stores; stores not in the list stay. */
    fun setStList(stList: List<StDB>) {
        if (stList.isEmpty()) return
        RealmProvider.getInstance().writeBlocking {
            stList.forEach { copyToRealm(it, UpdatePolicy.ALL) }
        }
    }

    /** With [isCopy] the store is an unmanaged copy that the caller may change. */
    fun getStInfo(stCode: String?, isCopy: Boolean = false): StDB? {
        if (stCode.isNullOrEmpty()) return null
        val realm = RealmProvider.getInstance()
        val st = realm.query<StDB>("stCode == $0", stCode).find().firstOrNull() ?: return null
        return if (isCopy) realm.copyFromRealm(st) else st
    }

    /** [brCode] may hold several branch codes joined by commas. */
    fun getStList(brCode: String, sortType: Int, isCopy: Boolean = false): List<StDB> =
        getStList(brCode.split(",").toTypedArray(), sortType, isCopy)

    /** Stores of the given branches; sortType 1 sorts them by name, 0 keeps the stored order. */
    fun getStList(brCodes: Array<String>, sortType: Int, isCopy: Boolean = false): List<StDB> {
        val realm = RealmProvider.getInstance()
        var query = realm.query<StDB>("brCode IN $0 AND dataStatus != '0'", brCodes.toList())
        if (sortType == 1) query = query.sort("stName", Sort.ASCENDING)
        val list = query.find()
        return if (isCopy) realm.copyFromRealm(list) else list
    }

    /** Active stores (dataStatus "1") of the user's branches, by name: the stores an order may be moved to. */
    val ordRequestStList: List<StDB>
        get() = getStList(UserInfoPrefs.brCode, 1, true).filter { it.dataStatus == "1" }

    /** Active stores (dataStatus "1") of the user's branches, the targets of a money transfer. */
    fun getMannaMoneySendStList(): List<StDB> =
        getStList(UserInfoPrefs.brCode, 1, true).filter { it.dataStatus == "1" }
}
