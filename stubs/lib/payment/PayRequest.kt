/* Stand-in for the card-payment (VAN) library's charge request, which no registry serves. */
package payment

class PayRequest {
    var payTypeCd: String? = null
    var ordNo: String? = null
    var ordCuTel2: String? = null
    var ordStCode: String? = null
    var ordTranType: String? = null
    var ordCardApprNum: String? = null
    var ordApprovalDate: String? = null
    var ordPayAmt: Long = 0
    var installment: Int = 0
    var paymentScheme: String? = null
    var cupDeposit: Long = 0
}
