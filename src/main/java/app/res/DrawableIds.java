/*
 * Holds 291 named int identifiers as public static fields of an abstract class, so any code reads
 * them as DrawableIds.name without creating an instance. The names run in alphabetical order by
 * character code, and the values rise strictly with them in consecutive runs broken by gaps. No
 * field is final, so the values are not compile-time constants. Each read fetches the field's
 * current value at run time, and an assignment anywhere changes what every later reader sees. The
 * class has no methods; it only supplies values for other code to pass along.
 */
package app.res;

/**
 * Declaring the class abstract blocks direct instantiation. The default constructor still lets a
 * subclass exist, but a subclass would share these same static fields rather than get its own
 * copies, so access through the class name is the only form that matters.
 */
public abstract class DrawableIds {
    /**
     * Because these fields lack final, none of them can serve as a case label in a switch or as an
     * annotation element value. Code that branches on them has to use if/else comparisons such as
     * id == DrawableIds.bg_black_edittext. This line opens a run of 66 consecutive values,
     * 2131230841 through 2131230906, which ends at btn_blue_selector.
     */
    public static int bg_black_edittext = 2131230841;
    public static int bg_charge_type_circle = 2131230842;
    public static int bg_coupon_card = 2131230843;
    public static int bg_edit_login = 2131230844;
    public static int bg_edittext = 2131230845;
    public static int bg_edittext_black = 2131230846;
    public static int bg_goods_view = 2131230847;
    public static int bg_gray_circle_stroke = 2131230848;
    public static int bg_gray_round_stroke = 2131230849;
    public static int bg_green_press_yellow_selector = 2131230850;
    public static int bg_main_list_allocation_circle = 2131230851;
    public static int bg_main_list_cancel_circle = 2131230852;
    public static int bg_main_list_card_cancel = 2131230853;
    public static int bg_main_list_change_pay_bottom = 2131230854;
    public static int bg_main_list_complete_circle = 2131230855;
    public static int bg_main_list_gray_circle = 2131230856;
    public static int bg_main_list_item = 2131230857;
    public static int bg_main_list_item_allocation = 2131230858;
    public static int bg_main_list_item_cancel = 2131230859;
    public static int bg_main_list_item_cancel_aj = 2131230860;
    public static int bg_main_list_item_complete = 2131230861;
    public static int bg_main_list_item_inquiry = 2131230862;
    public static int bg_main_list_item_ready = 2131230863;
    public static int bg_main_list_item_receipt = 2131230864;
    public static int bg_main_list_item_start = 2131230865;
    public static int bg_main_list_item_wait = 2131230866;
    public static int bg_main_list_item_wait_pay = 2131230867;
    public static int bg_main_list_ready_circle = 2131230868;
    public static int bg_main_list_receipt_circle = 2131230869;
    public static int bg_main_list_red_circle = 2131230870;
    public static int bg_main_list_start_circle = 2131230871;
    public static int bg_main_list_wait_circle = 2131230872;
    public static int bg_main_list_white_circle = 2131230873;
    public static int bg_main_list_yellow_circle = 2131230874;
    public static int bg_main_ord_path_box = 2131230875;
    public static int bg_main_ord_type = 2131230876;
    public static int bg_main_ord_type_white = 2131230877;
    public static int bg_main_ord_white_box = 2131230878;
    public static int bg_main_tab = 2131230879;
    public static int bg_main_tab_badge = 2131230880;
    public static int bg_main_tab_badge_selector = 2131230881;
    public static int bg_option_cnt = 2131230882;
    public static int bg_order_button = 2131230883;
    public static int bg_order_item_stroke = 2131230884;
    public static int bg_oval_white_1 = 2131230885;
    public static int bg_popup_payment_selector = 2131230886;
    public static int bg_popup_send_pay = 2131230887;
    public static int bg_primary_press_blue_selector = 2131230888;
    public static int bg_primary_press_text_selector = 2131230889;
    public static int bg_primary_press_white_selector = 2131230890;
    public static int bg_primary_press_yellow_selector = 2131230891;
    public static int bg_status_tab = 2131230892;
    public static int bg_text_button = 2131230893;
    public static int bg_wk_control_wk_selector = 2131230894;
    public static int border_black = 2131230895;
    public static int border_gray = 2131230896;
    public static int box_store_satus = 2131230897;
    public static int box_store_sell = 2131230898;
    public static int btn_add_img = 2131230899;
    public static int btn_arrow_down = 2131230900;
    public static int btn_bg_pressed_primary_dark = 2131230901;
    public static int btn_black_rectangle_selector = 2131230902;
    public static int btn_black_round_selector = 2131230903;
    public static int btn_black_selector = 2131230904;
    public static int btn_blue_round_selector = 2131230905;
    public static int btn_blue_selector = 2131230906;
    /**
     * The value jumps from 2131230906 to 2131230909 here. An int equal to 2131230907 or 2131230908
     * matches no field in this class, so a reverse search by value over these fields would find
     * nothing for it.
     */
    public static int btn_checkbox_text_selector = 2131230909;
    /**
     * A second gap sits here: 2131230909 is followed by 2131230912, so 2131230910 and 2131230911
     * belong to no field. From this line the run is consecutive again up to btn_qrcode_close at
     * 2131230950.
     */
    public static int btn_delivery_request = 2131230912;
    public static int btn_distance_selector = 2131230913;
    public static int btn_gray_round_selector = 2131230914;
    public static int btn_gray_selector = 2131230915;
    public static int btn_grey1_rectangle_selector = 2131230916;
    public static int btn_grey2_rectangle_selector = 2131230917;
    public static int btn_list_current_location = 2131230918;
    /**
     * The stems with _nor, _press and _selector suffixes sort in that order and so take three
     * consecutive values. For example, btn_list_height_ gets 2131230919, 2131230920 and
     * 2131230921. The same pattern holds for btn_list_width_, btn_minus_, btn_plus_ and btn_step_.
     */
    public static int btn_list_height_nor = 2131230919;
    public static int btn_list_height_press = 2131230920;
    public static int btn_list_height_selector = 2131230921;
    public static int btn_list_width_nor = 2131230922;
    public static int btn_list_width_press = 2131230923;
    public static int btn_list_width_selector = 2131230924;
    public static int btn_login_selector = 2131230925;
    public static int btn_login_text_selector = 2131230926;
    public static int btn_login_user_selector = 2131230927;
    /**
     * btn_main_top_selector sorts before btn_maintop_text_selector because '_' (code 95) comes
     * before 't' (code 116). Two names that look alike therefore sit next to each other with
     * values 2131230928 and 2131230929 and never share a value.
     */
    public static int btn_main_top_selector = 2131230928;
    public static int btn_maintop_text_selector = 2131230929;
    public static int btn_manna_money_history = 2131230930;
    public static int btn_manna_money_search = 2131230931;
    public static int btn_mannapay_calendar = 2131230932;
    public static int btn_menu_account = 2131230933;
    public static int btn_menu_close = 2131230934;
    public static int btn_menu_human = 2131230935;
    public static int btn_minus_nor = 2131230936;
    public static int btn_minus_press = 2131230937;
    public static int btn_minus_selector = 2131230938;
    public static int btn_more_introsetting = 2131230939;
    public static int btn_option_popup_check_press = 2131230940;
    public static int btn_option_popup_radio_nor = 2131230941;
    public static int btn_option_popup_radio_press = 2131230942;
    public static int btn_plus_nor = 2131230943;
    public static int btn_plus_press = 2131230944;
    public static int btn_plus_selector = 2131230945;
    public static int btn_popup_close = 2131230946;
    public static int btn_popup_close_w = 2131230947;
    public static int btn_push_popup_close = 2131230948;
    public static int btn_qr = 2131230949;
    public static int btn_qrcode_close = 2131230950;
    /**
     * The run breaks after 2131230950, and this entry resumes at 2131230955, leaving four values
     * (951 to 954) unnamed. The next consecutive run goes up to checkbox_selector at 2131230989.
     */
    public static int btn_red_selector = 2131230955;
    public static int btn_red_transparent_bg = 2131230956;
    public static int btn_refresh = 2131230957;
    public static int btn_search_b = 2131230958;
    public static int btn_search_s = 2131230959;
    public static int btn_setting = 2131230960;
    public static int btn_setting_arrow = 2131230961;
    public static int btn_setting_arrow_w = 2131230962;
    public static int btn_splash03_check_nor = 2131230963;
    public static int btn_splash03_check_press = 2131230964;
    public static int btn_step_nor = 2131230965;
    public static int btn_step_press = 2131230966;
    public static int btn_step_selector = 2131230967;
    public static int btn_style_check_nor = 2131230968;
    public static int btn_style_check_press = 2131230969;
    public static int btn_style_radio_nor = 2131230970;
    public static int btn_style_radio_press = 2131230971;
    public static int btn_tab_selector = 2131230972;
    public static int btn_text_status_tab = 2131230973;
    public static int btn_title_back = 2131230974;
    public static int btn_title_check_y = 2131230975;
    public static int btn_title_close = 2131230976;
    public static int btn_title_location = 2131230977;
    public static int btn_title_more = 2131230978;
    public static int btn_white_selector = 2131230979;
    public static int btn_yellow_selector = 2131230980;
    public static int check_box_selector = 2131230981;
    /**
     * These trios use the suffix _pre instead of _press. check_login_ takes 2131230982 to
     * 2131230984, and checkbox_ takes 2131230987 to 2131230989, so a search by suffix has to cover
     * both spellings to find every trio.
     */
    public static int check_login_nor = 2131230982;
    public static int check_login_pre = 2131230983;
    public static int check_login_selector = 2131230984;
    public static int checkbox_day_selector = 2131230985;
    public static int checkbox_day_text_selector = 2131230986;
    public static int checkbox_nor = 2131230987;
    public static int checkbox_pre = 2131230988;
    public static int checkbox_selector = 2131230989;
    /**
     * The gap here spans 14 values: 2131230989 is followed by 2131231004. The next two values,
     * 2131231005 and then 2131231009, open a further three-value gap before the coupon_ run, which
     * is consecutive up to 2131231017.
     */
    public static int common_activity_ic_lock_off = 2131231004;
    public static int common_activity_ic_lock_on = 2131231005;
    public static int coupon_delivery_box = 2131231009;
    public static int coupon_delivery_box2 = 2131231010;
    public static int coupon_delivery_box3 = 2131231011;
    public static int coupon_delivery_box4 = 2131231012;
    public static int coupon_line_box = 2131231013;
    public static int coupon_round_box = 2131231014;
    public static int coupon_round_box2 = 2131231015;
    public static int coupon_round_box3 = 2131231016;
    public static int coupon_round_box4 = 2131231017;
    /**
     * ic_baseline_shopping_basket_24 sorts before every icn_ name because '_' (95) precedes 'n'
     * (110). It sits alone at 2131231030, and the next value, 2131231048, starts the longest
     * consecutive run in the class, which reaches 2131231128 on img_more_profile_default.
     */
    public static int ic_baseline_shopping_basket_24 = 2131231030;
    public static int icn_amount01 = 2131231048;
    public static int icn_amount02 = 2131231049;
    public static int icn_amount03 = 2131231050;
    public static int icn_amount04 = 2131231051;
    public static int icn_arrow = 2131231052;
    public static int icn_arrow_left_2 = 2131231053;
    public static int icn_arrow_right = 2131231054;
    public static int icn_arrow_right_2 = 2131231055;
    public static int icn_camera_2x = 2131231056;
    public static int icn_card = 2131231057;
    public static int icn_card_check = 2131231058;
    public static int icn_card_pre_check = 2131231059;
    public static int icn_check_off = 2131231060;
    public static int icn_check_on = 2131231061;
    public static int icn_count_minus = 2131231062;
    public static int icn_count_option_minus = 2131231063;
    public static int icn_count_option_plus = 2131231064;
    public static int icn_count_plus = 2131231065;
    public static int icn_delivery_arrow_down = 2131231066;
    public static int icn_list_card = 2131231067;
    public static int icn_list_card_n = 2131231068;
    public static int icn_list_card_payed = 2131231069;
    public static int icn_list_card_payed_n = 2131231070;
    public static int icn_list_house = 2131231071;
    public static int icn_list_motorcycle = 2131231072;
    public static int icn_list_motorcycle_w = 2131231073;
    public static int icn_list_time = 2131231074;
    public static int icn_list_total = 2131231075;
    public static int icn_list_total_w = 2131231076;
    public static int icn_lock_red = 2131231077;
    public static int icn_login_check_off = 2131231078;
    public static int icn_login_check_on = 2131231079;
    public static int icn_login_input_id = 2131231080;
    public static int icn_login_input_pwd = 2131231081;
    public static int icn_main_arrow_down = 2131231082;
    /**
     * Two distinct fields spell this stem differently, and the spelling holding 2131231083 sorts
     * first because 'e' precedes 't'. icn_main_category_b2b at 2131231084 falls between them, so
     * the two baemin_sla fields differ by 2 and are not interchangeable.
     */
    public static int icn_main_caetgory_baemin_sla = 2131231083;
    public static int icn_main_category_b2b = 2131231084;
    public static int icn_main_category_baemin_sla = 2131231085;
    public static int icn_main_category_key = 2131231086;
    public static int icn_main_category_notice = 2131231087;
    public static int icn_main_category_pay = 2131231088;
    public static int icn_main_category_rider_map = 2131231089;
    public static int icn_main_category_store = 2131231090;
    public static int icn_main_category_wk_list = 2131231091;
    public static int icn_manna_money_calendar = 2131231092;
    public static int icn_more_camera = 2131231093;
    public static int icn_more_right_arrow = 2131231094;
    public static int icn_more_setting = 2131231095;
    public static int icn_more_text_minus_pre = 2131231096;
    public static int icn_notice_pdf = 2131231097;
    public static int icn_notice_video = 2131231098;
    public static int icn_option_popup_close = 2131231099;
    public static int icn_option_popup_next = 2131231100;
    public static int icn_option_popup_prev = 2131231101;
    public static int icn_order_address_search = 2131231102;
    public static int icn_pickup_complete = 2131231103;
    public static int icn_popup_card_nor = 2131231104;
    public static int icn_popup_card_pre = 2131231105;
    public static int icn_popup_card_selector = 2131231106;
    public static int icn_popup_cash_nor = 2131231107;
    public static int icn_popup_cash_pre = 2131231108;
    public static int icn_popup_cash_selector = 2131231109;
    public static int icn_popup_close = 2131231110;
    public static int icn_popup_motorcycle = 2131231111;
    public static int icn_popup_product = 2131231112;
    public static int icn_popup_setting = 2131231113;
    public static int icn_product_add = 2131231114;
    public static int icn_product_delete = 2131231115;
    public static int icn_product_group_delete = 2131231116;
    public static int icn_product_group_edit = 2131231117;
    public static int icn_push_popup_dropdwon = 2131231118;
    public static int icn_title_close = 2131231119;
    public static int icn_top_location_grn = 2131231120;
    public static int icn_top_location_red = 2131231121;
    public static int img_camera_corner_bottom = 2131231122;
    public static int img_camera_corner_top = 2131231123;
    public static int img_camera_guide = 2131231124;
    public static int img_line_h = 2131231125;
    public static int img_list_line_h = 2131231126;
    public static int img_more_mannapay_bg = 2131231127;
    public static int img_more_profile_default = 2131231128;
    /**
     * img_pin_action starts at 2131231130, leaving 2131231129 unnamed, and the run continues
     * unbroken to logo_white at 2131231152. The gps_off and gps_on fields that follow sort in that
     * order ("f" before "n"), each one value above its neighbour.
     */
    public static int img_pin_action = 2131231130;
    public static int img_pin_customer = 2131231131;
    public static int img_pin_ready = 2131231132;
    public static int img_pin_start = 2131231133;
    public static int img_pin_store_bg = 2131231134;
    public static int img_pin_wait = 2131231135;
    public static int img_pin_wk_location = 2131231136;
    /**
     * The pin entries pair a base name with gps_off and gps_on variants. The ing group repeats the
     * same three-way pattern three values later: 2131231137 and 2131231138 here, 2131231140 and
     * 2131231141 for the ing pair.
     */
    public static int img_pin_wk_location_gps_off = 2131231137;
    public static int img_pin_wk_location_gps_on = 2131231138;
    public static int img_pin_wk_location_ing = 2131231139;
    public static int img_pin_wk_location_ing_gps_off = 2131231140;
    public static int img_pin_wk_location_ing_gps_on = 2131231141;
    public static int img_qr_code_scanner_black = 2131231142;
    public static int img_splash01_ci = 2131231143;
    public static int img_splash01_ci_kor = 2131231144;
    public static int img_splash01_copylight = 2131231145;
    public static int img_splash02_ci = 2131231146;
    public static int line_dot = 2131231147;
    public static int line_status_tab = 2131231148;
    public static int location_dialog = 2131231149;
    public static int location_dialog_green = 2131231150;
    public static int logo_basic = 2131231151;
    public static int logo_white = 2131231152;
    public static int main_store_name_bg = 2131231164;
    public static int moon_dark = 2131231177;
    public static int more_mannapay_bg_shadow = 2131231178;
    /**
     * nodata at 2131231265 follows more_mannapay_bg_shadow at 2131231178. That leaves the widest
     * gap in the class, 86 unnamed values, and the ord_detail_ run then resumes at 2131231279.
     */
    public static int nodata = 2131231265;
    public static int ord_detail_bottom_def_btn_bg = 2131231279;
    public static int ord_detail_bottom_def_btn_text = 2131231280;
    public static int ord_detail_bottom_exit_btn_bg = 2131231281;
    public static int ord_detail_bottom_status_btn_bg = 2131231282;
    public static int ord_detail_bottom_status_btn_text = 2131231283;
    public static int ord_detail_chargetype_btn_bg = 2131231284;
    public static int ord_detail_navi_btn_bg = 2131231285;
    public static int ord_goods_choice_exit = 2131231286;
    public static int ord_goods_choice_put_basket = 2131231287;
    public static int primary = 2131231288;
    public static int radio_button_selector = 2131231289;
    public static int radio_nor = 2131231290;
    public static int radio_pre = 2131231291;
    public static int radio_selector = 2131231292;
    public static int radio_style_selector = 2131231293;
    public static int round_corner_dark_gray = 2131231294;
    public static int round_corner_light_gray = 2131231295;
    public static int round_corner_white = 2131231296;
    public static int round_edge_white = 2131231297;
    public static int round_icon = 2131231298;
    public static int round_icon_light_blue = 2131231299;
    public static int stroke_white = 2131231300;
    public static int sun_dark = 2131231301;
    /**
     * The final entries skip one value before toast_bg and two before transparent. woori_main
     * closes the class at 2131231311, the largest value held here.
     */
    public static int toast_bg = 2131231303;
    public static int toast_timer_bg = 2131231304;
    public static int transparent = 2131231307;
    public static int white = 2131231308;
    public static int woori_btn1 = 2131231309;
    public static int woori_btn2 = 2131231310;
    public static int woori_main = 2131231311;
}
