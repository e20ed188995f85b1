/*
 * Shows a searchable list of stores from StCache, refreshes that cache from the server and polls
 * each store's connection status over TCP. onCreate wires the views, fills the list from the cache
 * through StoreNotifier, then launches StoreDataLoader.getStList, which stores fresh rows in
 * StCache and posts ST_LIST; onTicket answers that event by rebuilding the list. Whether it
 * succeeds or fails, getStList then starts UserConnectScheduler, which sends a TCP request right
 * away; each UserConnectCallback reply or failure queues the next request 5 seconds later until
 * onDestroy stops it. The connection replies fill connectStatusMap and move
 * sUserConnectLastSyncDate forward, and StoreViewHolder.bind reads that map. The adapter keeps the
 * full list and a filtered copy, rebuilt whenever the search text or the data changes.
 */
package com.callatra.activity.more

import org.greenrobot.eventbus.Subscribe
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ServerApi
import app.config.MainApplication as App
import app.config.EventBus
import app.config.UserInfoPrefs
import app.ui.BaseActivity
import app.cache.StCache
import app.codes.CompactCodeSet
import com.callatra.R
import com.callatra.entity.database.StDB
import app.util.StringUtil
import app.binding.StoreListBinding
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import packet.ResText
import packet.ResUserConnect
import network.TcpClient
import app.util.AccountManager
import app.util.AmountFormatter
import app.util.DeviceUtil
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.StDbComparator
import app.util.PatternMatcher
import app.util.OrderFormatter
import java.util.concurrent.CopyOnWriteArrayList

class StoreListActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { StoreListBinding.inflate(layoutInflater) }
    private lateinit var mStoreAdapter: StoreAdapter
    /**
     * Filled in onCreate before the adapter exists, and indexed by each store's parsed dataStatus
     * in bind.
     */
    private lateinit var stStatusArray: Array<String>

    private val dataLoader = StoreDataLoader()
    private val dataNotifier = StoreNotifier()
    private val connectScheduler = UserConnectScheduler()
    /**
     * Filled from connect replies keyed by grpCode and read in bind by stCode; entries are
     * overwritten but never removed in this class.
     */
    private val connectStatusMap: MutableMap<String?, String?> = HashMap()

    private val clickListener = View.OnClickListener { onViewClicked(it) }
        

    /**
     * Registered when the activity is constructed; it receives results from the branch choice
     * dialog opened in onViewClicked.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

        if (it.resultCode == RESULT_OK) {
            val actionValue = if (it.data?.extras != null) it.data?.extras?.getString("ACTION") else null

            // A result with no extras or an empty ACTION is ignored.
            if (StringUtil.isEmpty(actionValue)) return@registerForActivityResult

            when (actionValue) {
                "BrType" -> {
                    DialogUtil.dialogBrListChoiceActivityResult(it.data)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitleRes(R.string.more_menu_store_list)

        stStatusArray = resources.getStringArray(R.array.wk_status_key)

        // Paired with the unregister in onDestroy, so onTicket only receives events between these
        // two calls.
        EventBus.getInstance().register(this)

        binding.btnBrChoice.setOnClickListener(clickListener)
        // The button is made visible only for HD accounts; otherwise it keeps the visibility set
        // in the layout.
        if (AccountManager.isHdAccount()) binding.btnBrChoice.visibility = View.VISIBLE
        binding.btnStoreNameDelete.setOnClickListener(clickListener)

        binding.llBottomBar.visibility = if (DialogUtil.isBrMultiChoice()) View.GONE else View.VISIBLE
        binding.btnStoreRegit.setOnClickListener(clickListener)
        binding.cbBelongSt.setOnClickListener(clickListener)

        binding.etStoreNameSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                // Depends on mStoreAdapter being assigned below before any text change reaches
                // this listener.
                mStoreAdapter.filter.filter(p0)
            }
            override fun afterTextChanged(p0: Editable) {}
        })

        mStoreAdapter = StoreAdapter()
        binding.rvStore.adapter = mStoreAdapter
        binding.rvStore.layoutManager = GridLayoutManager(App.appContext, 1, GridLayoutManager.VERTICAL, false)

        // Shows the cached list and clears the search box before the network refresh finishes, so
        // the screen is not empty while getStList runs.
        dataNotifier.notifyBrDataChanged()

        // getStList's finally block starts the connection polling, so polling begins only after
        // this first fetch has ended.
        MainScope().launch {
            dataLoader.getStList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Errors from unregister are swallowed so that the polling below is still stopped.
        try {
            EventBus.getInstance().unregister(this)
        } catch (e: Exception) {
        }

        // Removes the pending poll message; the handler also checks isDestroyed for any poll that
        // is already running.
        connectScheduler.stopUserConnectList()
    }

    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition()
    }

    @Subscribe
    fun onTicket(ticket: EventBus.BusEvent) {
        // Events that arrive after the activity is destroyed are dropped, so no view is touched.
        if (isDestroyed) return

        when (ticket.tag) {
            EventBus.EventType.BR_SELECT_CHANGE -> {
                dataNotifier.notifyBrDataChanged()
            }
            EventBus.EventType.ST_LIST -> {
                dataNotifier.notifyDataChanged()
            }
            else -> {}
        }
    }
    
    private fun onViewClicked(v: View) {
        when(v.id) {
            R.id.btnBrChoice -> DialogUtil.dialogBrListChoice(this, activityResultLauncher)
            R.id.btnStoreNameDelete -> binding.etStoreNameSearch.setText("")

            R.id.btnStoreRegit -> {
                // Registration needs a single branch, so it is blocked while several branches are
                // chosen.
                if(DialogUtil.isBrMultiChoice()) {
                    toast(this, "하나의 총판을 선택해주세요.")
                    return
                }

                val intent = Intent(App.appContext, StoreRegisterActivity::class.java)
                intent.putExtra("BR_CODE", UserInfoPrefs.getBrCode())
                intent.putExtra("DVRY_TYPE_CD", UserInfoPrefs.getDvryTypeCd())
                exStartActivity(intent)
            }

            // Matched on the checkbox's id at runtime; toggling it rebuilds the list in the other
            // grouping mode.
            binding.cbBelongSt.id -> {
                dataNotifier.notifyDataChanged()
            }
        }
    }
    
    private inner class StoreAdapter : RecyclerView.Adapter<StoreAdapter.StoreViewHolder>(), Filterable {
        
        /**
         * The last full list passed to addAll; filteredData is the subset shown, and getItemCount
         * and onBindViewHolder read only that.
         */
        private val originallyData: CopyOnWriteArrayList<StDB> = CopyOnWriteArrayList<StDB>()
        private val filteredData: CopyOnWriteArrayList<StDB> = CopyOnWriteArrayList<StDB>()

        fun addAll(dataList: List<StDB>) {
            originallyData.clear()
            originallyData.addAll(dataList)

            // Runs the current search text again so that new data keeps the user's filter.
            mStoreAdapter.filter.filter(binding.etStoreNameSearch.text)
        }

        private var mFilter: Filter? = null
        override fun getFilter(): Filter {
            // The first Filter built is cached and returned on every later call.
            mFilter?.let { return it }

            return object : Filter() {
                /**
                 * Android runs this on a worker thread; an empty keyword keeps every store,
                 * otherwise a store stays if its name contains the keyword ignoring case or
                 * PatternMatcher matches it.
                 */
                override fun performFiltering(charSequence: CharSequence): FilterResults {
                    val filterList = ArrayList<StDB>()

                    try {
                        val keyWord = charSequence.toString()
                        if (StringUtil.isEmpty(keyWord))
                            filterList.addAll(originallyData)
                        else {
                            for (v in originallyData) {
                                if (StringUtil.isContainsIgnoreCase(v.stName, keyWord) || PatternMatcher.matchString(v.stName, keyWord))
                                    filterList.add(v)
                            }
                        }
                    } catch (e: Exception) {
                        LogUtil.e(logTag, "performFiltering()", e)
                        // On any error the result is emptied, so the list shows no stores instead
                        // of a partial match.
                        filterList.clear()
                    }

                    // sortWith is stable, so entries that StDbComparator ranks equal keep the
                    // order addAll gave them.
                    filterList.sortWith(StDbComparator())

                    val filterResults = FilterResults()
                    filterResults.values = filterList
                    filterResults.count = filterList.size
                    return filterResults
                }

                /**
                 * Runs on the main thread and replaces the shown list in one step before
                 * redrawing.
                 */
                override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                    try {
                        filteredData.clear()
                        filteredData.addAll(filterResults.values as MutableList<StDB>)

                        notifyDataSetChanged()
                    } catch (e: Exception) {
                        asyncToast(this@StoreListActivity, R.string.error_message)
                        LogUtil.e(this@StoreListActivity.logTag, "publishResults", e)
                    }
                }
            }.also { mFilter = it }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
            val sv = LayoutInflater.from(parent.context).inflate(R.layout.item_store, parent, false)
            return StoreViewHolder(sv)
        }

        override fun getItemCount(): Int {
            return filteredData.size
        }

        override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
            holder.bind(filteredData[position])


            holder.itemView.setOnClickListener {
                // Checks the logged-in user's DvryTypeCd, not the tapped store's; if it is empty,
                // a toast is shown and no screen opens.
                if (StringUtil.isEmpty(UserInfoPrefs.getDvryTypeCd())) {
                    toast(this@StoreListActivity, "수정 불가능한 총판입니다")
                    return@setOnClickListener
                }

                val intent = Intent(App.appContext, StoreDetailActivity::class.java)
                // The detail screen gets the tapped store's own delivery type, branch and store
                // codes.
                intent.putExtra("DVRY_TYPE_CD", filteredData[position].dvryTypeCd)
                intent.putExtra("BR_CODE", filteredData[position].brCode)
                intent.putExtra("ST_CODE", filteredData[position].stCode)

                exStartActivity(intent)

            }
        }

        private inner class StoreViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val stIdText = itemView.findViewById<TextView>(R.id.tv_st_id)
            private val stNameText = itemView.findViewById<TextView>(R.id.tvStName)
            private val stStatusText = itemView.findViewById<TextView>(R.id.tv_st_status)
            private val connStatusText = itemView.findViewById<TextView>(R.id.tv_conn_status)
            private val mannaMoneyText = itemView.findViewById<TextView>(R.id.tv_st_manna_money)
            private val telButton = itemView.findViewById<Button>(R.id.btn_tel)

            @SuppressLint("SetTextI18n")
            fun bind(store: StDB) {
                stIdText.text = store.userId

                // Stores with multiType "S" or "M" get that letter in brackets after the name; any
                // other value shows the plain name.
                if (store.multiType == "S") {
                    stNameText.text = "${store.stName}[S]"
                } else if (store.multiType == "M") {
                    stNameText.text = "${store.stName}[M]"
                } else {
                    stNameText.text = store.stName
                }

                // A store counts as connected only if its map entry is exactly "Y"; a missing
                // entry shows it as not connected.
                val isConnection = connectStatusMap[store.stCode] != null && connectStatusMap[store.stCode] == "Y"
                connStatusText.setText(if (isConnection) "접속중" else "미접속")
                connStatusText.setTextColor(if (isConnection) Color.BLUE else ContextCompat.getColor(App.appContext, R.color.colorPrimary))

                mannaMoneyText.text = AmountFormatter.getAmount(store.cashSt)


                // dataStatus is parsed straight into an index into stStatusArray: "2" shows
                // stStatusArray[2], while "9" is remapped to index 4 and drawn in red.
                var statusNumber = StringUtil.toInteger(store.dataStatus)
                if("9" == store.dataStatus) statusNumber = 4

                stStatusText.text = stStatusArray[statusNumber]
                val status = if ("9" == store.dataStatus) Color.RED else ContextCompat.getColor(App.appContext, R.color.colorPrimary)
                stStatusText.setTextColor(status)


                // INVISIBLE rather than GONE keeps the button's space, so rows line up whether or
                // not a phone number exists.
                if (StringUtil.isEmpty(store.stTel)) {
                    telButton.visibility = View.INVISIBLE
                } else {
                    telButton.visibility = View.VISIBLE
                    telButton.setOnClickListener {
                        DeviceUtil.telCall(itemView.context, store.stTel)
                    }
                }
            }
        }
    }

    /**
     * Turns the branch choice in UserInfoPrefs and the checkbox state into the list given to the
     * adapter.
     */
    private inner class StoreNotifier {
        fun notifyBrChanged() {
            // Clearing the text also fires the TextWatcher, which filters again with an empty
            // keyword.
            binding.etStoreNameSearch.setText("")
            binding.llBottomBar.visibility = if (DialogUtil.isBrMultiChoice()) View.GONE else View.VISIBLE
            this.notifyDataChanged()
        }

        fun notifyBrDataChanged() {
            binding.btnBrChoice.text = UserInfoPrefs.getBrName()

            // dataNotifier is this same instance, so this clears the search box and rebuilds the
            // list after the button label is updated.
            dataNotifier.notifyBrChanged()
        }

        fun notifyDataChanged() {
            // The stored branch code may hold several codes joined by commas; "A,B" becomes two
            // codes for the cache lookup.
            val brCodes = UserInfoPrefs.getBrCode().split(",").toTypedArray()
            val stList = StCache.getStList(brCodes, 1, true)

            val belongSt = binding.cbBelongSt.isChecked
            // With the box unchecked, stores with multiType "S" are left out and the rest go to
            // the adapter unsorted.
            if (!belongSt) {
                mStoreAdapter.addAll(stList.filter { it.multiType != "S" })
            } else {
                // With the box checked, an "S" store takes its master store's name as sortValue so
                // it sorts next to that master; if no master is in the list, its sortValue stays
                // as it was.
                stList.forEach { st ->
                    if ("S" == st.multiType) {
                        val masterStCode = stList.firstOrNull { it.stCode == st.masterStCode }
                        if (masterStCode != null) st.sortValue = masterStCode.stName
                    } else {
                        st.sortValue = st.stName
                    }
                }

                // Orders by brMasterYn descending, then sortValue, then multiType: a master "M"
                // store and its "S" store share the same sortValue, so "M" comes before "S".
                mStoreAdapter.addAll(
                    stList.sortedWith(compareByDescending<StDB> { it.brMasterYn }
                        .thenBy { it.sortValue }
                        .thenBy { it.multiType }
                    )
                )
            }
        }

    }

    private inner class StoreDataLoader {
        /**
         * Sent with each connect request; reset to empty to ask for the whole list again, and
         * replaced by each successful reply's outVal.
         */
        var sUserConnectLastSyncDate: String = ""

        suspend fun getStList() {
            try {
                val jsonString = ServerApi.getStList("")
                val resText = JsonUtil.fromJson(ResText.serializer(), jsonString)
                val outCode = resText.outCode

                // Only "1" updates the cache, "0" is logged, and any other code is ignored.
                if (outCode == "1") {
                    // An empty row list leaves the cache unchanged and posts no event, so the list
                    // is not rebuilt.
                    if (resText.row1.isNotEmpty()) {
                        val changeFormatStList = resText.row1.mapNotNull { v -> OrderFormatter.changeFormatSt(v) }

                        StCache.setStList(changeFormatStList)

                        // onTicket receives this event and rebuilds the list from the cache that
                        // was just updated.
                        EventBus.getInstance().post(EventBus.BusEvent(EventBus.EventType.ST_LIST))
                    }

                } else if(outCode == "0") {
                    LogUtil.e(logTag, "ST ERROR ${resText.outMsg}")
                }
            } catch (e: Exception) {
                LogUtil.e(logTag, "getStList succ", e)
            } finally {
                // In the finally block, so polling starts after success, an error code or an
                // exception, and it begins with a full request because the sync date is reset.
                connectScheduler.startUserConnectList(true, true)
            }
        }


        fun getUserConnect() {
            val requestData = StringBuilder()
            // The fields are added in a fixed order: the code set's st value, HD code, branch code
            // (only for branch accounts), an empty field, then the last sync date.
            StringUtil.addParam(requestData, CompactCodeSet.INSTANCE.st)
            StringUtil.addParam(requestData, UserInfoPrefs.getHdCode())
            StringUtil.addParam(requestData, if (AccountManager.isBrAccount()) UserInfoPrefs.getBrCode() else "")
            StringUtil.addParam(requestData, "")
            StringUtil.addParam(requestData, sUserConnectLastSyncDate)

            val json = JsonUtil.makeJson("SOK1", "", requestData.toString())
            // The callback holds this loader so that a reply can update sUserConnectLastSyncDate.
            TcpClient.setTCPListener(json, UserConnectCallback(this@StoreListActivity, this))
        }
    }

    private inner class UserConnectCallback(private val activity: StoreListActivity, private val loader: StoreDataLoader) : TcpClient.TcpListener {
        override fun fail(msg: String) {
            // On failure the sync date is kept and the request is tried again after 5 seconds.
            connectScheduler.startUserConnectList(false, false)
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun success(response: String) {
            // The reply is handled on the main thread because it changes connectStatusMap and
            // redraws the adapter.
            activity.runOnUiThread {
                try {
                    val resConnect = JsonUtil.fromJson(ResUserConnect.serializer(), response)

                    if ("1" == resConnect.outCode) {
                        // outVal is saved whenever outCode is "1", even if the connect list is
                        // empty, and the next request sends it.
                        loader.sUserConnectLastSyncDate = resConnect.outVal
                        if (!StringUtil.isEmpty(resConnect.userConnectList)) {

                            resConnect.userConnectList.forEach { o ->
                                connectStatusMap[o.grpCode] = o.connectYn
                            }

                            // Redraws every row so that bind reads the updated connection states.
                            mStoreAdapter.notifyDataSetChanged()
                        }
                    }

                } catch (e: java.lang.Exception) {
                    LogUtil.e(activity.logTag, "getUserConnect succ", e)
                } finally {
                    // Every reply, good or bad, queues the next poll 5 seconds later, so polling
                    // continues until it is stopped or the activity is destroyed.
                    activity.connectScheduler.startUserConnectList(false, false)
                }
            }
        }
    }

    private inner class UserConnectScheduler() {
        /**
         * Only message 1 sends a request, and nothing is sent once the activity is destroyed;
         * every message is reported as handled.
         */
        private val handler = Handler(Looper.getMainLooper()) {
            if (it.what == 1 && !isDestroyed) {
                dataLoader.getUserConnect()
            }

            return@Handler true
        }

        fun startUserConnectList(refresh: Boolean, immediate: Boolean) {
            // The sync date is reset before the isDestroyed check, so a refresh clears it even on
            // a destroyed activity.
            if (refresh) dataLoader.sUserConnectLastSyncDate = ""

            if (isDestroyed) return
            // Removing first keeps at most one poll pending: if getStList and a callback both
            // schedule one, only the later call's delay applies.
            handler.removeMessages(1)
            handler.sendEmptyMessageDelayed(1, if (immediate) 0L else 5000L)
        }

        fun stopUserConnectList() {
            handler.removeMessages(1)
        }
    }

}
