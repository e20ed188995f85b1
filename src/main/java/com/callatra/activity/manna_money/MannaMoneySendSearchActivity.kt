/*
 * Shows a searchable list of recipients for sending manna money and opens the send screen for the
 * chosen one. onCreate shows the target radio buttons allowed for the account and selects a
 * default target. selectTarget then asks ListLoader for that target's list, which comes from
 * BrManager, StCache or a ServerApi request. Each list is built once, cached in targetLists and
 * handed to SearchAdapter.addAll, which replays the current search text through the adapter's
 * Filter to produce the rows on screen. Tapping a row asks for confirmation, then starts
 * MannaMoneySendActivity with that item and closes this screen.
 */
package com.callatra.activity.manna_money

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.BrManager
import app.cache.StCache
import app.codes.LegacyCodeSet
import app.config.MainApplication
import app.config.UserInfoPrefs
import app.binding.MannaMoneySendSearchBinding
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity
import app.dialog.AlertDialogHelper
import app.ui.BaseActivity
import app.util.AccountManager
import app.util.AmountFormatter
import app.util.DeviceUtil
import app.util.ItemComparator
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderFormatter
import app.util.PatternMatcher
import app.util.StringUtil
import api.ServerApi
import network.TcpClient
import com.callatra.R
import packet.ResMannaMoneySend.MannaMoneySend
import packet.ResText
import java.util.Collections

class MannaMoneySendSearchActivity : BaseActivity() {

    /**
     * The binding is inflated on first use, inside setContentView, and is only touched on the main
     * thread, so no lazy locking is used.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { MannaMoneySendSearchBinding.inflate(layoutInflater) }
    /**
     * Assigned in onCreate before selectTarget runs. Both the text watcher and ListLoader call
     * through this field, so nothing may reach them before that assignment.
     */
    private lateinit var mItemListAdapter: SearchAdapter

    private val listLoader = ListLoader()

    // Cached lists per target type: 0 = branch, 1 = store, 2 = worker
    private val targetLists = ArrayList<ArrayList<MannaMoneySend>?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setToolbarTitleRes(R.string.manna_money_send_search_title)

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each keystroke starts an asynchronous filter pass on the shared Filter instance.
                // Android's Filter drops earlier requests that have not run yet, so only the
                // latest text is applied.
                mItemListAdapter.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        binding.btnSearchDelete.setOnClickListener(clickListener)
        binding.rbTargetBrType.setOnClickListener(clickListener)
        binding.rbTargetStType.setOnClickListener(clickListener)
        binding.rbTargetWkType.setOnClickListener(clickListener)

        // Three null slots make indices 0 to 2 valid. A null slot means the list is not loaded
        // yet, and ListLoader checks for that before building it.
        targetLists.add(null)
        targetLists.add(null)
        targetLists.add(null)

        mItemListAdapter = SearchAdapter()

        binding.rvTarget.adapter = mItemListAdapter
        binding.rvTarget.layoutManager = GridLayoutManager(MainApplication.appContext, 1, GridLayoutManager.VERTICAL, false)

        // All three buttons are hidden first. An HdAccount then gets all three and starts at index
        // 0; any other account sees only the St and Wk buttons and starts at index 1.
        binding.rbTargetBrType.visibility = View.GONE
        binding.rbTargetStType.visibility = View.GONE
        binding.rbTargetWkType.visibility = View.GONE

        if (AccountManager.isHdAccount()) {
            binding.rbTargetBrType.visibility = View.VISIBLE
            binding.rbTargetStType.visibility = View.VISIBLE
            binding.rbTargetWkType.visibility = View.VISIBLE
            selectTarget(0)
        } else {
            binding.rbTargetStType.visibility = View.VISIBLE
            binding.rbTargetWkType.visibility = View.VISIBLE
            selectTarget(1)
        }
    }

    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition(this)
    }

    /**
     * Property initializers run when the activity is constructed, before onCreate. This listener
     * therefore already exists when onCreate registers it, even though it is declared below.
     */
    private val clickListener = View.OnClickListener {
        onButtonClick(it)
    }

    private fun onButtonClick(view: View) {
        when (view.id) {
            R.id.btnSearchDelete -> {
                // Setting empty text fires onTextChanged, which filters with an empty string so
                // that every loaded item is listed again.
                binding.etSearch.setText("")
            }
            R.id.rbTargetBrType -> {
                selectTarget(0)
            }
            R.id.rbTargetStType -> {
                selectTarget(1)
            }
            R.id.rbTargetWkType -> {
                selectTarget(2)
            }
        }
    }

    /**
     * Each index sets the search hint and asks ListLoader for the matching list; an index outside
     * 0 to 2 does nothing. Any exception raised while loading is logged and shown to the user as a
     * generic error toast.
     */
    private fun selectTarget(idx: Int) {
        try {
            when (idx) {
                0 -> {
                    binding.etSearch.hint = "총판 이름을 검색해주세요."
                    binding.rbTargetBrType.isChecked = true
                    listLoader.getBrList()
                }
                1 -> {
                    binding.etSearch.hint = "가맹점 이름을 검색해주세요."
                    binding.rbTargetStType.isChecked = true
                    listLoader.getStList()
                }
                2 -> {
                    binding.etSearch.hint = "배송원 이름을 검색해주세요."
                    listLoader.getWkList()
                }
            }
        } catch (ex: Exception) {
            LogUtil.e(logTag, "notifyDataSetChanged", ex)
            toast(R.string.error_message)
        }
    }

    inner class ListLoader {
        fun getBrList() {
            // On a cache hit the stored list is handed to the adapter again without reloading.
            // Each list is built at most once per activity instance, unless a failed worker load
            // resets its slot.
            if (null != targetLists[0]) {
                mItemListAdapter.addAll(targetLists[0]!!)
                return
            }

            // The slot is assigned before filling, so the later calls see a non-null list. Every
            // source row becomes a MannaMoneySend that carries the type code, code, name, phone,
            // an empty string and the cash amount.
            targetLists[0] = ArrayList()
            val brList = BrManager.INSTANCE.getBrList(false, false)

            for (code in brList) {
                val mannaMoneySend = MannaMoneySend(
                    LegacyCodeSet.INSTANCE.br, code.brCode, code.brName, code.brTel, "", code.cashBr
                )
                targetLists[0]?.add(mannaMoneySend)
            }
            mItemListAdapter.addAll(targetLists[0]!!)
        }

        fun getStList() {
            if (null != targetLists[1]) {
                mItemListAdapter.addAll(targetLists[1])
                return
            }
            targetLists[1] = ArrayList()
            val stList = StCache.getMannaMoneySendStList()

            for (code in stList) {
                val mannaMoneySend = MannaMoneySend(
                    LegacyCodeSet.INSTANCE.st, code.stCode, code.stName, code.stTel, "", code.cashSt
                )
                targetLists[1]?.add(mannaMoneySend)
            }
            mItemListAdapter.addAll(targetLists[1])
        }

        fun getWkList() {
            if (null != targetLists[2]) {
                mItemListAdapter.addAll(targetLists[2]!!)
                return
            }
            // Only this network path shows a progress dialog. The finally block in success or the
            // fail callback dismisses it.
            showProgressDialog()

            // A brCode is sent only for Br accounts; other account types send an empty string.
            var brCode = ""
            if (AccountManager.isBrAccount()) {
                brCode = UserInfoPrefs.brCode
            }
            ServerApi.getWkListV01(
                UserInfoPrefs.userTypeCd,
                brCode, "", "N", "",
                object : TcpClient.TcpListener {
                    override fun success(response: String) {
                        // Parsing and adapter updates run on the UI thread because they touch
                        // views and adapter state.
                        activity!!.runOnUiThread {
                            try {
                                val json = JsonUtil.fromJson(ResText.serializer(), response)
                                // An outCode other than "1" returns without caching, so
                                // targetLists[2] stays null and the next selection of index 2 asks
                                // the server again. The finally block still dismisses the dialog.
                                if ("1" != json.outCode) {
                                    return@runOnUiThread
                                }

                                if (!StringUtil.isEmpty(json.row1)) {
                                    targetLists[2] = ArrayList()
                                    for (row in json.row1) {
                                        val wkData = OrderFormatter.changeFormatWk(row!!)
                                        // Only rows whose dataStatus is "1" or "9" are kept. For
                                        // example, a row with "2" is skipped and never listed.
                                        if ("1" != wkData.dataStatus && "9" != wkData.dataStatus) {
                                            continue
                                        }
                                        val mannaMoneySend = MannaMoneySend(
                                            LegacyCodeSet.INSTANCE.wk, wkData.wkCode,
                                            wkData.wkName, wkData.wkTel, "", wkData.cashWk
                                        )
                                        targetLists[2]?.add(mannaMoneySend)
                                    }

                                    mItemListAdapter.addAll(targetLists[2]!!)
                                } else {
                                    toast(
                                        DeviceUtil.getString(R.string.error_args_empty_data, R.string.worker)
                                    )
                                    targetLists[2] = null
                                }
                            } catch (e: java.lang.Exception) {
                                targetLists[2] = null
                                LogUtil.e(logTag, "getWkList()", e)
                                toast(R.string.error_message)
                            } finally {
                                dismissProgressDialog()
                            }
                        }
                    }

                    // A failed request also clears the slot so the next selection retries.
                    // asyncToast is used here, while the success path uses toast inside
                    // runOnUiThread.
                    override fun fail(msg: String) {
                        targetLists[2] = null
                        dismissProgressDialog()
                        asyncToast(msg)
                    }
                }
            )
        }
    }

    inner class SearchAdapter() : RecyclerView.Adapter<SearchAdapter.ViewHolder>(), Filterable {

        /**
         * allItems holds the full list for the current target, and filteredItems holds what the
         * RecyclerView shows. Both are synchronized lists because performFiltering reads allItems
         * off the UI thread.
         */
        private val allItems = Collections.synchronizedList(ArrayList<MannaMoneySend>())
        private val filteredItems = Collections.synchronizedList(ArrayList<MannaMoneySend>())

        /**
         * The highlighted row is indexed in filteredItems. addAll resets it to NO_POSITION.
         */
        private var selectedPosition = RecyclerView.NO_POSITION

        override fun getItemCount(): Int {
            return filteredItems.size
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(filteredItems[position], position)
            // The click handler reads the holder's position at click time rather than the bound
            // position, so it stays correct after rows move.
            holder.itemView.setOnClickListener {
                onItemClick(holder, it)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_manna_money_search, parent, false)
            return ViewHolder(itemView)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val bgLayout: ViewGroup = itemView.findViewById(R.id.vg_bg)
            private val nameView: TextView = itemView.findViewById(R.id.tv_name)
            private val mannaMoneyView: TextView = itemView.findViewById(R.id.tv_manna_money)

            fun bind(item: MannaMoneySend, idx: Int) {
                // Views are recycled, so both branches are needed. Otherwise a reused view would
                // keep the highlight of an earlier row.
                if (selectedPosition == idx) {
                    bgLayout.setBackgroundResource(R.color.bg_3)
                } else {
                    bgLayout.setBackgroundResource(R.color.white)
                }

                nameView.text = item.tgtName
                mannaMoneyView.text = AmountFormatter.getAmount(item.tgtMannaMoney)
            }
        }

        private fun onItemClick(holder: ViewHolder, view: View) {
            try {
                // The selection is recorded before the dialog opens, so the row is highlighted
                // even when confirmSend returns early. notifyDataSetChanged then rebinds every row
                // to move the highlight.
                selectedPosition = holder.absoluteAdapterPosition
                val o = filteredItems[holder.absoluteAdapterPosition]

                confirmSend(o)
                notifyDataSetChanged()
            } catch (e: java.lang.Exception) {
            }
        }

        private fun confirmSend(o: MannaMoneySend) {
            // An item with no code, name or type is ignored, and no dialog appears.
            if (StringUtil.isEmpty(o) || StringUtil.isEmpty(o.tgtCode)
                || StringUtil.isEmpty(o.tgtName) || StringUtil.isEmpty(o.tgtType)
            ) {
                return
            }
            // The dialog defines a single OK button that starts the send screen.
            AlertDialogHelper.AlertDialogBuilder(activity!!)
                .setTitle(R.string.alert)
                .setMessage(o.tgtName + " (으)로 송금하시겠습니까?")
                .setButton1(R.string.ok) { startSendActivity(o) }
                .show()
        }

        private fun startSendActivity(mannaMoneySend: MannaMoneySend) {
            val intent = Intent(MainApplication.appContext, MannaMoneySendActivity::class.java)
            intent.putExtra("MANNA_MONEY_SEND", mannaMoneySend)
            // This screen always passes "0" as ORDER_NO.
            intent.putExtra("ORDER_NO", "0")
            this@MannaMoneySendSearchActivity.exStartActivity(intent)
            // This search screen closes after starting the send screen. The overridden finish also
            // applies the exit transition.
            finish()
        }

        /**
         * Replacing allItems and then refiltering with the current search text keeps the typed
         * query applied across target switches. For example, text already typed filters the newly
         * loaded worker list straight away.
         */
        fun addAll(list: ArrayList<MannaMoneySend>?) {
            selectedPosition = RecyclerView.NO_POSITION
            allItems.clear()
            if (null != list) {
                allItems.addAll(list)
            }
            mItemListAdapter.filter.filter(binding.etSearch.text)
        }

        private var mFilter: Filter? = null
        /**
         * One Filter is built on first use and reused, so new requests replace pending ones on the
         * same instance.
         */
        override fun getFilter(): Filter {
            mFilter?.let { return it }
            return object : Filter() {
                override fun performFiltering(charSequence: CharSequence): FilterResults {
                    var filtered: MutableList<MannaMoneySend> = ArrayList()
                    try {
                        val s = charSequence.toString()
                        // For empty text, filtered becomes allItems itself, so every item is
                        // returned.
                        if (StringUtil.isEmpty(s)) {
                            filtered = allItems
                        } else {
                            // The loop walks a copy taken under the list's lock, so a concurrent
                            // addAll on the UI thread cannot change the collection mid-iteration.
                            for (temp in synchronized(allItems) { ArrayList(allItems) }) {
                                // An item matches if its name contains the text ignoring case, or
                                // if PatternMatcher.matchString accepts it.
                                if (StringUtil.isContainsIgnoreCase(temp.tgtName, s)
                                    || PatternMatcher.matchString(temp.tgtName, s)
                                ) {
                                    filtered.add(temp)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LogUtil.e(logTag, "performFiltering()", e)
                        // Any error during matching yields an empty result rather than a partial
                        // one.
                        filtered.clear()
                    }
                    // Every result, including the unfiltered case, is ordered by ItemComparator
                    // before it is published.
                    Collections.sort(filtered, ItemComparator())

                    val results = FilterResults()
                    results.values = filtered
                    results.count = filtered.size
                    return results
                }

                override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                    // Runs on the UI thread and replaces the displayed rows with the new result.
                    filteredItems.clear()
                    filteredItems.addAll(filterResults.values as MutableList<MannaMoneySend>)
                    notifyDataSetChanged()
                }
            }.also { mFilter = it }
        }
    }
}
