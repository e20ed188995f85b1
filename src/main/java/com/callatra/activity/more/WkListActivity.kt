/*
 * Shows a searchable list of workers for the currently selected branch and delivery stations,
 * keeping it in step with event-bus messages and a sync service. WkNotifier reads the selected
 * branch and station codes from UserInfoPrefs, pulls a copy of the matching members from
 * WkMemberManager and passes them to WkAdapter.addAll, which replaces the full list and re-runs
 * the name filter. The filter builds a sorted subset and publishes it into the visible list bound
 * by WkViewHolder. WkSyncService runs between onResume and onPause, and the event bus is
 * registered from onCreate until onDestroy.
 */
package com.callatra.activity.more

import org.greenrobot.eventbus.Subscribe
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseActivity
import com.callatra.R
import com.callatra.dialog.MapDialog
import com.callatra.dialog.WkMenuDialog
import com.callatra.entity.database.WkMemberDB
import app.config.EventBus
import app.config.MainApplication
import app.config.UserInfoPrefs
import app.binding.WkListActivityBinding
import extension.TransitionType
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity
import app.cache.WkMemberManager
import app.service.WkSyncService
import app.util.AccountManager
import app.util.AmountFormatter
import util.CallCountComparator
import app.util.DeviceUtil
import app.util.DialogUtil
import app.util.StringUtil
import app.util.LogUtil
import app.util.PatternMatcher
import util.PickupComparator
import util.StatusComparator
import app.util.WkMemberComparator
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Each row opens a worker menu or a map screen, and the header buttons pick a branch, clear the
 * search or open worker registration.
 */
class WkListActivity : BaseActivity() {

    private val binding: WkListActivityBinding by lazy(LazyThreadSafetyMode.NONE) {
        WkListActivityBinding.inflate(layoutInflater)
    }
    private lateinit var mWkListAdapter: WkAdapter
    private lateinit var wkStatusArray: Array<String>
    private val notifier = WkNotifier() // UI 변경 처리
    /**
     * Created lazily on first use, which is onResume, so the sync service does not exist until the
     * screen first becomes visible.
     */
    private val handler by lazy { WkSyncService(this) }

    // ActivityResultLauncher 설정 - 지점 선택 결과 처리
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleActivityResult(result)
    }

    /**
     * Only a RESULT_OK result whose "ACTION" extra is "BrType" is forwarded to the branch-choice
     * dialog helper; any other result is dropped.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val action = DeviceUtil.getStringIntent(intent, "ACTION")
            if ("BrType" == action) {
                DialogUtil.dialogBrListChoiceActivityResult(intent)
            }
        }
    }

    /**
     * 액티비티의 애니메이션 설정
     */
    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitleRes(R.string.worker)

        // 상태 코드 배열 초기화
        wkStatusArray = resources.getStringArray(R.array.wk_status_key)

        // 이벤트 버스 등록
        EventBus.getInstance().register(this)

        // 버튼 클릭 리스너 설정
        binding.btnBrChoice.setOnClickListener(clickListener)
        // The branch button and the attendance summary are shown only for HD accounts;
        // notifyTitleChanged checks the summary's visibility to decide whether to do any work.
        if (AccountManager.isHdAccount()) {
            binding.btnBrChoice.visibility = View.VISIBLE
        }

        // HD 계정인 경우 근무 현황 표시
        if (AccountManager.isHdAccount()) {
            binding.tvWkStatus.visibility = View.VISIBLE
        }

        binding.btnWkNameDelete.setOnClickListener(clickListener)

        // Registration is offered only when a single branch is selected, matching the check in the
        // click listener.
        binding.llWkBottom.visibility =
            if (DialogUtil.isBrMultiChoice()) View.GONE else View.VISIBLE

        binding.btnWkRegit.setOnClickListener(clickListener)

        // 작업자 명 변경 처리
        binding.etWkNameSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every keystroke starts a new filter pass over allMembers; the adapter's cached
                // Filter discards earlier results that are still pending.
                mWkListAdapter.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable) {}
        })


        // The adapter must exist before notifyBrDataChanged runs below, because clearing the
        // search text fires the TextWatcher above, which reads the lateinit mWkListAdapter.
        mWkListAdapter = WkAdapter()
        binding.rvWk.adapter = mWkListAdapter
        binding.rvWk.layoutManager = GridLayoutManager(
            MainApplication.getAppContext(),
            1, RecyclerView.VERTICAL, false
        )

        notifier.notifyBrDataChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            EventBus.getInstance().unregister(this)
        } catch (ignore: Exception) {
        }
        // The sync service is stopped with no argument here and with false in onPause.
        handler.handlerStop()
    }

    override fun onPause() {
        super.onPause()
        handler.handlerStop(false)
    }

    override fun onResume() {
        super.onResume()
        handler.handlerStart()
    }

    @Subscribe
    fun onTicket(ticket: EventBus.BusEvent) {
        // Events posted after teardown are ignored so that they never touch views of a destroyed
        // activity.
        if (isDestroyed) return

        when (ticket.tag) {
            // A branch change also clears the search and updates the header, whereas WK_LIST only
            // reloads the member data.
            EventBus.EventType.BR_SELECT_CHANGE -> notifier.notifyBrDataChanged()
            EventBus.EventType.WK_LIST -> notifier.notifyDataChanged()
            else -> {}
        }
    }

    private val clickListener = View.OnClickListener { view ->
        val id = view.id
        if (id == R.id.btnBrChoice) {
            DialogUtil.dialogBrListChoice(this, activityResultLauncher)
        } else if (id == R.id.btnWkNameDelete) {
            binding.etWkNameSearch.setText("")
        } else if (id == R.id.btnWkRegit) {
            // When several branches are selected, the button shows a toast and returns, because
            // registration needs exactly one branch code.
            if (DialogUtil.isBrMultiChoice()) {
                toast("하나의 총판을 선택해주세요.")
                return@OnClickListener
            }

            Intent(MainApplication.getAppContext(), WkRegisterActivity::class.java).run {
                putExtra("BR_CODE", UserInfoPrefs.getBrCode())
                putExtra("DVRY_ST_CODE", UserInfoPrefs.getDvryStCode())
                exStartActivity(this@WkListActivity, this)
            }
        }
    }

    /**
     * 작업자 목록 어댑터
     *
     */
    private inner class WkAdapter : RecyclerView.Adapter<WkAdapter.WkViewHolder>(), Filterable {
        /**
         * These are CopyOnWriteArrayList instances, so the filter's worker thread can iterate
         * allMembers while addAll on the main thread replaces its contents.
         */
        private val allMembers: MutableList<WkMemberDB> = CopyOnWriteArrayList() // 전체 멤버 목록
        private val visibleMembers: MutableList<WkMemberDB> = CopyOnWriteArrayList() // 화면 표시용 멤버 목록

        private var mFilter: Filter? = null
        /**
         * The Filter is created once and cached in mFilter, so that every search request goes
         * through the same instance.
         */
        override fun getFilter(): Filter {
            mFilter?.let { return it }
            return object : Filter() {
                /**
                 * This runs off the main thread. An empty query keeps every member; otherwise a
                 * name matches on a case-insensitive substring or through
                 * PatternMatcher.matchString. An exception yields an empty list. The result is
                 * then sorted four times in a row, and because these sorts are stable,
                 * PickupComparator decides the final order while the earlier comparators only
                 * order ties.
                 */
                override fun performFiltering(constraint: CharSequence): FilterResults {
                    val filteredList: MutableList<WkMemberDB> = ArrayList()

                    try {
                        val searchText = constraint.toString()
                        if (searchText.isEmpty()) {
                            filteredList.addAll(allMembers)
                        } else {
                            for (row in allMembers) {
                                if (StringUtil.isContainsIgnoreCase(row.wkName, searchText)) {
                                    filteredList.add(row)
                                } else if (PatternMatcher.matchString(row.wkName, searchText)) {
                                    filteredList.add(row)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LogUtil.e(logTag, "performFiltering()", e)
                        filteredList.clear()
                    }

                    // 정렬
                    filteredList.sortWith(WkMemberComparator())
                        ?.run { filteredList.sortWith(CallCountComparator()) }
                        ?.run { filteredList.sortWith(StatusComparator()) }
                        ?.run { filteredList.sortWith(PickupComparator()) }

                    val filterResults = FilterResults()
                    filterResults.values = filteredList
                    filterResults.count = filteredList.size
                    return filterResults
                }

                /**
                 * This runs on the main thread and swaps the visible list in a single step. Null
                 * values leave the list empty.
                 */
                override fun publishResults(constraint: CharSequence, results: FilterResults) {
                    try {
                        visibleMembers.clear()
                        if (null != results.values) {
                            val list = results.values as MutableList<WkMemberDB>
                            visibleMembers.addAll(list)
                        }
                        notifyDataSetChanged()
                    } catch (e: Exception) {
                        asyncToast(R.string.error_message)
                        LogUtil.e(logTag, "publishResults", e)
                    }
                }
            }.also { mFilter = it }
        }

        override fun getItemCount(): Int = visibleMembers.size

        override fun onBindViewHolder(holder: WkViewHolder, position: Int) {
            val dvdb = visibleMembers[position]
            holder.bind(dvdb)

            // The listener copies the station code, worker code and phone number of the row into
            // the extras for WkMenuDialog.
            holder.itemView.setOnClickListener { v: View ->
                Intent(
                    MainApplication.getAppContext(),
                    WkMenuDialog::class.java
                ).run {
                    putExtra("DVRY_ST_CODE", visibleMembers[position].stCode)
                    putExtra("WK_CODE", visibleMembers[position].wkCode)
                    putExtra("TEL", visibleMembers[position].wkTel)
                    exStartActivity(
                        this@WkListActivity, this,
                        null, TransitionType.FADE
                    )
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WkViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_wk, parent, false)
            return WkViewHolder(view)
        }

        /**
         * A null list clears allMembers and leaves the header count unchanged. The filter is then
         * re-run with the current search text, so a reload keeps the user's search.
         */
        fun addAll(dtoList: List<WkMemberDB>?) {
            allMembers.clear()
            dtoList?.run {
                allMembers.addAll(this)
                notifier.notifyTitleChanged(this)
            }
            mWkListAdapter.filter.filter(binding.etWkNameSearch.text)
        }

        inner class WkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val callCountView: TextView = itemView.findViewById(R.id.tv_wk_call_cnt)
            private val nameView: TextView = itemView.findViewById(R.id.tv_wk_name)
            private val statusView: TextView = itemView.findViewById(R.id.tvWkStatus)
            private val workStatusView: TextView = itemView.findViewById(R.id.tv_wk_work_status)
            private val serverConnectView: TextView =
                itemView.findViewById(R.id.tv_wk_server_connect)
            private val mapButton: Button = itemView.findViewById(R.id.btn_map)
            private val mannaMoneyView: TextView = itemView.findViewById(R.id.tv_wk_manna_money)
            private val backgroundView: ViewGroup = itemView.findViewById(R.id.vg_bg)

            fun bind(wk: WkMemberDB) {
                // The first figure is the sum of two counts, so nowCthCnt 2, nowPickupCnt 1 and
                // nowEndCnt 5 give "3/5".
                callCountView.text =
                    String.format("%d/%d", wk.nowCthCnt + wk.nowPickupCnt, wk.nowEndCnt)
                nameView.text = wk.wkName
                // The background is reset to white on every bind because holders are recycled, and
                // only the "0001" branch below tints it again.
                backgroundView.setBackgroundResource(R.color.white)


                // For "0001", wkCthFlag 1 selects the race label and any other value selects wait.
                // The codes "0002" to "0004" each map to their own label, and any other code shows
                // unknown.
                when (wk.wkAttendCd) {
                    "0001" -> {
                        // 출근중
                        if (wk.wkCthFlag == 1)
                            workStatusView.text = getString(R.string.race)
                        else
                            workStatusView.text = getString(R.string.wait)

                        backgroundView.setBackgroundResource(R.color.color_41)
                    }

                    "0002" -> workStatusView.text = getString(R.string.leave_work)
                    "0003" -> workStatusView.text = getString(R.string.rest)
                    "0004" -> workStatusView.text = getString(R.string.rest_end)
                    else -> workStatusView.text = getString(R.string.unknown)
                }

                serverConnectView.visibility = View.VISIBLE
                serverConnectView.text =
                    if ("Y" == wk.connectYn) "(접속중)" else "(미접속)"
                // A connected worker is drawn in blue, and anyone else in the app's primary
                // colour.
                serverConnectView.setTextColor(if ("Y" == wk.connectYn) Color.BLUE else ContextCompat.getColor(
                    MainApplication.getAppContext(), R.color.colorPrimary
                )
                )

                // A status of "9" uses entry 4 of wk_status_key, and any other value is parsed
                // into an integer and used directly as the array index.
                val data_status =
                    if ("9" == wk.dataStatus) 4 else StringUtil.toInteger(wk.dataStatus)
                statusView.text = wkStatusArray[data_status]

                // The map listener is set again on each bind so that it captures the worker shown
                // in the row at that moment.
                mapButton.setOnClickListener { view ->
                    Intent(
                        activity,
                        MapDialog::class.java
                    ).run {
                        putExtra("WK_CODE", wk.wkCode)
                        exStartActivity(
                            this@WkListActivity, this,
                            null, TransitionType.FADE
                        )
                    }
                }

                mannaMoneyView.text = getString(
                    R.string.wk_list_manna_money,
                    AmountFormatter.getChargeFormat(wk.cashWk),
                    AmountFormatter.getChargeFormat(wk.cashOstd)
                )
            }
        }
    }

    /**
     * 작업자 리스트의 Notifier 처리
     *
     */
    private inner class WkNotifier {
        /**
         * This resets the branch label and search text, updates the bottom bar and then reloads
         * the data. The setText call starts a filter pass before the reload starts another.
         */
        fun notifyBrDataChanged() {
            binding.btnBrChoice.text = UserInfoPrefs.getBrName()
            binding.etWkNameSearch.setText("")
            binding.llWkBottom.visibility =
                if (DialogUtil.isBrMultiChoice()) View.GONE else View.VISIBLE
            notifyDataChanged()
        }

        fun notifyDataChanged() {
            val value = UserInfoPrefs.getDvryStCode()
            // The stored station code may hold several comma-separated codes, so "A,B" becomes
            // ["A","B"] and members from both stations are loaded.
            val stCodeArray = Regex(",").split(value, 0).toTypedArray()
            mWkListAdapter.addAll(WkMemberManager.getWkListCopy(stCodeArray))
        }

        fun notifyTitleChanged(wkList: List<WkMemberDB>) {
            // The summary is hidden for accounts that are not HD, so no counting is done for them.
            if (binding.tvWkStatus.visibility == View.GONE) return

            var attend = 0
            var depart = 0
            for (wk in wkList) {
                if ("0001" == wk.wkAttendCd) {
                    attend++
                }
                // For example, three members with wkAttendCd "0001", "0001" and "0002" and (cth,
                // pickup) counts of (1,0), (0,2) and (0,0) give attend 2 and depart 3.
                depart += wk.nowCthCnt + wk.nowPickupCnt
            }
            binding.tvWkStatus.text =
                getString(R.string.wk_list_attend_or_race, attend, depart)
        }
    }
}
