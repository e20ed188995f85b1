/*
 * Holds integer identifiers in public static int fields that are not final. The numbers follow
 * string order of the names, not declaration order: grid_spacing is 2131165344, right after
 * fit_bounds_padding_top at 2131165343.
 */
package app.res;

/**
 * res > values > dimens 값을 저장하는 클래스 입니다.
 */
public abstract class DimenRes {

    public static int bottom_bar_height = 2131165268;
    public static int fab_margin = 2131165337;

    public static int fit_bounds_padding = 2131165341;
    public static int fit_bounds_padding_bottom = 2131165342;
    public static int fit_bounds_padding_top = 2131165343;
    public static int margin = 2131165740;
    public static int margin_half = 2131165741;
    public static int margin_row = 2131165742;
    public static int overlay_line_width = 2131165995;
    public static int row_min_height = 2131165996;
    public static int text_size_3 = 2131166013;
    public static int text_size_4 = 2131166014;

    public static int grid_spacing = 2131165344;

    public static int t0 = 2131166001;
    public static int t1 = 2131166002;
    public static int t2 = 2131166005;
    public static int t3 = 2131166006;
    public static int t4 = 2131166007;
    public static int t5 = 2131166008;
    public static int t6 = 2131166009;
    public static int t7 = 2131166010;
    public static int t8 = 2131166011;
    public static int t9 = 2131166012;
    /**
     * t10 and t11 take 2131166003 and 2131166004, between t1 and t2, because in string order they
     * sort right after t1.
     */
    public static int t10 = 2131166003;
    public static int t11 = 2131166004;

}
