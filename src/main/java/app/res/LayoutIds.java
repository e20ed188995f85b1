/*
 * Holds 142 named int identifiers for layouts as public static fields of an abstract class, read
 * as LayoutIds.name without an instance. The names are grouped by their activity_, custom_,
 * dialog_, fragment_, item_, popup_, spinner_ and woori_ prefixes and run in alphabetical
 * character order. The values rise strictly with the names in consecutive runs separated by gaps.
 * The fields are not final, so they are fetched at run time, cannot be switch case labels, and can
 * be reassigned by any code.
 */
package app.res;

public abstract class LayoutIds {
    public static int activity_address_search = 2131492892;
    public static int activity_auth_device_list = 2131492893;
    public static int activity_auth_device_manage = 2131492894;
    public static int activity_barcode_scanner = 2131492895;
    public static int activity_barcode_scanner_order = 2131492896;
    public static int activity_barcode_scanner_order_group = 2131492897;
    public static int activity_company_account = 2131492898;
    public static int activity_company_bank = 2131492899;
    public static int activity_company_bank_pin_password = 2131492900;
    public static int activity_company_setting_menu = 2131492901;
    public static int activity_dvry_limit_manage = 2131492902;
    public static int activity_image_preview = 2131492903;
    public static int activity_image_preview_list = 2131492904;
    public static int activity_intro = 2131492905;
    public static int activity_intro_container = 2131492906;
    public static int activity_login = 2131492907;
    public static int activity_login_container = 2131492908;
    public static int activity_main = 2131492909;
    public static int activity_main_category_container = 2131492910;
    public static int activity_manna_money_history = 2131492911;
    public static int activity_manna_money_send = 2131492912;
    public static int activity_manna_money_send_search = 2131492913;
    public static int activity_manna_money_withdraw = 2131492914;
    public static int activity_new_password_setting = 2131492915;
    public static int activity_notice_detail = 2131492916;
    public static int activity_notice_dialog = 2131492917;
    public static int activity_notice_list = 2131492918;
    public static int activity_notice_write = 2131492919;
    public static int activity_order_complete_list = 2131492920;
    public static int activity_order_detail = 2131492921;
    public static int activity_order_detail_dvry = 2131492922;
    public static int activity_order_detail_goods = 2131492923;
    public static int activity_order_detail_store = 2131492924;
    public static int activity_order_dvry_add_price = 2131492925;
    public static int activity_order_history_list = 2131492926;
    public static int activity_order_map = 2131492927;
    public static int activity_order_map_setting = 2131492928;
    public static int activity_password_mod_alarm = 2131492929;
    public static int activity_password_reset = 2131492930;
    public static int activity_setting_menu = 2131492931;
    public static int activity_setting_system = 2131492932;
    public static int activity_store_list = 2131492933;
    public static int activity_store_order_restriction_setting = 2131492934;
    public static int activity_video_view = 2131492935;
    public static int activity_webview = 2131492936;
    public static int activity_wk_allocation_list = 2131492937;
    public static int activity_wk_chart = 2131492938;
    public static int activity_wk_list = 2131492939;
    public static int activity_wk_month_income = 2131492940;
    /**
     * This entry jumps from 2131492940 to 2131492956, a gap of 15 unnamed values. The dialog_ run
     * that follows starts at 2131492975 and stays consecutive through fragment_webview at
     * 2131493015.
     */
    public static int custom_barcode_scanner = 2131492956;
    public static int dialog_auth_device = 2131492975;
    public static int dialog_auth_tel = 2131492976;
    public static int dialog_banner = 2131492977;
    public static int dialog_choice = 2131492978;
    public static int dialog_custom_datetime_picker = 2131492979;
    public static int dialog_distance = 2131492980;
    public static int dialog_dvry_limit = 2131492981;
    public static int dialog_ea_address_mod_map = 2131492982;
    public static int dialog_goods_name_mod = 2131492983;
    public static int dialog_kakao_plus_list = 2131492984;
    public static int dialog_macro = 2131492985;
    public static int dialog_manna_money_charge = 2131492986;
    public static int dialog_manna_money_send_list = 2131492987;
    public static int dialog_map = 2131492988;
    public static int dialog_menu = 2131492989;
    public static int dialog_order_add_payment = 2131492990;
    public static int dialog_order_filter = 2131492991;
    public static int dialog_order_goods_choice = 2131492992;
    public static int dialog_order_group = 2131492993;
    public static int dialog_order_group_add = 2131492994;
    public static int dialog_order_history = 2131492995;
    public static int dialog_order_memo_macro = 2131492996;
    public static int dialog_order_menu = 2131492997;
    public static int dialog_order_payment = 2131492998;
    public static int dialog_real_message_category = 2131492999;
    public static int dialog_real_message_send = 2131493000;
    public static int dialog_real_message_view = 2131493001;
    public static int dialog_terms_viewer = 2131493002;
    public static int dialog_wk_allocation_dialog = 2131493003;
    public static int dialog_wk_cth_order = 2131493004;
    public static int dialog_year_month_picker = 2131493005;
    public static int fragment_dvry_limit_lookup = 2131493006;
    public static int fragment_dvry_limit_lookup_detail = 2131493007;
    public static int fragment_dvry_limit_register = 2131493008;
    public static int fragment_dvry_limit_register_detail = 2131493009;
    public static int fragment_image_preview = 2131493010;
    public static int fragment_left_info = 2131493011;
    public static int fragment_notice_list = 2131493012;
    public static int fragment_order_list = 2131493013;
    public static int fragment_order_list_frame = 2131493014;
    public static int fragment_webview = 2131493015;
    /**
     * The item_ entries restart at 2131493018 after a two-value gap and run consecutively through
     * 2131493065. Within them, item_goods_name_mod precedes item_goods_names and item_st_word_
     * precedes item_status_tab, because '_' (code 95) sorts before both 's' and 'a'.
     */
    public static int item_auth_device = 2131493018;
    public static int item_choice = 2131493019;
    public static int item_choice_add_goods = 2131493020;
    public static int item_choice_option = 2131493021;
    public static int item_choice_option_group = 2131493022;
    public static int item_cth_rstr = 2131493023;
    public static int item_cth_rstr_log = 2131493024;
    public static int item_dvry_limit_lookup = 2131493025;
    public static int item_dvry_limit_lookup_detail = 2131493026;
    public static int item_dvry_limit_register = 2131493027;
    public static int item_dvry_limit_register_detail = 2131493028;
    public static int item_goods_choice_edit = 2131493029;
    public static int item_goods_group_in_goods = 2131493030;
    public static int item_goods_name_mod = 2131493031;
    public static int item_goods_names = 2131493032;
    public static int item_goods_op_view = 2131493033;
    public static int item_goods_view = 2131493034;
    public static int item_macro = 2131493035;
    public static int item_main_tab = 2131493036;
    public static int item_manna_money_history = 2131493037;
    public static int item_manna_money_search = 2131493038;
    public static int item_next_progress = 2131493039;
    public static int item_notice = 2131493040;
    public static int item_order_detail_dvry = 2131493041;
    public static int item_order_detail_goods = 2131493042;
    public static int item_order_detail_goods_option5 = 2131493043;
    public static int item_order_detail_store = 2131493044;
    public static int item_order_history = 2131493045;
    public static int item_order_list_big = 2131493046;
    public static int item_order_list_small = 2131493047;
    public static int item_order_memo_macro = 2131493048;
    public static int item_order_menu = 2131493049;
    public static int item_popup_goods_dialog = 2131493050;
    public static int item_popup_option5 = 2131493051;
    public static int item_popup_wk_manna_money = 2131493052;
    public static int item_real_message = 2131493053;
    public static int item_st_word_addr = 2131493054;
    public static int item_st_word_keyboard = 2131493055;
    public static int item_st_word_other = 2131493056;
    public static int item_status_tab = 2131493057;
    public static int item_store = 2131493058;
    public static int item_wk = 2131493059;
    public static int item_wk_allocation_dialog = 2131493060;
    public static int item_wk_chart = 2131493061;
    public static int item_wk_control_order = 2131493062;
    public static int item_wk_control_wk = 2131493063;
    public static int item_wk_control_wk_list_type_grid = 2131493064;
    public static int item_wk_control_wk_list_type_list = 2131493065;
    /**
     * popup_loading at 2131493144 follows 2131493065, leaving 78 unnamed values. The last three
     * fields are also spaced apart, at 2131493144, 2131493148 and 2131493150.
     */
    public static int popup_loading = 2131493144;
    public static int spinner_item = 2131493148;
    public static int woori_banner_image = 2131493150;
}
