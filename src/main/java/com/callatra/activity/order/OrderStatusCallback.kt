/*
 * Reports the result of changing an order's status to ordStatusCd, with replies handled on the UI
 * thread. A non-"1" code, a network failure or an exception shows a toast and calls the optional
 * ResultCallback's onFail. A success either closes the screen, or updates the cached status,
 * reloads the order info and calls onSuccess. The progress dialog is dismissed on every reply
 * path.
 */
package com.callatra.activity.order

import app.util.StringUtil
import app.res.AppResources.StringResources
import app.ui.BaseActivity
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderUtil
import app.util.SoundUtil
import network.TcpClient
import listeners.ResultCallback
import packet.BaseResponse

/**
 * 상태 변경 콜백
 */
class ChangeOrdStatusCallback(
        private val activity: OrderDetailActivity,
        private val ordStatusCd: String,
        private val callback: ResultCallback?
) : TcpClient.TcpListener {
    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        activity.runOnUiThread { showFailure(activity, msg, callback) }
    }
    override fun success(response: String) {
        activity.runOnUiThread { handleStatusUpdate(response, ordStatusCd, callback, activity) }
    }

    private fun showFailure(
        activity: OrderDetailActivity,
        msg: String,
        callback: ResultCallback?
    ) {
        BaseActivity.asyncToast(activity, activity, msg)
        callback?.onFail("")
    }

    private fun handleStatusUpdate(
        response: String,
        ordStatusCd: String,
        callback: ResultCallback?,
        activity: OrderDetailActivity
    ) {
        try {
            val res = JsonUtil.fromJson(BaseResponse.serializer(),response)

            if (res.outCode != "1") {
                // 실패 시 메시지 표시
                BaseActivity.toast(activity, activity, res.outMsg)
                callback?.onFail("")
                return
            }

            // 성공 처리 분기
            when {
                // Codes "1001" and "4002", and any code that OrderUtil.isOrdStatusReady accepts,
                // land here. Only "4002" with a non-null callback defers to callback.onSuccess
                // instead of closing. Every other case in this branch shows the completion dialog
                // and finishes the screen.
                ordStatusCd == "1001" || ordStatusCd == "4002" || OrderUtil.isOrdStatusReady(ordStatusCd) -> {
                    if (callback != null && ordStatusCd == "4002") {
                        callback.onSuccess("")
                    } else {
                        DialogUtil.dialogMsg(res.outMsg, StringResources.setting_system_complete)
                        activity.finish()
                    }
                }
                else -> {
                    DialogUtil.dialogMsg(res.outMsg, StringResources.setting_system_complete)
                    // 상태가 바뀐 경우 사운드 재생
                    val orderDetail = activity.orderDetail
                    // The sound needs the cached status to be non-empty and different from the new
                    // one, so the comparison happens before the cached value is overwritten below.
                    // For example, cached "1001" and new "3003" plays it, while cached "3003"
                    // again does not.
                    if (!StringUtil.isEmpty(orderDetail?.ordStatusCd)
                        && orderDetail?.ordStatusCd != ordStatusCd) {

                        if (ordStatusCd == "3003") { // 배송시작
                            SoundUtil.playMediaPlayer(SoundUtil.SoundResources.START_DELIVERY)
                        }
                    }
                    // 상태 값 업데이트
                    activity.orderDetail?.ordStatusCd = ordStatusCd

                    // 주문정보 새로고침
                    activity.getOrdInfoHandler().getOrdInfo()
                    // onSuccess follows getOrdInfo, so the callback runs after the reload has been
                    // started.
                    callback?.onSuccess("")
                }
            }

        } catch (e: Exception) {
            // A toast is shown and the callback is told of the failure on this path.
            LogUtil.e(activity.logTag, "getOrdInfo", e)
            BaseActivity.toast(activity, activity, StringResources.error_message)
            callback?.onFail("")
        } finally {
            activity.dismissProgressDialog()
        }
    }
}
