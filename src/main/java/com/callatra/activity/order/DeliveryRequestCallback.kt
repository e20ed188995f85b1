/*
 * Handles a delivery request reply parsed as the generic BaseResponse. Besides the outCode "1"
 * check, it asks StringUtil whether the parsed result is empty, and in that case only toasts,
 * leaving outVal and the detail untouched. A filled success shows the message in a dialog, stores
 * outVal and refreshes the detail. Both reply paths close the progress dialog and re-enable the
 * request and status inquiry buttons.
 */
package com.callatra.activity.order

import app.util.StringUtil
import network.TcpClient
import app.res.AppResources.StringResources
import app.util.DeviceUtil
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import packet.BaseResponse
import app.ui.toast
import app.ui.asyncToast

class DeliveryRequestCallback(private val activity: OrderDetailActivity) : TcpClient.TcpListener
{
    override fun success(response: String)
    {
        activity.runOnUiThread {
            try
            {
                val result = JsonUtil.fromJson(BaseResponse.serializer(), response)

                if ("1" == result.outCode)
                {
                    if (StringUtil.isEmpty(result))
                    {
                        // The toast text comes from StringUtil.getEmpty over outMsg and the
                        // empty-data string.
                        activity.toast(
                            StringUtil.getEmpty(
                                result.outMsg,
                                DeviceUtil.getString(StringResources.error_message_empty_data)
                            )
                        )
                    }
                    else
                    {
                        DialogUtil.dialogMsg(result.outMsg)
                        activity.outVal = result.outVal
                        activity.refreshOrderDetail()
                    }
                }
                else
                {
                    activity.toast(result.outMsg)
                }
            }
            catch (e: Exception)
            {
                LogUtil.error(activity.logTag, "putRequestDelivery succ", e)
                activity.toast(StringResources.error_message)
            }
            finally
            {
                activity.dismissProgressDialog()
                activity.binding.btnBottomRequest.isEnabled = true
                activity.binding.btnBottomStatusInquiry.isEnabled = true
            }
        }
    }

    override fun fail(msg: String)
    {
        // Dismissal and the toast are called directly here; only the button changes are posted to
        // the UI thread.
        activity.dismissProgressDialog()
        activity.asyncToast(msg)
        activity.runOnUiThread {
            activity.binding.btnBottomRequest.isEnabled = true
            activity.binding.btnBottomStatusInquiry.isEnabled = true
        }
    }
}
