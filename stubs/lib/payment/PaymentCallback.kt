/* Stand-in for the card-payment (VAN) library's result callback, which no registry serves. */
package payment

import van.VanResultDb

interface PaymentCallback {
    fun onFail(msg: String)
    fun onSuccess(vanResultDB: VanResultDb)
}
