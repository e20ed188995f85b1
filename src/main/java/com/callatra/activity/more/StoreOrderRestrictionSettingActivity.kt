/*
 * Lets a user view and change the order restriction on one worker for one store. onCreate reads
 * the store and worker codes and names, plus the isPath flag, from the intent;
 * RestrictionRequester then fetches the current restriction over TcpClient. Its success callback
 * keeps the first returned record, or clears restrictionExists when none come back. DataBinder
 * then fills the fields, and SpinnerHelper offers only the statuses the user may move to. Pressing
 * update validates the memo, maps the chosen label to a status code and sends it; on success the
 * activity returns RESULT_OK with an ACTION extra and closes.
 */
package com.callatra.activity.more

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import app.ui.BaseActivity
import app.util.StringUtil
import app.config.UserInfoPrefs
import app.binding.StoreOrderRestrictionBinding
import extension.exFinishActivityOverrideTransition
import java.text.DateFormat
import java.util.Date
import packet.BaseResponse
import packet.ResCthRestriction
import app.res.LayoutIds
import app.res.StringResources
import androidx.appcompat.R.layout as SupportLayouts
import network.TcpClient
import app.util.JsonUtil
import app.util.LogUtil
import app.util.Validator

class StoreOrderRestrictionSettingActivity : BaseActivity() {
    /**
     * First record from the last fetch; stays null when the server returns no records.
     */
    var restriction: ResCthRestriction.Restriction? = null

    private var stCode: String? = null

    private var stName: String? = null

    private var wkCode: String? = null

    private var wkName: String? = null

    /**
     * Status code sent by putCthRstr, set in onUpdateClick from the spinner label; the put
     * callback also reads it to choose the ACTION result.
     */
    var restrictionType: String? = null

    private var memo: String? = null

    /**
     * Starts true and is set false only when the fetch returns an empty list. DataBinder and
     * SpinnerHelper both branch on it, so it must be set before they run.
     */
    var restrictionExists = true

    /**
     * From the isPath extra; it only narrows the choices offered when the current status is 1.
     */
    private var isPath = false

    private val binding by lazy(LazyThreadSafetyMode.NONE) { StoreOrderRestrictionBinding.inflate(layoutInflater) }

    private val requester = RestrictionRequester()

    val dataBinder = DataBinder()
    val spinnerHelper = SpinnerHelper()

    inner class SpinnerHelper {
        // Offers every status except the current one: for current 0 the list is 경고 and 제한, for 2
        // it is 없음 and 경고, and for 1 it is 없음, plus 제한 unless isPath is set. With no existing
        // record the user starts from none, so 경고 and 제한 are offered. An existing record with any
        // other status yields an empty list.
        fun spinnerAdapter() {
            val items = mutableListOf<String>()
            if (restrictionExists) {
                if (restriction?.rstrStatus == "0") {
                    items.add("경고")
                    items.add("제한")
                } else if (restriction?.rstrStatus == "1") {
                    if (isPath) {
                        items.add("없음")
                    } else {
                        items.add("없음")
                        items.add("제한")
                    }
                } else if (restriction?.rstrStatus == "2") {
                    items.add("없음")
                    items.add("경고")
                }
            } else {
                items.add("경고")
                items.add("제한")
            }
            val adapter =
                ArrayAdapter(activity!!, LayoutIds.spinner_item, items)
            adapter.setDropDownViewResource(SupportLayouts.support_simple_spinner_dropdown_item)
            binding.edAfterStatus.adapter = adapter
        }
    }

    private fun onUpdateClick(v: View) {
        // selectedItem is null while the spinner has no adapter or an empty list, for example
        // before the fetch completes or for an unrecognised status, so the click then does
        // nothing.
        val selectedStatus = binding.edAfterStatus.selectedItem?.toString() ?: return
        // Checks the memo against the rule max:200 under the label 사유; if it fails, nothing is
        // stored or sent.
        if (!Validator.validate(
                binding.edMemo.text.toString(), "사유", "max:200",
                binding.edMemo
            )
        ) return
        memo = binding.edMemo.text.toString()
        // Maps the labels back to the codes shown in DataBinder: 없음 to 0, 경고 to 1, 제한 to 2. The
        // spinner only ever holds these three labels, so restrictionType is set here before every
        // send.
        when (selectedStatus) {
            "없음" -> {
                restrictionType = "0"
            }
            "경고" -> {
                restrictionType = "1"
            }
            "제한" -> {
                restrictionType = "2"
            }
        }
        requester.putCthRstr()
    }

    inner class DataBinder {
        /**
         * With an existing record, shows its store, worker, modification date and current status;
         * the final else treats every status other than 0 and 1 as restricted. Without a record,
         * shows the names from the intent, the current date and time in the default locale format,
         * and none as the current status.
         */
        fun notifyDataChanged(restriction: ResCthRestriction.Restriction?) {
            if (restrictionExists) {
                if (restriction == null) return

                binding.edStName.setText(restriction.stName)
                binding.edWkName.setText(restriction.wkName)
                binding.edPutDate.setText(restriction.modDate)

                // restriction.rstrStatus  (0 제한 없음, 1 경고 메시지 출력, 2 주문 불가)
                val status = restriction.rstrStatus
                if ("0" == status) {
                    binding.edBeforeStatus.setText(StringResources.order_restriction_null)
                } else if ("1" == status) {
                    binding.edBeforeStatus.setText(StringResources.order_restriction_warn)
                } else {
                    binding.edBeforeStatus.setText(StringResources.order_restriction_rstr)
                }
            } else {
                val df = DateFormat.getDateTimeInstance()
                val date = df.format(Date())
                binding.edBeforeStatus.setText(StringResources.order_restriction_null)
                binding.edStName.setText(stName)
                binding.edWkName.setText(wkName)
                binding.edPutDate.setText(date)
            }
        }
    }

    inner class RestrictionRequester {
        fun getCthRstr() {
            showProgressDialog()
            // Parameters are added to the builder in this order: store code, then worker code.
            val params = StringBuilder().apply {
                StringUtil.addParam(this, stCode)
                StringUtil.addParam(this, wkCode)
            }.toString()
            val json = JsonUtil.makeJson("AAD1", "ST05_52_V01", params)
            // The progress dialog shown above is dismissed only by this listener, on failure or
            // after the reply is handled.
            TcpClient.setTCPListener(json, GetRestrictionCallback(this@StoreOrderRestrictionSettingActivity))
        }

        fun putCthRstr() {
            showProgressDialog()
            val params = StringBuilder().apply {
                // Sends the user id, worker, store, new status and memo, in that order.
                StringUtil.addParam(this, UserInfoPrefs.id)
                StringUtil.addParam(this, wkCode)
                StringUtil.addParam(this, stCode)
                StringUtil.addParam(this, restrictionType)
                StringUtil.addParam(this, memo)
            }.toString()
            val json = JsonUtil.makeJson("AAD1", "ST05_53_V01", params)
            TcpClient.setTCPListener(json, PutRestrictionCallback(this@StoreOrderRestrictionSettingActivity))
        }

        inner class GetRestrictionCallback(private val activity: StoreOrderRestrictionSettingActivity) : TcpClient.TcpListener {
            override fun fail(msg: String) {
                activity.dismissProgressDialog()
                activity.asyncToast(activity, msg)
            }

            /**
             * The reply is handled inside runOnUiThread because it updates views, shows toasts and
             * may finish the activity.
             */
            override fun success(json: String) {
                activity.runOnUiThread {
                    try {
                        val response =
                            JsonUtil.fromJson(ResCthRestriction.serializer(), json)

                        // Any outCode other than 1 shows the server message and closes the screen;
                        // the finally block still dismisses the progress dialog after this early
                        // return.
                        if ("1" != response.outCode) {
                            activity.toast(activity, response.outMsg)
                            activity.finish()
                            return@runOnUiThread
                        }

                        // Only the first record of the list is used.
                        if (!StringUtil.isEmpty(response.cthRstrList)) {
                            activity.restriction = response.cthRstrList[0]
                            activity.dataBinder.notifyDataChanged(activity.restriction)
                            activity.spinnerHelper.spinnerAdapter()
                        } else {
                            // The flag is cleared before notifyDataChanged and spinnerAdapter so
                            // that both take their no-record branch.
                            activity.restrictionExists = false
                            activity.dataBinder.notifyDataChanged(null)
                            activity.spinnerHelper.spinnerAdapter()
                        }
                    } catch (e: Exception) {
                        LogUtil.e(activity.logTag, "getCthRstrInfo succ", e)
                        activity.toast(activity, StringResources.error_message)
                    } finally {
                        activity.dismissProgressDialog()
                    }
                }
            }
        }

        inner class PutRestrictionCallback(private val activity: StoreOrderRestrictionSettingActivity) : TcpClient.TcpListener {
            override fun fail(msg: String) {
                activity.dismissProgressDialog()
                activity.asyncToast(activity, msg)
            }

            override fun success(json: String) {
                activity.runOnUiThread {
                    try {
                        val response = JsonUtil.fromJson(BaseResponse.serializer(), json)
                        if ("1" == response.outCode) {
                            activity.toast(
                                activity,
                                StringResources.order_restriction_put_complete
                            )

                            // ACTION is FINISH when the restriction was cleared to 0, and REFRESH
                            // for warning or restriction, so the caller can tell the two outcomes
                            // apart.
                            val data = Intent()
                            data.putExtra(
                                "ACTION",
                                if (activity.restrictionType == "0") "FINISH" else "REFRESH"
                            )
                            activity.setResult(Activity.RESULT_OK, data)
                            activity.finish()
                        } else {
                            activity.toast(activity, response.outMsg)
                        }
                    } catch (e: Exception) {
                        activity.toast(activity, StringResources.error_message)
                    } finally {
                        activity.dismissProgressDialog()
                    }
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitle("배차제한설정")

        stCode = intent.getStringExtra("ST_CODE")
        stName = intent.getStringExtra("ST_NAME")
        wkCode = intent.getStringExtra("WK_CODE")
        wkName = intent.getStringExtra("WK_NAME")
        isPath = intent.getBooleanExtra("isPath", false)
        binding.btnUpdate.setOnClickListener { onUpdateClick(it) }
        // The fetch starts as soon as the screen is created; the spinner stays empty until its
        // reply arrives.
        requester.getCthRstr()
    }
}
