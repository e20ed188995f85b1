/*
 * Shows a searchable list of delivery groups for a store and hands the tapped one back to the
 * calling screen. onCreate checks the required intent extras, wires the RecyclerView and search
 * box, then asks DvryOutLoader to fetch the groups through TcpClient. On a successful reply, the
 * loader puts an entry built from the caller's own group code and name at the top and passes the
 * list to DvryTypeAdapter. The adapter reapplies the current search text through its Filter, so
 * only filtered rows are shown. Tapping a row returns RESULT_OK with the row position and group
 * code, then finishes.
 */
package com.callatra.activity.order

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.ActivityOrderDetailDvryBinding
import app.config.UserInfoPrefs
import extension.exFinishActivityOverrideTransition
import network.TcpClient
import packet.ResDvryOut
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.AmountFormatter
import app.util.DateUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.PatternMatcher
import app.util.StringUtil
import java.util.Collections
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

//배송그룹 항목 선택
class OrderDetailDvryActivity : BaseActivity() {

    /**
     * Built only on the main thread, so no lock is needed; setContentView in onCreate is its first
     * use.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityOrderDetailDvryBinding.inflate(layoutInflater) }
    private val dvryOutLoader by lazy { DvryOutLoader() }
    private val adapter by lazy { DvryTypeAdapter() }
    /**
     * Missing extras become empty strings, so the emptiness check in onCreate catches them.
     */
    private val stCode by lazy { intent.getStringExtra("ST_CODE") ?: "" }
    private val dvryTypeCd by lazy { intent.getStringExtra("DVRY_TYPE_CD") ?: "" }
    private val dvryTypeName by lazy { intent.getStringExtra("DVRY_TYPE_NAME") ?: "" }
    private val multiType by lazy { intent.getStringExtra("MULTI_TYPE") ?: "" }

    inner class DvryOutLoader {
        /**
         * The progress dialog shown here is dismissed in fail, or in the finally block of the
         * success path.
         */
        fun getDvryOutList() {
            showProgressDialog()

            // The server reads these fields by position, so the order shown by the numbered
            // comments must be kept.
            val params = StringBuilder().apply {
                StringUtil.addParam(this, UserInfoPrefs.userTypeCd)//1
                StringUtil.addParam(this, UserInfoPrefs.brCode)    //2
                StringUtil.addParam(this, UserInfoPrefs.stCode)    //3
                StringUtil.addParam(this, multiType)               //4
                StringUtil.addParam(this, stCode)                  //5
            }.toString()

            val sendMsg = JsonUtil.makeJson("AAD1", "SY01_07_V01", params)
            TcpClient.setTCPListener(sendMsg,
                object : TcpClient.TcpListener {
                    // Runs off the UI thread, which is why asyncToast is used instead of toast.
                    override fun fail(msg: String) {
                        dismissProgressDialog()
                        asyncToast(msg)
                    }

                    override fun success(response: String) {
                        // Parsing and adapter updates run on the UI thread because they touch
                        // views.
                        runOnUiThread {
                            try {
                                val res = JsonUtil.fromJson(ResDvryOut.serializer(), response)
                                // Only outCode "1" counts as success; any other value shows the
                                // server's outMsg.
                                if ("1" == res.outCode) {
                                    val myGroup = ResDvryOut.DvryOut(
                                        dvryTypeCd = dvryTypeCd,
                                        dvryTypeName = "(내그룹)${dvryTypeName}"
                                    )
                                    // Inserted at index 0 so the caller's own group heads the list
                                    // before any filtering.
                                    res.dvryList.add(0, myGroup)
                                    adapter.addAll(res.dvryList)
                                } else {
                                    toast(res.outMsg)
                                }
                            } catch (e: Exception) {
                                // A parse or update failure is logged and shows a generic error;
                                // finally still closes the dialog.
                                LogUtil.e(logTag, "getDvryOutList succ", e)
                                toast(StringResources.error_message)
                            } finally {
                                dismissProgressDialog()
                            }
                        }
                    }
                })
        }
    }

    inner class DvryTypeAdapter : RecyclerView.Adapter<DvryTypeAdapter.DvryTypeViewHolder>(), Filterable {
        /**
         * allItems keeps the last loaded list and filteredItems what is displayed; both are
         * synchronized because filtering runs on a worker thread.
         */
        private val allItems = Collections.synchronizedList(mutableListOf<ResDvryOut.DvryOut>())
        private val filteredItems = Collections.synchronizedList(mutableListOf<ResDvryOut.DvryOut>())

        /**
         * Replaces the previous contents rather than appending.
         */
        fun addAll(dataList: MutableList<ResDvryOut.DvryOut>) {
            allItems.clear()
            allItems.addAll(dataList)
            // Needed because rows come only from filteredItems; without this refilter a new load
            // would show nothing.
            adapter.filter.filter(binding.etDvryNameSearch.text)
        }

        private val mFilter: Filter = object : Filter() {
            // Runs on the Filter's background thread, separate from publishResults.
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val filterResults = FilterResults()
                var filteredMessageList = mutableListOf<ResDvryOut.DvryOut>()

                try {
                    val charString = charSequence.toString()
                    if (StringUtil.isEmpty(charString)) {
                        // An empty query returns allItems itself, so every group is shown.
                        filteredMessageList = allItems
                    } else {
                        // Iterates over a copy taken under the list's lock so a concurrent addAll
                        // cannot disturb the loop.
                        for (ci in synchronized(allItems) { ArrayList(allItems) }) {
                            // A group matches if its name contains the text ignoring case, or if
                            // PatternMatcher.matchString accepts it.
                            if (StringUtil.isContainsIgnoreCase(ci.dvryTypeName, charString)
                                || PatternMatcher.matchString(ci.dvryTypeName, charString)
                            ) {
                                filteredMessageList.add(ci)
                            }
                        }
                    }

                } catch (e: Exception) {
                    LogUtil.e(logTag, "performFiltering", e)
                    // Any error yields an empty result, so the list goes blank rather than stale.
                    filteredMessageList.clear()
                }

                filterResults.values = filteredMessageList
                filterResults.count = filteredMessageList.size

                return filterResults
            }

            // Runs on the UI thread; replaces the shown rows and redraws the whole list.
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                filteredItems.clear()
                filteredItems.addAll(filterResults.values as MutableList<ResDvryOut.DvryOut>)
                notifyDataSetChanged()
            }
        }
        override fun getFilter(): Filter = mFilter

        override fun getItemCount(): Int {
            // The empty label is toggled here, so it follows every count the RecyclerView asks
            // for.
            binding.tvNoItems.visibility = if (StringUtil.isEmpty(filteredItems)) View.VISIBLE else View.GONE
            return filteredItems.size
        }

        override fun onBindViewHolder(holder: DvryTypeViewHolder, position: Int) {
            val dvryInfo = filteredItems[position]
            // Empty entries are bound to nothing and keep no click listener.
            if (StringUtil.isEmpty(dvryInfo)) {
                return
            }

            holder.bind(dvryInfo)

            holder.itemView.setOnClickListener {
                if (StringUtil.isEmpty(dvryInfo)) {
                    notifyDataSetChanged()
                    return@setOnClickListener
                }

                Intent().apply {
                    // This is the index in filteredItems; if a search leaves only the third loaded
                    // group visible, POSITION is 0.
                    putExtra("POSITION", position)
                    putExtra("DVRY_TYPE_CD", dvryInfo.dvryTypeCd)

                    setResult(RESULT_OK, this)
                    finish()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DvryTypeViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_order_detail_dvry, parent, false)
            return DvryTypeViewHolder(view)
        }

        inner class DvryTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val nameText: TextView = itemView.findViewById(ViewIds.tv_dvry_name)
            private val exText: TextView = itemView.findViewById(ViewIds.tv_ex)
            private val telText: TextView = itemView.findViewById(ViewIds.tv_br_tel)

            @SuppressLint("SetTextI18n")
            fun bind(dvryInfo: ResDvryOut.DvryOut) {
                with(nameText) {
                    text = dvryInfo.dvryTypeName
                }

                with(exText) {
                    // The surcharge is shown only when exYn is "Y", DateUtil.isExTime accepts
                    // exSTime and exETime, and exCharge parses to more than zero; otherwise the
                    // row reads 미할증.
                    if ("Y" == dvryInfo.exYn
                        && DateUtil.isExTime(dvryInfo.exSTime, dvryInfo.exETime)
                        && StringUtil.toInteger(dvryInfo.exCharge) > 0
                    ) {
                        text = "할증\n${AmountFormatter.getAmount(dvryInfo.exCharge)}"
                    } else {
                        text = "미할증"
                    }
                }

                with(telText) {
                    text = StringUtil.transPhoneNumber(dvryInfo.brTel, true)
                }
            }
        }
    }

    /**
     * Every exit, including the early one in onCreate and a row selection, plays the custom
     * transition after closing.
     */
    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setToolbarTitleRes(StringResources.ord_takeout_detail_dvry_type_title)

        // If any of these three extras is empty, no request is sent and the screen closes;
        // dvryTypeName is not checked.
        if (StringUtil.isEmpty(stCode) || StringUtil.isEmpty(dvryTypeCd) || StringUtil.isEmpty(multiType)) {
            toast("배송그룹 검색정보가 없습니다.")
            finish()
            return
        }

        binding.rvDvryGroup.adapter = adapter
        binding.rvDvryGroup.layoutManager = LinearLayoutManager(applicationContext)

        /** 이벤트 등록 */
        binding.btnDvryNameDelete.setOnClickListener(deleteClickListener)

        binding.etDvryNameSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each text change refilters, so results follow every keystroke.
                adapter.filter.filter(s)
            }
            override fun afterTextChanged(s: Editable) {}
        })

        dvryOutLoader.getDvryOutList()
    }

    /**
     * Property initializers run when the activity is constructed, so this listener exists before
     * onCreate attaches it.
     */
    private val deleteClickListener = View.OnClickListener { view ->
        when (view.id) {
            ViewIds.btnDvryNameDelete -> {
                // Clearing the text fires onTextChanged, which refilters and restores the full
                // list.
                binding.etDvryNameSearch.setText("")
            }
        }
    }
}
