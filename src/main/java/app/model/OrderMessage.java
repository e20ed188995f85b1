/*
 * A BaseMessage that also carries an order number and a status code, copied from either a database
 * row or an order-detail response.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import com.callatra.entity.database.OrderDeliveryDB;

import java.io.Serializable;

import packet.OrderDetailResponse;

public final class OrderMessage extends BaseMessage implements Serializable {
    public static final int $stable = 8;
    private String ordNo;
    private String ordStatusCd;

    /**
     * A null source is allowed and leaves ordNo and ordStatusCd null. The type is already checked
     * by the BaseMessage constructor before this line repeats the check.
     */
    public OrderMessage(String str, OrderDeliveryDB orderDeliveryDB) {
        super(str);
        Intrinsics.checkNotNullParameter(str, "type");
        if (orderDeliveryDB != null) {
            this.ordNo = orderDeliveryDB.getOrdNo();
            this.ordStatusCd = orderDeliveryDB.getOrdStatusCd();
        }
    }

    public final String getOrdNo() {
        return this.ordNo;
    }

    public final String getOrdStatusCd() {
        return this.ordStatusCd;
    }

    public final void setOrdNo(String str) {
        this.ordNo = str;
    }

    public final void setOrdStatusCd(String str) {
        this.ordStatusCd = str;
    }

    /**
     * Does the same copy as the other constructor, taking the values from a response object
     * instead.
     */
    public OrderMessage(String str, OrderDetailResponse.OrderInfo orderInfo) {
        super(str);
        Intrinsics.checkNotNullParameter(str, "type");
        if (orderInfo != null) {
            this.ordNo = orderInfo.getOrdNo();
            this.ordStatusCd = orderInfo.getOrdStatusCd();
        }
    }
}
