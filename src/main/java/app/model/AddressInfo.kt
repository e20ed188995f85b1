/*
 * Holds one address split into province, district, neighbourhood, jibun and road forms, building
 * data, type and coordinates; any caller can read them but only the three loaders can write them.
 * Each loader copies a different source record field by field: a customer search address, an
 * AddressInfo2 macro, or the ea fields of an order detail. addressText then builds the display
 * line from jibunAddr and roadAddr, so it reflects whichever loader ran last.
 */
package app.model

import app.util.StringUtil
import packet.OrderDetailResponse
import packet.ResSearchCustomer

class AddressInfo {
    var sido: String = ""
        private set
    var sigungu: String = ""
        private set
    var dong: String = ""
        private set
    var jibunAddr: String = ""
        private set
    var addrMemo: String = ""
        private set
    var roadAddr: String = ""
        private set

    var roadName: String = ""
        private set
    var hdong: String = ""
        private set
    var buildingName: String = ""
        private set
    var jibunNo: String = ""
        private set
    var buildingNo: String = ""
        private set
    var addrType: String = ""
        private set
    var latitude: String = ""
        private set
    var longitude: String = ""
        private set

    // Jibun address followed by the road part of the road address in brackets, or the road address alone
    val addressText: String
        get() {
            var addr: String
            if (!StringUtil.isEmpty(jibunAddr)) {
                addr = jibunAddr
                if (!StringUtil.isEmpty(roadAddr)) {
                    // Splits roadAddr on single spaces. With more than two pieces, the first two
                    // are dropped and the rest are joined with no separator, so "A B C D" becomes
                    // "CD" and jibunAddr "X" gives "X[CD]". With two or fewer pieces, the whole
                    // roadAddr goes in the brackets. This local dong shadows the property.
                    var dong: StringBuilder = StringBuilder(roadAddr)
                    var conf: String = dong.toString()
                    var arr: Array<String> = conf.split(" ", ignoreCase = false, limit = 0).toTypedArray()
                    if (arr.size > 2) {
                        dong = StringBuilder(arr[2]) //도로명
                        for (i in 3 until arr.size) {
                            dong.append("")
                            dong.append(arr[i])
                        }
                    }
                    addr += "[$dong]"
                }
            } else {
                addr = roadAddr
            }
            return addr
        }

    /**
     * Copies every field from the customer record: cuAddr8 feeds hdong, cuAddr9 feeds roadName,
     * and cuAddr7 is not read.
     */
    fun setCustomerData(addr: ResSearchCustomer.Addr, _addrType: String) {
        sido = addr.cuAddr1
        sigungu = addr.cuAddr2
        dong = addr.cuAddr3
        jibunAddr = addr.cuAddr4
        addrMemo = addr.cuAddr5
        roadAddr = addr.cuAddr6

        roadName     = addr.cuAddr9
        hdong        = addr.cuAddr8
        buildingName = addr.cuAddr10
        jibunNo      = addr.cuAddr11
        buildingNo   = addr.cuAddr12

        addrType = _addrType
        latitude = addr.cuLatY
        longitude = addr.cuLngX
    }

    fun setMacroData(macro: AddressInfo2) {
        sido = macro.addr1
        sigungu = macro.addr2
        dong = macro.addr3
        jibunAddr = macro.addr4
        // The macro carries no memo, so any memo from an earlier load is cleared.
        addrMemo = ""
        roadAddr = macro.addr6

        roadName     = macro.addr9
        hdong        = macro.addr8
        buildingName = macro.addr10
        jibunNo      = macro.addr11
        buildingNo   = macro.addr12

        // addrType becomes "J" only when a jibun address exists; otherwise it keeps the value from
        // any earlier load.
        if (!StringUtil.isEmpty(macro.addr4)) {
            addrType = "J"
        }

        latitude = macro.addrLatY
        longitude = macro.addrLngX
    }

    fun setOrderEaData(detail: OrderDetailResponse.OrderInfo) {
        sido = StringUtil.getNull(detail.eaAddr1)
        sigungu = StringUtil.getNull(detail.eaAddr2)
        dong = StringUtil.getNull(detail.eaAddr3)
        jibunAddr = StringUtil.getNull(detail.eaAddr4)
        addrMemo = StringUtil.getNull(detail.eaAddr5)
        roadAddr = StringUtil.getNull(detail.eaAddr6)

        roadName     = StringUtil.getNull(detail.eaAddr9)
        hdong        = StringUtil.getNull(detail.eaAddr8)
        buildingName = StringUtil.getNull(detail.eaAddr10)
        jibunNo      = StringUtil.getNull(detail.eaAddr11)
        buildingNo   = StringUtil.getNull(detail.eaAddr12)

        // Unlike the other fields, the coordinates are copied without going through
        // StringUtil.getNull.
        addrType = ""
        latitude = detail.eaLatY
        longitude = detail.eaLngX
    }
}
