/* Stand-in for the card-payment (VAN) library's terminal settings of a store, which no registry serves. */
package payment

class VanInfo {
    var vanTypeCd: String? = null
    var vanTmnId: String? = null
    var bizNum: String? = null
    var bizName: String? = null
    var bizOwner: String? = null
    var bizAddr: String? = null
    var stTel: String? = null
    var vanPwd: String? = null
    var vanName: String? = null
}
