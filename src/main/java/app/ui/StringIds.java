/*
 * Holds nine named static integer identifiers that are not final, so any code can reassign them.
 */
package app.ui;

public abstract class StringIds {
    /**
     * Each value is one more than the field above it.
     */
    public static int common_activity_close = 2131820657;
    public static int common_activity_fail_text_maxlength = 2131820658;
    public static int common_activity_ok = 2131820659;
    public static int common_activity_screen_lock_ing = 2131820660;
    public static int common_activity_screen_lock_n = 2131820661;
    public static int common_activity_screen_lock_y = 2131820662;
    public static int common_activity_wk_setting_card_focus = 2131820663;
    public static int common_activity_wk_setting_face_focus = 2131820664;
    public static int common_activity_wk_setting_helmet_focus = 2131820665;

}
