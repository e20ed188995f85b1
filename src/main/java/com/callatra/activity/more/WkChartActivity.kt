/*
 * Shows work statistics for a chosen branch over a start and end date, listed one row per worker.
 * Head-office accounts pick a branch from the locally cached list through ChoiceDialog. Branch
 * accounts use their own stored code, and any other account has no code, so a search stops with a
 * toast. A search validates the dates and the code, sends them over TcpClient and parses the reply
 * on the UI thread. The parsed rows then replace the adapter's contents. The date text views
 * double as state: the picker and the request both read them back by stripping dashes.
 */
package com.callatra.activity.more

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseActivity
import app.binding.WkChartActivityBinding
import app.cache.BrManager
import com.callatra.dialog.ChoiceDialog
import app.config.MainApplication
import app.config.UserInfoPrefs
import extension.TransitionType
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import app.model.Branch
import network.TcpClient
import packet.ResWkChart
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import app.util.AccountManager
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderFormatter
import app.util.StringUtil

/**
 * 작업 통계 조회 화면
 */
class WkChartActivity : BaseActivity() {
    /**
     * Inflated lazily on first access; onCreate touches it first through setContentView, so every
     * later use sees the same view tree.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { WkChartActivityBinding.inflate(layoutInflater) }

    /**
     * 통계 화면 상태 변수
     */
    private var selectedBrIndex = 0 //현재 선택한 총판명 인덱스
    /**
     * Assigned in onCreate before any click listener can fire, so the handlers and
     * parseChartResponse may use it without a check.
     */
    private lateinit var mChartListAdapter: ChartAdapter //작업 통계 리스트 어댑터
    private val chartLoader = ChartLoader() // 목록 조회

    /**
     * 플랫폼 요청용 데이터
     */
    private val brItems = ArrayList<Branch>() // 총판 정보 리스트
    /**
     * Code sent as the first request parameter. It is set from the selected branch for head-office
     * accounts or from UserInfoPrefs for branch accounts, and otherwise stays null, which makes
     * getWkChart refuse to search.
     */
    private var brStCode: String? = null // 총판 대리점 정보

    /**
     * 클릭 이벤트 연결
     */
    private val clickListener = View.OnClickListener { view ->
        handleClick(view)
    }

    /**
     * 클릭 입력 처리
     */
    private fun handleClick(v: View) {
        // Dispatches by view id. The branch button opens ChoiceDialog, search runs getWkChart, and
        // each date view opens the picker with field 1 for the start date and 2 for the end date.
        val id = v.id
        if (id == ViewIds.btnBrChoice) {
            // Passes branch names in brItems order, so the POSITION returned by the dialog indexes
            // brItems directly.
            val data = ArrayList<String?>()
            val size = brItems.size
            for (i in 0 until size) {
                data.add(brItems[i].brName)
            }
            val intent = Intent(MainApplication.appContext, ChoiceDialog::class.java)
            intent.putExtra("DATA", data)
            // The same ACTION string comes back in the result, and handleBrChoiceResult only
            // applies the choice when it matches "BrType".
            intent.putExtra("ACTION", "BrType")
            intent.putExtra("WITH_COUNT", 4)
            exStartActivity(this, intent, brChoiceLauncher, TransitionType.FADE)
        } else if (id == ViewIds.btnSearch) chartLoader.getWkChart()
        else if (id == ViewIds.tvPeriodS) showDatePicker(1)
        else if (id == ViewIds.tvPeriodE) showDatePicker(2)
    }

    /**
     * 총판 선택 변경 결과 처리
     */
    private fun handleBrChoiceResult(result: ActivityResult) {
        // A cancelled dialog or one returning a non-OK result leaves the current selection
        // untouched.
        if (result.resultCode != RESULT_OK) return
        val action = result.data?.extras?.getString("ACTION")
        if (StringUtil.isEmpty(action)) return
        if (action == "BrType") {
            // A missing POSITION falls back to 0, which selects the first branch.
            selectedBrIndex = result.data?.extras?.getInt("POSITION") ?: 0
            updateBrSelection()
        }
    }

    /**
     * 총판 선택 변경 결과 받기
     */
    private val brChoiceLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleBrChoiceResult(result)
        }

    /**
     * 총판 선택값 반영
     */
    private fun updateBrSelection() {
        // Returns early when no branches were loaded, so indexing brItems with selectedBrIndex
        // below only happens on a non-empty list.
        if (brItems.isEmpty()) return
        binding.btnBrChoice.text = brItems[selectedBrIndex].brName
        setBrStCode(brItems[selectedBrIndex].dvryStCode)
    }

    /**
     * 대리점 코드 설정
     */
    private fun setBrStCode(brStCode: String?) {
        this.brStCode = brStCode
    }

    /**
     * 화면 종료 처리
     */
    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition(this)
    }

    /**
     * 화면 시작 처리
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitleRes(StringResources.more_menu_wk_chart_title)

        /**
         * 총판 선택 준비
         */
        binding.btnBrChoice.setOnClickListener(clickListener)
        if (AccountManager.isHdAccount()) {
            binding.btnBrChoice.visibility = View.VISIBLE
            // Fills brItems and selectedBrIndex synchronously from BrManager, so updateBrSelection
            // can immediately show the name and set the code of the user's own branch.
            chartLoader.getBrList()
            updateBrSelection()
        }

        /**
         * 날짜 선택 및 검색 버튼 연결
         */
        binding.tvPeriodS.setOnClickListener(clickListener)
        binding.tvPeriodE.setOnClickListener(clickListener)
        binding.btnSearch.setOnClickListener(clickListener)

        /**
         * 리스트 설정 상태 초기화
         */
        mChartListAdapter = ChartAdapter()
        binding.rvWk.adapter = mChartListAdapter
        binding.rvWk.layoutManager = GridLayoutManager(MainApplication.appContext, 1, GridLayoutManager.VERTICAL, false)

        /**
         * 기본 날짜 표시 설정
         */
        val calendarS = GregorianCalendar()
        val calendarE = GregorianCalendar()
        // The default range runs from two days ago to yesterday. Both calendars start at now and
        // are shifted back by 2 and 1 days.
        calendarS.add(GregorianCalendar.DAY_OF_MONTH, -2)
        calendarE.add(GregorianCalendar.DAY_OF_MONTH, -1)
        setDateText(binding.tvPeriodS, calendarS.get(Calendar.YEAR), calendarS.get(Calendar.MONTH), calendarS.get(Calendar.DAY_OF_MONTH))
        setDateText(binding.tvPeriodE, calendarE.get(Calendar.YEAR), calendarE.get(Calendar.MONTH), calendarE.get(Calendar.DAY_OF_MONTH))

        /**
         * 총판 계정이면 자신의 대리점 코드 사용
         */
        if (AccountManager.isBrAccount()) brStCode = UserInfoPrefs.dvryStCode
    }

    /**
     * 날짜 선택창 열기
     */
    private fun showDatePicker(field: Int) {
        /**
         * 현재 선택 날짜 읽기
         */
        val target = if (field == 1) { binding.tvPeriodS } else { binding.tvPeriodE }
        // Reads the date shown on the view back as digits. Eight digits in year, month, day order
        // are split into parts.
        val targetStr = Regex("-").replace(target.text.toString(), "")
        val year: Int
        var month: Int
        var day: Int
        // Any text that is not exactly eight characters after removing dashes falls back to a
        // fixed default date instead of failing to parse.
        if (StringUtil.isEmpty(targetStr) || targetStr.length != 8) {
            year = 2016
            month = 9
            day = 4
        } else {
            year = targetStr.substring(0, 4).toInt()
            // Subtracts 1 because the displayed month is 1-based while DatePickerDialog takes a
            // zero-based month, so "03" becomes 2.
            month = targetStr.substring(4, 6).toInt() - 1
            day = targetStr.substring(6).toInt()
        }

        /**
         *  달력창 표시
         */
        DatePickerDialog(activity!!, { view, year, month, dayOfMonth ->
            applyPickedDate(field, year, month, dayOfMonth)
        }, year, month, day).show()
    }

    /**
     * 선택한 날짜 표시
     */
    private fun setDateText(view: TextView, year: Int, month: Int, day: Int) {
        // Converts the zero-based month to 1-based and left-pads month and day to two digits, so
        // month 2 and day 5 become "03" and "05". This keeps the text at the eight digits
        // showDatePicker expects.
        view.text = getString(StringResources.date_format, "" + year, StringUtil.lpad(month + 1, 2, '0'), StringUtil.lpad(day, 2, '0'))
    }

    /**
     * 날짜 선택값 반영
     */
    private fun applyPickedDate(field: Int, year: Int, month: Int, day: Int) {
        // Uses the same formatting as setDateText so the picked value can be parsed back the next
        // time the picker opens. Any field other than 1 or 2 is ignored.
        when (field) {
            1 -> binding.tvPeriodS.text = getString(StringResources.date_format, "" + year, StringUtil.lpad(month + 1, 2, '0'), StringUtil.lpad(day, 2, '0'))
            2 -> binding.tvPeriodE.text = getString(StringResources.date_format, "" + year, StringUtil.lpad(month + 1, 2, '0'), StringUtil.lpad(day, 2, '0'))
        }
    }

    /**
     * 날짜 입력값 확인
     */
    private fun isPeriodValid(): Boolean {
        // Only checks that each date view has text. It does not check the format or that the start
        // date is not after the end date.
        if (StringUtil.isEmpty(binding.tvPeriodS.text.toString())) {
            binding.tvPeriodS.requestFocus()
            toast(StringResources.setting_system_choice_try)
            return false
        } else if (StringUtil.isEmpty(binding.tvPeriodE.text.toString())) {
            binding.tvPeriodE.requestFocus()
            toast(StringResources.setting_system_choice_try)
            return false
        }
        return true
    }

    /**
     * 작업 통계 리스트 어댑터
     */
    private inner class ChartAdapter : RecyclerView.Adapter<ChartAdapter.ChartViewHolder>() {
        /**
         * Synchronized because the adapter's list is a shared collection. In the shown code it is
         * only changed on the UI thread via parseChartResponse.
         */
        private val items = Collections.synchronizedList(ArrayList<ResWkChart.Chart>())

        /**
         * 데이터 초기화
         */
        fun clearData() {
            items.clear()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun addAll(list: ArrayList<ResWkChart.Chart>?) {
            clearData()
            list?.let { items.addAll(it) }
            notifyDataSetChanged()
        }

        /**
         * 항목 개수
         */
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartViewHolder =
            ChartViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_wk_chart, parent, false))

        override fun onBindViewHolder(holder: ChartViewHolder, position: Int) {
            holder.bind(items[position])
        }

        private inner class ChartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val nameView = itemView.findViewById<TextView>(ViewIds.tvName)
            private val endCntView = itemView.findViewById<TextView>(ViewIds.tv_end_cnt)
            private val cthCntView = itemView.findViewById<TextView>(ViewIds.tv_cth_cnt)
            private val workCntView = itemView.findViewById<TextView>(ViewIds.tv_work_cnt)

            /**
             * 데이터 반영 처리
             */
            @SuppressLint("SetTextI18n")
            fun bind(chart: ResWkChart.Chart) {
                nameView.text = chart.wkName
                // Each count is shown as the number followed by the unit string from
                // wk_setting_cnt, with no separator.
                endCntView.text = chart.endCnt.toString() + getString(StringResources.wk_setting_cnt)
                cthCntView.text = chart.cthCnt.toString() + getString(StringResources.wk_setting_cnt)
                workCntView.text = chart.workCnt.toString() + getString(StringResources.wk_setting_cnt)
            }
        }
    }

    /**
     * 총판 목록 및 작업 통계 조회
     */
    private inner class ChartLoader {
        /**
         * 총판 목록 조회
         */
        fun getBrList() {
            brItems.clear()
            selectedBrIndex = 0
            val brDBs = BrManager.INSTANCE.getBrList(false, true)
            // When the cache is empty the activity is asked to finish. The method still returns
            // normally, with brItems empty and selectedBrIndex at 0.
            if (StringUtil.isEmpty(brDBs)) {
                toast("선택가능한 총판이 없습니다.")
                finish()
            }
            for (b in brDBs) {
                val branch = OrderFormatter.changeFormatBr(b)
                // Entries that OrderFormatter cannot convert are dropped, so brItems can be
                // shorter than the cached list.
                if (branch != null) brItems.add(branch)
            }
            val size = brItems.size
            for (i in 0 until size) {
                // Preselects the first branch whose code matches the logged-in user's branch code;
                // with no match, the first branch stays selected.
                if (UserInfoPrefs.brCode == brItems[i].brCode) {
                    selectedBrIndex = i
                    break
                }
            }
        }

        /**
         * 작업 통계 요청
         */
        fun getWkChart() {
            // Checks run before showProgressDialog, so a rejected search never leaves a progress
            // dialog open.
            if (!isPeriodValid()) {
                return
            }
            if (StringUtil.isEmpty(brStCode)) {
                toast("검색할 가맹점 코드가 없습니다.")
                return
            }
            showProgressDialog()

            val params = StringBuilder()
            // Parameter order is branch code, then start date and end date as digits with their
            // dashes removed.
            StringUtil.addParam(params, brStCode)
            StringUtil.addParam(params, Regex("-").replace(binding.tvPeriodS.text.toString(), ""))
            StringUtil.addParam(params, Regex("-").replace(binding.tvPeriodE.text.toString(), ""))
            val reqData = JsonUtil.makeJson("AAD1", "ST05_42_V01", params.toString())

            TcpClient.setTCPListener(reqData, object : TcpClient.TcpListener {
                override fun success(response: String) {
                    // The listener can be called off the main thread, so parsing, which touches
                    // the adapter and views, is posted to the UI thread.
                    runOnUiThread {
                        parseChartResponse(response)
                    }
                }

                override fun fail(msg: String) {
                    // The failure path does not switch threads, so it relies on asyncToast to show
                    // the message.
                    dismissProgressDialog()
                    asyncToast(msg)
                }
            })

        }
    }

    private fun parseChartResponse(response: String) {
        try {
            val result = JsonUtil.fromJson(ResWkChart.serializer(), response)
            // Only an outCode of "1" updates the list; any other code leaves the previous rows in
            // place. The finally block still closes the progress dialog.
            if ("1" != result.outCode) return
            if (!(StringUtil.isEmpty(result.chartList))) {
                mChartListAdapter.addAll(result.chartList)
            } else mChartListAdapter.addAll(null)
        } catch (e: Exception) {
            // A reply that cannot be parsed is only logged, and the existing rows stay as they
            // were.
            LogUtil.e(logTag, "getList", e)
        } finally {
            dismissProgressDialog()
        }
    }
}
