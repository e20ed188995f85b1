/*
 * Publishes color identifiers as public static int fields that other classes read by name. None is
 * final, so any class can reassign one and every later read sees the new number. None is a
 * compile-time constant either, so none can serve as a switch case label. Fields are listed in
 * string order of their names, and their numbers rise in that same order.
 */
package app.res;

/**
 * Abstract only so it cannot be created with new; it has no instance members, and all of its state
 * lives in the static fields below.
 */
public abstract class ColorRes {
    public static int accent = 2131099673;
    public static int activity_intro_bg = 2131099676;
    public static int activity_login_bg = 2131099677;
    public static int activity_login_btn = 2131099678;
    public static int activity_login_btn_font = 2131099679;
    public static int activity_login_check_icn = 2131099680;
    public static int bg_1 = 2131099687;
    public static int bg_2 = 2131099688;
    public static int bg_3 = 2131099689;
    public static int bg_4 = 2131099690;
    public static int bg_6 = 2131099691;
    public static int bg_9 = 2131099692;
    public static int bg_card_1 = 2131099693;
    /**
     * Paired _press fields sit one number above their base, as black at 2131099694 and black_press
     * at 2131099695; the same holds for grey1, grey2 and wk_control_wk_bg.
     */
    public static int black = 2131099694;
    public static int black_press = 2131099695;
    /**
     * The numbers are not contiguous: after black_press at 2131099695 this jumps to 2131099702, so
     * no identifier can be computed by adding an offset to another.
     */
    public static int btn_bg_transparent = 2131099702;
    public static int btn_maintop_badge_text_selector = 2131099703;
    public static int btn_maintop_text_selector = 2131099704;
    public static int btn_step_text_selector = 2131099705;
    public static int btn_text_bottom_selector = 2131099706;
    public static int btn_text_gray_selector = 2131099707;
    public static int btn_text_white_selector = 2131099708;
    public static int btn_text_yellow_selector = 2131099709;
    /**
     * colorPrimary and colorPrimaryDark come before color_1 because the capital P sorts before the
     * underscore.
     */
    public static int colorPrimary = 2131099718;
    public static int colorPrimaryDark = 2131099719;
    public static int color_1 = 2131099720;
    public static int color_10 = 2131099721;
    public static int color_11 = 2131099722;
    public static int color_12 = 2131099723;
    public static int color_13 = 2131099724;
    public static int color_14 = 2131099725;
    public static int color_15 = 2131099726;
    public static int color_16 = 2131099727;
    public static int color_17 = 2131099728;
    public static int color_18 = 2131099729;
    public static int color_19 = 2131099730;
    public static int color_20 = 2131099731;
    public static int color_21 = 2131099732;
    public static int color_22 = 2131099733;
    public static int color_23 = 2131099734;
    public static int color_24 = 2131099735;
    public static int color_25 = 2131099736;
    public static int color_26 = 2131099737;
    public static int color_27 = 2131099738;
    public static int color_28 = 2131099739;
    public static int color_29 = 2131099740;
    public static int color_30 = 2131099741;
    public static int color_31 = 2131099742;
    public static int color_32 = 2131099743;
    public static int color_33 = 2131099744;
    public static int color_34 = 2131099745;
    public static int color_35 = 2131099746;
    public static int color_36 = 2131099747;
    public static int color_37 = 2131099748;
    public static int color_38 = 2131099749;
    public static int color_39 = 2131099750;
    public static int color_40 = 2131099751;
    public static int color_41 = 2131099752;
    public static int color_42 = 2131099753;
    public static int color_43 = 2131099754;
    public static int color_44 = 2131099755;
    public static int color_45 = 2131099756;
    public static int color_46 = 2131099757;
    public static int color_47 = 2131099758;
    public static int color_48 = 2131099759;
    public static int color_49 = 2131099760;
    public static int color_50 = 2131099761;
    public static int color_51 = 2131099762;
    public static int color_52 = 2131099763;
    public static int color_53 = 2131099764;
    public static int color_54 = 2131099765;
    public static int color_55 = 2131099766;
    public static int color_56 = 2131099767;
    public static int color_57 = 2131099768;
    public static int color_58 = 2131099769;
    public static int color_59 = 2131099770;
    /**
     * Numbered colors follow string order, not numeric order: color_59 is 2131099770, color_6 is
     * 2131099771 and color_60 is 2131099772, so a suffix does not give its number.
     */
    public static int color_6 = 2131099771;
    public static int color_60 = 2131099772;
    public static int color_61 = 2131099773;
    public static int color_62 = 2131099774;
    public static int color_63 = 2131099775;
    public static int color_64 = 2131099776;
    public static int color_65 = 2131099777;
    public static int color_66 = 2131099778;
    public static int color_7 = 2131099779;
    public static int color_8 = 2131099780;
    public static int color_9 = 2131099781;
    /**
     * A field separate from colorPrimary, with its own number 2131099782 against 2131099718;
     * reassigning one leaves the other unchanged.
     */
    public static int common_activity_colorPrimary = 2131099782;
    public static int common_activity_dialog_contents_bg_color = 2131099791;
    public static int common_activity_dialog_title_bg_color = 2131099792;
    public static int common_activity_select_btn_background_color = 2131099794;
    public static int coupon_bluish = 2131099797;
    public static int coupon_green = 2131099798;
    public static int coupon_orange = 2131099799;
    public static int coupon_purple = 2131099800;
    public static int dark_gray = 2131099805;
    public static int gray = 2131099852;
    public static int grey1 = 2131099853;
    public static int grey1_press = 2131099854;
    public static int grey2 = 2131099855;
    public static int grey2_press = 2131099856;
    /**
     * Numbering jumps here from grey2_press at 2131099856 to 2131100291, a gap of 435.
     */
    public static int macro_search_st_word = 2131100291;
    public static int map_line_action = 2131100293;
    public static int map_line_ready = 2131100294;
    public static int map_line_start = 2131100295;
    public static int map_line_wait = 2131100296;
    /**
     * The eight new_ fields run from 2131100525 to 2131100532 in name order, so an on_ variant is
     * not always next to its base: new_on_background follows new_background directly, but
     * new_on_primary at 2131100527 comes three before new_primary at 2131100530.
     */
    public static int new_background = 2131100525;
    public static int new_on_background = 2131100526;
    public static int new_on_primary = 2131100527;
    public static int new_on_secondary = 2131100528;
    public static int new_on_surface = 2131100529;
    public static int new_primary = 2131100530;
    public static int new_secondary = 2131100531;
    public static int new_surface = 2131100532;
    /**
     * Separate from new_primary: primary is 2131100536 and new_primary is 2131100530, so changing
     * one does not affect the other.
     */
    public static int primary = 2131100536;
    public static int primary_dark = 2131100537;
    public static int red = 2131100546;
    public static int text = 2131100559;
    /**
     * text_14 and text_19 sort before text_2, which is why text_2 has the later number 2131100563.
     */
    public static int text_1 = 2131100560;
    public static int text_14 = 2131100561;
    public static int text_19 = 2131100562;
    public static int text_2 = 2131100563;
    public static int text_5 = 2131100564;
    public static int text_6 = 2131100565;
    public static int text_blue_highlight = 2131100566;
    public static int text_popup_payment_selector = 2131100567;
    /**
     * The block ends with wk_control_wk_bg_press at 2131100581, the highest number in this class.
     */
    public static int white = 2131100578;
    public static int white_press_primary_selector = 2131100579;
    public static int wk_control_wk_bg = 2131100580;
    public static int wk_control_wk_bg_press = 2131100581;
}
