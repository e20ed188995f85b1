/* Stand-in for the card-payment (VAN) library's stored approval of one payment, which no registry serves. */
package van

class VanResultDb {
    var ordNo: String? = null
    /** "11" approval, else a cancel. */
    var tranType: String? = null
    var payAmt: String? = null
    var approvalNo: String? = null
    var approvalDate: String? = null
    var cardName: String? = null
    var installment: String? = null
}
