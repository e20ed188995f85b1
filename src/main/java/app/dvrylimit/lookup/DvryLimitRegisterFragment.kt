/*
 * Shows a searchable list of ST entries for the REGISTER tab of a view model shared across the
 * activity, and opens the detail tab when an entry is tapped. onCreate writes this tab's saved
 * search state into the view model and starts one load of the ST list. Each change to stList makes
 * the adapter rerun its filter with the saved search text. The filter writes its result into
 * stFilterList, which the adapter reads for its rows and which the fragment watches to show or
 * hide the empty message.
 */
package app.dvrylimit.lookup

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DvryLimitRegisterBinding
import app.binding.DvryLimitListBinding
import app.res.R
import app.ui.BaseFragment
import app.ui.viewBinding
import app.util.LogUtil
import app.util.PatternMatcher
import app.util.StDbComparator
import app.util.StringUtil
import com.callatra.activity.more.dvry_limit_manage.DvryLimitManageViewModel
import com.callatra.entity.database.StDB

@Suppress("SameParameterValue")
class DvryLimitRegisterFragment : BaseFragment(R.layout.fragment_dvry_limit_register) {

    /**
     * Fixed to REGISTER, this key is passed to every per-tab view model lookup, so the search
     * text, group type and branch read here belong to this tab only.
     */
    private val tapType: DvryLimitManageViewModel.TabType = DvryLimitManageViewModel.TabType.REGISTER
    private val binding by viewBinding(DvryLimitListBinding::bind)
    /**
     * Built from requireActivity(), so this fragment shares one view model instance, and its
     * state, with the activity and other fragments scoped to it.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity())[DvryLimitManageViewModel::class.java]
    }
    /**
     * Lazy creation delays the adapter until first use, after construction, so itemClickListener,
     * declared below, is already set when it is passed in.
     */
    private val stAdapter by lazy {
        StAdapter(itemClickListener, viewModel, tapType)
    }
    /**
     * The selected code and name are stored before the old detail list is cleared and a new one
     * requested; the tab switch comes last, once the detail state is ready.
     */
    private val itemClickListener: ItemClickListener = ItemClickListener { item: StDB ->
        viewModel.dvryLimitRegisterDetail.selectedStCode = item.stCode
        viewModel.dvryLimitRegisterDetail.selectedStName = item.stName
        viewModel.dvryLimitRegisterDetail.stList.value?.clear()
        viewModel.dvryLimitRegisterDetail.getDvryLimitDetailStList()
        viewModel.liveTabType.value = DvryLimitManageViewModel.TabType.REGISTER_DETAIL
    }

    /*
     *******************************************************************************************************************
     *   	OVERRIDE METHOD
     *******************************************************************************************************************
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores this tab's branch name, so returning to the tab shows the earlier choice.
        viewModel.liveSearchBrName.value = viewModel.getSearchBrData(tapType).brName
        viewModel.liveTitle.value = getString(R.string.dvry_limit_manage_title)
        viewModel.liveSubTitle.value = ""

        // The group type choices come from a string array; the hint then follows the saved type,
        // with NAME giving the name hint and any other value the code hint.
        viewModel.setSearchGrpTypeList(resources.getStringArray(R.array.dvry_limit_lookup_type_st_name).toCollection(ArrayList()), tapType)
        viewModel.liveSearchGrpTypeName.value = viewModel.getSearchGrpTypeName(tapType)
        viewModel.liveSearchText.value = viewModel.getSearchGrpText(tapType)
        viewModel.liveSearchHint.value = getString(if (viewModel.getSearchGrpTypeValue(tapType) == DvryLimitManageViewModel.SearchGrpField.NAME) R.string.dvry_limit_hint_search_st_name else R.string.dvry_limit_hint_search_st_code)
        viewModel.liveIsVisibleSearchBox.value = true
        viewModel.liveIsVisibleBrSearchBox.value = true

        // ST 조회 - 초기 1회
        viewModel.dvryLimitRegister.loadStList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvData.apply {
            layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            adapter = stAdapter
        }
        // Observers are attached only after the adapter is set, because the first stList emission
        // calls into stAdapter.
        observeViewModel()
    }

    /*
     *******************************************************************************************************************
     *   	ETC
     *******************************************************************************************************************
     */
    private class StAdapter(val itemClickListener: ItemClickListener, val viewModel: DvryLimitManageViewModel, val tapType: DvryLimitManageViewModel.TabType) : RecyclerView.Adapter<StAdapter.StViewHolder>(), Filterable {

        companion object {
        }

        private inner class StViewHolder(val binding: DvryLimitRegisterBinding) : RecyclerView.ViewHolder(binding.root) {
            @SuppressLint("SetTextI18n")
            fun bind(stDB: StDB) {
                binding.tvStCode.text = stDB.stCode
                binding.tvStName.text = stDB.stName
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun addAll() {
            viewModel.dvryLimitRegister.stFilterList.value?.clear()
            filter.filter(viewModel.getSearchGrpText(tapType))
        }

        private var mFilter: Filter? = null
        /**
         * The Filter is created once and cached in mFilter, so every later call reuses the same
         * instance.
         */
        override fun getFilter(): Filter {
            mFilter?.let { return it }
            return object : Filter() {
                /**
                 * A null or empty stList yields an empty result, and blank text keeps every entry.
                 * Otherwise the saved group type picks the field: with NAME and text "ab", a
                 * stName of "xABy" matches by case-insensitive containment, and
                 * PatternMatcher.matchString is tried as a second test. A type that is neither
                 * NAME nor CODE matches nothing.
                 */
                override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
                    val list: MutableList<StDB> = mutableListOf()
                    viewModel.dvryLimitRegister.stList.value?.let {
                        try {
                            if (it.isNotEmpty()) {
                                val text = charSequence.toString()
                                if (StringUtil.isEmpty(text)) {
                                    list.addAll(it)
                                } else {
                                    if (viewModel.getSearchGrpTypeValue(tapType) == DvryLimitManageViewModel.SearchGrpField.NAME) {
                                        it.forEach { stDB ->
                                            if (StringUtil.isContainsIgnoreCase(stDB.stName, text) || PatternMatcher.matchString(stDB.stName, text)) {
                                                list.add(stDB)
                                            }
                                        }
                                    } else if (viewModel.getSearchGrpTypeValue(tapType) == DvryLimitManageViewModel.SearchGrpField.CODE) {
                                        it.forEach { stDB ->
                                            if (StringUtil.isContainsIgnoreCase(stDB.stCode, text) || PatternMatcher.matchString(stDB.stCode, text)) {
                                                list.add(stDB)
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Any error while matching is logged, and the result falls back to an
                            // empty list instead of a partial one.
                            LogUtil.e("DataAdapter", "performFiltering()", e)
                            list.clear()
                        }
                    }
                    // Results are sorted with StDbComparator whatever field was searched, so the
                    // row order does not depend on the order in stList.
                    list.sortWith(StDbComparator())
                    return FilterResults().apply {
                        this.values = list
                        this.count = list.size
                    }
                }

                override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                    viewModel.dvryLimitRegister.stFilterList.value?.clear()
                    // Assigning a new value triggers the stFilterList observer, which updates the
                    // empty message, while notifyDataSetChanged redraws the rows.
                    viewModel.dvryLimitRegister.stFilterList.value = filterResults.values as ArrayList<StDB>
                    notifyDataSetChanged()
                }
            }.also { mFilter = it }
        }

        override fun getItemCount(): Int {
            // Returns 0 while the filtered list is still null, so no rows are bound before the
            // first filter pass.
            return viewModel.dvryLimitRegister.stFilterList.value?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StViewHolder {
            return StViewHolder(DvryLimitRegisterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: StViewHolder, position: Int) {
            viewModel.dvryLimitRegister.stFilterList.value?.get(position)?.let {
                holder.bind(it)
                holder.itemView.setOnClickListener {
                    // The item is looked up at click time through absoluteAdapterPosition, so the
                    // click reports the entry now at that row rather than the one bound earlier.
                    viewModel.dvryLimitRegister.stFilterList.value?.get(holder.absoluteAdapterPosition)?.let {
                        itemClickListener.clickItem(it)
                    }
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.dvryLimitRegister.stList.observe(viewLifecycleOwner) {
            stAdapter.addAll()
        }

        viewModel.dvryLimitRegister.stFilterList.observe(viewLifecycleOwner) {
            // An empty filtered result, whether from no data, no match or a filter error, shows
            // the empty-data message.
            if (it.size > 0) {
                binding.tvDataEmpty.visibility = View.GONE
            } else {
                binding.tvDataEmpty.text = getString(R.string.dvry_limit_data_empty)
                binding.tvDataEmpty.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Declared as a fun interface so the click handler above can be written as a lambda.
     */
    private fun interface ItemClickListener {
        fun clickItem(item: StDB)
    }
}
