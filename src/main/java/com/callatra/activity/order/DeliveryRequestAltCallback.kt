/*
 * Handles the server reply to a delivery request by parsing it as ResOrderRegi. A reply with
 * outCode "1" shows its message in a dialog, stores outVal on the activity and refreshes the order
 * detail, while any other code only toasts the message. Both the success and failure paths close
 * the progress dialog and leave the request and status inquiry buttons enabled.
 */
package com.callatra.activity.order

import network.TcpClient
import app.res.AppResources.StringResources
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import packet.ResOrderRegi
import app.ui.toast
import app.ui.asyncToast

class DeliveryRequestAltCallback(private val activity: OrderDetailActivity) : TcpClient.TcpListener
{
    override fun success(response: String)
    {
        activity.runOnUiThread {
            try
            {
                val result = JsonUtil.fromJson(ResOrderRegi.serializer(), response)

                if ("1" == result.outCode)
                {
                    DialogUtil.dialogMsg(result.outMsg)
                    activity.outVal = result.outVal
                    activity.refreshOrderDetail()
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
                // Runs even after a parse error, so a malformed reply still closes the dialog and
                // re-enables both buttons.
                activity.dismissProgressDialog()
                activity.binding.btnBottomRequest.isEnabled = true
                activity.binding.btnBottomStatusInquiry.isEnabled = true
            }
        }
    }

    override fun fail(msg: String)
    {
        activity.dismissProgressDialog()
        activity.asyncToast(msg)
        activity.runOnUiThread {
            activity.binding.btnBottomRequest.isEnabled = true
            activity.binding.btnBottomStatusInquiry.isEnabled = true
        }
    }
}
