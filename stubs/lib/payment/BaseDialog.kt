/*
 * Stand-in for the card-payment (VAN) library's payment screen base, which no registry serves.
 * No card terminal exists here: every card payment is declined, nothing is ever answered as paid,
 * and no paid-but-unsent result is ever stored.
 */
package payment

import app.ui.BaseActivity
import van.VanResultDb

abstract class BaseDialog : BaseActivity() {
    /** Asks the card terminal to charge [request]; here it always declines. */
    fun startCredit(vanInfoList: List<VanInfo>, request: PayRequest, callback: PaymentCallback) {
        callback.onFail("카드 결제 단말기를 사용할 수 없습니다.")
    }

    /** A paid result for [ordNo] that the server has not yet received; there never is one here. */
    fun getVanResultUndisposed(ordNo: String?): VanResultDb? = null

    /** Marks the stored result of [ordNo] as delivered to the server. */
    fun setVanResultComplete(ordNo: String?) {}
}
