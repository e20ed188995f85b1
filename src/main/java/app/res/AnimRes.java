/*
 * Holds animation identifiers in public static int fields that are not final, so any class may
 * reassign them. Fields are in name order and their numbers rise with it, from fade_in at
 * 2130771996 up to show_from_top at 2130772024.
 */
package app.res;

public abstract class AnimRes {
    public static int fade_in = 2130771996;
    public static int fade_out = 2130771997;
    public static int hide_floating_to_bottom = 2130771999;
    public static int hide_to_bottom = 2130772000;
    public static int hide_to_left = 2130772001;
    public static int hide_to_right = 2130772002;
    public static int hide_to_top = 2130772003;
    public static int none = 2130772019;
    public static int show_floating_from_bottom = 2130772020;
    public static int show_from_bottom = 2130772021;
    public static int show_from_left = 2130772022;
    public static int show_from_right = 2130772023;
    public static int show_from_top = 2130772024;
}
