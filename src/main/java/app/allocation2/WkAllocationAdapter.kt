/*
 * Shows a searchable, sorted list of WkMemberDB rows in a RecyclerView and sends taps to the view
 * model. addAll replaces the source list and reruns the filter with the view model's current
 * search text, so callers never set the shown rows directly. The Filter builds a sorted subset in
 * performFiltering, which Android runs on a worker thread. publishResults then copies that subset
 * into the displayed list, which backs the item count, binding and clicks. Both lists are
 * synchronized wrappers because they are read from more than one thread.
 */
package app.allocation2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.AppResources.LayoutIds
import app.res.AppResources.StringResources
import app.res.AppResources.ViewIds
import app.util.LogUtil
import app.util.PatternMatcher
import app.util.StringUtil
import app.util.WkMemberComparator
import com.callatra.entity.database.WkMemberDB
import java.util.ArrayList
import java.util.Collections

class WkAllocationAdapter(
    private val viewModel: OrderAllocationViewModel
) : RecyclerView.Adapter<WkAllocationAdapter.WkMemberViewHolder>(), Filterable {

    private val tag = WkAllocationAdapter::class.java.simpleName

    /**
     * Full source list, set only by addAll and read only by the filter.
     */
    private val items = Collections.synchronizedList(ArrayList<WkMemberDB>())
    /**
     * Rows currently shown, replaced only in publishResults; every adapter position indexes into
     * this list.
     */
    private val displayedItems = Collections.synchronizedList(ArrayList<WkMemberDB>())

    fun addAll(items: List<WkMemberDB>?) {
        this.items.clear()
        if (items != null)
            this.items.addAll(items)

        // Reapplies the current search so a refreshed source list keeps the user's query.
        filter.filter(viewModel.mSearchWkName)
    }

    /**
     * Built on first use and then reused for every later getFilter call.
     */
    private var mFilter: Filter? = null
    override fun getFilter(): Filter {
        mFilter?.let { return it }
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                var filteredList: MutableList<WkMemberDB> = ArrayList()

                try {
                    val filterCondition = charSequence.toString()

                    if (StringUtil.isEmpty(filterCondition)) {
                        // An empty condition shows the full source list
                        filteredList = this@WkAllocationAdapter.items
                    } else {
                        // Loops over a copy taken under the list's lock, so a concurrent addAll
                        // cannot change the list during the loop.
                        for (item in synchronized(this@WkAllocationAdapter.items) { ArrayList(this@WkAllocationAdapter.items) }) {
                            // A row is kept when either StringUtil.isContainsIgnoreCase or
                            // PatternMatcher.matchString accepts its name against the query;
                            // passing one test is enough.
                            if (StringUtil.isContainsIgnoreCase(item.wkName, filterCondition) ||
                                PatternMatcher.matchString(item.wkName, filterCondition)
                            ) {
                                filteredList.add(item)
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.e(tag, "performFiltering", e)
                    // Any error while filtering gives an empty result rather than a partial one.
                    filteredList.clear()
                }

                // Sorting runs for both branches, so shown rows are always in WkMemberComparator
                // order.
                Collections.sort(filteredList, WkMemberComparator())

                val filterResults = FilterResults()
                filterResults.values = filteredList
                filterResults.count = filteredList.size

                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                displayedItems.clear()
                // values always holds the list built in performFiltering.
                displayedItems.addAll(filterResults.values as MutableList<WkMemberDB>)

                // The whole list is refreshed because the filtered set can change in any way.
                this@WkAllocationAdapter.notifyDataSetChanged()
            }
        }.also { mFilter = it }
    }

    override fun getItemCount(): Int {
        return displayedItems.size
    }

    override fun onBindViewHolder(holder: WkMemberViewHolder, i: Int) {
        val wkMemberDB = displayedItems[i]
        holder.bind(wkMemberDB)

        holder.itemView.setOnClickListener {
            // Sends the tapped row to the view model's checkConnect.
            viewModel.checkConnect(displayedItems[i])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): WkMemberViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(
            LayoutIds.item_wk_allocation_dialog,
            parent,
            false
        )
        return WkMemberViewHolder(view)
    }

    /**
     * Looks up the three TextViews once for each inflated row.
     */
    inner class WkMemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val bizNumView: TextView =
            itemView.findViewById(ViewIds.tv_biznum)
        private val nameView: TextView =
            itemView.findViewById(ViewIds.tvName)
        private val countView: TextView =
            itemView.findViewById(ViewIds.tv_cth_cnt)

        fun bind(wkMember: WkMemberDB) {
            bizNumView.text = wkMember.wkBizNum
            nameView.text = wkMember.wkName
            // Shows the sum of the two counts through count_format; for example, nowCthCnt 2 and
            // nowPickupCnt 3 give the format applied to "5".
            countView.text = itemView.context.getString(
                StringResources.count_format,
                (wkMember.nowCthCnt + wkMember.nowPickupCnt).toString()
            )
        }
    }
}
