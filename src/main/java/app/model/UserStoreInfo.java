/*
 * A bag of String properties with a getter and a setter each, written with Java serialization and
 * with no logic linking one field to another. Only dvryTypeCd has a default, the empty string, and
 * a setter that rejects null. Every other field starts null, and its setter stores whatever it is
 * given, null included. All values are text, including the coordinate pairs, gradeCnt and
 * gradeSum, and the fields whose names end in Yn, so no parsing, range or format check happens
 * here. A caller that compares or computes with them must handle null and malformed strings
 * itself.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * No field is transient, so Java serialization writes every one of them with the object, token
 * included.
 */
public final class UserStoreInfo implements Serializable {
    public static final int $stable = 8;
    /**
     * Every field except dvryTypeCd has no initializer, so a freshly built instance returns null
     * from each of those getters.
     */
    private String authTel;
    /**
     * bToBYn, chargePosYn, pinNumYn and termsYn hold free text; a value other than the ones a
     * caller expects is stored as it is.
     */
    private String bToBYn;
    private String bizName;
    private String bizNum;
    private String bizOwner;
    private String brCode;
    private String brName;
    /**
     * brStLatY/brStLngX and stLatY/stLngX are two separate pairs held as text; setting one pair
     * does not touch the other.
     */
    private String brStLatY;
    private String brStLngX;
    private String cashSt;
    private String chargePosYn;
    /**
     * cyBankAccount and cyBankTypeCd are set on their own, and nothing checks that one is present
     * when the other is.
     */
    private String cyBankAccount;
    private String cyBankTypeCd;
    private String deviceSeqNo;
    private String dvryMngBrCode;
    private String dvryMngName;
    private String dvryStCode;
    /**
     * This is the only field with a default. Together with its checked setter, it keeps
     * getDvryTypeCd non-null for code that goes through this class.
     */
    private String dvryTypeCd = "";
    /**
     * gradeCnt and gradeSum are held as strings and never converted, so null, empty or non-numeric
     * text is stored unchanged.
     */
    private String gradeCnt;
    private String gradeSum;
    /**
     * grpAuthTel and authTel are separate fields; updating one leaves the other as it was, and the
     * same holds for grpName and the other names.
     */
    private String grpAuthTel;
    private String grpCash;
    private String grpName;
    private String hdCode;
    private String hdName;
    private String imgTitleFile;
    private String imgTitleModDate;
    /**
     * masterStCode, stCode and dvryStCode are independent fields, and nothing here keeps them
     * equal or related.
     */
    private String masterStCode;
    private String multiType;
    /**
     * ordWorkTime and sysTime are plain strings, with no time zone, format or parsing applied.
     */
    private String ordWorkTime;
    private String ownerBirth;
    private String pinNumYn;
    private String stCode;
    /**
     * stDvryTypeCd is a separate field from dvryTypeCd and, unlike it, may be null.
     */
    private String stDvryTypeCd;
    private String stLatY;
    private String stLngX;
    private String stName;
    private String stTel;
    private String sysTime;
    private String termsYn;
    private String token;
    private String userName;
    private String userSeqNo;
    /**
     * userType and userTypeCd are two distinct fields with no link kept between them.
     */
    private String userType;
    private String userTypeCd;

    /**
     * Getters return the stored reference unchanged, or null when the field was never set.
     */
    public final String getAuthTel() {
        return this.authTel;
    }

    public final String getBToBYn() {
        return this.bToBYn;
    }

    public final String getBizName() {
        return this.bizName;
    }

    public final String getBizNum() {
        return this.bizNum;
    }

    public final String getBizOwner() {
        return this.bizOwner;
    }

    public final String getBrCode() {
        return this.brCode;
    }

    public final String getBrName() {
        return this.brName;
    }

    public final String getBrStLatY() {
        return this.brStLatY;
    }

    public final String getBrStLngX() {
        return this.brStLngX;
    }

    public final String getCashSt() {
        return this.cashSt;
    }

    public final String getChargePosYn() {
        return this.chargePosYn;
    }

    public final String getCyBankAccount() {
        return this.cyBankAccount;
    }

    public final String getCyBankTypeCd() {
        return this.cyBankTypeCd;
    }

    public final String getDeviceSeqNo() {
        return this.deviceSeqNo;
    }

    public final String getDvryMngBrCode() {
        return this.dvryMngBrCode;
    }

    public final String getDvryMngName() {
        return this.dvryMngName;
    }

    public final String getDvryStCode() {
        return this.dvryStCode;
    }

    /**
     * Returns the empty string until setDvryTypeCd has been called.
     */
    public final String getDvryTypeCd() {
        return this.dvryTypeCd;
    }

    public final String getGradeCnt() {
        return this.gradeCnt;
    }

    public final String getGradeSum() {
        return this.gradeSum;
    }

    public final String getGrpAuthTel() {
        return this.grpAuthTel;
    }

    public final String getGrpCash() {
        return this.grpCash;
    }

    public final String getGrpName() {
        return this.grpName;
    }

    public final String getHdCode() {
        return this.hdCode;
    }

    public final String getHdName() {
        return this.hdName;
    }

    public final String getImgTitleFile() {
        return this.imgTitleFile;
    }

    public final String getImgTitleModDate() {
        return this.imgTitleModDate;
    }

    public final String getMasterStCode() {
        return this.masterStCode;
    }

    public final String getMultiType() {
        return this.multiType;
    }

    public final String getOrdWorkTime() {
        return this.ordWorkTime;
    }

    public final String getOwnerBirth() {
        return this.ownerBirth;
    }

    public final String getPinNumYn() {
        return this.pinNumYn;
    }

    public final String getStCode() {
        return this.stCode;
    }

    public final String getStDvryTypeCd() {
        return this.stDvryTypeCd;
    }

    public final String getStLatY() {
        return this.stLatY;
    }

    public final String getStLngX() {
        return this.stLngX;
    }

    public final String getStName() {
        return this.stName;
    }

    public final String getStTel() {
        return this.stTel;
    }

    public final String getSysTime() {
        return this.sysTime;
    }

    public final String getTermsYn() {
        return this.termsYn;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getUserSeqNo() {
        return this.userSeqNo;
    }

    public final String getUserType() {
        return this.userType;
    }

    public final String getUserTypeCd() {
        return this.userTypeCd;
    }

    /**
     * Setters in this class do no null or format check and simply replace the field; the one
     * exception is setDvryTypeCd.
     */
    public final void setAuthTel(String str) {
        this.authTel = str;
    }

    public final void setBToBYn(String str) {
        this.bToBYn = str;
    }

    public final void setBizName(String str) {
        this.bizName = str;
    }

    public final void setBizNum(String str) {
        this.bizNum = str;
    }

    public final void setBizOwner(String str) {
        this.bizOwner = str;
    }

    public final void setBrCode(String str) {
        this.brCode = str;
    }

    public final void setBrName(String str) {
        this.brName = str;
    }

    public final void setBrStLatY(String str) {
        this.brStLatY = str;
    }

    public final void setBrStLngX(String str) {
        this.brStLngX = str;
    }

    public final void setCashSt(String str) {
        this.cashSt = str;
    }

    public final void setChargePosYn(String str) {
        this.chargePosYn = str;
    }

    public final void setCyBankAccount(String str) {
        this.cyBankAccount = str;
    }

    public final void setCyBankTypeCd(String str) {
        this.cyBankTypeCd = str;
    }

    public final void setDeviceSeqNo(String str) {
        this.deviceSeqNo = str;
    }

    public final void setDvryMngBrCode(String str) {
        this.dvryMngBrCode = str;
    }

    public final void setDvryMngName(String str) {
        this.dvryMngName = str;
    }

    public final void setDvryStCode(String str) {
        this.dvryStCode = str;
    }

    /**
     * Throws on null, reporting the parameter as <set-?>. To clear the value, pass the empty
     * string instead.
     */
    public final void setDvryTypeCd(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.dvryTypeCd = str;
    }

    public final void setGradeCnt(String str) {
        this.gradeCnt = str;
    }

    public final void setGradeSum(String str) {
        this.gradeSum = str;
    }

    public final void setGrpAuthTel(String str) {
        this.grpAuthTel = str;
    }

    public final void setGrpCash(String str) {
        this.grpCash = str;
    }

    public final void setGrpName(String str) {
        this.grpName = str;
    }

    public final void setHdCode(String str) {
        this.hdCode = str;
    }

    public final void setHdName(String str) {
        this.hdName = str;
    }

    public final void setImgTitleFile(String str) {
        this.imgTitleFile = str;
    }

    public final void setImgTitleModDate(String str) {
        this.imgTitleModDate = str;
    }

    public final void setMasterStCode(String str) {
        this.masterStCode = str;
    }

    public final void setMultiType(String str) {
        this.multiType = str;
    }

    public final void setOrdWorkTime(String str) {
        this.ordWorkTime = str;
    }

    public final void setOwnerBirth(String str) {
        this.ownerBirth = str;
    }

    public final void setPinNumYn(String str) {
        this.pinNumYn = str;
    }

    public final void setStCode(String str) {
        this.stCode = str;
    }

    public final void setStDvryTypeCd(String str) {
        this.stDvryTypeCd = str;
    }

    public final void setStLatY(String str) {
        this.stLatY = str;
    }

    public final void setStLngX(String str) {
        this.stLngX = str;
    }

    public final void setStName(String str) {
        this.stName = str;
    }

    public final void setStTel(String str) {
        this.stTel = str;
    }

    public final void setSysTime(String str) {
        this.sysTime = str;
    }

    public final void setTermsYn(String str) {
        this.termsYn = str;
    }

    /**
     * Overwrites the previous token outright; no copy of the old value is kept.
     */
    public final void setToken(String str) {
        this.token = str;
    }

    public final void setUserName(String str) {
        this.userName = str;
    }

    public final void setUserSeqNo(String str) {
        this.userSeqNo = str;
    }

    public final void setUserType(String str) {
        this.userType = str;
    }

    public final void setUserTypeCd(String str) {
        this.userTypeCd = str;
    }
}
