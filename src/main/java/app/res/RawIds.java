/*
 * Holds seven named int identifiers as mutable static fields; the values rise with the names, and
 * 2131755012 is skipped.
 */
package app.res;

public abstract class RawIds {
    public static int complete_allocation = 2131755008;
    public static int complete_pay = 2131755009;
    public static int complete_request_delivery = 2131755010;
    public static int dingdong = 2131755011;
    public static int new_order = 2131755013;
    public static int notice = 2131755014;
    public static int start_delivery = 2131755015;
}
