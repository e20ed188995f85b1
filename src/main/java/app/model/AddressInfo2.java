/*
 * Holds one address as a set of String properties, each with a getter and a setter, and can be
 * written with Java serialization. Every field starts as the empty string, and each setter rejects
 * null through Intrinsics.checkNotNullParameter. As a result, an instance built and filled through
 * this class hands out only non-null strings. Nothing checks format or content: any string,
 * including the empty one, is accepted, and no field depends on another.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class AddressInfo2 implements Serializable {
    public static final int $stable = 8;

    /**
     * The empty-string defaults let a caller read any field of a fresh instance without a null
     * check; a field nobody has set reads back as the empty string.
     */
    private String stCode = "";
    private String wordAddrNo = "";
    private String wordAddr = "";
    private String addr1 = "";
    private String addr2 = "";
    private String addr3 = "";
    private String addr4 = "";
    private String addr6 = "";
    private String addr8 = "";
    private String addr9 = "";
    private String addr10 = "";
    private String addr11 = "";
    private String addr12 = "";
    /**
     * addrLatY and addrLngX are plain text like the rest, so no numeric parse or range check
     * happens here, and a value that is not a number is stored as given.
     */
    private String addrLatY = "";
    private String addrLngX = "";

    /**
     * Getters return the stored reference directly and do no trimming or conversion.
     */
    public final String getAddr1() {
        return this.addr1;
    }

    public final String getAddr10() {
        return this.addr10;
    }

    public final String getAddr11() {
        return this.addr11;
    }

    public final String getAddr12() {
        return this.addr12;
    }

    public final String getAddr2() {
        return this.addr2;
    }

    public final String getAddr3() {
        return this.addr3;
    }

    public final String getAddr4() {
        return this.addr4;
    }

    public final String getAddr6() {
        return this.addr6;
    }

    public final String getAddr8() {
        return this.addr8;
    }

    public final String getAddr9() {
        return this.addr9;
    }

    public final String getAddrLatY() {
        return this.addrLatY;
    }

    public final String getAddrLngX() {
        return this.addrLngX;
    }

    public final String getStCode() {
        return this.stCode;
    }

    public final String getWordAddr() {
        return this.wordAddr;
    }

    public final String getWordAddrNo() {
        return this.wordAddrNo;
    }

    /**
     * Each setter throws when passed null, naming the parameter as <set-?> in the message.
     * Otherwise it overwrites the field without looking at the content, and the empty string is a
     * valid argument.
     */
    public final void setAddr1(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.addr1 = str;
    }

    public final void setAddr10(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.addr10 = str;
    }

    public final void setAddr11(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.addr11 = str;
    }

    public final void setAddr12(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.addr12 = str;
    }

    public final void setAddr2(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.addr2 = str;
    }

    public final void setAddr3(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.addr3 = str;
    }

    public final void setAddr4(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.addr4 = str;
    }

    public final void setAddr6(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.addr6 = str;
    }

    public final void setAddr8(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.addr8 = str;
    }

    public final void setAddr9(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.addr9 = str;
    }

    public final void setAddrLatY(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.addrLatY = str;
    }

    public final void setAddrLngX(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.addrLngX = str;
    }

    public final void setStCode(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.stCode = str;
    }

    public final void setWordAddr(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.wordAddr = str;
    }

    public final void setWordAddrNo(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.wordAddrNo = str;
    }
}
