/*
 * Keeps an in-memory map from wkCode to live WkMemberDB objects in step with a Realm query, and
 * passes each change on to a WkMemberChangeListener. addChangeListener turns the query into a flow
 * collected on the main scope. initWkMember calls it after clearing all state. The first emission
 * fills the map, and each later update goes through onRealmChange. wkCodes holds the codes in the
 * order of the last result list, so that deletion indexes can be mapped back to codes.
 * removeAllChangeListener only stops the collection, and the map keeps its last content.
 */
package com.callatra.activity.order.orderMap

import app.cache.WkMemberManager
import app.config.UserInfoPrefs
import app.util.LogUtil
import com.callatra.entity.database.WkMemberDB
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.notifications.InitialResults
import io.realm.kotlin.notifications.UpdatedResults
import io.realm.kotlin.query.RealmResults
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async

class OrderMapWkManager(mWkChangeListener : WkMemberChangeListener) {

    interface WkMemberChangeListener {
        fun addWkMember(wkMember: WkMemberDB)
        fun removeWkMember(wkCode: String)
        fun changeWkMembers(wkMembers : RealmResults<WkMemberDB>)
    }

    /**
     * Handle of the running collection. It is cancelled before every new subscription so that only
     * one collector writes to the map.
     */
    private var collectJob : Deferred<Unit>? = null
    private val listener : WkMemberChangeListener = mWkChangeListener
    /**
     * Position i holds the code at index i of the previous result list. Deletion ranges are read
     * against this list.
     */
    private var wkCodes = ArrayList<String>()
    /**
     * Keyed by wkCode and read by the getters while updates arrive.
     */
    private val wkMembers = ConcurrentHashMap<String, WkMemberDB>()

    fun getWkMember(wkCode : String) : WkMemberDB? {
        return wkMembers[wkCode]
    }
    fun getWkMembers() : List<WkMemberDB> {
        // Returns a copy in hash-map order, not in query order.
        return wkMembers.values.toList()
    }

    fun getWkMembersSize() : Int {
        return wkMembers.size
    }

    /**
     * Cancelling before clearing stops the old collector from refilling the map after it has been
     * emptied.
     */
    fun initWkMember () {
        collectJob?.cancel()
        wkMembers.clear()
        wkCodes.clear()
        addChangeListener()
    }

    fun removeAllChangeListener() {
        collectJob?.cancel()
    }

    @Synchronized
    private fun refreshWkCodes(kemberList : RealmResults<WkMemberDB>) {
        wkCodes.clear()

        kemberList.forEach {
            wkCodes.add(it.wkCode)
        }
    }

    private fun onRealmChange(change: UpdatedResults<WkMemberDB>) {
        // This local shadows the field, so the field is reached as this.wkMembers below.
        val wkMembers = change.list

        LogUtil.i("OrderMapWkManage", "realm WkMembers Change...."+wkMembers.size)

        try {
            /** 삭제 처리 **/
            val deletions = change.deletionRanges
            // Deletions index the previous list. Ranges run last to first, and indexes inside a
            // range run downward. With [A,B,C,D] and a range starting at 1 with length 2, C goes
            // first and then B, leaving [A,D].
            deletions.reversed().forEach { range ->
                // 뒤에서부터 지워야 앞쪽 인덱스가 밀리지 않음
                for (idx in (range.startIndex + range.length - 1) downTo range.startIndex) {
                    // An index past the end of wkCodes, or an empty code, is skipped.
                    val wkCode = wkCodes.getOrNull(idx) ?: ""
                    if (wkCode.isEmpty()) continue

                    this.wkMembers.remove(wkCode)
                    wkCodes.remove(wkCode)
                    listener.removeWkMember(wkCode)
                }
            }

            /** 추가 처리 **/
            val inserts = change.insertionRanges
            inserts.forEach { range ->
                for (idx in range.startIndex until (range.startIndex + range.length)) {
                    // Insertion and change indexes refer to the new list.
                    val wkMember : WkMemberDB = wkMembers[idx]

                    if (wkMember.isValid()) {
                        // An existing entry is kept as it is, but the listener is still notified.
                        if (!this.wkMembers.containsKey(wkMember.wkCode)) {
                            this.wkMembers[wkMember.wkCode] = wkMember
                        }
                        listener.addWkMember(wkMember)
                    }
                }
            }

            /** 변경 처리 **/
            val changes = change.changeRanges
            changes.forEach { range ->
                for (idx in range.startIndex until (range.startIndex + range.length)) {
                    val wkMember : WkMemberDB = wkMembers[idx]

                    // A changed object always replaces the stored entry.
                    this.wkMembers[wkMember.wkCode] = wkMember
                    listener.addWkMember(wkMember)
                }
            }
        } catch (e: Exception) {
            LogUtil.e("OrderMapWkManage", "mRealmWkMembersChangeListener", e)
        } finally {
            // This runs even after an exception. The listener gets the whole new list, and wkCodes
            // is rebuilt so the next update's deletion indexes match.
            listener.changeWkMembers(wkMembers)
            refreshWkCodes(wkMembers)
        }
    }

    fun addChangeListener() {

        try {

            collectJob?.cancel()

            // The comma-separated dvryStCode is split into the array passed to the query.
            val wkMembers = WkMemberManager.getMapViewWkList(UserInfoPrefs.dvryStCode.split(",").toTypedArray(), "Y").asFlow()
            // The Deferred is used only as a handle for cancelling.
            collectJob = MainScope().async {
                wkMembers.collect { changes ->
                    when (changes) {
                        is InitialResults -> {
                            changes.list.forEach { wkMember ->
                                this@OrderMapWkManager.wkMembers[wkMember.wkCode] = wkMember
                                listener.addWkMember(wkMember)
                            }

                            listener.changeWkMembers(changes.list)
                            refreshWkCodes(changes.list)
                            LogUtil.i("OrderMapWkManage", "realm WkMembers Initial...."+changes.list.size)
                        }
                        is UpdatedResults -> {
                            onRealmChange(changes)
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // Covers building the query and starting the coroutine. Errors thrown later inside the
            // collection do not reach this block.
            LogUtil.e("OrderMapWkManage", "addChangeListener", e)
        }
    }

    companion object
}
