/*
 * Shows a date-limited, paged history of manna money entries and opens the charge or withdrawal
 * screens. The search button and the scroll listener both lead to
 * HistoryFetcher.getMannaMoneyHistory, which sends a TCP request for up to 50 entries after a
 * given log number. The reply is parsed on the UI thread and appended to HistoryAdapter, which
 * also unlocks paging again. The two date text views hold the search range: updateDateText copies
 * them into beforeDate and afterDate, and validateSearch checks those strings before a request is
 * sent. The remaining balance label is updated separately, through the event bus.
 */
package com.callatra.activity.manna_money

import org.greenrobot.eventbus.Subscribe
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callatra.R
import com.callatra.dialog.manna_money.MannaMoneyChargeDialog
import app.config.EventBus
import app.config.MainApplication
import app.config.UserInfoPrefs
import app.binding.ActivityMoneyHistoryBinding as ActivityMannaMoneyHistoryBinding
import extension.TransitionType
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity
import network.TcpClient
import packet.ResMannaMoney
import packet.ResMannaMoney.MannaMoney
import app.order.PullToLoadListener
import app.ui.BaseActivity
import app.util.AccountManager
import app.util.AmountFormatter
import app.util.AppEventPublisher
import app.util.DateUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.StringUtil
import widget.ButtonUtils
import java.util.Collections

/**
 * Every list change in the adapter redraws the whole list with notifyDataSetChanged, so the lint
 * warning is suppressed for the class.
 */
@SuppressLint("NotifyDataSetChanged")
class MannaMoneyHistoryActivity : BaseActivity() {

    /**
     * The transition override runs after super.finish, so every way of closing the screen uses the
     * same exit animation.
     */
    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition()
    }

    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Not synchronized, because the binding is only read from the main thread, in callbacks or
     * through runOnUiThread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMannaMoneyHistoryBinding.inflate(layoutInflater)
    }

    /**
     * The fetcher and adapter are inner classes, so they read and write this activity's binding,
     * dates, lastResponse and isLoading directly.
     */
    private val historyFetcher = HistoryFetcher()
    private val adapter = HistoryAdapter()
    /**
     * Assigned in setupRecyclerView. loadNext and canNextPaging use it, so it must be set before
     * the list can scroll.
     */
    private lateinit var scrollManager: PullToLoadListener


    /**
     * Holds only the latest successful page, not the whole list. loadNext uses its size to decide
     * whether another page can exist.
     */
    private var lastResponse: ResMannaMoney? = null
    /**
     * Display text of the start date with dashes removed. It is only written by updateDateText, so
     * it always matches what the user sees.
     */
    private var beforeDate: String = ""
    private var afterDate: String = ""
    /**
     * True from the moment a request is sent until it fails or its reply is handled. While true,
     * validateSearch blocks new searches and paging.
     */
    private var isLoading: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitleRes(R.string.manna_money_history_title)

        AccountManager.authViewGone(binding.btnMannaMoneyWithdraw, 0)
        AccountManager.authViewGone(binding.llMannaMoneyTop, 2)
        AccountManager.authViewGone(binding.tvSubTitleRemainMannaMoney, 2)

        binding.btnBankDeposit.setOnClickListener(clickListener)
        binding.btnMannaMoneyWithdraw.setOnClickListener(clickListener)
        binding.btnMannaMoneyWithdraw.isSelected = true

        binding.tvBeforeSearchDate.setOnClickListener(clickListener)
        binding.tvAfterSearchDate.setOnClickListener(clickListener)
        binding.btnSearch.setOnClickListener(clickListener)

        setupRecyclerView()

        // The returned string is read as two 8-character dates. Characters 0 to 7 fill the end
        // field and characters 8 onward fill the start field. One is subtracted from each month
        // because updateDateText takes a 0-based month and adds it back.
        val date8: String = DateUtil.getPeriodDate(-7)
        val now_year: Int = StringUtil.toInteger(date8.substring(0, 4))
        val now_month: Int = StringUtil.toInteger(date8.substring(4, 6)) - 1
        val now_day: Int = StringUtil.toInteger(date8.substring(6, 8))

        val before_year: Int = StringUtil.toInteger(date8.substring(8, 12))
        val before_month: Int = StringUtil.toInteger(date8.substring(12, 14)) - 1
        val before_day: Int = StringUtil.toInteger(date8.substring(14, date8.length))

        // Each call re-reads both text views, so beforeDate and afterDate are only both correct
        // after the second call.
        updateDateText(binding.tvBeforeSearchDate, before_year, before_month, before_day)
        updateDateText(binding.tvAfterSearchDate, now_year, now_month, now_day)

        // Registered once the views exist, because onTicket writes into the binding. onDestroy
        // removes the registration.
        EventBus.instance.register(this)
        
        // 만나머니 금액
        if (AccountManager.isUserAuthGrade(2)) {
            AppEventPublisher.callMannaMoneyNotify()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Exceptions from unregistering are ignored, so destruction always completes.
        try {
            EventBus.instance.unregister(this)
        } catch (_: Exception) {

        }
    }

    /**
     * @param ticket
     */
    @Subscribe
    fun onTicket(ticket: EventBus.BusEvent) {
        // Events can arrive after the activity is destroyed, and then there is no screen left to
        // update.
        if (isDestroyed) {
            return
        }
        when (ticket.tag) {
            EventBus.EventType.MANNA_MONEY ->
                binding.tvRemainMannaMoney.text = AmountFormatter.getAmount(UserInfoPrefs.remainMannaMoney)
            else -> {}
        }
    }


    /**
     * History Container
     * - Request & Show Data
     */
    inner class HistoryFetcher {

        /**
         * @param logNo 마지막 항목의 로그 번호 (비어 있으면 처음부터 조회)
         */
        fun getMannaMoneyHistory(logNo: String?) {
            // Set before anything is sent. Both the fail callback and the finally block in
            // responseJson clear it.
            isLoading = true
            showProgressDialog()
            binding.tvNoItems.visibility = View.GONE
            var url: String
            val sb: StringBuilder = StringBuilder()
            // The account type decides both the code sent as the first parameter and the request
            // id.
            when (AccountManager.isHdAccount()) {
                true -> {
                    StringUtil.addParam(sb, UserInfoPrefs.hdCode)
                    url = "ST06_15_V01"
                }
                false -> {
                    StringUtil.addParam(sb, UserInfoPrefs.brCode)
                    url = "ST06_07_V01"
                }
            }
            // Parameter order: account code, cursor log number (falling back to "0"), page size,
            // start date, end date. The page size of 50 must match the rem(50) check in loadNext.
            StringUtil.addParam(sb, StringUtil.getEmpty(logNo, "0"))
            StringUtil.addParam(sb, 50)
            StringUtil.addParam(sb, beforeDate)
            StringUtil.addParam(sb, afterDate)
            val param: String = sb.toString()
            val sendData: String = JsonUtil.makeJson("AAD1", url, param)
            // The fail callback cleans up in place. The success callback moves to the UI thread,
            // because responseJson touches the adapter and the views.
            TcpClient.setTCPListener(sendData, object : TcpClient.TcpListener {
                override fun fail(msg: String) {
                    dismissProgressDialog()
                    asyncToast(msg)
                    isLoading = false
                }

                override fun success(response: String) {
                    runOnUiThread { responseJson(response, logNo) }
                }
            })
        }

        /**
         * @param response 수신 JSON 데이터
         * @param logNo  요청값
         */
        private fun responseJson(response: String, logNo: String?) {
            try {
                val resMannaMoney = JsonUtil.fromJson(ResMannaMoney.serializer(), response)
                // "1" marks success. Only then is lastResponse replaced, so a failed page leaves
                // the paging check based on the previous page.
                if ("1" == resMannaMoney.outCode) {
                    lastResponse = resMannaMoney
                    // An empty logNo means a fresh search, so the old rows are removed. Any
                    // non-empty logNo appends the page to the list.
                    if (StringUtil.isEmpty(logNo)) {
                        adapter.clearData()
                    }
                    adapter.addAll(resMannaMoney.mannaMoneyList)
                } else {
                    toast(resMannaMoney.outMsg)
                }
            } catch (e: Exception) {
                LogUtil.e(logTag, "getMannaMoneyHistory", e)
                toast(R.string.error_message)
            } finally {
                dismissProgressDialog()
                isLoading = false
            }
        }
    }

    /**
     * Adapter
     */
    inner class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {

        inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val dateView: TextView = itemView.findViewById(R.id.tv_date)
            private val typeView: TextView = itemView.findViewById(R.id.tv_type)
            private val amountView: TextView = itemView.findViewById(R.id.tv_manna_money)
            private val remainAmountView: TextView = itemView.findViewById(R.id.tv_remain_manna_money)
            private val memoView: TextView = itemView.findViewById(R.id.tv_memo)

            /**
             * @param mannaMoney
             */
            fun bind(mannaMoney: MannaMoney) {
                // Both visibility branches set the state explicitly, because a recycled holder may
                // still carry the state of another row.
                dateView.text = mannaMoney.putDate
                typeView.text = mannaMoney.cashStTypeCd
                amountView.text = AmountFormatter.getAmount(mannaMoney.mannaMoney)

                if (!AccountManager.isUserAuthGrade(2)) {
                    remainAmountView.visibility = View.GONE
                } else {
                    remainAmountView.visibility = View.VISIBLE
                    remainAmountView.text = AmountFormatter.getAmount(mannaMoney.remainMannaMoney)
                }

                if (StringUtil.isEmpty(mannaMoney.logMemo)) {
                    memoView.visibility = View.GONE
                } else {
                    memoView.visibility = View.VISIBLE
                    memoView.text = mannaMoney.logMemo
                }
            }
        }

        /**
         * Items (변경가능 배열)
         */
        private val items: MutableList<MannaMoney> = Collections.synchronizedList<MannaMoney>(ArrayList())

        /**
         * add data
         * @param list
         */
        fun addAll(list: List<MannaMoney>?) {
            // Rows are added only for a non-empty list.
            if (!StringUtil.isEmpty(list)) {
                items.addAll(list!!)
                notifyDataSetChanged()
            }
            // Runs after every successful reply, even an empty one. The empty-list label is
            // therefore refreshed and paging is unlocked, undoing the lock set by loadNext or the
            // search button.
            adapter.notifyListDataSetChanged()
            adapter.canNextPaging(false)
        }

        /**
         * clear data
         */
        fun clearData() {
            items.clear()
            notifyDataSetChanged()
        }

        /**
         * @param lock
         */
        fun canNextPaging(lock: Boolean) {
            // true locks further paging and false unlocks it.
            when (lock) {
                true -> scrollManager.lockNextPaging()
                false -> scrollManager.unlockNextPaging()
            }
        }

        /**
         * Item Count
         */
        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Bind VH + Model Data
         * @param holder
         * @param position
         */
        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            // Returns without binding if StringUtil.isEmpty reports the holder as empty.
            if (StringUtil.isEmpty(holder)) {
                return
            }
            // Any exception while binding a row is logged instead of propagated, so one bad entry
            // leaves that row unbound rather than stopping the list.
            try {
                val item: MannaMoney? = items[position]
                holder.bind(item!!)
            } catch (e: Exception) {
                LogUtil.e(logTag, "MannaMoneyAdapter onBindViewHolder", e)
            }
        }

        /**
         * Item Layout Create
         * @param parent
         * @param viewType
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_manna_money_history,
                parent,
                false
            )
            return HistoryViewHolder(view)
        }

        fun getLastItem(): MannaMoney? {
            // Returns null for an empty list. loadNext uses the last row's logNo as the cursor for
            // the next page.
            return if (itemCount == 0) null else items[itemCount - 1]
        }

        fun loadNext() {
            // Set by the search button and by the previous loadNext, so scrolling can't stack
            // requests.
            if (scrollManager.isLockedNextPaging) return
            val lastResponse = this@MannaMoneyHistoryActivity.lastResponse
            // 마지막 응답이 50건 단위가 아니면 더 불러올 데이터 없음
            if (lastResponse != null) {
                // A full page suggests more data. For example, 50 items gives 50 rem 50 = 0, so
                // paging continues. 37 items gives 37, so paging stops, and an empty page also
                // stops it.
                if (lastResponse.mannaMoneyList.isEmpty() || lastResponse.mannaMoneyList.size.rem(50) != 0) {
                    return
                }
            }
            // Locked before the request is sent. Only a later addAll unlocks it, so if validation
            // fails below, paging stays locked until the next successful reply.
            adapter.canNextPaging(true)
            val lastItem = adapter.getLastItem()
            // With no rows there is no cursor, so nothing is requested.
            if (!StringUtil.isEmpty(lastItem)) {
                if (!validateSearch()) return
                lastItem?.let { historyFetcher.getMannaMoneyHistory(it.logNo) }
            }
        }

        /**
         * List Data Set 설정
         */
        fun notifyListDataSetChanged() {
            // The "no items" label is shown exactly when the adapter has no rows.
            // getMannaMoneyHistory hides it at the start of every request.
            if (adapter.itemCount > 0) {
                binding.tvNoItems.visibility = View.GONE
            } else {
                binding.tvNoItems.visibility = View.VISIBLE
            }
        }
    }

    private fun setupRecyclerView() {
        // LinearLayoutManager 설정 (세로 스크롤)
        linearLayoutManager = LinearLayoutManager(applicationContext)
        binding.rvMannaMoneyList.layoutManager = linearLayoutManager
        binding.rvMannaMoneyList.adapter = adapter
        binding.rvMannaMoneyList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount: Int = linearLayoutManager.childCount
                val totalItemCount: Int = linearLayoutManager.itemCount
                val firstVisibleItemPosition: Int = linearLayoutManager.findFirstVisibleItemPosition()
                // Fires once the last visible row reaches the end of the list. For example, with
                // 10 children, first visible position 40 and 50 items, 10 + 40 >= 50, so loadNext
                // runs. The >= 0 check skips the case where there is no visible position.
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                    adapter.loadNext()
                }
            }
        })
        scrollManager = PullToLoadListener(binding.rvMannaMoneyList, 0f, 0f)
    }

    private fun validateSearch(): Boolean {
        try {
            // Blocks both the search button and paging while a request is outstanding.
            if (isLoading) {
                toast("데이터 로딩중...")
                return false
            }
            // Both strings are fixed-width digits, so comparing them as integers follows calendar
            // order. A start date after the end date is rejected.
            if (beforeDate.toInt() > afterDate.toInt()) {
                toast(R.string.manna_money_error_search_date)
                return false
            }
            val diffDays: Long = DateUtil.diffOfDate(beforeDate, afterDate)
            // 검색 기간은 31일 이내로 제한
            if (diffDays > 31) {
                toast("검색기간을 31일 이상 검색할 수 없습니다.")
                return false
            }
        } catch (e: Exception) {
            toast(R.string.error_message)
            return false
        }
        return true
    }

    private fun onViewClicked(view: View) {
        // Disables the tapped view first.
        ButtonUtils.disableBtn(view)
        when (view.id) {
            // 만나머니 적립
            R.id.btnBankDeposit -> {
                exStartActivity(
                    Intent(MainApplication.getAppContext(), MannaMoneyChargeDialog::class.java),
                    null,
                    TransitionType.FADE
                )
            }

            // 만나머니 출금
            R.id.btn_manna_money_withdraw -> {
                exStartActivity(Intent(MainApplication.getAppContext(), MannaMoneyWithdrawActivity::class.java))
            }
            // 날짜 검색
            R.id.tvBeforeSearchDate -> {
                // The picker is seeded from the displayed text. After stripping dashes the text
                // must be exactly 8 characters, or the tap does nothing.
                val date8Text: String =
                    Regex("-").replace(binding.tvBeforeSearchDate.getText().toString(), "")
                if (StringUtil.isEmpty(date8Text)) return
                if (date8Text.length != 8) return
                val before_year: Int = date8Text.substring(0, 4).toInt()
                // One is subtracted because DatePickerDialog months are 0-based. Its callback
                // passes the 0-based month straight to updateDateText.
                val before_month: Int = date8Text.substring(4, 6).toInt() - 1
                val before_day: Int = date8Text.substring(6, date8Text.length).toInt()
                val searchDate = DatePickerDialog(
                    activity!!,
                    { view, year, month, day ->
                        updateDateText(
                            binding.tvBeforeSearchDate,
                            year,
                            month,
                            day
                        )
                    },
                    before_year,
                    before_month,
                    before_day
                )
                searchDate.show()
            }
            // 날짜 검색
            R.id.tvAfterSearchDate -> {
                val date8Text: String =
                    Regex("-").replace(binding.tvAfterSearchDate.getText().toString(), "")
                if (StringUtil.isEmpty(date8Text)) return
                // Same 8-character check as the start field. Otherwise the substrings below would
                // fail or misread the date.
                if (date8Text.length != 8) return
                val after_year: Int = date8Text.substring(0, 4).toInt()
                val after_month: Int = date8Text.substring(4, 6).toInt() - 1
                val after_day: Int = date8Text.substring(6, date8Text.length).toInt()
                val searchDate = DatePickerDialog(
                    activity!!,
                    { view, year, month, day -> updateDateText(binding.tvAfterSearchDate, year, month, day) }, after_year,
                    after_month,
                    after_day
                )
                searchDate.show()
            }
            // 검색하기
            R.id.btnSearch -> {
                if (validateSearch()) {
                    // Locked before scrolling to the top, so the scroll listener can't start a
                    // paging request on the old list. addAll unlocks it once the new first page
                    // arrives.
                    scrollManager.lockNextPaging()
                    binding.rvMannaMoneyList.layoutManager?.scrollToPosition(0)
                    // An empty logNo makes responseJson clear the old rows before adding the first
                    // page of the new range.
                    historyFetcher.getMannaMoneyHistory("")
                }
            }
        }
    }

    /**
     * Date Update
     * @param textView
     * @param year
     * @param month
     * @param day
     */
    private fun updateDateText(textView: TextView?, year: Int, month: Int, day: Int) {
        // Date Format 적용
        textView?.text = getString(R.string.date_format, "" + year, StringUtil.lpad(month + 1, 2, '0'), StringUtil.lpad(day, 2, '0'))
        // Both dates are rebuilt from the views, whichever view changed. The month is padded to
        // two digits after adding 1, so month index 0 becomes "01", and the day is padded the same
        // way.
        beforeDate = binding.tvBeforeSearchDate.getText().toString().replace("-", "")
        afterDate = binding.tvAfterSearchDate.getText().toString().replace("-", "")
    }

    /**
     * A property initializer, so it exists before onCreate attaches it to the buttons.
     */
    private val clickListener = View.OnClickListener {
        onViewClicked(it)
    }
}
