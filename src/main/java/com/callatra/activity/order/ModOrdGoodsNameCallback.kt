/*
 * Handles the reply to the goods-name change request made from OrderDetailActivity. On outCode
 * "1", the activity's orderMode() chooses between two branches: a delivery-request message with a
 * completion sound, or a plain update message. Both branches then close the activity. Other codes
 * and exceptions only toast, and the progress dialog is dismissed in every case.
 */
package com.callatra.activity.order

import app.config.MannaPrefs as AppPrefs
import app.res.StringResources
import app.util.DeviceUtil
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.SoundUtil
import network.TcpClient.TcpListener
import packet.BaseResponse

/**
 * modOrdGoodsName 요청에 대한 콜백 처리 클래스
 */
class ModOrdGoodsNameCallback(
    private val activity: OrderDetailActivity
) : TcpListener {
    
    override fun success(response: String) {
        activity.runOnUiThread {
            handleGoodsNameResponse(response, activity)
        }
    }
    
    private fun handleGoodsNameResponse(result: String, activity: OrderDetailActivity) {
        try {
            val res = JsonUtil.fromJson(BaseResponse.serializer(), result)
            if ("1" == res.outCode) {
                // Mode "0" takes the delivery-request branch; any other value takes the update
                // branch.
                if ("0" == activity.orderMode()) {
                    // When the flag reads false (the default passed here), the settings hint text
                    // is appended after the receipt text in the dialog.
                    if (AppPrefs.get("A3_TODAY_SERVICE_YN", false)) {
                        DialogUtil.dialogMsg(res.outMsg, DeviceUtil.getString(
                            StringResources.delivery_request_success_receipt))
                    } else {
                        DialogUtil.dialogMsg(res.outMsg, DeviceUtil.getString(
                            StringResources.delivery_request_success_receipt) +
                            DeviceUtil.getString(StringResources.delivery_request_success_receipt_setting))
                    }
                    SoundUtil.playMediaPlayer(SoundUtil.SoundResources.COMPLETE_REQUEST_DELIVERY)
                    activity.finish()
                } else {
                    DialogUtil.dialogMsg(res.outMsg, StringResources.msg_update_success)
                    // Both success branches finish the activity, while a rejected code leaves it
                    // open.
                    activity.finish()
                }
            } else {
                with(activity) { toast(res.outMsg) }
            }
        } catch (e: Exception) {
            LogUtil.e(activity.logTag, "modOrdGoodsName succ", e)
            with(activity) { toast(StringResources.error_message) }
        } finally {
            activity.dismissProgressDialog()
        }
    }
    
    /**
     * Called for transport failures. Unlike success, it does not go through runOnUiThread, and it
     * uses asyncToast rather than toast.
     */
    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        with(activity) { asyncToast(msg) }
    }
}
