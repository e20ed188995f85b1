package com.callatra.activity.order

import app.res.AppResources.StringResources
import listeners.ResultCallback
import app.ui.toast

class CancelOrderCallback(private val activity: OrderDetailActivity) : ResultCallback
{
    override fun onSuccess(response: String)
    {
        // Only cancelAjYn "A" on an order whose orgOrdNo is "0" goes through cancelAj. The status
        // is set to "4002" first, and the screen stays open.
        if ("A" == activity.orderInfo?.cancelAjYn && activity.orderInfo?.orgOrdNo == "0")
        {
            activity.orderInfo?.ordStatusCd = "4002"
            activity.orderViewModel().cancelAj()
        }
        else
        {
            activity.toast(StringResources.setting_system_complete)
            activity.finish()
        }
    }

    // A failure shows nothing and leaves the screen open.
    override fun onFail(msg: String)
    {
    }
}
