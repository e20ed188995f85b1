/*
 * Shows, inside a host screen shared with other tabs, the dvry limit rows registered for the St
 * currently selected in the shared view model, and opens setting screens from each row. onCreate
 * writes this tab's title, subtitle, search type, search text and hint into the activity-scoped
 * view model so the host can render them. onViewCreated attaches the list and starts observing the
 * detail list, and each update replaces the adapter's rows wholesale. Rows launch either the limit
 * dialog or the restriction setting screen through one launcher, and an OK result makes the view
 * model fetch the list again, which returns through the same observer.
 */
package app.dvrylimit.lookup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DvryLimitRegisterDetailBinding
import app.binding.DvryLimitListBinding
import app.res.AppResources.LayoutIds
import app.res.AppResources.ResourceKeys
import app.res.AppResources.StringResources
import app.ui.BaseFragment
import app.ui.toast
import app.ui.viewBinding
import extension.exStartActivity
import app.util.LogUtil
import extension.TransitionType
import com.callatra.activity.more.dvry_limit_manage.DvryLimitManageViewModel
import com.callatra.activity.more.StoreOrderRestrictionSettingActivity
import com.callatra.dialog.DvryLimitDialog
import packet.ResDvryLimitRegisterStDetail
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

class DvryLimitRegisterDetailFragment: BaseFragment(LayoutIds.fragment_dvry_limit_register_detail) {
    /**
     * Key passed to every view model search call, so the shared view model reads and writes this
     * tab's search state rather than another tab's.
     */
    private val searchGrpType = DvryLimitManageViewModel.TabType.REGISTER_DETAIL
    /**
     * Scoped to the activity, so this instance and its selected St are shared with the host screen
     * and sibling fragments. Being lazy, it is resolved only on first use, once the fragment is
     * attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity())[DvryLimitManageViewModel::class.java]
    }
    private val binding by viewBinding(DvryLimitListBinding::bind)
    /**
     * The adapter and the launcher it registers belong to the fragment instance. Its first use is
     * in onViewCreated, before the fragment starts, which is when AndroidX still accepts
     * registerForActivityResult. The same adapter is reused if the view is recreated.
     */
    private val adapter by lazy {
        DataAdapter(
            fragment = this,
            viewModel = viewModel
        )
    }

    private fun observeStList() {
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed and
        // binding is never touched afterwards; this therefore has to run from onViewCreated or
        // later.
        viewModel.dvryLimitRegisterDetail.stList.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                binding.tvDataEmpty.visibility = View.GONE
            } else {
                binding.tvDataEmpty.text = getString(StringResources.dvry_limit_data_empty)
                binding.tvDataEmpty.visibility = View.VISIBLE
            }
            // Also runs for empty lists, so rows left over from a previous load are cleared.
            adapter.addAll(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The type list has to be stored before the name, text and value lookups below, which read
        // this tab's entry from it.
        viewModel.setSearchGrpTypeList(
            list = resources.getStringArray(ResourceKeys.dvry_limit_lookup_type_wk_name).toCollection(ArrayList()),
            tabType = searchGrpType
        )

        viewModel.liveSearchBrName.value = viewModel.getSearchBrData(searchGrpType).brName
        viewModel.liveTitle.value = getString(StringResources.dvry_limit_manage_lookup_detail_title, viewModel.dvryLimitRegisterDetail.selectedStName)
        // The subtitle is the code label, a colon, then the selected St code.
        viewModel.liveSubTitle.value = getString(StringResources.store_code_title) + ":" + viewModel.dvryLimitRegisterDetail.selectedStCode
        viewModel.liveSearchGrpTypeName.value = viewModel.getSearchGrpTypeName(searchGrpType)
        viewModel.liveSearchText.value = viewModel.getSearchGrpText(searchGrpType)
        // Only the NAME field gets the name hint; every other field value falls back to the code
        // hint.
        viewModel.liveSearchHint.value = when (viewModel.getSearchGrpTypeValue(searchGrpType)) {
            DvryLimitManageViewModel.SearchGrpField.NAME -> {
                getString(StringResources.dvry_limit_hint_search_wk_name)
            }
            else -> {
                getString(StringResources.dvry_limit_hint_search_wk_code)
            }
        }
        // This tab shows the text search box and hides the Br search box in the host screen.
        viewModel.liveIsVisibleSearchBox.value = true
        viewModel.liveIsVisibleBrSearchBox.value = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvData.layoutManager = LinearLayoutManager(
            requireActivity(),
            RecyclerView.VERTICAL,
            false
        )
        binding.rvData.adapter = adapter

        observeStList()
    }

    private class DataAdapter(
        val fragment: Fragment,
        val viewModel: DvryLimitManageViewModel
    ): RecyclerView.Adapter<DataAdapter.DataViewHolder>() {
        /**
         * The click listener reads this list by position at click time, so it has to match what
         * was last notified to the adapter.
         */
        private val items = Collections.synchronizedList(ArrayList<ResDvryLimitRegisterStDetail.DvryLimitRegisterStDetail>())

        // When the limit dialog returns OK, the store's detail list is requested again
        private val resultLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.dvryLimitRegisterDetail.getDvryLimitDetailStList()
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun addAll(list: List<ResDvryLimitRegisterStDetail.DvryLimitRegisterStDetail>?) {
            items.clear()
            list?.let {
                if (it.isNotEmpty()) {
                    items.addAll(it)
                }
            }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: DataViewHolder, position: Int) {
            val item = items[position]
            holder.bind(dvryLimitRegisterStDetail = item)

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
            val binding = DvryLimitRegisterDetailBinding.inflate(
                LayoutInflater.from(parent.context),parent,false)
            return DataViewHolder(binding)
        }

        inner class DataViewHolder(
            val binding: DvryLimitRegisterDetailBinding)
        :RecyclerView.ViewHolder(binding.root) {
            @SuppressLint("SetTextI18n")
            fun bind(dvryLimitRegisterStDetail: ResDvryLimitRegisterStDetail.DvryLimitRegisterStDetail) {
                binding.tvBrCode.text = dvryLimitRegisterStDetail.brCode
                binding.tvBrName.text = dvryLimitRegisterStDetail.brName
                binding.tvWkCode.text = dvryLimitRegisterStDetail.wkCode
                binding.tvWkName.text = dvryLimitRegisterStDetail.wkName
                binding.tvDvryTypeCd.text = dvryLimitRegisterStDetail.dvryTypeCd
                binding.tvDvryTypeName.text = dvryLimitRegisterStDetail.dvryTypeName
                // Code "1" maps to allocation warning and "2" to allocation limit. "0" and any
                // other code, including an empty one, show as free.
                binding.tvStatus.text = when (dvryLimitRegisterStDetail.limitStatus) {
                    "0" -> {
                        fragment.getString(StringResources.dvry_limit_list_status_free)
                    }
                    "1" -> {
                        fragment.getString(StringResources.dvry_limit_list_status_allocation_warning)
                    }
                    "2" -> {
                        fragment.getString(StringResources.dvry_limit_list_status_allocation_limit)
                    }
                    else -> {
                        fragment.getString(StringResources.dvry_limit_list_status_free)
                    }
                }
                // Cleared first because holders are recycled; without this, a row whose date is
                // empty or fails to parse would show the previous row's date.
                binding.tvModDate.text = ""
                try {
                    // The value has to match the pattern including seconds. A value without the
                    // seconds part throws from parse, is logged below and leaves the date blank.
                    // On success, the date and time halves are joined again with one space.
                    if (dvryLimitRegisterStDetail.modDate.isNotEmpty()) {
                        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
                            .parse(dvryLimitRegisterStDetail.modDate)
                        binding.tvModDate.text = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(date!!) + " " +
                                SimpleDateFormat("HH:mm:ss", Locale.KOREA).format(date)
                    }
                } catch (e: Exception) {
                    LogUtil.e("DataAdapter", "dataParse", e)
                }


                // The setting area and its button share one listener, which opens the limit
                // dialog.
                binding.llSetting.setOnClickListener(clickListener)
                binding.btnSetting.setOnClickListener(clickListener)
                // the row opens the full setting, with its counts and a reason
                binding.root.setOnClickListener {
                    // Uses the item captured at bind time, plus the St code and name from the view
                    // model's current selection. It goes through the same launcher, so an OK
                    // result also refreshes the list.
                    val intent = Intent(fragment.requireActivity(), StoreOrderRestrictionSettingActivity::class.java)
                        .putExtra("ST_CODE", viewModel.dvryLimitRegisterDetail.selectedStCode)
                        .putExtra("ST_NAME", viewModel.dvryLimitRegisterDetail.selectedStName)
                        .putExtra("WK_CODE", dvryLimitRegisterStDetail.wkCode)
                        .putExtra("WK_NAME", dvryLimitRegisterStDetail.wkName)
                    fragment.exStartActivity(intent, resultLauncher, TransitionType.FADE)
                }
            }

            /**
             * Created once per holder, so it resolves the row from absoluteAdapterPosition at
             * click time instead of capturing an item.
             */
            private val clickListener = View.OnClickListener {
                val intent = Intent(fragment.requireActivity(),DvryLimitDialog::class.java)
                val item = try {
                    // When the holder is no longer bound, the position is NO_POSITION (-1) and
                    // indexing throws. The exception is caught and logged, and an empty-data toast
                    // is shown instead of a launch.
                    items[absoluteAdapterPosition]
                } catch (e: Exception) {
                    LogUtil.e("DataAdapter", "items[absoluteAdapterPosition] null", e)
                    fragment.requireActivity().toast(StringResources.error_message_empty_data)
                    return@OnClickListener
                }
                // The dialog receives the row's current status code, the selected St code and the
                // row's wk code.
                intent.putExtra("STATUS", item.limitStatus)
                intent.putExtra("ST_CODE", viewModel.dvryLimitRegisterDetail.selectedStCode)
                intent.putExtra("WK_CODE",item.wkCode)
                fragment.exStartActivity(intent, resultLauncher, TransitionType.FADE)
            }
        }

        companion object
    }
}
