/*
 * Holds named integer identifiers in an abstract class that can't be instantiated directly; the
 * fields are static but not final, so they are read at runtime rather than inlined as constants,
 * and any code may reassign them.
 */
package app.ui;

public abstract class DrawableIds {
    /**
     * The values rise by exactly one from each field to the next, so these nineteen fields form a
     * single consecutive run.
     */
    public static int common_activity_adapter_item = 2131230990;
    public static int common_activity_bg_edit_text = 2131230991;
    public static int common_activity_btn_dialog_bottom_bg = 2131230992;
    public static int common_activity_btn_dialog_bottom_text = 2131230993;
    public static int common_activity_btn_title_back = 2131230994;
    public static int common_activity_camera_btn_close = 2131230995;
    public static int common_activity_camera_btn_flash_nor = 2131230996;
    public static int common_activity_camera_btn_flash_pre = 2131230997;
    public static int common_activity_camera_btn_reverse = 2131230998;
    public static int common_activity_camera_btn_shoot = 2131230999;
    public static int common_activity_camera_card_guide = 2131231000;
    public static int common_activity_camera_img_corner_bottom = 2131231001;
    public static int common_activity_camera_img_corner_top = 2131231002;
    public static int common_activity_camera_img_guide = 2131231003;
    public static int common_activity_ic_lock_off = 2131231004;
    public static int common_activity_ic_lock_on = 2131231005;
    public static int common_activity_icn_check_off = 2131231006;
    public static int common_activity_icn_check_on = 2131231007;
    public static int common_activity_transparent = 2131231008;

}
