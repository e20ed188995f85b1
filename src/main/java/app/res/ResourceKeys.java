/*
 * Holds integer identifiers in public static int fields that are not final, listed in name order
 * with rising numbers. Most come in adjacent pairs sharing a stem, such as dvry_pay_type_key at
 * 2130903045 and dvry_pay_type_value at 2130903046.
 */
package app.res;

/**
 * res > value > 여러 이름의 String Array를 가져오기 위한 키값 저장 클래스 입니다.
 */
public abstract class ResourceKeys {
    public static int client_session_check_time_name = 2130903040;
    public static int client_session_check_time_value = 2130903041;
    public static int delievery_chage_type_value = 2130903042;
    public static int dvry_limit_lookup_type_st_name = 2130903043;
    public static int dvry_limit_lookup_type_wk_name = 2130903044;
    public static int dvry_pay_type_key = 2130903045;
    public static int dvry_pay_type_value = 2130903046;
    public static int goods_status_key = 2130903047;
    public static int goods_status_value = 2130903048;
    public static int manna_money_send_key = 2130903049;
    public static int manna_money_send_value = 2130903050;
    /**
     * Unlike the pairs around it, memo_macro_value stands alone, as does ready_time_value;
     * order_sort_key follows at 2130903053, not 2130903052.
     */
    public static int memo_macro_value = 2130903051;
    public static int order_sort_key = 2130903053;
    public static int order_sort_value = 2130903054;
    public static int printer_type_key = 2130903055;
    public static int printer_type_value = 2130903056;
    public static int ready_time_value = 2130903057;
    public static int wk_grade_key = 2130903058;
    public static int wk_grade_value = 2130903059;
    public static int wk_status_key = 2130903060;
    public static int wk_status_value = 2130903061;
}
