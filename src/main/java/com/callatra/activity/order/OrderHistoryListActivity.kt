/*
 * Shows a searchable history of past orders for a chosen branch and date range. onCreate sets up
 * the branch chooser, the two date fields, the order-type radio buttons and the text filters, then
 * defaults both dates to yesterday. The search button goes through HistoryLoader, which checks the
 * dates and sends an A1 or A3 request through OrderSender. Its callback turns the response rows
 * into OrderDeliveryDB items for OrderListFilterAdapter. The adapter narrows the shown rows by the
 * four filter fields. startDate and endDate are rebuilt from the date views after every date
 * change, so the views and fields stay in step.
 */
package com.callatra.activity.order

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.order.OrderListFilterAdapter
import api.OrderSender
import app.cache.BrManager.INSTANCE as BrManager
import com.callatra.dialog.ChoiceDialog
import com.callatra.entity.database.BrDB
import com.callatra.entity.database.OrderDeliveryDB
import app.config.MainApplication
import app.config.UserInfoPrefs
import app.binding.OrderHistoryListBinding
import extension.TransitionType
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity
import listeners.OrderCountListener
import app.model.Branch
import network.TcpClient
import packet.ResText
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.AccountManager
import app.util.DateUtil
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderFormatter
import app.util.StringUtil
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar

class OrderHistoryListActivity : BaseActivity() {
    /**
     * Branch code sent with each history request; it stays null until a branch is selected or a
     * branch-account login fills it in onCreate.
     */
    private var brCode: String? = null
    private var adapter: OrderListFilterAdapter? = null
    /**
     * Index into branchList of the selected branch; index 0 maps to an empty branch code in
     * updateBranchSelection.
     */
    private var branchIndex = 0

    /**
     * Built without synchronization, so it must only be touched on the main thread; the network
     * callbacks reach it through runOnUiThread.
     */
    private val binding: OrderHistoryListBinding by lazy(LazyThreadSafetyMode.NONE) {
        OrderHistoryListBinding.inflate(layoutInflater)
    }

    private val historyLoader: HistoryLoader by lazy {
        HistoryLoader()
    }

    private val branchList = ArrayList<Branch>()
    /**
     * Digits-only form of the date views, filled by updateSearchDates; validateDates and the
     * requests rely on it holding eight digits.
     */
    private var startDate: String = ""
    private var endDate: String = ""

    private val clickListener = View.OnClickListener { view ->
        onClick(view)
    }

    /**
     * Registered while the field is initialized because the result API must be registered before
     * the activity is started.
     */
    private val branchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onBranchResult(result)
    }

    /**
     * Accepts only an OK result tagged "BrType". POSITION is the row picked in ChoiceDialog, which
     * was filled in branchList order, so it indexes branchList directly.
     */
    private fun onBranchResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return

        val data = result.data
        val action = DeviceUtil.getStringIntent(data, "ACTION")
        if (StringUtil.isEmpty(action)) return

        if (action == "BrType") {
            // A non-empty ACTION means the result intent is present; a missing POSITION reads as 0
            // and so picks the first branch.
            val bundle = data!!.extras!!
            branchIndex = bundle.getInt("POSITION")
            updateBranchSelection()
        }
    }

    /**
     * Rebuilds branchList from BrManager and preselects the saved branch. It finishes the screen
     * when nothing usable is left, and onCreate checks for that empty list before going on.
     */
    private fun loadBranches() {
        branchList.clear()
        branchIndex = 0

        val brList: ArrayList<BrDB> = BrManager.getBrList(true, true)
        // Two exits: the source list is empty here, or every entry failed conversion below.
        if (StringUtil.isEmpty(brList)) {
            toast("선택가능한 총판이 없습니다.")
            finish()
            return
        }

        for (db in brList) {
            val c = OrderFormatter.changeFormatBr(db)
            if (c != null) {
                branchList.add(c)
            }
        }

        if (branchList.isEmpty()) {
            toast("선택가능한 총판이 없습니다.")
            finish()
            return
        }

        val size = branchList.size
        // Keeps index 0 when no branch matches the saved code.
        for (i in 0 until size) {
            if (UserInfoPrefs.brCode == branchList[i].brCode) {
                branchIndex = i
                break
            }
        }
    }

    /**
     * Both dates are yyyyMMdd digits, so comparing them as integers follows calendar order. Text
     * that is not a number throws, is logged, and fails the check.
     */
    private fun validateDates(): Boolean {
        try {
            if (startDate.toInt() > endDate.toInt()) {
                toast("날짜검색 조건 에러")
                return false
            }
            return true
        } catch (e: Exception) {
            LogUtil.e(logTag, "isValidate", e)
            return false
        }
    }

    private fun onClick(v: View) {
        when (v.id) {
            ViewIds.btnBrChoice -> {
                // Names are added in branchList order so the POSITION returned to onBranchResult
                // lines up with branchList.
                val branchNames = ArrayList<String?>()
                val size = branchList.size
                for (i in 0 until size) {
                    branchNames.add(branchList[i].brName)
                }

                val dialogIntent = Intent(
                    MainApplication.appContext,
                    ChoiceDialog::class.java
                )
                dialogIntent.putExtra("DATA", branchNames)
                dialogIntent.putExtra("ACTION", "BrType")
                dialogIntent.putExtra("WITH_COUNT", 4)
                exStartActivity(this, dialogIntent, branchLauncher, TransitionType.FADE)
            }
            // Opens a picker seeded from the current start date; text that does not reduce to
            // eight digits once hyphens are removed opens nothing.
            ViewIds.tvBeforeSearchDate -> {
                var dateText = binding.tvBeforeSearchDate.text.toString()
                val cleanDate = Regex("-").replace(dateText, "")
                if (StringUtil.isEmpty(cleanDate) || cleanDate.length != 8) return

                val year = cleanDate.substring(0, 4).toInt()
                // DatePickerDialog takes a zero-based month, so 1–12 becomes 0–11; setDateText
                // adds the 1 back.
                val month = cleanDate.substring(4, 6).toInt() - 1
                val day = cleanDate.substring(6).toInt()

                DatePickerDialog(
                    activity!!,
                    DatePickerDialog.OnDateSetListener { v, y, m, d ->
                        onBeforeDateSet(v, y, m, d)
                    },
                    year,
                    month,
                    day
                ).show()
            }
            // Same as the start date, but for the end-date view.
            ViewIds.tvAfterSearchDate -> {
                var dateText = binding.tvAfterSearchDate.text.toString()
                val cleanDate = Regex("-").replace(dateText, "")
                if (StringUtil.isEmpty(cleanDate) || cleanDate.length != 8) return

                val year = cleanDate.substring(0, 4).toInt()
                val month = cleanDate.substring(4, 6).toInt() - 1
                val day = cleanDate.substring(6).toInt()

                DatePickerDialog(
                    activity!!,
                    DatePickerDialog.OnDateSetListener { v, y, m, d ->
                        onAfterDateSet(v,y,m,d)
                    },
                    year,
                    month,
                    day
                ).show()
            }
            ViewIds.btnSearch -> {
                historyLoader.getOrdHistoryList()
            }
            // Clearing the field also fires its TextWatcher; the direct adapter call resets the
            // filter as well.
            ViewIds.btnCuTelDelete -> {
                binding.etCuTelSearch.setText("")
                adapter?.setCuTelText("")
            }
            ViewIds.btnEaAddrDelete -> {
                binding.etEaAddrSearch.setText("")
                adapter?.setEaAddrText("")
            }
            ViewIds.btnWkNameDelete -> {
                binding.etWkNameSearch.setText("")
                adapter?.setWkInfoText("")
            }
            ViewIds.btnStoreNameDelete -> {
                binding.etStoreNameSearch.setText("")
                adapter?.setStNameText("")
            }
        }
    }

    private fun onBeforeDateSet(v: DatePicker, y: Int, m: Int, d: Int) {
        setDateText(binding.tvBeforeSearchDate, y, m, d)
    }

    private fun onAfterDateSet(v: DatePicker, y: Int, m: Int, d: Int) {
        setDateText(binding.tvAfterSearchDate, y, m, d)
    }

    /**
     * Shows the chosen branch name. The first entry sends an empty branch code and any other entry
     * sends that branch's code.
     */
    private fun updateBranchSelection() {
        binding.btnBrChoice.text = branchList[branchIndex].brName
        val brCode = if (branchIndex == 0) "" else branchList[branchIndex].brCode
        setBrCode(brCode)
    }

    private fun setBrCode(brCode: String?) {
        this.brCode = brCode
    }

    /**
     * Month m is zero-based, so month 0, day 5 is written as "01" and "05". After the view text
     * changes, both date fields are rebuilt from the views.
     */
    private fun setDateText(v: TextView, y: Int, m: Int, d: Int) {
        val dateText = getString(
            StringResources.date_format,
            "$y",
            StringUtil.lpad(m + 1, 2, '0'),
            StringUtil.lpad(d, 2, '0')
        )
        v.text = dateText
        updateSearchDates()
    }

    /**
     * Holds the search flow: validation, choosing the A1 or A3 request, and the result callbacks.
     */
    private inner class HistoryLoader {
        /**
         * Checks run in order: start not after end, then a span of at most 31 days as measured by
         * DateUtil. The default yesterday-to-yesterday range passes both.
         */
        fun getOrdHistoryList() {
            if (!validateDates()) return

            try {
                val diff = DateUtil.diffOfDate(startDate, endDate)
                if (diff > 31) {
                    toast("검색기간을 31일 이상 검색할 수 없습니다.")
                    return
                }
            } catch (e: Exception) {
                toast("날짜 형식이 잘못되었습니다.")
                return
            }

            // Disabled before the request so a second tap cannot start a parallel search. Both
            // callbacks turn it back on.
            binding.btnSearch.isEnabled = false

            if (binding.rbOrderTypeA1.isChecked) {
                historyLoader.getA1OrdHistoryList()
            } else {
                historyLoader.getA3OrdHistoryList()
            }
        }

        fun getA1OrdHistoryList() {
            showProgressDialog()
            // "0" when the order-number date option is checked, otherwise "1".
            val dateType = if (binding.rbDateTypeOrdNo.isChecked) "0" else "1"
            OrderSender.getA1OrdRecordListV01(
                brCode,
                startDate,
                endDate,
                dateType,
                A1ResultCallback(this@OrderHistoryListActivity)
            )
        }

        inner class A1ResultCallback(private val activity: OrderHistoryListActivity) :
            TcpClient.TcpListener {
            /**
             * Parsing and list updates run on the UI thread. An outCode other than "1" shows the
             * server message. The finally block still re-enables search and closes the progress
             * dialog, even on that early return.
             */
            override fun success(response: String) {
                activity.runOnUiThread {
                    try {
                    val res = JsonUtil.fromJson(ResText.serializer(), response)
                    if (res.outCode != "1") {
                        activity.toast(res.outMsg)
                        return@runOnUiThread
                    }

                    if (!StringUtil.isEmpty(res.row1)) {
                        val orderList = ArrayList<OrderDeliveryDB>()
                        for (row in res.row1) {
                            val order = OrderFormatter.changeFormatA1RecordOrdList(row!!)
                            // Rows from the A1 path are tagged with search kind "2"; the A3 path
                            // leaves the field as its converter sets it.
                            order.ordSearchGubun = "2"
                            orderList.add(order)
                        }
                        activity.showOrderList(orderList)
                    } else {
                        activity.toast(StringResources.error_message_empty_data)
                        activity.showOrderList(null)
                    }
                    } catch (e: Exception) {
                        LogUtil.e(activity.logTag, "getA1OrdHistoryList", e)
                        activity.toast(StringResources.error_message)
                    } finally {
                        activity.binding.btnSearch.isEnabled = true
                        activity.dismissProgressDialog()
                    }
                }
            }

            /**
             * Only re-enabling the button is posted to the UI thread; the dialog dismissal and
             * asyncToast are called from the callback's own thread.
             */
            override fun fail(message: String) {
                activity.runOnUiThread {
                    activity.binding.btnSearch.isEnabled = true
                }
                activity.dismissProgressDialog()
                activity.asyncToast(message)
            }
        }

        fun getA3OrdHistoryList() {
            showProgressDialog()
            val dateType = if (binding.rbDateTypeOrdNo.isChecked) "0" else "1"
            OrderSender.getA3OrdRecordListV01(
                brCode,
                startDate,
                endDate,
                dateType,
                A3ResultCallback(this@OrderHistoryListActivity)
            )
        }

        /**
         * Same flow as A1ResultCallback, but rows are converted with changeFormatOrderA3.
         */
        inner class A3ResultCallback(private val activity: OrderHistoryListActivity) :
            TcpClient.TcpListener {
            override fun success(response: String) {
                activity.runOnUiThread {
                    try {
                    val res: ResText
                    res = JsonUtil.fromJson(ResText.serializer(), response)
                    if (res.outCode != "1") {
                        activity.toast(res.outMsg)
                        return@runOnUiThread
                    }

                    if (!StringUtil.isEmpty(res.row1)) {
                        val orderList = ArrayList<OrderDeliveryDB>()
                        for (row in res.row1) {
                            val order = OrderFormatter.changeFormatOrderA3(row!!)
                            orderList.add(order)
                        }
                        activity.showOrderList(orderList)
                    } else {
                        activity.toast(StringResources.error_message_empty_data)
                        activity.showOrderList(null)
                    }
                    } catch (e: Exception) {
                        LogUtil.e(activity.logTag, "getA3OrdHistoryList", e)
                        activity.toast(StringResources.error_message)
                    } finally {
                        activity.binding.btnSearch.isEnabled = true
                        activity.dismissProgressDialog()
                    }
                }
            }

            override fun fail(message: String) {
                activity.runOnUiThread {
                    activity.binding.btnSearch.isEnabled = true
                }
                activity.dismissProgressDialog()
                activity.asyncToast(message)
            }
        }
    }

    /**
     * Hands the rows to the adapter, then shows the empty-state text only when the adapter reports
     * zero items.
     */
    private fun showOrderList(orderList: ArrayList<OrderDeliveryDB>?) {
        adapter?.addAll(orderList)
        binding.tvNoItems.visibility =
            if ((adapter?.itemCount ?: 0) > 0) View.GONE else View.VISIBLE
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.getRoot())
        setToolbarTitleRes(StringResources.more_menu_order_takeout_title)

        // Only accounts that pass isHdAccount get the branch chooser. loadBranches may call
        // finish, and the early return then skips the rest of the setup.
        if (AccountManager.isHdAccount()) {
            binding.btnBrChoice.setVisibility(View.VISIBLE)
            binding.btnBrChoice.setOnClickListener(clickListener)

            loadBranches()
            if (branchList.isEmpty()) return
            updateBranchSelection()
        }

        binding.tvBeforeSearchDate.setOnClickListener(clickListener)
        binding.tvAfterSearchDate.setOnClickListener(clickListener)
        binding.btnSearch.setOnClickListener(clickListener)

        // Branch type codes containing "1002" or "1003" start on the A3 order type; all others
        // start on A1.
        if (UserInfoPrefs.loginBrTypeCd.contains("1002")
            || UserInfoPrefs.loginBrTypeCd.contains("1003")
        ) {
            binding.rbOrderTypeA3.isChecked = true
        } else {
            binding.rbOrderTypeA1.isChecked = true
        }

        // Each edit passes the field's whole text to the matching adapter filter; the next three
        // watchers do the same for their own fields.
        binding.etCuTelSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                adapter!!.setCuTelText(s.toString())
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        binding.btnCuTelDelete.setOnClickListener(clickListener)

        binding.etEaAddrSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                adapter!!.setEaAddrText(s.toString())
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        binding.btnEaAddrDelete.setOnClickListener(clickListener)

        binding.etWkNameSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                adapter!!.setWkInfoText(s.toString())
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        binding.btnWkNameDelete.setOnClickListener(clickListener)

        binding.etStoreNameSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                adapter!!.setStNameText(s.toString())
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.btnStoreNameDelete.setOnClickListener(clickListener)

        // The listener keeps the empty-state text in step with the filtered count. A tapped order
        // opens OrderDetailActivity with its number, service type and search kind "2".
        adapter = OrderListFilterAdapter(this, 3, object : OrderCountListener {
            override fun itemCount(count: Int) {
                if (count > 0) {
                    binding.tvNoItems.visibility = View.GONE
                } else {
                    binding.tvNoItems.visibility = View.VISIBLE
                }
            }

            override fun itemSelected(order: OrderDeliveryDB) {
                val intent = Intent(
                    MainApplication.appContext,
                    OrderDetailActivity::class.java
                )
                intent.putExtra("ORDER_NO", order.ordNo)
                intent.putExtra("ORDER_SERVICE_TYPE", order.orderServiceType)
                intent.putExtra("SEARCH_GUBUN", "2")
                exStartActivity(this@OrderHistoryListActivity,
                    intent
                )
            }
        })

        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.rvOrder.setLayoutManager(layoutManager)
        binding.rvOrder.setAdapter(adapter)

        // Both calendars move back one day, so the start and end dates both default to yesterday.
        val curCal = GregorianCalendar()
        val beforeCal = GregorianCalendar()

        curCal.add(Calendar.DATE, -1)
        beforeCal.add(Calendar.DATE, -1)

        // Each setDateText call also refreshes startDate and endDate, so no separate sync is
        // needed after these two calls.
        setDateText(
            binding.tvBeforeSearchDate,
            curCal[Calendar.YEAR],
            curCal[Calendar.MONTH],
            curCal[Calendar.DATE]
        )
        setDateText(
            binding.tvAfterSearchDate,
            beforeCal[Calendar.YEAR],
            beforeCal[Calendar.MONTH],
            beforeCal[Calendar.DATE]
        )

        // Branch-account logins are fixed to their own branch code. For these logins the chooser
        // above is not set up, so nothing overwrites this value.
        if (AccountManager.isBrAccount()) {
            brCode = UserInfoPrefs.brCode
        }
    }

    /**
     * Strips hyphens from both date views; the rest of the screen assumes the result is eight
     * digits.
     */
    private fun updateSearchDates() {
        var dateText = binding.tvBeforeSearchDate.text.toString()
        startDate = Regex("-").replace(dateText, "")
        dateText = binding.tvAfterSearchDate.text.toString()
        endDate = Regex("-").replace(dateText, "")
    }

    /**
     * Also runs when loadBranches closes the screen, so the custom exit transition is always
     * applied after super.finish().
     */
    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition(this)
    }
}
