/*
 * Runs after a status change succeeds. It either chains into a settlement cancel through the
 * dialog's cancelAjHandler or toasts completion and finishes the dialog. onFail is empty, so
 * failures reported through this interface have no effect here.
 */
package com.callatra.dialog

import app.res.StringResources
import listeners.ResultCallback
import app.ui.toast

class CancelAjCheckCallback(private val dialog: OrderMenuDialog) :
    ResultCallback {
    override fun onSuccess(response: String) {
        // an original order still open for settlement cancel goes on to cancelAj
        if ("A" == dialog.orderInfo?.cancelAjYn) {
            if ("0" == dialog.orderInfo?.orgOrdNo) {
                // orderInfo's status is changed locally before cancelAj is called. A null
                // orderInfo fails the "A" test above and falls through to finish.
                dialog.orderInfo?.ordStatusCd = "4002"
                dialog.cancelAjHandler.cancelAj()
                return
            }
        }
        dialog.toast(dialog, StringResources.setting_system_complete)
        dialog.finish()
    }

    override fun onFail(msg: String) {}
}
