/*
 * Declares read and write accessors for a delivery order, on top of those inherited from
 * DeliveryOrderFields, without fixing how the values are stored; an implementing class supplies
 * the fields. Each property comes as a getter and setter pair, so a value written through a setter
 * is expected to read back from the matching getter, though the interface cannot enforce that.
 * Every property here is a String except orderServiceType, which is an int. So values such as
 * getDvryAmt, getDvryCnt and getEaLatY come back as text, and any arithmetic on them needs a parse
 * by the caller.
 */
package app.model;

public interface DeliveryOrder extends DeliveryOrderFields {
    String getBToBDvryTypeCd();

    String getCancelAjYn();

    String getCancelDate();

    String getChargeType();

    String getCthBrCode();

    String getCthDate();

    String getCthStCode();

    String getCthWkCode();

    String getCthWkName();

    String getCthWkTel();

    /**
     * Declared as String, so the interface states no numeric format, range or rounding for this
     * value or the other Amt and Price accessors.
     */
    String getDvryAmt();

    String getDvryBrAddPrice();

    String getDvryCnt();

    String getDvryExCharge();

    String getDvryMngType();

    String getDvryStAddPrice();

    String getDvryTypeCd();

    String getEaAddr10();

    String getEaAddr3();

    String getEaAddr5();

    String getEaAddr8();

    String getEaAddrStr();

    /**
     * The Ea and Sa coordinate pairs are also String, so the type does not rule out a blank or
     * malformed value.
     */
    String getEaLatY();

    String getEaLngX();

    String getEndDate();

    String getManualGrpYn();

    String getOrdAmt();

    String getOrdBrCode();

    String getOrdDate();

    String getOrdGrpCnt();

    String getOrdGrpNo();

    String getOrdMemo();

    String getOrdNo();

    String getOrdPathCd();

    String getOrdStCode();

    String getOrdStName();

    String getOrdStatusCd();

    String getOrdTodayAllNo();

    String getOrdTodayNo();

    String getOrdTypeCd();

    /**
     * The only primitive property in the interface, so unlike the String ones it can never be
     * null; its initial value is up to the implementer.
     */
    int getOrderServiceType();

    String getPayTypeCd();

    String getPenaltyAmt();

    String getPickupDate();

    String getPreCthYn();

    String getReadyChangeDate();

    String getReadyTime();

    String getSaAppAddr();

    String getSaLatY();

    String getSaLngX();

    String getSrvAmt();

    String getTakeoutYn();

    String getTranType();

    String getXyAccType();

    /**
     * Setters take a plain String with no annotation, so whether null is accepted is left to each
     * implementation.
     */
    void setBToBDvryTypeCd(String str);

    void setCancelAjYn(String str);

    void setCancelDate(String str);

    void setChargeType(String str);

    void setCthBrCode(String str);

    void setCthDate(String str);

    void setCthStCode(String str);

    void setCthWkCode(String str);

    void setCthWkName(String str);

    void setCthWkTel(String str);

    void setDvryAmt(String str);

    void setDvryBrAddPrice(String str);

    void setDvryCnt(String str);

    void setDvryExCharge(String str);

    void setDvryMngType(String str);

    void setDvryStAddPrice(String str);

    void setDvryTypeCd(String str);

    void setEaAddr10(String str);

    void setEaAddr3(String str);

    void setEaAddr5(String str);

    void setEaAddr8(String str);

    void setEaAddrStr(String str);

    void setEaLatY(String str);

    void setEaLngX(String str);

    void setEndDate(String str);

    void setManualGrpYn(String str);

    void setOrdAmt(String str);

    void setOrdBrCode(String str);

    void setOrdDate(String str);

    void setOrdGrpCnt(String str);

    void setOrdGrpNo(String str);

    void setOrdMemo(String str);

    void setOrdNo(String str);

    void setOrdPathCd(String str);

    void setOrdStCode(String str);

    void setOrdStName(String str);

    void setOrdStatusCd(String str);

    void setOrdTodayAllNo(String str);

    void setOrdTodayNo(String str);

    void setOrdTypeCd(String str);

    void setOrderServiceType(int orderServiceType);

    void setPayTypeCd(String str);

    void setPenaltyAmt(String str);

    void setPickupDate(String str);

    void setPreCthYn(String str);

    void setReadyChangeDate(String str);

    void setReadyTime(String str);

    void setSaAppAddr(String str);

    void setSaLatY(String str);

    void setSaLngX(String str);

    void setSrvAmt(String str);

    void setTakeoutYn(String str);

    void setTranType(String str);

    void setXyAccType(String str);
}
