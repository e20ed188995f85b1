/*
 * Lets the user enter a 13-character jumin value and pick a year and month, then requests that
 * month's income total over TcpClient and shows it, formatted, in tvTotalPay. On create the month
 * defaults to the previous one, and the user can later choose another through
 * MyYearMonthPickerDialog. Both paths go through setDateText, which updates the button label and
 * recomputes the shared startDate and endDate fields. The search button and the keyboard Done
 * action both validate the input, hide the keyboard and call WkIncomeRequester.getWkIncome. That
 * call shows a progress dialog, which the response listener dismisses in each of its callbacks.
 */
package com.callatra.activity.more

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.WkMonthIncomeActivityBinding
import app.config.MainApplication
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity
import network.TcpClient
import packet.BaseResponse
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.AmountFormatter
import app.util.AesCipher as CryptoUtil
import app.util.DateUtil
import app.util.JsonUtil
import app.util.KeyboardHelper
import app.util.LogUtil
import app.util.StringUtil
import com.callatra.dialog.MyYearMonthPickerDialog
import java.util.Calendar
import java.util.GregorianCalendar

class WkMonthIncomeActivity: BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { WkMonthIncomeActivityBinding.inflate(layoutInflater) }
    /**
     * Inner-class instance, so it reads this activity's binding and date fields directly.
     */
    private val requester = WkIncomeRequester()
    private var wkName: String? = null
    /**
     * Request bounds set only by calculateDateRange; isValidInput refuses a search while either
     * one is empty.
     */
    private var startDate :String = ""
    private var endDate :String = ""

    inner class WkIncomeRequester {

        /**
         * Builds the header from three parameters in this order: the encrypted jumin value,
         * startDate, then endDate. It wraps the header with JsonUtil.makeJson and hands it to
         * TcpClient with a listener, and the progress dialog stays up until that listener reports
         * back.
         */
        fun getWkIncome() {
            showProgressDialog()
            val sb = StringBuilder()

            try {
                // If encryption throws, the dialog is dismissed and no request is sent.
                val encryptedJumin = CryptoUtil.encrypt(binding.etJumin.text.toString())
                // strip line breaks from the encrypted value
                val removedEnter = Regex(System.getProperty("line.separator")!!).replace(encryptedJumin, "")
                StringUtil.addParam(sb, removedEnter)

            } catch (e: Exception) {
                toast("암호화 오류")
                dismissProgressDialog()
                return
            }

            StringUtil.addParam(sb, startDate)
            StringUtil.addParam(sb, endDate)

            val header = sb.toString()
            val json = JsonUtil.makeJson("AAD1", "ST05_43_V01", header)

            TcpClient.setTCPListener(json, WkIncomeResponseListener(this@WkMonthIncomeActivity))
        }

        private inner class WkIncomeResponseListener : TcpClient.TcpListener {

            private val activity: WkMonthIncomeActivity

            constructor(activity: WkMonthIncomeActivity) {
                this.activity = activity
            }

            /**
             * Only dismisses the dialog and shows the message, so tvTotalPay keeps whatever it
             * showed before.
             */
            override fun fail(msg: String) {
                activity.dismissProgressDialog()
                activity.asyncToast(msg)
            }

            override fun success(response: String) {
                // Parsing and view updates are posted to the UI thread.
                activity.runOnUiThread { showResponse(response, activity) }
            }

            private fun showResponse(json: String, activity: WkMonthIncomeActivity) {
                try {
                    val response = JsonUtil.fromJson(BaseResponse.serializer(), json)

                    // Only outCode "1" counts as success; any other code shows outMsg and leaves
                    // the total unchanged.
                    if ("1" == response.outCode) {
                        activity.binding.tvTotalPay.text = AmountFormatter.getAmount(response.outVal)
                    } else {
                        activity.toast(response.outMsg)
                    }

                } catch (e: Exception) {
                    LogUtil.e(activity.logTag, e)
                    activity.toast(StringResources.error_message)

                } finally {
                    // Runs after success, a server error code or a parse failure alike.
                    activity.dismissProgressDialog()
                }
            }

        }

    }


    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitleRes(StringResources.wk_setting_month_income)

        wkName = intent.getStringExtra("WK_NAME")

        binding.btnDate.setOnClickListener(clickListener)
        binding.btnSearch.setOnClickListener(clickListener)
        binding.etJumin.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }

        val calendar = GregorianCalendar()
        // Steps back one month; in January the Calendar rolls to December of the prior year.
        calendar.add(Calendar.MONTH, -1)

        val year = calendar.get(Calendar.YEAR);
        val month = calendar.get(Calendar.MONTH) //0~11
        // The month stays 0-based here because setDateText adds one for display and for the range.
        setDateText(binding.btnDate, year, month)
    }

    private val clickListener = View.OnClickListener { v -> onClick(v) }

    private fun onClick(v: View) {
        val id = v.id

        if (id == ViewIds.btnDate) {
            exStartActivity(
                Intent(
                    activity,
                    MyYearMonthPickerDialog::class.java
                ),
                datePickerLauncher
            )

        } else if (id == ViewIds.btnSearch) {
            // The same check, keyboard hiding and request as the Done action in onEditorAction.
            if (isValidInput(binding.etJumin.text.toString())) {
                val imm = MainApplication.appContext
                    .getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.etJumin.windowToken, 0)
                requester.getWkIncome()
            } else {
                toast(StringResources.val_jumin)
                binding.etJumin.requestFocus()
            }
        }
    }


    private val datePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result -> onDatePickerResult(result) }

    //ResultLister
    private fun onDatePickerResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                val intent = result.data
                // A missing intent or missing extras throw and are reported as an error, leaving
                // the previous label and range unchanged. The month is used as 0-based, like
                // Calendar.MONTH, since setDateText adds one.
                val year = intent!!.extras!!.getInt("YEAR")
                val month = intent.extras!!.getInt("MONTH_OF_YEAR")

                setDateText(binding.btnDate, year, month)
            } catch (e: java.lang.Exception) {
                toast(StringResources.error_message)
                LogUtil.e(logTag, "datePickerDialogResult", e)
            }
        }
    }



    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // When the helper rejects the event, returning false leaves it to default handling.
        if (!KeyboardHelper.checkOnEditorActionListener(v, actionId, event)) {
            return false
        }

        if (actionId == EditorInfo.IME_ACTION_DONE) {

            if (isValidInput(binding.etJumin.text.toString())) {
                val imm = MainApplication.appContext
                    .getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                requester.getWkIncome()
            } else{
                toast(StringResources.val_jumin)
                v.requestFocus()
            }
           // Done is consumed whether or not the input was valid.
           return true
        }
        return false
    }

    private fun setDateText(tv: TextView, year:Int, month:Int) {
        // The range is recomputed before the label, so the request bounds always match the shown
        // month.
        calculateDateRange(year, month)
        tv.text = getString(StringResources.date_format_id, year.toString(), StringUtil.lpad(month+1, 2, '0'))
    }


    private fun calculateDateRange(year:Int, month:Int) {
        // Start is midnight on day 1 of the chosen month; for example, month 2 yields a string
        // ending in 0301000000 before it is reformatted with the pattern yyMMddHHmmss.
        startDate = DateUtil.getDateWithFormat("$year" + StringUtil.lpad(month+1, 2, '0') + "01" +"000000", "yyMMddHHmmss")

        val now = GregorianCalendar()
        now.set(Calendar.YEAR, year)
        now.set(Calendar.MONTH, month)
        // The day is set to 1 before adding a month, so a long month cannot overflow into the
        // month after; for example, month 11 rolls to January of year + 1, and the end becomes
        // midnight on the first of that month.
        now.set(Calendar.DATE, 1)
        now.add(Calendar.MONTH, 1)

        endDate = DateUtil.getDateWithFormat("" + now.get(Calendar.YEAR) + StringUtil.lpad(now.get(Calendar.MONTH)+1, 2, '0') + "01" +"000000", "yyMMddHHmmss")

        LogUtil.i(logTag, "$startDate/$endDate" )

    }


    private fun isValidInput(workerNo: String): Boolean {
        // Requires exactly 13 characters; the date check below can still turn the result false.
        var anwser = !StringUtil.isEmpty(workerNo) && workerNo.length == 13

        if (StringUtil.isEmpty(startDate) || StringUtil.isEmpty(endDate)) {
            return false
        }
        return anwser
    }


}
