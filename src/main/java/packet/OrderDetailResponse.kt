package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import app.res.DeliveryTypes

/**
 * 주문 상세 (A1 order info) reply; orderDetail[0] is the order.
 */
@Serializable
data class OrderDetailResponse(
    @SerialName("OUT_ROW1")
    val orderDetail: ArrayList<OrderInfo> = arrayListOf()
) : BaseResponse() {

    /**
     * One order as the detail screens, the map and the payment dialogs read it. A3 text rows carry
     * the same fields in C_n order (OrderFormatter.changeFormatA3OrdDetail).
     */
    @Serializable
    class OrderInfo : java.io.Serializable {
        @SerialName("C_0") var ordNo: String = ""
        @SerialName("C_1") var ordTodayNo: String = ""
        @SerialName("C_2") var ordStatusCd: String = ""
        @SerialName("C_3") var ordDate: String = ""
        @SerialName("C_4") var ordStCode: String = ""
        @SerialName("C_5") var ordStName: String = ""
        @SerialName("C_6") var ordStTel: String = ""
        @SerialName("C_7") var ordBrTel: String = ""
        @SerialName("C_8") var ordHdTel: String = ""
        @SerialName("C_9") var ordCuTel: String = ""
        @SerialName("C_10") var ordCuTel2: String = ""
        @SerialName("C_11") var ordGrpNo: String = ""
        @SerialName("C_12") var ordGrpCnt: String = ""
        @SerialName("C_13") var cthBrCode: String = ""
        @SerialName("C_14") var cthStCode: String = ""
        @SerialName("C_15") var cthWkCode: String = ""
        @SerialName("C_16") var cthWkTel: String = ""
        @SerialName("C_17") var dvryTypeCd: String = ""
        @SerialName("C_18") var dvryAmt: String = ""
        @SerialName("C_19") var dvryCnt: String = ""
        @SerialName("C_20") var dvryBrAddPrice: String = ""
        @SerialName("C_21") var payAmt: String = ""
        @SerialName("C_22") var payTypeCd: String = ""
        @SerialName("C_23") var tranType: String = ""
        @SerialName("C_24") var cupDepositAmt: String = ""
        @SerialName("C_25") var approvalDate: String = ""
        @SerialName("C_26") var cardApprNum: String = ""
        @SerialName("C_27") var installment: String = ""
        @SerialName("C_28") var acuirerName: String = ""
        @SerialName("C_29") var saAppAddr: String = ""
        @SerialName("C_30") var saLatY: String = ""
        @SerialName("C_31") var saLngX: String = ""
        @SerialName("C_32") var eaLatY: String = ""
        @SerialName("C_33") var eaLngX: String = ""
        @SerialName("C_34") var eaAddr1: String = ""
        @SerialName("C_35") var eaAddr2: String = ""
        @SerialName("C_36") var eaAddr3: String = ""
        @SerialName("C_37") var eaAddr4: String = ""
        @SerialName("C_38") var eaAddr5: String = ""
        @SerialName("C_39") var eaAddr6: String = ""
        @SerialName("C_40") var eaAddr7: String = ""
        @SerialName("C_41") var eaAddr8: String = ""
        @SerialName("C_42") var eaAddr9: String = ""
        @SerialName("C_43") var eaAddr10: String = ""
        @SerialName("C_44") var eaAddr11: String = ""
        @SerialName("C_45") var eaAddr12: String = ""
        @SerialName("C_46") var eaAddrStr: String = ""
        @SerialName("C_47") var readyChangeDate: String = ""
        @SerialName("C_48") var readyUserTime: String = ""
        @SerialName("C_49") var endDate: String = ""
        @SerialName("C_50") var cancelDate: String = ""
        @SerialName("C_51") var pickupDate: String = ""
        /** Cancel-adjustment state: "A" may be cancelled to an adjustment, "Y" has one to cancel. */
        @SerialName("C_52") var cancelAjYn: String = ""
        /** The order this one was made from; "0" for an original order. */
        @SerialName("C_53") var orgOrdNo: String = ""
        @SerialName("C_54") var ordMemo: String = ""

        /** Set by the client: 1 = A1, 3 = A3, 31 = A3 hub; this reply carries A1 orders, the A3 formatters set theirs. */
        @Transient
        var orderServiceType: Int = DeliveryTypes.A1
    }
}
