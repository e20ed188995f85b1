/*
 * Holds named static integer identifiers; being non-final, they are read at runtime rather than
 * inlined as constants.
 */
package app.ui;

public abstract class LayoutIds {
    /**
     * Values rise by one per field across all thirteen fields, so each value follows from its
     * position in the list.
     */
    public static int common_activity_bottom_loading = 2131492941;
    public static int common_activity_camera = 2131492942;
    public static int common_activity_camera2 = 2131492943;
    public static int common_activity_dialog_choice = 2131492944;
    public static int common_activity_dialog_confirm = 2131492945;
    public static int common_activity_dialog_progress = 2131492946;
    public static int common_activity_dialog_select = 2131492947;
    public static int common_activity_dialog_text = 2131492948;
    public static int common_activity_display_lock = 2131492949;
    public static int common_activity_item_choice = 2131492950;
    public static int common_activity_item_select = 2131492951;
    public static int common_activity_picture_preview = 2131492952;
    public static int common_activity_toolbar = 2131492953;

}
