/*
 * Gives each of 614 names its own int, stored in a public static field that other code reads
 * through the class name. Each field takes its value from an integer literal when the class is
 * initialized, in the order written. Nothing in the class computes, checks or reads these values.
 * The values rise strictly from top to bottom, so no two fields share one, but they are not
 * contiguous: runs of consecutive numbers are broken by gaps of various sizes. No field is final,
 * so each one is shared mutable state and none is a compile-time constant.
 */
package app.res;

/**
 * The class is abstract and declares no constructor, so `new StringResources()` does not compile,
 * but a subclass can still be written using the implicit no-argument constructor. Every member is
 * static, so a subclass gets no copies. A read such as `Sub.alert` reaches the same field, and by
 * the language rules it initializes only this class, not the subclass.
 */
public abstract class StringResources {
    /**
     * This is the lowest value in the table, 2131820571, and each later field holds a larger one,
     * up to 2131821491 at the end. No field is final, so none is a constant expression. They
     * cannot serve as switch case labels or annotation element values, so branching on them takes
     * if statements or a lookup structure.
     */
    public static int alert = 2131820571;
    /**
     * This holds alert plus one (2131820571 + 1 = 2131820572). Neighbouring fields often differ by
     * one like this, but only within a run. Being adjacent in the listing does not by itself
     * promise a difference of one.
     */
    public static int all = 2131820572;
    /**
     * This field and the three allocation_fail_message fields after it hold 2131820573 through
     * 2131820576 in a row. A lookup keyed on these values sees four distinct ints, one for each
     * name.
     */
    public static int allocation_fail_message_already_allocation = 2131820573;
    public static int allocation_fail_message_lock_time = 2131820574;
    public static int allocation_fail_message_order_status = 2131820575;
    public static int allocation_fail_message_takeout = 2131820576;
    /**
     * These fields are not constant variables, so the compiler does not copy their values into
     * callers. Each read fetches the current value at run time. Editing a literal here therefore
     * changes what callers see without recompiling them, and the first read of any field triggers
     * initialization of the whole class.
     */
    public static int amount = 2131820577;
    public static int amount_format = 2131820578;
    public static int amount_format_1 = 2131820579;
    public static int android = 2131820580;
    /**
     * This breaks the run. The field above holds 2131820580 and this one holds 2131820599, a gap
     * of 19 with no field in between. Counting fields from alert does not yield a value: alert
     * plus 10 is 2131820581, which no field in this class holds.
     */
    public static int app_name = 2131820599;
    /**
     * This starts a run of twelve auth_device fields holding 2131820601 through 2131820612, each
     * one above the field before it. The auth_request, auth_tel and following fields continue the
     * same run without a gap up to banner_close_not_open_3day at 2131820622.
     */
    public static int auth_device_empty = 2131820601;
    public static int auth_device_hint = 2131820602;
    public static int auth_device_id = 2131820603;
    public static int auth_device_nick_name = 2131820604;
    public static int auth_device_nickname_hint = 2131820605;
    public static int auth_device_put_complete = 2131820606;
    public static int auth_device_putdate = 2131820607;
    public static int auth_device_status = 2131820608;
    public static int auth_device_title = 2131820609;
    public static int auth_device_type = 2131820610;
    public static int auth_device_update_confirm_message = 2131820611;
    public static int auth_device_update_title = 2131820612;
    public static int auth_request_check = 2131820613;
    public static int auth_request_data_empty = 2131820614;
    public static int auth_tel_empty = 2131820615;
    public static int auth_tel_hint = 2131820616;
    public static int auth_tel_title = 2131820617;
    public static int background_back_msg = 2131820618;
    public static int baemin_sla_message_vaild_grade = 2131820619;
    public static int bank_info = 2131820620;
    public static int banner = 2131820621;
    public static int banner_close_not_open_3day = 2131820622;
    /**
     * After the gap from 2131820622 to 2131820629, a new run of eight fields covers 2131820629
     * through 2131820636 and ends at btn_auth_request.
     */
    public static int br_name_title = 2131820629;
    public static int branch = 2131820630;
    public static int brand_biz_address = 2131820631;
    public static int brand_biz_name = 2131820632;
    public static int brand_biz_num = 2131820633;
    public static int brand_biz_owner = 2131820634;
    public static int brand_biz_tel = 2131820635;
    public static int btn_auth_request = 2131820636;
    /**
     * Five fields, call_tel through change, hold 2131820644 through 2131820648. The next field,
     * close, jumps to 2131820653, leaving 2131820649 to 2131820652 unassigned here.
     */
    public static int call_tel = 2131820644;
    /**
     * Each field is a single slot shared by all code that loads this class. A reassignment is seen
     * at once on the same thread. Without volatile or other synchronization, another thread is not
     * guaranteed to see the new value.
     */
    public static int cancel = 2131820645;
    public static int card = 2131820646;
    public static int cash = 2131820647;
    public static int change = 2131820648;
    public static int close = 2131820653;
    /**
     * Like its neighbours, this is a plain int set from a literal. It sits alone between close at
     * 2131820653 and copy_right at 2131820667, with gaps of 3 and 11 on either side.
     */
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131820656;
    public static int copy_right = 2131820667;
    public static int count_format = 2131820668;
    public static int coupon_send_coupon_use_time_dash = 2131820669;
    public static int date_format = 2131820675;
    public static int date_format_id = 2131820676;
    /**
     * This begins an unbroken stretch of 25 fields, each one higher than the last, from 2131820679
     * here through distance_km_format at 2131820703.
     */
    public static int default_web_client_id = 2131820679;
    public static int delete = 2131820680;
    public static int delivery = 2131820681;
    public static int delivery_request_addr_title = 2131820682;
    public static int delivery_request_address7_memo_hint = 2131820683;
    public static int delivery_request_address_building_hint = 2131820684;
    public static int delivery_request_address_hint = 2131820685;
    public static int delivery_request_address_memo_hint = 2131820686;
    public static int delivery_request_agencies_count = 2131820687;
    public static int delivery_request_agencies_title = 2131820688;
    public static int delivery_request_cancel_time = 2131820689;
    public static int delivery_request_empty_addr = 2131820690;
    public static int delivery_request_empty_dvry = 2131820691;
    public static int delivery_request_err_addr = 2131820692;
    public static int delivery_request_error_addr_overlap_search = 2131820693;
    public static int delivery_request_goods_choice = 2131820694;
    public static int delivery_request_history = 2131820695;
    public static int delivery_request_ord_no = 2131820696;
    public static int delivery_request_phone_number_title = 2131820697;
    public static int delivery_request_preparations_time = 2131820698;
    public static int delivery_request_receipt_button = 2131820699;
    public static int delivery_request_success_receipt = 2131820700;
    public static int delivery_request_success_receipt_setting = 2131820701;
    public static int delivery_request_title = 2131820702;
    public static int distance_km_format = 2131820703;
    /**
     * The value 2131820705 follows 2131820703 above and skips 2131820704. From here a run of 22
     * fields climbs by one each to ea_addr at 2131820726.
     */
    public static int dvry = 2131820705;
    public static int dvry_limit_data_empty = 2131820706;
    public static int dvry_limit_default_contents = 2131820707;
    public static int dvry_limit_hint_search_st_code = 2131820708;
    public static int dvry_limit_hint_search_st_name = 2131820709;
    public static int dvry_limit_hint_search_wk_code = 2131820710;
    public static int dvry_limit_hint_search_wk_name = 2131820711;
    public static int dvry_limit_list_dvry_limit_status_title = 2131820712;
    public static int dvry_limit_list_mod_date_title = 2131820713;
    public static int dvry_limit_list_setting_title = 2131820714;
    public static int dvry_limit_list_status_allocation_limit = 2131820715;
    public static int dvry_limit_list_status_allocation_warning = 2131820716;
    public static int dvry_limit_list_status_free = 2131820717;
    public static int dvry_limit_manage_lookup_detail_title = 2131820718;
    public static int dvry_limit_manage_title = 2131820719;
    public static int dvry_limit_title_br_search = 2131820720;
    public static int dvry_limit_title_search = 2131820721;
    public static int dvry_name_title = 2131820722;
    /**
     * The two dvry_service_type fields hold 2131820723 and 2131820724, one apart just as their
     * suffixes 1 and 2 are. The class ties no number to a suffix, though, and the same pattern
     * does not hold for the ord_status_cd fields.
     */
    public static int dvry_service_type_1 = 2131820723;
    public static int dvry_service_type_2 = 2131820724;
    public static int dvry_tel_name = 2131820725;
    public static int ea_addr = 2131820726;
    /**
     * This field's 2131820728 and error_img_path_empty's 2131820730 skip 2131820727 and
     * 2131820729. So not every value between the lowest and highest belongs to a field. A test
     * such as `value >= 2131820571 && value <= 2131821491` does not prove that a value names one
     * of these fields.
     */
    public static int error_args_empty_data = 2131820728;
    public static int error_img_path_empty = 2131820730;
    /**
     * This opens a run of 31 fields that rise by one each from 2131820731 to exit at 2131820761.
     * Within that span, error_message plus n gives the n-th field after it; for example,
     * 2131820731 + 2 = 2131820733 is error_message_contract_auth.
     */
    public static int error_message = 2131820731;
    public static int error_message_address_unknown = 2131820732;
    public static int error_message_contract_auth = 2131820733;
    public static int error_message_datasource_empty = 2131820734;
    public static int error_message_datasource_unknown = 2131820735;
    public static int error_message_empty_br = 2131820736;
    public static int error_message_empty_data = 2131820737;
    public static int error_message_empty_hd = 2131820738;
    public static int error_message_empty_ord = 2131820739;
    public static int error_message_empty_ord_no = 2131820740;
    public static int error_message_empty_phone_number = 2131820741;
    public static int error_message_empty_st = 2131820742;
    public static int error_message_empty_wk = 2131820743;
    public static int error_message_exception_empty = 2131820744;
    public static int error_message_impossible_view = 2131820745;
    public static int error_message_init_data = 2131820746;
    public static int error_message_permission_alarm = 2131820747;
    public static int error_message_permission_normal = 2131820748;
    public static int error_message_platform_pay_sign = 2131820749;
    public static int error_message_play_video = 2131820750;
    public static int error_message_play_video_download = 2131820751;
    public static int error_message_repository_unknown = 2131820752;
    public static int error_message_service_dvry_share = 2131820753;
    public static int error_message_web_url_img = 2131820754;
    public static int error_message_web_url_view = 2131820755;
    public static int error_param_empty_data = 2131820756;
    public static int error_server_connect = 2131820757;
    public static int error_server_connect_auth_aes = 2131820758;
    public static int error_server_connect_auth_rsa = 2131820759;
    public static int error_user_auth = 2131820760;
    public static int exit = 2131820761;
    /**
     * After a gap of four, this starts a run of 37 fields from 2131820765 through hd at
     * 2131820801. The fields in this stretch are ordinary mutable ints like every other field
     * here, whatever their names.
     */
    public static int firebase_database_url = 2131820765;
    public static int franchisee_br_name = 2131820766;
    public static int franchisee_hd_info_title = 2131820767;
    public static int franchisee_hd_name = 2131820768;
    public static int franchisee_info_empty_pin = 2131820769;
    public static int franchisee_info_menu_account_password_info = 2131820770;
    public static int franchisee_info_menu_account_password_title = 2131820771;
    public static int franchisee_info_menu_auth_device_manage = 2131820772;
    public static int franchisee_info_menu_default_info_update_title = 2131820773;
    public static int franchisee_info_menu_manage_account_title = 2131820774;
    public static int franchisee_info_title = 2131820775;
    public static int franchisee_info_update_btn_confirm_auth = 2131820776;
    public static int franchisee_info_update_btn_send_auth = 2131820777;
    public static int franchisee_info_update_btn_update = 2131820778;
    public static int franchisee_info_update_confirm_message = 2131820779;
    public static int franchisee_info_update_confirm_new_password_title = 2131820780;
    public static int franchisee_info_update_device_number_title = 2131820781;
    public static int franchisee_info_update_error_auth = 2131820782;
    public static int franchisee_info_update_error_auth_number = 2131820783;
    public static int franchisee_info_update_error_password = 2131820784;
    public static int franchisee_info_update_error_phone_number = 2131820785;
    public static int franchisee_info_update_error_space_password = 2131820786;
    public static int franchisee_info_update_input_auth_number = 2131820787;
    public static int franchisee_info_update_name_title = 2131820788;
    public static int franchisee_info_update_new_device_number_title = 2131820789;
    public static int franchisee_info_update_new_password_title = 2131820790;
    public static int franchisee_info_update_success_confirm_auth_number = 2131820791;
    public static int franchisee_info_update_success_update_info = 2131820792;
    public static int franchisee_register_title = 2131820793;
    public static int franchisee_super_info_title = 2131820794;
    public static int gcm_defaultSenderId = 2131820795;
    public static int goods = 2131820796;
    public static int google_api_key = 2131820797;
    public static int google_app_id = 2131820798;
    public static int google_crash_reporting_api_key = 2131820799;
    public static int google_storage_bucket = 2131820800;
    public static int hd = 2131820801;
    public static int history_search = 2131820803;
    /**
     * The fields id at 2131820805 and image_preview_title at 2131820806 are adjacent values, but
     * image_view_empty_url, listed right after them, jumps by 12 to 2131820818.
     */
    public static int id = 2131820805;
    public static int image_preview_title = 2131820806;
    public static int image_view_empty_url = 2131820818;
    public static int industry_safe_health_law = 2131820821;
    /**
     * The field named init is an ordinary static int, unrelated to the class initializer. The
     * initializer runs once, before first use of any field, and assigns all 614 literals in
     * listing order. A read that happened during a circular initialization, before a field's own
     * line ran, would see 0.
     */
    public static int init = 2131820822;
    public static int insert = 2131820823;
    public static int intro_permission_normal_denied = 2131820824;
    public static int intro_permission_normal_description = 2131820825;
    public static int intro_tagline = 2131820826;
    public static int ios = 2131820827;
    /**
     * This field opens a run of 31 values, 2131820829 through lookup at 2131820859.
     */
    public static int leave_work = 2131820829;
    public static int loading = 2131820830;
    public static int loading_txt1 = 2131820831;
    public static int loading_txt2 = 2131820832;
    public static int login = 2131820833;
    public static int login_auto_loging = 2131820834;
    public static int login_br_empty = 2131820835;
    public static int login_error_br = 2131820836;
    public static int login_error_device_id = 2131820837;
    public static int login_error_get_br_list = 2131820838;
    public static int login_error_get_contract_yn = 2131820839;
    public static int login_error_get_db_time = 2131820840;
    public static int login_error_get_dvry_list = 2131820841;
    public static int login_error_get_platform_pay = 2131820842;
    public static int login_error_get_st_list = 2131820843;
    public static int login_error_get_sy_code = 2131820844;
    public static int login_error_get_sy_config = 2131820845;
    public static int login_error_id_empty = 2131820846;
    public static int login_error_list = 2131820847;
    public static int login_error_pwd_empty = 2131820848;
    public static int login_error_save = 2131820849;
    public static int login_id_hint = 2131820850;
    public static int login_id_save = 2131820851;
    public static int login_loging = 2131820852;
    public static int login_password_hint = 2131820853;
    public static int login_password_save = 2131820854;
    public static int login_password_setting = 2131820855;
    public static int login_state_message = 2131820856;
    public static int login_state_message_complete = 2131820857;
    public static int logout = 2131820858;
    public static int lookup = 2131820859;
    /**
     * The value 2131820932 follows lookup's 2131820859, a gap of 73 and the widest in the table.
     * From here, 72 fields run unbroken to 2131821003.
     */
    public static int macro_direct_insert = 2131820932;
    public static int macro_empty_data = 2131820933;
    public static int macro_title = 2131820934;
    public static int main_category_button_b2b_logistics = 2131820935;
    public static int main_category_button_baemin_sla = 2131820936;
    public static int main_category_button_bank_account_change = 2131820937;
    public static int main_category_button_notice = 2131820938;
    public static int main_category_button_pay_withdraw = 2131820939;
    public static int main_category_button_rider_map = 2131820940;
    public static int main_category_button_st_list = 2131820941;
    public static int main_category_button_wk_list = 2131820942;
    public static int main_category_message_app_exit = 2131820943;
    public static int main_category_withdraw_account_empty = 2131820944;
    public static int main_category_withdraw_account_format = 2131820945;
    /**
     * Fields such as this one are primitive ints. Once boxed into Integer, for example as map keys
     * or list entries, two boxes of the same value above 127 need not be the same object.
     * Comparisons on boxed values should use equals or unbox first, not ==.
     */
    public static int manage_account_btn_confirm_auth = 2131820946;
    public static int manage_account_btn_send_auth = 2131820947;
    public static int manage_account_btn_update = 2131820948;
    public static int manage_account_confirm_message = 2131820949;
    public static int manage_account_error_bank = 2131820950;
    public static int manage_account_error_bank_name = 2131820951;
    public static int manage_account_error_bank_number = 2131820952;
    public static int manage_account_error_message_bank_owner = 2131820953;
    public static int manage_account_error_password = 2131820954;
    public static int manage_account_input_auth_number = 2131820955;
    public static int manage_account_message_bank_owner = 2131820956;
    public static int manage_account_new_account_holder_name_title = 2131820957;
    public static int manage_account_new_account_info_category = 2131820958;
    public static int manage_account_new_account_name_title = 2131820959;
    public static int manage_account_new_account_number_title = 2131820960;
    public static int manage_account_now_account_info_category = 2131820961;
    public static int manage_account_password_confirm_message = 2131820962;
    public static int manage_account_phone_number = 2131820963;
    public static int manage_account_question_manna_money_send = 2131820964;
    public static int manage_account_question_manna_money_withdraw = 2131820965;
    public static int manage_account_success_account_password = 2131820966;
    public static int manage_account_success_update_account = 2131820967;
    public static int manage_account_title = 2131820968;
    public static int manage_goods_group_search_hint = 2131820969;
    public static int manage_goods_list_no_items = 2131820970;
    /**
     * The four option fields below hold 2131820972 to 2131820975, so optionN equals this field's
     * 2131820971 plus N; for example, option3 is 2131820971 + 3 = 2131820974. The relation comes
     * only from the literals. The dialog title after option4 holds 2131820976 and is not an option
     * field.
     */
    public static int manage_goods_name_mod_dialog_list_title_add_goods = 2131820971;
    public static int manage_goods_name_mod_dialog_list_title_option1 = 2131820972;
    public static int manage_goods_name_mod_dialog_list_title_option2 = 2131820973;
    public static int manage_goods_name_mod_dialog_list_title_option3 = 2131820974;
    public static int manage_goods_name_mod_dialog_list_title_option4 = 2131820975;
    public static int manage_goods_name_mod_dialog_title = 2131820976;
    public static int manna_money = 2131820977;
    public static int manna_money_btn_charge = 2131820978;
    public static int manna_money_btn_send = 2131820979;
    public static int manna_money_btn_send_req = 2131820980;
    public static int manna_money_btn_withdraw = 2131820981;
    public static int manna_money_error_bank_owner = 2131820982;
    public static int manna_money_error_search_date = 2131820983;
    public static int manna_money_history = 2131820984;
    public static int manna_money_history_no_items = 2131820985;
    public static int manna_money_history_title = 2131820986;
    public static int manna_money_my_remain_title = 2131820987;
    public static int manna_money_send_amt = 2131820988;
    public static int manna_money_send_error_memo = 2131820989;
    public static int manna_money_send_error_target_type = 2131820990;
    public static int manna_money_send_info = 2131820991;
    public static int manna_money_send_memo = 2131820992;
    public static int manna_money_send_possible_money = 2131820993;
    public static int manna_money_send_search_title = 2131820994;
    public static int manna_money_send_target_remain_manna_money = 2131820995;
    public static int manna_money_send_title = 2131820996;
    public static int manna_money_title = 2131820997;
    public static int manna_money_withdraw_amt = 2131820998;
    public static int manna_money_withdraw_possible_money = 2131820999;
    public static int manna_money_withdraw_title = 2131821000;
    public static int map = 2131821001;
    public static int map_ea_address_update = 2131821002;
    public static int map_err_empty_wk_tel = 2131821003;
    /**
     * The value 2131821006 after 2131821003 leaves 2131821004 and 2131821005 unused by this class.
     * The next field is 2131821007, and then the values jump to 2131821030.
     */
    public static int map_kakao_sdk_client_id = 2131821006;
    public static int map_naver_sdk_client_id = 2131821007;
    /**
     * This value is 23 above the previous field's 2131821007. From here, 29 fields rise by one
     * each to msg_update_success at 2131821058.
     */
    public static int message_manna_money_charge = 2131821030;
    public static int money_deposit_sp = 2131821031;
    public static int more_category_etc_title = 2131821032;
    public static int more_category_manage_baemin_sla_title = 2131821033;
    public static int more_category_manage_store_title = 2131821034;
    public static int more_category_manage_super_title = 2131821035;
    public static int more_category_setting_title = 2131821036;
    public static int more_category_use_history_title = 2131821037;
    public static int more_kakao_shop_title = 2131821038;
    /**
     * Looking these fields up by reflection returns them in no guaranteed order. Any mapping
     * between names and values built that way should rely on each field's name and value, not on
     * the position it comes back in.
     */
    public static int more_menu_addr_macro = 2131821039;
    public static int more_menu_baemin_sla = 2131821040;
    public static int more_menu_bluetooth = 2131821041;
    public static int more_menu_grp_info = 2131821042;
    public static int more_menu_logout_question = 2131821043;
    public static int more_menu_logout_title = 2131821044;
    public static int more_menu_manage_delivery_group_title = 2131821045;
    public static int more_menu_manna_money_send_req = 2131821046;
    public static int more_menu_notice_title = 2131821047;
    public static int more_menu_order_takeout_title = 2131821048;
    public static int more_menu_setting = 2131821049;
    public static int more_menu_setting_system_title = 2131821050;
    public static int more_menu_store_list = 2131821051;
    public static int more_menu_store_ord_restriction = 2131821052;
    public static int more_menu_version_title = 2131821053;
    public static int more_menu_wk_chart_title = 2131821054;
    public static int more_menu_wk_list_title = 2131821055;
    public static int more_menu_wk_title = 2131821056;
    public static int more_url_kakao_friend_title = 2131821057;
    public static int msg_update_success = 2131821058;
    /**
     * The value jumps 63 from msg_update_success's 2131821058 to 2131821121. It is followed by
     * another gap of 18 to need_contract_auth at 2131821139.
     */
    public static int naver_map_sdk_client_id = 2131821121;
    public static int need_contract_auth = 2131821139;
    /**
     * From need_contract_auth through normal, twelve fields hold 2131821139 through 2131821150 in
     * unbroken order. The new_password fields make up eight of them, 2131821140 to 2131821147.
     */
    public static int new_password = 2131821140;
    public static int new_password_check = 2131821141;
    public static int new_password_check_error_different = 2131821142;
    public static int new_password_check_error_empty = 2131821143;
    public static int new_password_check_error_form = 2131821144;
    public static int new_password_check_error_space = 2131821145;
    public static int new_password_setting = 2131821146;
    public static int new_password_setting_description = 2131821147;
    public static int new_password_setting_success = 2131821148;
    public static int no = 2131821149;
    public static int normal = 2131821150;
    public static int notice = 2131821152;
    public static int notice_br = 2131821153;
    public static int notice_br_write = 2131821154;
    public static int notice_detail = 2131821155;
    public static int notice_message = 2131821156;
    public static int notice_platform = 2131821157;
    public static int notice_wk = 2131821158;
    public static int notice_wk_write = 2131821159;
    /**
     * The six notification_channel fields hold 2131821160 through 2131821165. Like the rest they
     * are only ints, so any text or settings tied to a channel come from wherever the values are
     * passed, not from this class.
     */
    public static int notification_channel_message_notice_title = 2131821160;
    public static int notification_channel_normal_title = 2131821161;
    public static int notification_channel_notice_description = 2131821162;
    public static int notification_channel_notice_title = 2131821163;
    public static int notification_channel_order_notice_description = 2131821164;
    public static int notification_channel_order_notice_title = 2131821165;
    public static int now_allocation = 2131821166;
    public static int ok = 2131821168;
    public static int option = 2131821170;
    /**
     * This starts the longest unbroken run in the table: 160 fields, each one higher than the
     * last, from 2131821171 here to password_reset_auth_request_success at 2131821330.
     */
    public static int ord_complete_ord_loading = 2131821171;
    public static int ord_complete_ord_status_empty = 2131821172;
    public static int ord_complete_ord_status_title = 2131821173;
    public static int ord_grp_add_message_check = 2131821174;
    public static int ord_grp_add_message_error = 2131821175;
    public static int ord_grp_add_message_success = 2131821176;
    public static int ord_grp_add_text_filter = 2131821177;
    public static int ord_grp_clear_all = 2131821178;
    public static int ord_grp_clear_message_error_already_grp = 2131821179;
    public static int ord_grp_clear_message_error_contain_complete = 2131821180;
    public static int ord_grp_clear_message_error_empty = 2131821181;
    public static int ord_grp_clear_message_error_not_grp = 2131821182;
    public static int ord_grp_clear_message_error_unknown = 2131821183;
    public static int ord_grp_clear_message_success_clear = 2131821184;
    public static int ord_grp_clear_once = 2131821185;
    public static int ord_grp_clear_title = 2131821186;
    public static int ord_menu_dialog_allocation_cancel_message = 2131821187;
    public static int ord_menu_dialog_cancel_order_all = 2131821188;
    public static int ord_menu_dialog_cancel_order_once = 2131821189;
    /**
     * The 25 ord_status_cd fields hold consecutive values 2131821190 through 2131821214, while
     * their suffixes jump (0000, 1001, 1002, 1003, 2001 and so on). A suffix cannot be turned into
     * a value by arithmetic: ord_status_cd_1001 is 2131821191 and ord_status_cd_2001 is
     * 2131821194, three apart rather than a thousand. Any mapping from a code to one of these
     * fields has to be written out field by field.
     */
    public static int ord_status_cd_0000 = 2131821190;
    public static int ord_status_cd_1001 = 2131821191;
    public static int ord_status_cd_1002 = 2131821192;
    public static int ord_status_cd_1003 = 2131821193;
    public static int ord_status_cd_2001 = 2131821194;
    public static int ord_status_cd_3001 = 2131821195;
    public static int ord_status_cd_3002 = 2131821196;
    public static int ord_status_cd_3003 = 2131821197;
    public static int ord_status_cd_3004 = 2131821198;
    public static int ord_status_cd_3005 = 2131821199;
    public static int ord_status_cd_4001 = 2131821200;
    public static int ord_status_cd_4002 = 2131821201;
    public static int ord_status_cd_4003 = 2131821202;
    public static int ord_status_cd_6101 = 2131821203;
    public static int ord_status_cd_6201 = 2131821204;
    public static int ord_status_cd_6203 = 2131821205;
    public static int ord_status_cd_6301 = 2131821206;
    public static int ord_status_cd_7101 = 2131821207;
    public static int ord_status_cd_7201 = 2131821208;
    public static int ord_status_cd_7203 = 2131821209;
    public static int ord_status_cd_7301 = 2131821210;
    public static int ord_status_cd_8101 = 2131821211;
    public static int ord_status_cd_8201 = 2131821212;
    public static int ord_status_cd_8203 = 2131821213;
    public static int ord_status_cd_8301 = 2131821214;
    public static int ord_takeout_charge_history = 2131821215;
    public static int ord_takeout_detail_address_search = 2131821216;
    public static int ord_takeout_detail_allocation_cancel = 2131821217;
    public static int ord_takeout_detail_allocation_notice = 2131821218;
    public static int ord_takeout_detail_call = 2131821219;
    public static int ord_takeout_detail_cancel_aj_button = 2131821220;
    public static int ord_takeout_detail_cancel_ajquestion = 2131821221;
    public static int ord_takeout_detail_cancel_button = 2131821222;
    public static int ord_takeout_detail_cancel_to_aj_button = 2131821223;
    public static int ord_takeout_detail_cancel_to_copy_button = 2131821224;
    public static int ord_takeout_detail_change_status = 2131821225;
    public static int ord_takeout_detail_charge_type_title = 2131821226;
    public static int ord_takeout_detail_code = 2131821227;
    public static int ord_takeout_detail_cu_st_memo_title = 2131821228;
    public static int ord_takeout_detail_cu_wk_memo_title = 2131821229;
    public static int ord_takeout_detail_customer_phone_hint = 2131821230;
    public static int ord_takeout_detail_customer_title = 2131821231;
    public static int ord_takeout_detail_delivery_complete_notice = 2131821232;
    public static int ord_takeout_detail_dvry_amt_support_title = 2131821233;
    public static int ord_takeout_detail_dvry_amt_title = 2131821234;
    public static int ord_takeout_detail_dvry_cnt = 2131821235;
    public static int ord_takeout_detail_dvry_pay_title = 2131821236;
    public static int ord_takeout_detail_dvry_type_title = 2131821237;
    public static int ord_takeout_detail_ea_addr_title = 2131821238;
    public static int ord_takeout_detail_ea_end_img = 2131821239;
    public static int ord_takeout_detail_err2_wait = 2131821240;
    public static int ord_takeout_detail_err3_wait = 2131821241;
    public static int ord_takeout_detail_err_status = 2131821242;
    public static int ord_takeout_detail_err_wait = 2131821243;
    public static int ord_takeout_detail_err_wk_cancel = 2131821244;
    public static int ord_takeout_detail_error_addr5_maxlen = 2131821245;
    public static int ord_takeout_detail_error_order_empty = 2131821246;
    public static int ord_takeout_detail_error_pay_cup_deposit = 2131821247;
    public static int ord_takeout_detail_error_pay_minus = 2131821248;
    public static int ord_takeout_detail_goods_do_pay = 2131821249;
    public static int ord_takeout_detail_goods_list_title = 2131821250;
    public static int ord_takeout_detail_goods_option_choice = 2131821251;
    public static int ord_takeout_detail_goods_price_title = 2131821252;
    public static int ord_takeout_detail_goods_sale_price_title = 2131821253;
    public static int ord_takeout_detail_gubun = 2131821254;
    public static int ord_takeout_detail_memo_title = 2131821255;
    public static int ord_takeout_detail_name = 2131821256;
    public static int ord_takeout_detail_now_count = 2131821257;
    public static int ord_takeout_detail_ord_type = 2131821258;
    public static int ord_takeout_detail_order_complete_notice = 2131821259;
    public static int ord_takeout_detail_order_shop_title = 2131821260;
    public static int ord_takeout_detail_other = 2131821261;
    public static int ord_takeout_detail_path_title = 2131821262;
    public static int ord_takeout_detail_pay_amt_title = 2131821263;
    public static int ord_takeout_detail_penalty_amt_title = 2131821264;
    public static int ord_takeout_detail_question = 2131821265;
    public static int ord_takeout_detail_request = 2131821266;
    public static int ord_takeout_detail_sa_app_addr_title = 2131821267;
    public static int ord_takeout_detail_send_manna_money_button = 2131821268;
    public static int ord_takeout_detail_st_empty = 2131821269;
    public static int ord_takeout_detail_st_memo_title = 2131821270;
    public static int ord_takeout_detail_st_wk_memo_title = 2131821271;
    public static int ord_takeout_detail_start2_notice = 2131821272;
    public static int ord_takeout_detail_start_cancel = 2131821273;
    public static int ord_takeout_detail_start_notice = 2131821274;
    /**
     * The status fields _0 through _7 run from 2131821275 to 2131821283, but status_4_appraisal
     * sits between _4 and _5 and takes 2131821280. So status_0 plus n matches status_n only up to
     * n = 4: status_0 + 5 is 2131821280, the appraisal field, while status_5 holds 2131821281.
     */
    public static int ord_takeout_detail_status_0 = 2131821275;
    public static int ord_takeout_detail_status_1 = 2131821276;
    public static int ord_takeout_detail_status_2 = 2131821277;
    public static int ord_takeout_detail_status_3 = 2131821278;
    public static int ord_takeout_detail_status_4 = 2131821279;
    public static int ord_takeout_detail_status_4_appraisal = 2131821280;
    public static int ord_takeout_detail_status_5 = 2131821281;
    public static int ord_takeout_detail_status_6 = 2131821282;
    public static int ord_takeout_detail_status_7 = 2131821283;
    public static int ord_takeout_detail_sub_title = 2131821284;
    public static int ord_takeout_detail_sy_memo_title = 2131821285;
    public static int ord_takeout_detail_title = 2131821286;
    public static int ord_takeout_detail_top_menu_order_shop_title = 2131821287;
    public static int ord_takeout_detail_total_dvry_amt_title = 2131821288;
    public static int ord_takeout_detail_update_button = 2131821289;
    public static int ord_takeout_detail_update_re_aj_button = 2131821290;
    public static int ord_takeout_detail_update_ready = 2131821291;
    public static int ord_takeout_detail_wait_button = 2131821292;
    public static int ord_takeout_detail_wait_cancel = 2131821293;
    public static int ord_takeout_detail_wk_allocation_notice = 2131821294;
    public static int ord_takeout_detail_wk_allocation_question = 2131821295;
    public static int ord_takeout_detail_wk_manna_money_title = 2131821296;
    public static int ord_takeout_detail_wk_map = 2131821297;
    public static int ord_takeout_detail_wk_name_title = 2131821298;
    public static int ord_takeout_no_items = 2131821299;
    public static int ord_takeout_srv_amt_title = 2131821300;
    /**
     * Unlike ord_status_cd, these three suffixes 1, 2 and 3 advance with the values, one step
     * each, from 2131821301 to 2131821303. The next field, order, continues the run at 2131821304.
     */
    public static int ord_type_cd_1 = 2131821301;
    public static int ord_type_cd_2 = 2131821302;
    public static int ord_type_cd_3 = 2131821303;
    public static int order = 2131821304;
    public static int order_arr_time = 2131821305;
    public static int order_restriction_cnt = 2131821306;
    public static int order_restriction_log_put_date = 2131821307;
    public static int order_restriction_log_status = 2131821308;
    public static int order_restriction_memo = 2131821309;
    public static int order_restriction_null = 2131821310;
    public static int order_restriction_put_complete = 2131821311;
    public static int order_restriction_rstr = 2131821312;
    public static int order_restriction_warn = 2131821313;
    public static int order_restriction_wk_name = 2131821314;
    public static int order_warning_cnt = 2131821315;
    /**
     * The 90 in this name is part of the identifier only. The field holds 2131821316, and nothing
     * in this class stores the number 90.
     */
    public static int password_mod_alarm_bottom_btn_after_90 = 2131821316;
    public static int password_mod_alarm_bottom_btn_now = 2131821317;
    public static int password_mod_alarm_description1 = 2131821318;
    /**
     * The three description2 fields hold 2131821319, 2131821320 and 2131821321, one apart in
     * suffix order. The title field after them continues at 2131821322.
     */
    public static int password_mod_alarm_description2_1 = 2131821319;
    public static int password_mod_alarm_description2_2 = 2131821320;
    public static int password_mod_alarm_description2_3 = 2131821321;
    public static int password_mod_alarm_title = 2131821322;
    public static int password_reset = 2131821323;
    public static int password_reset_auth_check = 2131821324;
    public static int password_reset_auth_check_error_empty = 2131821325;
    public static int password_reset_auth_number = 2131821326;
    public static int password_reset_auth_phone_number = 2131821327;
    public static int password_reset_auth_request = 2131821328;
    public static int password_reset_auth_request_error_empty = 2131821329;
    public static int password_reset_auth_request_success = 2131821330;
    /**
     * The value 2131821336 comes six above the 2131821330 that ends the long run. Seven fields,
     * pay through race, then hold 2131821336 to 2131821342.
     */
    public static int pay = 2131821336;
    public static int pay_installment_title = 2131821337;
    public static int pc = 2131821338;
    public static int pin_number = 2131821339;
    public static int postbox_history_title = 2131821340;
    public static int project_id = 2131821341;
    public static int race = 2131821342;
    /**
     * Eight fields, from here through search_customer_phone_number_hint, hold 2131821345 through
     * 2131821352, after a gap of three from race.
     */
    public static int recommend_allocation = 2131821345;
    public static int register = 2131821346;
    public static int rest = 2131821347;
    public static int rest_end = 2131821348;
    public static int same_dvry = 2131821349;
    public static int save = 2131821350;
    public static int search = 2131821351;
    public static int search_customer_phone_number_hint = 2131821352;
    /**
     * This opens a run of 33 fields from 2131821358 to setting_system_tts_speed at 2131821390. It
     * includes every setting_system field, each one higher than the last in listing order.
     */
    public static int send = 2131821358;
    public static int setting_clipboard_complete = 2131821359;
    public static int setting_clipboard_error = 2131821360;
    public static int setting_menu_title = 2131821361;
    public static int setting_menu_visible = 2131821362;
    public static int setting_system_a1_order = 2131821363;
    public static int setting_system_a3_order = 2131821364;
    public static int setting_system_allocation_return_message_dialog = 2131821365;
    public static int setting_system_battery = 2131821366;
    public static int setting_system_battery_limit_release = 2131821367;
    public static int setting_system_choice_try = 2131821368;
    public static int setting_system_complete = 2131821369;
    public static int setting_system_dvry_service_type = 2131821370;
    public static int setting_system_edit_empty = 2131821371;
    public static int setting_system_edit_try = 2131821372;
    public static int setting_system_map_lightness = 2131821373;
    public static int setting_system_message_dialog = 2131821374;
    public static int setting_system_new_alarm = 2131821375;
    public static int setting_system_new_alram_vibration = 2131821376;
    public static int setting_system_new_alram_yn = 2131821377;
    public static int setting_system_ord_type = 2131821378;
    public static int setting_system_order_font_size = 2131821379;
    public static int setting_system_order_ord_amt_visible = 2131821380;
    public static int setting_system_order_size = 2131821381;
    public static int setting_system_order_status_alarm = 2131821382;
    public static int setting_system_session = 2131821383;
    public static int setting_system_sub_title_alarm = 2131821384;
    public static int setting_system_sub_title_etc = 2131821385;
    public static int setting_system_sub_title_order = 2131821386;
    /**
     * The four setting_system_tts fields hold 2131821387 through 2131821390. These values are
     * fixed only by their literals, so reordering or renaming fields changes nothing unless the
     * literals change too.
     */
    public static int setting_system_tts = 2131821387;
    public static int setting_system_tts_allocation_order = 2131821388;
    public static int setting_system_tts_new_order = 2131821389;
    public static int setting_system_tts_speed = 2131821390;
    /**
     * The value 2131821394 follows a gap of three. Stop, the four store fields and the three
     * system_notice_title fields then take 2131821394 through 2131821402, with only 2131821399
     * skipped.
     */
    public static int stop = 2131821394;
    public static int store = 2131821395;
    public static int store_code_title = 2131821396;
    public static int store_list_checkbox_belong_st = 2131821397;
    public static int store_name_title = 2131821398;
    public static int system_notice_title_br = 2131821400;
    public static int system_notice_title_plat = 2131821401;
    public static int system_notice_title_wk = 2131821402;
    /**
     * The value 2131821413 lies 11 above the previous field's 2131821402. The terms fields after
     * it resume at 2131821415, skipping 2131821414.
     */
    public static int tel = 2131821413;
    public static int terms_card = 2131821415;
    public static int terms_location = 2131821416;
    public static int terms_use = 2131821417;
    public static int terms_user_info = 2131821418;
    public static int test_version = 2131821419;
    /**
     * Despite the format in its name, this field holds only the int 2131821420. The class contains
     * no pattern text.
     */
    public static int time_hh_mm_format = 2131821420;
    public static int time_minute = 2131821421;
    public static int title = 2131821422;
    public static int unknown = 2131821425;
    public static int update = 2131821426;
    public static int val_jumin = 2131821431;
    /**
     * The value 2131821451 comes 20 above val_jumin's 2131821431. This starts the final run of 40
     * fields, which climbs by one each to the last field.
     */
    public static int visibility_hide = 2131821451;
    public static int visibility_show = 2131821452;
    public static int wait = 2131821453;
    public static int web = 2131821454;
    public static int webview_connect_timeout = 2131821455;
    public static int webview_move_activity_empty = 2131821456;
    public static int wk_allocation_list_title = 2131821457;
    public static int wk_code_title = 2131821458;
    public static int wk_filter = 2131821459;
    /**
     * Within the final run, each wk field's value is 2131821452 plus its position after
     * visibility_hide. Here, wk_list_attend_or_race is the ninth, at 2131821452 + 8 = 2131821460.
     */
    public static int wk_list_attend_or_race = 2131821460;
    public static int wk_list_manna_money = 2131821461;
    public static int wk_map = 2131821462;
    public static int wk_modify_title = 2131821463;
    public static int wk_name_title = 2131821464;
    public static int wk_order_list_title = 2131821465;
    public static int wk_order_map_setting_title = 2131821466;
    public static int wk_order_map_wk_attend_success = 2131821467;
    public static int wk_order_map_wk_empty_message = 2131821468;
    public static int wk_setting_cnt = 2131821469;
    public static int wk_setting_cth_cnt = 2131821470;
    public static int wk_setting_end_cnt = 2131821471;
    public static int wk_setting_face_focus = 2131821472;
    public static int wk_setting_image_big_view = 2131821473;
    public static int wk_setting_income = 2131821474;
    public static int wk_setting_month_income = 2131821475;
    public static int wk_setting_pick_gallery = 2131821476;
    public static int wk_setting_pick_pdf = 2131821477;
    public static int wk_setting_pw_empty = 2131821478;
    public static int wk_setting_take_camera = 2131821479;
    public static int wk_setting_title = 2131821480;
    public static int wk_setting_update = 2131821481;
    public static int wk_setting_wk_attend_status = 2131821482;
    public static int wk_setting_wk_location = 2131821483;
    public static int wk_setting_wk_name = 2131821484;
    public static int wk_setting_wk_number = 2131821485;
    public static int wk_setting_wk_phone_call = 2131821486;
    public static int wk_setting_wk_status = 2131821487;
    public static int wk_setting_won = 2131821488;
    public static int wk_setting_work_cnt = 2131821489;
    public static int worker = 2131821490;
    /**
     * This is the last and highest value, 2131821491. Subtracting it from Integer.MAX_VALUE,
     * 2147483647, leaves 15662156, so adding small offsets to any value in the table cannot
     * overflow int.
     */
    public static int yes = 2131821491;
}
