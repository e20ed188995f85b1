package api

import app.codes.StandardCodeSet
import app.config.UserInfoPrefs
import app.res.DeliveryTypes
import app.util.AccountManager
import app.util.JsonUtil
import app.util.StringUtil
import network.TcpClient
import network.TcpClient.TcpListener
import packet.AddGoods
import packet.GoodsListResponse.Goods
import packet.OrderDetailResponse.OrderInfo
import packet.ResGoodsDetail.GoodsDetail
import van.VanResultDb

/**
 * Order requests (AAD1): A1 orders (the delivery agency) under ST01_xx, A3 and A3-hub orders under
 * A301_xx. Fields go in the order given here, each followed by "│". Requests answered with text
 * rows (order syncs, A3 details, order records) send outputCnt "1", like the other text-row calls.
 */
object OrderSender {

    private fun body(fields: Array<out Any?>): String =
        StringBuilder().apply { fields.forEach { StringUtil.addParam(this, it) } }.toString()

    private fun request(svc: String, fields: Array<out Any?>, textRows: Boolean) =
        JsonUtil.makeJson("AAD1", svc, body(fields), if (textRows) "1" else null)

    private suspend fun call(svc: String, vararg fields: Any?): String =
        TcpClient.setTCPListener(request(svc, fields, false))

    private suspend fun callRows(svc: String, vararg fields: Any?): String =
        TcpClient.setTCPListener(request(svc, fields, true))

    private fun send(svc: String, listener: TcpListener?, vararg fields: Any?) =
        TcpClient.setTCPListener(request(svc, fields, false), listener)

    private fun sendRows(svc: String, listener: TcpListener?, vararg fields: Any?) =
        TcpClient.setTCPListener(request(svc, fields, true), listener)

    private val id get() = UserInfoPrefs.id

    private fun isA1(orderServiceType: Int) = orderServiceType != DeliveryTypes.A3 && orderServiceType != DeliveryTypes.A3_HUB

    /** Today's A1 orders changed since [syncDate] ("" = the full list). */
    suspend fun getOrderA1Today(brCode: String?, searchGubun: String, syncDate: String?): String =
        callRows("ST01_01_V01", id, UserInfoPrefs.userTypeCd, UserInfoPrefs.hdCode, brCode, searchGubun, syncDate)

    /** Today's A3 orders; servType "1" A3, "2" A3 of a 1003 branch, "3" both. */
    suspend fun getOrderA3Today(brCode: String?, searchGubun: String, servType: String, syncDate: String?): String =
        callRows("A301_01_V01", id, UserInfoPrefs.userTypeCd, UserInfoPrefs.hdCode, brCode, searchGubun, servType, syncDate)

    /** Today's A3-hub orders. */
    suspend fun getOrderA3HubToday(brCode: String?, searchGubun: String, syncDate: String?): Any =
        callRows("A301_02_V01", id, UserInfoPrefs.userTypeCd, UserInfoPrefs.hdCode, brCode, searchGubun, syncDate)

    /** One A1 order (OrderDetailResponse). */
    fun getA1OrdInfoV01(ordNo: String?, searchGubun: String?, listener: TcpListener?) =
        send("ST01_02_V01", listener, ordNo, id, searchGubun)

    /** One A3 order (a text row). */
    fun getA3OrdInfoV01(ordNo: String?, searchGubun: String?, listener: TcpListener?) =
        sendRows("A301_03_V01", listener, ordNo, id, searchGubun)

    /** One A3-hub order (a text row). */
    fun getA3HubOrdInfoV01(ordNo: String?, searchGubun: String?, listener: TcpListener?) =
        sendRows("A301_04_V01", listener, ordNo, id, searchGubun)

    /** Past A1 orders between two dates (yyyyMMdd); dateType "0" by order number, "1" by order date. */
    fun getA1OrdRecordListV01(brCode: String?, startDate: String?, endDate: String?, dateType: String, listener: TcpListener?) =
        sendRows("ST01_03_V01", listener, UserInfoPrefs.userTypeCd, UserInfoPrefs.hdCode, brCode, startDate, endDate, dateType)

    /** Past A3 orders between two dates. */
    fun getA3OrdRecordListV01(brCode: String?, startDate: String?, endDate: String?, dateType: String, listener: TcpListener?) =
        sendRows("A301_05_V01", listener, UserInfoPrefs.userTypeCd, UserInfoPrefs.hdCode, brCode, startDate, endDate, dateType)

    /** Name of a scanned order group (ResOrderGrpInfo). */
    fun getOrderGrpInfoV01(ordGrpId: String?, grpType: String?, listener: TcpListener?) =
        send("A301_06_V01", listener, ordGrpId, grpType, id)

    /** Moves the A3 order of a scanned QR code to its next status (ResOrderGrpInfo). */
    fun modA3OrdStatusCdQrCodeV01(barcode: String?, listener: TcpListener?) =
        send("A301_07_V01", listener, barcode, id, AccountManager.getGrpType(StandardCodeSet.INSTANCE), AccountManager.getGrpCode())

    /** Completes an A1 order paid in cash. */
    fun modA1OrdCompleteCash(ordNo: String?, payAmt: String?, listener: TcpListener?) =
        send("ST01_14_V01", listener, ordNo, id, payAmt)

    /** Completes an A1 order paid by card, with the terminal's approval. */
    fun modA1OrdCardPayment(vanResult: VanResultDb, listener: TcpListener?) = with(vanResult) {
        send("ST01_15_V01", listener, ordNo, id, tranType, payAmt, approvalNo, approvalDate, cardName, installment)
    }

    /** Order groups: mode "0" new group, "1" join, "2" remove one order, "3" dissolve. */
    suspend fun modA1OrdGrp(grpNo: String?, mode: String, ordNoList: List<String?>): String =
        call("ST01_16_V01", grpNo, mode, ordNoList.joinToString(","), id)

    /** The fields an A1 order update may change, in this order. */
    private fun orderFields(o: OrderInfo): Array<Any?> = with(o) {
        arrayOf(ordNo, id, ordCuTel, ordCuTel2, eaLatY, eaLngX, eaAddr1, eaAddr2, eaAddr3, eaAddr4, eaAddr5,
            eaAddr6, eaAddr7, eaAddr8, eaAddr9, eaAddr10, eaAddr11, eaAddr12, eaAddrStr, dvryAmt, dvryCnt,
            dvryBrAddPrice, payAmt, payTypeCd, readyUserTime, ordMemo)
    }

    /** Saves an A1 order. */
    suspend fun modA1OrdInfo(orderInfo: OrderInfo): String = call("ST01_05_V01", *orderFields(orderInfo))

    /** Saves an A3 order. */
    fun modA3OrdInfo(orderInfo: OrderInfo, listener: TcpListener?) =
        send("A301_08_V01", listener, *orderFields(orderInfo))

    /** Allocates an order to a worker; cthStatus "1" asks, "2" forces after outCode "5". */
    suspend fun modCthStatus(ordNo: String?, wkCode: String?, cthStatus: String, orderServiceType: Int): String =
        call(if (isA1(orderServiceType)) "ST01_07_V01" else "A301_09_V01", ordNo, wkCode, cthStatus, id)

    /**
     * Changes an order's status (4002 = cancel, 2001 = back to waiting for a worker). confirm "1" lets the server
     * ask first (outCode "5"), "2" is the user's yes to that question.
     */
    fun modOrdStatus(ordNo: String?, ordStatusCd: String, orderServiceType: Int, listener: TcpListener?, confirm: String = "1") =
        send(if (isA1(orderServiceType)) "ST01_08_V01" else "A301_10_V01", listener, ordNo, ordStatusCd, id, confirm)

    /** Cancels the settlement (AJ) of an A1 order. */
    fun cancelAj(ordNo: String?, listener: TcpListener?) = send("ST01_09_V01", listener, ordNo, id)

    /** Registers a copy of an A1 order as a new order (ResCopyOrder: the new order number). */
    fun putOrderCopy(ordNo: String?, listener: TcpListener?) = send("ST01_10_V01", listener, ordNo, id)

    /** Saves an A1 order, answering [listener]. */
    fun modA1OrdInfo(orderInfo: OrderInfo, listener: TcpListener?) =
        send("ST01_05_V01", listener, *orderFields(orderInfo))

    /** Registers a new A1 order (delivery request); outVal is the new order number. */
    fun putRequestDelivery(o: OrderInfo, ordStatusCd: String, memo: String?, listener: TcpListener?) = with(o) {
        send("ST01_12_V01", listener, id, UserInfoPrefs.userTypeCd, UserInfoPrefs.hdCode, UserInfoPrefs.brCode,
            ordStCode, dvryTypeCd, ordStatusCd, ordCuTel, eaLatY, eaLngX, eaAddr1, eaAddr2, eaAddr3, eaAddr4,
            eaAddr5, eaAddr6, eaAddr7, eaAddr8, eaAddr9, eaAddr10, eaAddr11, eaAddr12, eaAddrStr, dvryAmt, dvryCnt,
            dvryBrAddPrice, payAmt, payTypeCd, readyUserTime, memo)
    }

    /** Delivery fee of an order between its store and destination (ResDvry), as the map dialog asks it. */
    fun getFees(o: OrderInfo, listener: TcpListener?) = with(o) {
        send("ST01_06_V04", listener, ordStCode, dvryTypeCd, saLatY, saLngX, eaLatY, eaLngX, dvryCnt,
            eaAddr4, eaAddr5, eaAddr6, "", "", eaAddr8, ordGrpCnt)
    }

    /** Settles an A1 order again. */
    fun modA1OrdReAj(ordNo: String?, listener: TcpListener?) = send("ST01_11_V01", listener, ordNo, id)

    /** A store's customers with phone number [tel] and their addresses (ResSearchCustomer). */
    fun searchCustomer(stCode: String?, tel: String?, listener: TcpListener?) =
        send("ST01_17_V01", listener, stCode, tel)

    /** One goods of a store (ResGoodsDetail). */
    fun getGoodsDetail(stCode: String?, stGoodsNo: String?, listener: TcpListener?) =
        send("ST05_14_V01", listener, stCode, stGoodsNo)

    /** Adds a goods line to an order; outVal is the new line number (ordGoodsNo). */
    fun putOrdGoods(ordNo: String?, goods: Goods, detail: GoodsDetail, listener: TcpListener?) = with(goods) {
        send("ST01_20_V01", listener, ordNo, id, stGoodsNo, goodsName, detail.ordPrice, ordCnt,
            option1No, option2No, option3No, option4No, cupDepositPrice)
    }

    /** Adds an add-on item to goods line [ordGoodsNo]. */
    fun putOrdAddGoods(ordNo: String?, ordGoodsNo: String?, add: AddGoods, listener: TcpListener?) = with(add) {
        send("ST01_21_V01", listener, ordNo, ordGoodsNo, id, stGoodsNo, stGoodsOpNo, optionNo, optionName, ordPrice, ordCnt)
    }

    /** Removes every goods line of an order. */
    fun modOrderGoodsReset(ordNo: String?, listener: TcpListener?) = send("ST01_22_V01", listener, ordNo, id)

    /** Sets the goods summary shown for an order (e.g. "치킨 외 1건"). */
    fun modOrdGoodsName(ordNo: String?, goodsName: String?, orderServiceType: Int, listener: TcpListener?) =
        send(if (isA1(orderServiceType)) "ST01_23_V01" else "A301_11_V01", listener, ordNo, goodsName, id)
}
