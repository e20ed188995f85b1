/*
 * Mutable holder for a status code string and two int amounts, with no validation in any setter.
 */
package app.model;

public final class ChargeStatus {
    public static final int $stable = 8;

    /**
     * Starts null. The two ints start at 0, so an unset charge cannot be told apart from one set
     * to zero.
     */
    private String dataStatusCd;
    private int charge1;
    private int charge2;

    public final int getCharge1() {
        return charge1;
    }

    public final int getCharge2() {
        return charge2;
    }

    public final String getDataStatusCd() {
        return dataStatusCd;
    }

    public final void setCharge1(int charge1) {
        this.charge1 = charge1;
    }

    public final void setCharge2(int charge2) {
        this.charge2 = charge2;
    }

    public final void setDataStatusCd(String str) {
        this.dataStatusCd = str;
    }
}
