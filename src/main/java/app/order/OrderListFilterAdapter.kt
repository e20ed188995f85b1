/*
 * Keeps an unfiltered list of orders and shows a searched subset in a RecyclerView through
 * ListAdapter diffing. Callers load data with addAll and set four search terms through the
 * setters. Each of these calls reruns one cached Filter, which copies the source list under a
 * lock, matches items on the Filter's worker thread, then calls submitList and reports the visible
 * count to the OrderCountListener. Row creation and binding go to an OrderListAdapter, whose
 * callbacks come back into this adapter's notify methods and the listener.
 */
package app.order

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callatra.entity.database.OrderDeliveryDB
import diff.OrderDiffCallback
import io.realm.kotlin.ext.isValid
import listeners.OrderCountListener
import listeners.OrderDeliveryListener
import app.ui.BaseActivity
import app.util.LogUtil
import app.util.OrderDeliveryComparator
import app.util.OrderUtil
import app.util.StringUtil

/**
 * The activity and viewType arguments are used only to build itemBinder; this class picks row
 * types through getItemViewType.
 */
class OrderListFilterAdapter(
    activity: BaseActivity?, viewType: Int, mOrderListListener: OrderCountListener
) : ListAdapter<OrderDeliveryDB, RecyclerView.ViewHolder>(OrderDiffCallback()), Filterable {

    /**
     * Each search term is inactive while empty, and performFiltering reads these fields directly
     * rather than the constraint passed to filter().
     */
    private var stNameFilter = ""
    private var cuTelFilter = ""
    private var eaAddrFilter = ""
    private var wkInfoFilter = ""

    /**
     * Writes to this list come from addAll and reads from the Filter's worker thread, so both
     * sides synchronize on it.
     */
    private val orders = mutableListOf<OrderDeliveryDB>() // 초기 데이터 (필터링 대상 소스)
    private val itemBinder: OrderListAdapter
    private val listener: OrderCountListener
    /**
     * Storing the first Filter means the setters and addAll all reuse one instance, so a new
     * filter() call cancels that instance's requests that have not yet run.
     */
    private var cachedFilter: Filter? = null

    init {
        this.listener = mOrderListListener
        // At this point the ListAdapter has no submitted list, so the listener is told 0.
        mOrderListListener.itemCount(itemCount)

        itemBinder = OrderListAdapter(
            activity,
            viewType,
            object : OrderDeliveryListener {
                override fun itemSelected(order: OrderDeliveryDB) {
                    this@OrderListFilterAdapter.listener.itemSelected(order)
                }

                // Lets the row binder refresh a single position it has changed.
                override fun itemChanged(pos: Int) {
                    notifyItemChanged(pos)
                }

                // Refreshes every current row; a failure is logged rather than passed to the
                // caller.
                override fun itemAllChanged() {
                    try {
                        notifyItemRangeChanged(0, itemCount)
                    } catch (e: Exception) {
                        LogUtil.e("OrderListFilterAdapter", "itemAllChanged", e)
                    }
                }
            }
        )
    }

    fun setStNameText(stNameText: String) {
        this.stNameFilter = stNameText
        // The empty constraint is only a trigger, because the filter reads the four fields.
        this.filter.filter("")
    }

    fun setCuTelText(cuTelText: String) {
        this.cuTelFilter = cuTelText
        this.filter.filter("")
    }

    fun setEaAddrText(eaAddrText: String) {
        this.eaAddrFilter = eaAddrText
        this.filter.filter("")
    }

    fun setWkInfoText(wkInfoText: String) {
        this.wkInfoFilter = wkInfoText
        this.filter.filter("")
    }

    /**
     * Replaces the source list rather than appending to it; null leaves it empty, so the next
     * filter publishes an empty list.
     */
    fun addAll(items: List<OrderDeliveryDB>?) {
        synchronized(orders) {
            orders.clear()
            if (items != null) {
                orders.addAll(items)
            }
        }
        // Runs outside the lock, because performFiltering must take the same lock to copy the
        // list.
        filter.filter("")
    }

    override fun getFilter(): Filter {
        // 입력된 검색어 중 하나라도 일치하면 결과에 포함
        cachedFilter?.let { return it }
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val filterResults = FilterResults()
                val filteredList = ArrayList<OrderDeliveryDB>() //필터로 걸러낸 데이터를 보여줄 리스트.
                // The copy releases the lock before the loop, so an addAll during filtering cannot
                // change the list being iterated.
                val source = synchronized(orders) { ArrayList(orders) }
                try {
                    // With no active term every item is kept in source order, and the sort below
                    // is skipped.
                    if (StringUtil.isEmpty(stNameFilter) && StringUtil.isEmpty(cuTelFilter) && StringUtil.isEmpty(eaAddrFilter) && StringUtil.isEmpty(
                            wkInfoFilter
                        )
                    ) {
                        filteredList.addAll(source)
                    } else {
                        // Terms are combined with OR, and each continue stops later checks once an
                        // item matches. For example, with name "kim" and phone "010", an item
                        // whose name contains "kim" is added once and its phone is never checked.
                        for (currentItem in source) {
                            if (!StringUtil.isEmpty(currentItem)) {
                                // 스트명 검색
                                if (!StringUtil.isEmpty(stNameFilter)) {
                                    // The name matches either as stored or in its getTextChosung
                                    // form, ignoring case.
                                    if (StringUtil.isContainsIgnoreCase(
                                            currentItem.ordStName,
                                            stNameFilter
                                        )
                                    ) {
                                        filteredList.add(currentItem)
                                        continue
                                    } else if (StringUtil.isContainsIgnoreCase(
                                            StringUtil.getTextChosung(currentItem.ordStName),
                                            stNameFilter
                                        )
                                    ) {
                                        filteredList.add(currentItem)
                                        continue
                                    }
                                }
                                // 거래처 전화 검색
                                if (!StringUtil.isEmpty(cuTelFilter)) {
                                    if (StringUtil.isContainsIgnoreCase(
                                            currentItem.ordCuTel,
                                            cuTelFilter
                                        )
                                    ) {
                                        filteredList.add(currentItem)
                                        continue
                                    }
                                }
                                // 주소 검색
                                if (!StringUtil.isEmpty(eaAddrFilter)) {
                                    // The address matches the same two ways as the name.
                                    if (StringUtil.isContainsIgnoreCase(
                                            currentItem.eaAddrStr,
                                            eaAddrFilter
                                        )
                                    ) {
                                        filteredList.add(currentItem)
                                        continue
                                    } else if (StringUtil.isContainsIgnoreCase(
                                            StringUtil.getTextChosung(currentItem.eaAddrStr),
                                            eaAddrFilter
                                        )
                                    ) {
                                        filteredList.add(currentItem)
                                        continue
                                    }
                                }
                                // 작업자 검색
                                if (!StringUtil.isEmpty(wkInfoFilter)) {
                                    // 전화번호
                                    if (StringUtil.isContainsIgnoreCase(
                                            currentItem.cthWkTel,
                                            wkInfoFilter
                                        )
                                    ) {
                                        // This is the last group, so the if-else chain alone stops
                                        // the item from being added twice.
                                        filteredList.add(currentItem)
                                        // 작업자 닉네임
                                    } else if (StringUtil.isContainsIgnoreCase(
                                            currentItem.cthWkName,
                                            wkInfoFilter
                                        )
                                    ) {
                                        filteredList.add(currentItem)
                                    } else if (StringUtil.isContainsIgnoreCase(
                                            StringUtil.getTextChosung(currentItem.cthWkName),
                                            wkInfoFilter
                                        )
                                    ) {
                                        filteredList.add(currentItem)
                                    }
                                }
                            }
                        }
                        // Only filtered results are sorted; unfiltered results keep their original
                        // order.
                        filteredList.sortWith(OrderDeliveryComparator())
                    }
                } catch (e: Exception) {
                    LogUtil.e("OrderListFilterAdapter", "performFiltering()", e)
                    // On any error an empty list and a count of 0 are published instead of partial
                    // results.
                    filteredList.clear()
                }

                filterResults.values = filteredList
                filterResults.count = filteredList.size
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence, filterResults: FilterResults
            ) {
                // 1. 필터링된 결과를 ListAdapter에 제출
                val filteredResults = filterResults.values as ArrayList<OrderDeliveryDB>
                // submitList diffs against the shown list with OrderDiffCallback, and the count
                // sent next can arrive before that diff is applied.
                submitList(filteredResults)
                // 2. 필터링 결과가 변경되었으므로, 아이템 카운트를 재통보 해야 합니다.
                listener.itemCount(filterResults.count)
            }
        }.also { cachedFilter = it }
    }

    override fun getItemId(position: Int): Long {
        // Derives the id by converting ordNo with StringUtil.toLong.
        return StringUtil.toLong(getItem(position).ordNo)
    }

    override fun getItemViewType(position: Int): Int {
        // The position is ignored, so every row gets the same type from OrderUtil.
        return OrderUtil.getOrderListViewType()
    }

    override fun onBindViewHolder(recyclerViewHolder: RecyclerView.ViewHolder, position: Int) {
        // Skips binding when StringUtil.isEmpty treats the holder as empty.
        if (StringUtil.isEmpty(recyclerViewHolder)) {
            return
        }

        try {
            val item = getItem(position)
            // isValid is false for Realm objects that were deleted or whose realm is closed, so
            // such rows are left unbound instead of throwing.
            if (item != null && item.isValid()) {
                itemBinder.onBindViewHolder(recyclerViewHolder, item, position)
            }
        } catch (_: Exception) {
            // 바인딩 중 발생한 오류는 무시
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // itemBinder inflates the row for the type that getItemViewType returned.
        return itemBinder.onCreateViewHolder(parent, viewType)
    }

    companion object

}
