/*
 * Keeps two live Realm order queries for an order map and pushes their changes to an
 * OrderChangeListener: orders open for allocation ("ALLOCATION_POSSIBLE") and orders assigned to
 * workers ("CTH_WK"). initOrders cancels any running collectors, runs both queries again, then
 * addChangeListener starts one MainScope coroutine per result set that collects its flow. Each
 * worker-order emission first updates wkOrderMap through updateWkOrderMap, then reports the
 * results and both counts. wkOrderMap groups worker orders by cthWkCode. orderList keeps an
 * unmanaged copy of the previous results, so deletion and change indices can be matched to old
 * entries.
 */
package com.callatra.activity.order.orderMap

import app.cache.OrderManager
import app.cache.RealmProvider
import com.callatra.entity.database.OrderDeliveryDB
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.notifications.InitialResults
import io.realm.kotlin.notifications.UpdatedResults
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import app.util.LogUtil
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

class OrderMapOrderManage( private val mOrderChangeListener: OrderChangeListener ) {
  companion object
  interface OrderChangeListener {
    fun changeReadyOrders( list: RealmResults<OrderDeliveryDB> )
    fun changeWkOrders( list: List<OrderDeliveryDB>, id: String )
    fun changeCthOrders( list: RealmResults<OrderDeliveryDB> )
    fun changeOrderCount( readyCount: Int, cthCount: Int )
  }

  private var readyOrders: RealmResults<OrderDeliveryDB>? = null
  private var readyJob: Deferred<Unit>? = null

  private var cthOrders: RealmResults<OrderDeliveryDB>? = null
  private var cthJob: Deferred<Unit>? = null

  /**
   * Replaced in updateWkOrderMap's finally block by unmanaged copies, so its entries stay readable
   * after the objects are deleted from Realm; position i matches position i of the previous
   * results.
   */
  private var orderList = mutableListOf<OrderDeliveryDB>()

  /**
   * Keys are always non-empty cthWkCode values. Lists hold managed objects, so entries can become
   * invalid and are purged at the end of each update.
   */
  private val wkOrderMap = ConcurrentHashMap<String,ArrayList<OrderDeliveryDB>>()

  /**
   * Keeps the per-worker order lists in step with the worker order results.
   * [orderList] holds an unmanaged copy of the previous results, used to look up old entries by index.
   */
  @Synchronized
  internal fun updateWkOrderMap( changes: RealmResults<OrderDeliveryDB>?, diff: UpdatedResults<OrderDeliveryDB>? ) {
    try {
      // Null or empty results drop every group without notifying the listener.
      if ( changes == null || changes.isEmpty() ) {
        wkOrderMap.clear()
        orderList.clear()
      } else if ( diff == null ) {
        wkOrderMap.clear()
        orderList.clear()
        for( order in changes ) {
          if ( order.isValid() ) {
            if ( order.cthWkCode.orEmpty().isNotEmpty() ) {
              if ( wkOrderMap[order.cthWkCode.orEmpty()] == null ) {
                wkOrderMap[order.cthWkCode.orEmpty()] = arrayListOf()
              }
              wkOrderMap[order.cthWkCode.orEmpty()]?.add( order )
            }
          }
        }
        for( key in wkOrderMap.keys ) {
          // Each key is reported with a one-element list holding a new unmanaged OrderDeliveryDB,
          // not the group itself; the group is available through getWkOrder.
          mOrderChangeListener.changeWkOrders( arrayListOf( OrderDeliveryDB() ), key )
        }
      } else {
        // Deletion indices refer to the old results. Walking ranges and indices from the end means
        // removing a later entry from orderList never shifts an earlier one still to be handled.
        // For example, ranges [1..2] and [5] are handled as 5, 2, 1.
        for ( range in diff.deletionRanges.reversed() ) {
          for ( i in (range.startIndex until range.startIndex + range.length).reversed() ) {
            val oldOrder = orderList.getOrNull(i) ?: continue
            if ( oldOrder.cthWkCode.orEmpty().isNotEmpty() ) {
              val dataList = wkOrderMap[oldOrder.cthWkCode.orEmpty()]
              if ( dataList != null && dataList.isNotEmpty() ) {
                for ( index in dataList.indices ) {
                  val data = dataList[index]
                  // Removes the first entry that is either already invalid or has the same ordNo.
                  // The break stops iteration right after removeAt changes the list.
                  if ( !data.isValid() || data.ordNo == oldOrder.ordNo ) {
                    orderList.remove(oldOrder)
                    dataList.removeAt(index)
                    mOrderChangeListener.changeWkOrders( dataList, oldOrder.cthWkCode.orEmpty() )
                    break
                  }
                }
              }
            }
          }
        }
        // Insertion indices refer to the new results; orders are appended, so a group keeps
        // arrival order rather than query order.
        for ( range in diff.insertionRanges ) {
          for ( i in range.startIndex until range.startIndex + range.length ) {
            val newOrder = changes[i]
            if ( newOrder.isValid() ) {
              val wkCode = newOrder.cthWkCode.orEmpty()
              if ( wkCode.isNotEmpty() ) {
                val list = wkOrderMap[wkCode] ?: arrayListOf<OrderDeliveryDB>().also { wkOrderMap[wkCode] = it }
                list.add( newOrder )
                mOrderChangeListener.changeWkOrders( list, newOrder.cthWkCode.orEmpty() )
              }
            }
          }
        }
        for ( range in diff.changeRanges ) {
          for ( i in range.startIndex until range.startIndex + range.length ) {
            val newOrder = changes[i]
            val wkCode = newOrder.cthWkCode.orEmpty()
            // The previous state is read from orderList at the same index; if there is none, the
            // change is skipped.
            val oldOrder = orderList.getOrNull(i)
            val oldWkCode = (oldOrder ?: continue).cthWkCode.orEmpty()
            if ( oldWkCode.isNotEmpty() || wkCode.isNotEmpty() ) {
              // With an empty new code the list is a throwaway that is never stored in the map.
              val list = wkOrderMap[wkCode] ?: arrayListOf<OrderDeliveryDB>().also { if ( wkCode.isNotEmpty() ) wkOrderMap[wkCode] = it }
              // Same worker: replace by ordNo. If the order is not found in the group, nothing is
              // added.
              if ( oldWkCode == wkCode ) {
                val index = list.indexOfFirst { it.ordNo == newOrder.ordNo }
                if ( index >= 0 ) {
                  list[index] = newOrder
                }
              } else {
                // Worker changed: remove the order from the old group and notify it, then add it
                // to the new group when the new code is non-empty.
                val oldList = wkOrderMap[oldWkCode]
                if ( oldList != null && oldList.isNotEmpty() ) {
                  for (index in oldList.indices) {
                    val data = oldList[index]
                    if (!data.isValid() || data.ordNo == newOrder.ordNo) {
                      oldList.removeAt(index)
                      mOrderChangeListener.changeWkOrders(oldList, oldWkCode)
                      break
                    }
                  }
                }
                if ( wkCode.isNotEmpty() ) {
                  list.add(newOrder)
                  mOrderChangeListener.changeWkOrders(list, newOrder.cthWkCode.orEmpty())
                }
              }
            }
          }
        }
      }
      for ( list in wkOrderMap.values ) {
        // Reverse order so removeAt does not skip the element that slides into the freed index.
        for ( i in list.indices.reversed() ) {
          val data = list[ i ]
          if ( !data.isValid() ) list.removeAt( i )
        }
      }
    } catch (e: Exception) {
      LogUtil.e("OrderMapOrderManage", "setWkOrderMap", e)
    } finally {
      // Runs even after an exception, so the next diff is matched against these results.
      if ( changes != null && !changes.isEmpty() ) {
        orderList = RealmProvider.getInstance().copyFromRealm( changes ).toCollection( arrayListOf() )
      }
    }
  }

  fun addChangeListener() {
    try {
      // Flows come from the queries set by initOrders; if a query is null, collect is never called
      // and the coroutine ends at once.
      val readyFlow = readyOrders?.asFlow()
      readyJob = MainScope().async {
        readyFlow?.collect { value ->
          try {
            val results = value.list
            readyOrders = results
            // Each emission pairs its own size with the other set's latest size.
            mOrderChangeListener.changeOrderCount( results.size, cthOrders?.size ?: 0 )
            mOrderChangeListener.changeReadyOrders( results )
          } catch (e: Exception) {
            LogUtil.e("OrderMapOrderManage", "mReadyOrdersObserver", e)
          }
        }
      }
      val cthFlow = cthOrders?.asFlow()
      cthJob = MainScope().async {
        cthFlow?.collect { value ->
          try {
            val results = value.list
            cthOrders = results

            // The map is updated before changeCthOrders, so getWkOrder already reflects the new
            // results when the listener is called.
            if ( value is InitialResults ) {
              updateWkOrderMap( results, null )
            } else if ( value is UpdatedResults ) {
              updateWkOrderMap( results, value )
            }
            mOrderChangeListener.changeCthOrders( results )
            mOrderChangeListener.changeOrderCount( readyOrders?.size ?: 0, results.size )
          } catch (e: Exception) {
            LogUtil.e("OrderMapOrderManage", "mCthOrdersObserver", e)
          }
        }
      }
    } catch (e: Exception) {
      LogUtil.e("OrderMapOrderManage", "addChangeListener", e)
    }
  }

  fun getReadyOrders(): List<OrderDeliveryDB> {
    // Empty before initOrders or when the ready query failed.
    return readyOrders ?: arrayListOf()
  }

  fun getWkOrder( wkCode: String ): List<OrderDeliveryDB> {
    return wkOrderMap[wkCode] ?: arrayListOf()
  }

  fun initOrders() {
    // Cancelling first stops old collectors from writing stale results into the fields after they
    // are replaced.
    readyJob?.cancel()
    cthJob?.cancel()
    readyOrders = null
    cthOrders = null

    try {
      // Each query has its own try, so a failure leaves the other set working.
      val subQueryReady = OrderManager.getAllOrderList( "ALLOCATION_POSSIBLE", -1, true )
      val queryReady = OrderManager.queryModel.addDvryDistanceRange( subQueryReady.query() )
      readyOrders = OrderManager.queryModel.addOrdCheck( queryReady ).find()
    } catch ( e: Exception ) {
      LogUtil.e( "OrderMapOrderManage", "initOrders-ReadyOrders", e )
    }
    try {
      val subQueryWk = OrderManager.getAllOrderList( "CTH_WK", -1, true )
      val queryWk = OrderManager.queryModel.addDvryDistanceRange( subQueryWk.query() )
      cthOrders = OrderManager.queryModel.addOrdCheck( queryWk ).find()
    } catch ( e: Exception ) {
      LogUtil.e( "OrderMapOrderManage", "initOrders-WkOrders", e )
    }
    addChangeListener()
  }

  fun removeAllChangeListener() {
    // Only stops the collectors; the fields keep the last results, so the getters still return
    // them.
    readyJob?.cancel()
    cthJob?.cancel()
  }
}
