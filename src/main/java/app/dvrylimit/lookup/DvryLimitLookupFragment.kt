/*
 * Shows the WK list for the delivery limit lookup tab and hands a selected row over to the detail
 * tab. All screen state sits in a DvryLimitManageViewModel shared through the activity. onCreate
 * fills in the shared search fields and titles, then requests the list. onViewCreated attaches the
 * adapter and observes liveWkList, which replaces the rows and switches the empty label. A row
 * click stores the selection, clears and reloads the detail station list, then sets the tab type
 * to LOOKUP_DETAIL.
 */
package app.dvrylimit.lookup

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseFragment
import app.ui.viewBinding
import com.callatra.R
import com.callatra.activity.more.dvry_limit_manage.DvryLimitManageViewModel
import com.callatra.activity.more.dvry_limit_manage.DvryLimitManageViewModel.SearchGrpField
import com.callatra.activity.more.dvry_limit_manage.DvryLimitManageViewModel.TabType
import app.binding.DvryLimitLookupBinding
import app.binding.DvryLimitListBinding
import java.util.Collections
import packet.ResDvryLimitLookupWk

class DvryLimitLookupFragment :
    BaseFragment(R.layout.fragment_dvry_limit_lookup) {

    private val lookupType = TabType.LOOKUP

    /**
     * Scoped to the activity, so any fragment that asks the same activity gets the same model. It
     * is lazy because requireActivity only works once the fragment is attached.
     */
    private val viewModel: DvryLimitManageViewModel by lazy {
        ViewModelProvider(requireActivity())[DvryLimitManageViewModel::class.java]
    }

    private val binding: DvryLimitListBinding by viewBinding(DvryLimitListBinding::bind)

    /**
     * Lazy, so the adapter is first built in onViewCreated. By then itemClickListener, which is
     * declared below, has already been initialized.
     */
    private val adapter: WkListAdapter by lazy {
        WkListAdapter(itemClickListener)
    }

    // 실제 정의한 리스너를 보낸다
    private val itemClickListener: ItemClickListener = ItemClickListener { item -> //WK Item 클릭
        viewModel.dvryLimitLookUpDetail.selectedWkCode = item.wkCode
        viewModel.dvryLimitLookUpDetail.selectedWkName = item.wkName

        // 하위 정보 초기화
        val stList = viewModel.dvryLimitLookUpDetail.stList.value as ArrayList<*>?
        stList?.clear()

        // Runs after the code and name are stored and the old station list is emptied in place. If
        // that list's value is null, nothing is cleared.
        viewModel.dvryLimitLookUpDetail.getDvryLimitDetailStList()

        // Set last, after the detail state is prepared.
        viewModel.liveTabType.value = TabType.LOOKUP_DETAIL
    }

    /**
     * Bound to viewLifecycleOwner, so updates stop when the view is destroyed and do not stack up
     * if the view is created again.
     */
    private fun observeWkList() {
        viewModel.dvryLimitLookUp.liveWkList.observe(
            viewLifecycleOwner, Observer<List<ResDvryLimitLookupWk.DvryLimitLookupWk>> { items ->
                if (items.isNotEmpty()) {
                    binding.tvDataEmpty.visibility = View.GONE
                } else {
                    binding.tvDataEmpty.text = getString(R.string.dvry_limit_data_empty)
                    binding.tvDataEmpty.visibility = View.VISIBLE
                }

                // Called for empty lists too, so stale rows are removed. Example: a list of 2
                // items hides the label and shows 2 rows, while an empty list shows the message
                // and 0 rows.
                adapter.addAll(items)
            })
    }

    /**
     * Runs once per fragment instance, not each time the view is recreated, so the list request
     * here is not repeated when returning from the back stack.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 검색 초기화
        viewModel.liveSearchBrName.value = viewModel.getSearchBrData(lookupType).brName
        viewModel.liveTitle.value = getString(R.string.dvry_limit_manage_title)
        viewModel.liveSubTitle.value = ""

        viewModel.setSearchGrpTypeList(
            resources.getStringArray(R.array.dvry_limit_lookup_type_wk_name).toCollection(
                ArrayList()
            ), lookupType
        )
        viewModel.liveSearchGrpTypeName.value = viewModel.getSearchGrpTypeName(lookupType)

        viewModel.liveSearchText.value = viewModel.getSearchGrpText(lookupType)
        // The hint follows the selected search group type: NAME gives the name hint, and any other
        // value gives the code hint.
        viewModel.liveSearchHint.value =
            getString(if (viewModel.getSearchGrpTypeValue(lookupType) == SearchGrpField.NAME)
                R.string.dvry_limit_hint_search_wk_name
            else
                R.string.dvry_limit_hint_search_wk_code)

        viewModel.liveIsVisibleSearchBox.value = true
        viewModel.liveIsVisibleBrSearchBox.value = true

        viewModel.dvryLimitLookUp.getDvryLimitList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvData.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding.rvData.adapter = adapter

        // Observed after the adapter is attached, so the first delivered value lands in a visible
        // list.
        observeWkList()
    }

    private class WkListAdapter(val itemClickListener: ItemClickListener) :
        RecyclerView.Adapter<WkListAdapter.WkViewHolder>() {
        private val items = Collections.synchronizedList(arrayListOf<ResDvryLimitLookupWk.DvryLimitLookupWk>())

        @SuppressLint("NotifyDataSetChanged")
        fun addAll(list: List<ResDvryLimitLookupWk.DvryLimitLookupWk>?) {
            // Always cleared first, so a null or empty argument leaves 0 rows.
            items.clear()

            if (!list.isNullOrEmpty()) {
                items.addAll(list)
            }

            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: WkViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item)

            holder.itemView.setOnClickListener {
                // The position is read at click time, not bind time, because rows may have moved
                // since binding. NO_POSITION, seen while a change is pending, ignores the click.
                val pos = holder.absoluteAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    itemClickListener.clickItem(items[pos])
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WkViewHolder {
            val view = DvryLimitLookupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return WkViewHolder(view)
        }

        inner class WkViewHolder(val binding: DvryLimitLookupBinding) : RecyclerView.ViewHolder(binding.root) {
            @SuppressLint("SetTextI18n")
            fun bind(dvryLimitLookupWk: ResDvryLimitLookupWk.DvryLimitLookupWk) {
                binding.tvBrCode.text = dvryLimitLookupWk.brCode
                binding.tvBrName.text = dvryLimitLookupWk.brName
                binding.tvDvryCode.text = dvryLimitLookupWk.dvryTypeCd
                binding.tvDvryName.text = dvryLimitLookupWk.dvryTypeName
                binding.tvWkCode.text = dvryLimitLookupWk.wkCode
                binding.tvWkName.text = dvryLimitLookupWk.wkName
            }
        }
    }

    /**
     * A fun interface, so itemClickListener can be written as a lambda.
     */
    private fun interface ItemClickListener {
        fun clickItem(item: ResDvryLimitLookupWk.DvryLimitLookupWk)
    }
}
