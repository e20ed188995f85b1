/*
 * Holds integer type codes and a list of the two A3 codes, 3 then 31, read through the INSTANCE
 * singleton.
 */
package app.res;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

/**
 * 유형 코드 값 저장용 클래스입니다.
 */
public final class DeliveryTypes {
    private DeliveryTypes(){}
    public static final DeliveryTypes INSTANCE = new DeliveryTypes();

    public static final int A1 = 1;
    public static final int A3 = 3;
    public static final int A3_HUB = 31;

    private static final ArrayList<Integer> a3Codes =
            CollectionsKt.arrayListOf(
                    A3,
                    A3_HUB
            );

    /**
     * Returns the same list object on every call, so a change made by any caller is seen by all
     * later callers.
     */
    public final ArrayList<Integer> getA3_ALL() {
        return a3Codes;
    }
}
