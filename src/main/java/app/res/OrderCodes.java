/*
 * Holds status codes as String constants and two lists that group them, read through the INSTANCE
 * singleton. The lists split the codes into a 1009 set and a 1014 set; ORDER and BRS belong to
 * neither.
 */
package app.res;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

/**
 * 접수상태 값 저장용 클래스입니다.
 */
public final class OrderCodes {
    private OrderCodes(){}
    public static final OrderCodes INSTANCE = new OrderCodes();

    /**
     * Codes are Strings, so compare them with equals, not ==; as compile-time constants they are
     * copied into calling classes, which must be recompiled if a value changes.
     */
    public static final String ORDER = "1001";

    public static final String BRS = "1003";

    public static final String ORDER_A3 = "1009";

    public static final String L1_SAME_DVRY_HOUSE = "1011";

    /**
     * 허브접수
     */
    public static final String L1_SAME_DVRY_HUB = "1012";

    /**
     * 지선담당
     */
    public static final String L1_SAME_DVRY_JISUN = "1013";

    /**
     * 송부요청
     */
    public static final String O1_DVRY_SEND = "1014";

    /**
     * 물류처리
     */
    public static final String O1_DVRY_LOGI = "1015";

    public static final String L1_DVRY_HOUSE = "1021";

    /**
     * 센터접수
     */
    public static final String L1_DVRY_HUB = "1022";

    /**
     * 지점담당
     */
    public static final String L1_DVRY_JISUN = "1023";

    /**
     * ord1009 ALL
     */
    private static final ArrayList<String> ord1009Codes =
            CollectionsKt.arrayListOf(
                    ORDER_A3, //1009
                    L1_SAME_DVRY_HOUSE, //1011
                    L1_SAME_DVRY_HUB, //1012
                    L1_SAME_DVRY_JISUN//1013
            );
    /**
     * Returns the same list object on every call; membership must use contains, since 1010 lies
     * inside the numeric span 1009 to 1013 but is not a member.
     */
    public final ArrayList<String> getORD_1009_ALL() {
        return ord1009Codes;
    }

    private static final ArrayList<String> ord1014Codes =
            CollectionsKt.arrayListOf(
                    O1_DVRY_SEND, // 1014
                    O1_DVRY_LOGI, // 1015
                    L1_DVRY_HOUSE, // 1021
                    L1_DVRY_HUB, //1022
                    L1_DVRY_JISUN//1023
            );

    public final ArrayList<String> getORD_1014_ALL() {
        return ord1014Codes;
    }

}
