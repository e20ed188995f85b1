/*
 * Keeps an in-memory and Realm-backed table of delivery share settings for the user's delivery
 * type code. getDvryShareInfo resolves that code, fetches the share group from DeliveryApi, and
 * hands the rows to replaceShares. replaceShares rewrites the DvryShareDB rows and rebuilds two
 * maps under one ReentrantLock, which getDvryShare and getDvryShareType read. The loading flag
 * records the last fetch result, and clear resets it.
 */
package app.cache

import api.DeliveryApi
import app.util.StringUtil
import app.config.UserInfoPrefs
import app.res.StringResources
import app.util.AppEventPublisher
import app.util.JsonUtil
import app.util.LogUtil
import com.callatra.entity.database.DvryShareDB
import io.realm.kotlin.UpdatePolicy
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import packet.ResShareGroup

object DvryShareCache {
    private val TAG = DvryShareCache::class.java.simpleName

    private val loadingMutex = Mutex()
    /**
     * True after a successful fetch, which makes later getDvryShareInfo calls return true without
     * fetching again until clear sets it back to false.
     */
    private var loading = false

    private val shareMutex = Mutex()
    private val lock = ReentrantLock() // Synchronize access to the maps
    /**
     * Keyed by shDvryTypeCd, then dvryTypeCd, holding shareTime as a Long.
     */
    private val shareMap: HashMap<String, HashMap<String, Long>> = HashMap()
    /**
     * Same outer key as shareMap, but inner entries exist only for rows whose dvryShareType is
     * "1", each with an empty string value.
     */
    private val shareTypeMap: HashMap<String, HashMap<String, String>> = HashMap()

    private fun replaceShares(list: ArrayList<DvryShareDB>) {
        // An empty response returns before the lock is taken, so the maps and stored rows stay as
        // they were.
        if (list.isEmpty()) {return}

        lock.withLock {
            shareMap.clear()
            shareTypeMap.clear()
            RealmProvider.getInstance().writeBlocking {
                val deleteItems = query(DvryShareDB::class).find()
                delete(deleteItems)

                list.forEach {
                    copyToRealm(it, updatePolicy = UpdatePolicy.ALL)
                }
            }
            // Rows (A,B,"30","1") and (A,C,"60","0") give shareMap[A] = {B:30, C:60} and
            // shareTypeMap[A] = {B:""}; A still gets an entry in shareTypeMap even when no row has
            // type "1".
            list.forEach {
                val shmap = shareMap.getOrPut(it.shDvryTypeCd) { HashMap() }
                shmap[it.dvryTypeCd] = StringUtil.toLong(it.shareTime)
                shareMap[it.shDvryTypeCd] = shmap

                val stmap = shareTypeMap.getOrPut(it.shDvryTypeCd) { HashMap() }
                if (it.dvryShareType == "1") {
                    stmap[it.dvryTypeCd] = ""
                }
                shareTypeMap[it.shDvryTypeCd] = stmap
            }
        }
    }

    fun clear() {
        lock.withLock {
            loading = false
            shareMap.clear()
            shareTypeMap.clear()
            RealmProvider.getInstance().writeBlocking {
                val deleteItems = query(DvryShareDB::class).find()
                delete(deleteItems)
            }
        }
    }

    /**
     * The map returned for a known key is the one held in shareMap, not a copy; an unknown key
     * gets a new empty map.
     */
    fun getDvryShare(shDvryTypeCd: String): HashMap<String, Long> {
        return if (lock.isLocked) {
            lock.withLock { shareMap[shDvryTypeCd] ?: HashMap() }
        } else lock.withLock { shareMap[shDvryTypeCd] ?: HashMap() }
    }

    suspend fun getDvryShareInfo(): Boolean {
        return shareMutex.withLock {
            if(DvryShareCache.loading) {
                return true
            }

            val userId = UserInfoPrefs.id
            if (StringUtil.isEmpty(userId)) {
                return false
            }

            var isSuccess = false
            try {
                // 배송센터 조회
                var dvryTypeCd = UserInfoPrefs.dvryTypeCd
                // With no saved code, the first entry of the branch list is used instead.
                if (StringUtil.isEmpty(dvryTypeCd)) {
                    val dvryList = BrManager.INSTANCE.getBrList(true, false)
                    if (dvryList.isNotEmpty()) {
                        dvryTypeCd = dvryList[0].dvryTypeCd
                    }
                }

                if (StringUtil.isNotEmpty(dvryTypeCd)) {
                    val payload = DeliveryApi.getDvryShare(dvryTypeCd)
                    val resp = JsonUtil.fromJson(ResShareGroup.serializer(), payload)
                    if (resp.outCode != "1") {
                        AppEventPublisher.callToast("SHORT_TOAST", resp.outMsg)
                    }
                    else {
                        replaceShares(resp.dvryShareDBList)
                        isSuccess = true
                    }
                }
                else {
                    // No code from either source counts as success with nothing fetched.
                    isSuccess = true
                }
            }
            catch (e: CancellationException) {
                // 취소된 경우 그대로 전파
                throw e
            }
            catch(e: Exception) {
                LogUtil.e(TAG, "[DVRY_SHARE ERROR]", e)
                AppEventPublisher.callToast(
                    "SHORT_TOAST",
                    StringResources.error_message_service_dvry_share
                )
            }

            // A failed or rejected fetch leaves loading false, so the next call tries again.
            setDvryShareLoading(isSuccess)
            isSuccess
        }
    }

    fun getDvryShareType(shDvryTypeCd: String): HashMap<String, String> {
        return if (lock.isLocked) {
            lock.withLock { shareTypeMap[shDvryTypeCd] ?: HashMap() }
        }
        else lock.withLock { shareTypeMap[shDvryTypeCd] ?: HashMap() }
    }

    suspend fun setDvryShareLoading(isLoading: Boolean) {
        loadingMutex.withLock {
            loading = isLoading
        }
    }
}
