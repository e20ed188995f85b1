/*
 * Holds named static integer identifiers, non-final and so read at runtime; unlike the consecutive
 * runs in the other holders, these values leave gaps between many neighbouring fields.
 */
package app.ui;

public abstract class ViewIds {
    /**
     * Fields are listed in name order and their values increase down the list, with btn1 and btn2
     * one apart but most neighbours further apart.
     */
    public static int btn1 = 2131296360;
    public static int btn2 = 2131296361;
    public static int btnClose = 2131296403;
    public static int btnFlash = 2131296421;
    public static int btnLock = 2131296434;
    public static int btnOk = 2131296449;
    public static int btnReverse = 2131296461;
    public static int btnShoot = 2131296469;
    public static int btnUpload = 2131296491;
    public static int cbCheck = 2131296532;
    public static int etText = 2131296708;
    public static int gv = 2131296756;
    public static int ivBackground = 2131296784;
    public static int ivPreView = 2131296796;
    public static int layout_root = 2131296810;
    public static int pb_loading = 2131297039;
    public static int rl = 2131297130;
    public static int rlLockBg = 2131297147;
    public static int rl_bottom = 2131297159;
    public static int rl_top = 2131297164;
    public static int rvData = 2131297172;
    public static int surfaceView = 2131297260;
    public static int tb = 2131297277;
    public static int tv1 = 2131297312;
    public static int tvContent = 2131297334;
    public static int tvNotice = 2131297375;
    public static int tvText = 2131297406;
    public static int tvTitle = 2131297407;
    /**
     * tv_1 through tv_5 hold five consecutive values.
     */
    public static int tv_1 = 2131297421;
    public static int tv_2 = 2131297422;
    public static int tv_3 = 2131297423;
    public static int tv_4 = 2131297424;
    public static int tv_5 = 2131297425;
    public static int tv_app_version = 2131297429;

}
