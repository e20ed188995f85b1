/*
 * Shows the list of st entries for the wk code chosen earlier, using an activity-scoped view model
 * that holds the selection, the list and the header state. onCreate writes the title, subtitle and
 * search-box flag into that view model; onViewCreated attaches the adapter and then observes
 * stList, and each emission replaces the adapter's rows. Tapping a row opens DvryLimitDialog for
 * that st entry. If the dialog returns RESULT_OK, the adapter asks the view model to fetch the
 * list again, which closes the loop back to the observer.
 */
package app.dvrylimit.lookup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DvryLimitLookupDetailBinding
import app.binding.DvryLimitListBinding
import app.launcher.ActivityLauncher
import extension.TransitionType
import app.res.LayoutIds
import app.res.StringResources
import app.ui.BaseFragment
import app.ui.toast
import app.ui.viewBinding
import app.util.LogUtil
import com.callatra.activity.more.dvry_limit_manage.DvryLimitManageViewModel
import com.callatra.dialog.DvryLimitDialog
import packet.ResDvryLimitLookupDetailSt.DvryLimitLookupDetailSt
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

class DvryLimitLookupDetailFragment : BaseFragment(LayoutIds.fragment_dvry_limit_lookup_detail) {

    /**
     * Scoped to the hosting activity, so this fragment shares state with it; selectedWkName and
     * selectedWkCode are read from it in onCreate and must already hold the chosen values by then.
     */
    private val viewModel: DvryLimitManageViewModel by lazy {
        ViewModelProvider(requireActivity())[DvryLimitManageViewModel::class.java]
    }

    private val binding: DvryLimitListBinding by viewBinding(DvryLimitListBinding::bind)
    /**
     * Built on first access in onViewCreated and kept for the fragment's lifetime. Building it
     * also registers the adapter's activity-result launcher with this fragment.
     */
    private val adapter: LookUpListAdapter by lazy {
        LookUpListAdapter(this, viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The header is not set on views here; it is pushed into the shared view model. For
        // example, the subtitle is the wk code label, a colon, and then the code, with no space
        // between them.
        viewModel.liveTitle.value = getString(
            StringResources.dvry_limit_manage_lookup_detail_title,
            viewModel.dvryLimitLookUpDetail.selectedWkName
        )
        viewModel.liveSubTitle.value =
            "${getString(StringResources.wk_code_title)}:${viewModel.dvryLimitLookUpDetail.selectedWkCode}"
        // The search box is hidden while this detail list is showing.
        viewModel.liveIsVisibleSearchBox.value = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvData.run {
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            // The qualified this refers to the fragment's lazy adapter, not to RecyclerView's own
            // adapter property, which the plain name would resolve to inside run.
            adapter = this@DvryLimitLookupDetailFragment.adapter
        }
        // Observation starts only after the adapter is attached, so the first delivered list has
        // somewhere to go.
        observeStList()
    }

    private fun observeStList() {
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
        // LiveData sends its latest value again when the view is recreated, which refills the
        // reused adapter.
        viewModel.dvryLimitLookUpDetail.stList.observe(viewLifecycleOwner) {
            adapter.addAll(it)
        }
    }

    private class LookUpListAdapter(
        val fragment: Fragment,
        val viewModel: DvryLimitManageViewModel
    ) : RecyclerView.Adapter<LookUpListAdapter.ViewHolder>() {
        /**
         * Rows are replaced wholesale by addAll and read by index when binding and clicking.
         */
        private val items = Collections.synchronizedList(mutableListOf<DvryLimitLookupDetailSt>())

        /**
         * Results from the dialog started in onItemClick come back to handleActivityResult.
         */
        private val activityLauncher: ActivityResultLauncher<Intent> =
            fragment.registerForActivityResult(StartActivityForResult(),
                ::handleActivityResult)

        private fun handleActivityResult(result: ActivityResult) {
            // Only RESULT_OK triggers a reload; a cancelled or other result leaves the current
            // rows as they are.
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.dvryLimitLookUpDetail.getDvryLimitDetailStList()
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun addAll(list: List<DvryLimitLookupDetailSt>?) {
            // Clearing first makes each call a full replacement. A null or empty list leaves the
            // RecyclerView empty, and the whole view is redrawn either way.
            items.clear()
            if (!list.isNullOrEmpty()) {
                items.addAll(list)
            }
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = DvryLimitLookupDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
            return ViewHolder(binding)
        }

        private inner class ViewHolder(val binding: DvryLimitLookupDetailBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * One listener per holder is shared by both clickable views. It resolves the row at
             * click time, so a recycled holder always acts on its current position.
             */
            private val clickListener = View.OnClickListener {
                onItemClick(it)
            }

            /**
             * Maps the limitStatus code to a label. Any unknown value, such as "3" or "", falls
             * back to the same free label as "0".
             */
            private fun getStatusText(status: String) = when (status) {
                "0" -> fragment.getString(StringResources.dvry_limit_list_status_free)
                "1" -> fragment.getString(StringResources.dvry_limit_list_status_allocation_warning)
                "2" -> fragment.getString(StringResources.dvry_limit_list_status_allocation_limit)
                else -> fragment.getString(StringResources.dvry_limit_list_status_free)
            }

            private fun onItemClick(view: View) {
                val intent = Intent(fragment.requireActivity(), DvryLimitDialog::class.java)
                // absoluteAdapterPosition can be NO_POSITION (-1) while the holder is detached or
                // an update is pending. The resulting index error is caught here: it is logged,
                // the user sees an empty-data toast, and no dialog is started.
                val item = try {
                    items[absoluteAdapterPosition]
                } catch (e: Exception) {
                    LogUtil.e(TAG, "items[absoluteAdapterPosition] null", e)
                    fragment.requireActivity().toast(StringResources.error_message_empty_data)
                    return
                }
                // The dialog receives the clicked row's status and st code, plus the wk code
                // shared by every row, as string-keyed extras.
                intent.putExtra("STATUS", item.limitStatus)
                intent.putExtra("ST_CODE", item.stCode)
                intent.putExtra("WK_CODE", viewModel.dvryLimitLookUpDetail.selectedWkCode)

                // The dialog is started through activityLauncher rather than directly, so its
                // result reaches handleActivityResult.
                ActivityLauncher.exStartActivity(
                    fragment,
                    intent,
                    activityLauncher,
                    TransitionType.FADE
                )
            }


            @SuppressLint("SetTextI18n")
            fun bind(dvryLimitLookupSt: DvryLimitLookupDetailSt) {
                binding.run {
                    tvStCode.text = dvryLimitLookupSt.stCode
                    tvStName.text = dvryLimitLookupSt.stName
                    tvStatus.text = getStatusText(dvryLimitLookupSt.limitStatus)
                    try {
                        // Parses the "yyyy-MM-dd HH:mm:ss" text and shows the date and time on two
                        // lines. If parsing fails, tvModDate is cleared.
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA)
                        val parse = dateFormat.parse(dvryLimitLookupSt.modDate)

                        tvModDate.text =
                            SimpleDateFormat(
                                "yyyy-MM-dd",
                                Locale.KOREA
                            ).format(parse) + "\n" + SimpleDateFormat(
                                "HH:mm:ss",
                                Locale.KOREA
                            ).format(
                                parse
                            )
                    } catch (e: Exception) {
                        tvModDate.text = ""
                        LogUtil.e(TAG, "dataParse", e)
                    }

                    // The listeners are set again on every bind; the holder's single listener
                    // replaces any earlier one.
                    llSetting.setOnClickListener(clickListener)
                    btnSetting.setOnClickListener(clickListener)
                }
            }

        }

        companion object {
            private const val TAG = "DataAdapter"
        }
    }
}
