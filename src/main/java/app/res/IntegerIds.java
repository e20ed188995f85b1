/*
 * Holds three named int identifiers as mutable public static fields.
 */
package app.res;

public abstract class IntegerIds {
    public static int dvry_limit_setting_size = 2131361830;
    public static int pin_number_length = 2131361890;
    public static int pin_number_length_tmp = 2131361891;
}
