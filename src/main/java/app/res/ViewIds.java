/*
 * Defines a flat table of named int values. The names are sorted by character code, and each value
 * is larger than the one before it, so no two fields start out equal. No logic runs here. Callers
 * read fields by name, and the first such read initializes the class, which assigns every value at
 * once. The fields are static but not final, so any code may reassign one at runtime and every
 * later reader sees the new value. Because they are not constant expressions, they cannot be used
 * as switch case labels; callers must compare them with if and else instead.
 */
package app.res;

/**
 * Marked abstract and holding only static members, so new ViewIds() does not compile, but a
 * subclass can still be declared. Reading a field through a subclass name reaches the same single
 * storage slot, because static fields are shared rather than copied per subclass. No constructor
 * is written, so the implicit one has the class's public access.
 */
public abstract class ViewIds {

    /**
     * abLayout holds the lowest value in the table, 2131296270, and the next field, alAppbar, sits
     * 59 above it at 2131296329. Values are unique but not contiguous across the table, so adding
     * an offset to one field lands on another only inside a run shown here to step by one.
     */
    public static int abLayout = 2131296270;

    public static int alAppbar = 2131296329;

    public static int avWidgetTts = 2131296348;

    /**
     * btn1, btn2 and btn3 hold 2131296360, 2131296361 and 2131296362, so btn1 + 2 equals btn3.
     * This one-by-one run continues through btnFilterSearch at 2131296420, sixty-one fields in
     * all. The arithmetic only holds while none of those fields is reassigned.
     */
    public static int btn1 = 2131296360;

    public static int btn2 = 2131296361;

    public static int btn3 = 2131296362;

    public static int btnAdd = 2131296363;

    public static int btnAddPayment = 2131296364;

    public static int btnAddressDelete = 2131296365;

    public static int btnAddressMap = 2131296366;

    public static int btnAddressSearch = 2131296367;

    /**
     * The Decrease name sorts just before the Increase name, so the two values are adjacent:
     * 2131296368 and 2131296369 here. The same holds for the BrAddPrice pair at 2131296397 and
     * 2131296398 and the Fees pair at 2131296415 and 2131296416. In each pair, Increase is
     * Decrease plus one.
     */
    public static int btnAgenciesCountDecrease = 2131296368;

    public static int btnAgenciesCountIncrease = 2131296369;

    public static int btnAppVersionUpdate = 2131296370;

    public static int btnAuthDeviceManage = 2131296371;

    public static int btnAuthRequest = 2131296372;

    public static int btnAuthTel = 2131296373;

    public static int btnBankDeposit = 2131296374;

    public static int btnBankOwner = 2131296375;

    public static int btnBarcodeDelete = 2131296376;

    public static int btnBarcodeScan = 2131296377;

    public static int btnBluetoothSan = 2131296378;

    /**
     * The btnBottom names hold eighteen consecutive values, from 2131296379 to 2131296396. The
     * btnBottomStatus fields fill 2131296383 through 2131296393 in alphabetical order of their
     * suffixes. Comparing two of them with less-than or greater-than therefore tells only their
     * name order.
     */
    public static int btnBottomCancelAj = 2131296379;

    public static int btnBottomExit = 2131296380;

    public static int btnBottomOther = 2131296381;

    public static int btnBottomRequest = 2131296382;

    public static int btnBottomStatusAllocation = 2131296383;

    public static int btnBottomStatusCancel = 2131296384;

    public static int btnBottomStatusCancelToAj = 2131296385;

    public static int btnBottomStatusComplete = 2131296386;

    public static int btnBottomStatusInquiry = 2131296387;

    public static int btnBottomStatusPickup = 2131296388;

    public static int btnBottomStatusReady = 2131296389;

    public static int btnBottomStatusReceipt = 2131296390;

    public static int btnBottomStatusStart = 2131296391;

    public static int btnBottomStatusWait = 2131296392;

    public static int btnBottomStatusWkCancel = 2131296393;

    public static int btnBottomUpdate = 2131296394;

    public static int btnBottomUpdateReAj = 2131296395;

    public static int btnBottomUpdateReady = 2131296396;

    public static int btnBrAddPriceDecrease = 2131296397;

    public static int btnBrAddPriceIncrease = 2131296398;

    public static int btnBrChoice = 2131296399;

    public static int btnCall = 2131296400;

    public static int btnCancel = 2131296401;

    public static int btnChargeType = 2131296402;

    public static int btnClose = 2131296403;

    public static int btnCloseNotOpen = 2131296404;

    public static int btnConfirmAuth = 2131296405;

    public static int btnCthWk = 2131296406;

    public static int btnCuTelDelete = 2131296407;

    public static int btnCustomerPhoneCall = 2131296408;

    public static int btnCustomerSearch = 2131296409;

    public static int btnDate = 2131296410;

    public static int btnDelete = 2131296411;

    public static int btnDvryNameDelete = 2131296412;

    public static int btnEaAddrDelete = 2131296413;

    public static int btnEaAddressMod = 2131296414;

    public static int btnFeesDecrease = 2131296415;

    public static int btnFeesIncrease = 2131296416;

    public static int btnFileDelete = 2131296417;

    public static int btnFileUpload = 2131296418;

    public static int btnFilter = 2131296419;

    public static int btnFilterSearch = 2131296420;

    /**
     * btnFragmentClose is 2131296422, two above btnFilterSearch at 2131296420, which ends the run
     * that began at btn1. A loop stepping by one from btn1 must stop at btnFilterSearch, or it
     * reaches 2131296421, which no field here holds.
     */
    public static int btnFragmentClose = 2131296422;

    public static int btnFree = 2131296423;

    public static int btnGoodsView = 2131296424;

    public static int btnGrpTypeChoice = 2131296425;

    public static int btnInsert = 2131296426;

    /**
     * btnKakao1 through btnKakao6 hold six consecutive values, 2131296427 to 2131296432. btnKakao1
     * + (n - 1) gives btnKakaoN for n from 1 to 6; for example, btnKakao1 + 3 = 2131296430 =
     * btnKakao4.
     */
    public static int btnKakao1 = 2131296427;

    public static int btnKakao2 = 2131296428;

    public static int btnKakao3 = 2131296429;

    public static int btnKakao4 = 2131296430;

    public static int btnKakao5 = 2131296431;

    public static int btnKakao6 = 2131296432;

    public static int btnLimit = 2131296433;

    /**
     * btnLogin at 2131296435 is two above btnLimit at 2131296433, so the btn values break step
     * here. Stepping by one from btnLimit gives 2131296434, which matches no field.
     */
    public static int btnLogin = 2131296435;

    public static int btnMapAll = 2131296436;

    public static int btnMapWkListView = 2131296437;

    public static int btnMemoMacro = 2131296438;

    public static int btnMenuDvry = 2131296439;

    public static int btnMenuGoods = 2131296440;

    public static int btnMenuHistory = 2131296441;

    public static int btnMenuLookup = 2131296442;

    public static int btnMenuRegister = 2131296443;

    public static int btnMenuStore = 2131296444;

    public static int btnMinus = 2131296445;

    public static int btnMod = 2131296446;

    public static int btnNewAccountName = 2131296447;

    public static int btnNowAllocation = 2131296448;

    public static int btnOk = 2131296449;

    public static int btnOrdListInit = 2131296450;

    public static int btnOrdNoDelete = 2131296451;

    public static int btnOrderShopTel = 2131296452;

    public static int btnPayment = 2131296453;

    public static int btnPlus = 2131296454;

    public static int btnReadyUserTime = 2131296455;

    public static int btnRealMessageBrSend = 2131296456;

    public static int btnRealMessageStSend = 2131296457;

    public static int btnRealMessageWkBrSend = 2131296458;

    public static int btnRealMessageWkSend = 2131296459;

    public static int btnRealMessageWkStSend = 2131296460;

    /**
     * btnSave at 2131296462, btnStoreNameDelete at 2131296470, btnUploadLog at 2131296492 and
     * btn_manna_money_withdraw at 2131296512 each sit two or three above the field before them.
     * Only the stretches between these breaks can be walked by adding one.
     */
    public static int btnSave = 2131296462;

    public static int btnSearch = 2131296463;

    public static int btnSearchAddress = 2131296464;

    public static int btnSearchDelete = 2131296465;

    public static int btnSend = 2131296466;

    public static int btnSendAuth = 2131296467;

    public static int btnSetting = 2131296468;

    public static int btnStoreNameDelete = 2131296470;

    public static int btnStoreRegit = 2131296471;

    public static int btnTargetBr = 2131296472;

    public static int btnTargetSt = 2131296473;

    public static int btnTel = 2131296474;

    public static int btnTextFilterDelete = 2131296475;

    public static int btnToolbarAddrSearchDis = 2131296476;

    public static int btnToolbarBr = 2131296477;

    public static int btnToolbarLeftMenu = 2131296478;

    public static int btnToolbarMessage = 2131296479;

    public static int btnToolbarOrdSorting = 2131296480;

    public static int btnToolbarSetting = 2131296481;

    public static int btnToolbarSt = 2131296482;

    public static int btnTopMenuDelivery = 2131296483;

    public static int btnTopMenuOrderComplete = 2131296484;

    public static int btnTopMenuStore = 2131296485;

    public static int btnTopMenuVisibility = 2131296486;

    public static int btnTopMenuWk = 2131296487;

    public static int btnTopMenuWkMap = 2131296488;

    public static int btnUpdate = 2131296489;

    public static int btnUpdateAuthDevice = 2131296490;

    public static int btnUploadLog = 2131296492;

    public static int btnUserBank = 2131296493;

    public static int btnUserBankPinPassword = 2131296494;

    public static int btnUserBase = 2131296495;

    public static int btnUserInfoSetting = 2131296496;

    public static int btnWarning = 2131296497;

    public static int btnWidgetOrdFilter = 2131296498;

    public static int btnWidgetOrdRequest = 2131296499;

    public static int btnWidgetQrCodeScan = 2131296500;

    public static int btnWkAllocation = 2131296501;

    public static int btnWkListCallCount = 2131296502;

    public static int btnWkListFontSize = 2131296503;

    public static int btnWkListTypeGridHeight = 2131296504;

    public static int btnWkListTypeListWidth = 2131296505;

    public static int btnWkNameDelete = 2131296506;

    public static int btnWkRegit = 2131296507;

    /**
     * btn_90 comes after btnWkRegit in both name and value, 2131296508 against 2131296507. The
     * underscore, character code 95, sorts after every uppercase letter, so every btn name with an
     * uppercase fourth character comes before every btn_ name.
     */
    public static int btn_90 = 2131296508;

    public static int btn_auth_check = 2131296509;

    public static int btn_manna_money_withdraw = 2131296512;

    public static int btn_map = 2131296513;

    public static int btn_map_click_bg = 2131296514;

    public static int btn_minus = 2131296515;

    public static int btn_now = 2131296516;

    public static int btn_op_minus = 2131296517;

    public static int btn_op_plus = 2131296518;

    public static int btn_ord_count = 2131296519;

    public static int btn_plus = 2131296520;

    public static int btn_send = 2131296521;

    public static int btn_tel = 2131296522;

    public static int btn_withdraw = 2131296523;

    /**
     * cbBatteryLimit starts the cb names at 2131296531, eight above btn_withdraw. cbChoice jumps
     * to 2131296533, and from there the values climb by one through cb_belong_st at 2131296557,
     * twenty-five fields in all.
     */
    public static int cbBatteryLimit = 2131296531;

    public static int cbChoice = 2131296533;

    public static int cbDvryServiceType1 = 2131296534;

    public static int cbDvryServiceType2 = 2131296535;

    public static int cbIdSave = 2131296536;

    public static int cbMapBallonView = 2131296537;

    public static int cbOrdStatusAllocation = 2131296538;

    public static int cbOrdStatusComplete = 2131296539;

    public static int cbOrdStatusStart = 2131296540;

    public static int cbOrdTypeA1 = 2131296541;

    public static int cbOrdTypeA3 = 2131296542;

    public static int cbOrderAlramNoti = 2131296543;

    /**
     * cbOrderAlramNoti, cbOrderAlramSound and cbOrderAlramVibration are consecutive, 2131296543 to
     * 2131296545, in alphabetical order of suffix. So cbOrderAlramNoti + 2 equals
     * cbOrderAlramVibration.
     */
    public static int cbOrderAlramSound = 2131296544;

    public static int cbOrderAlramVibration = 2131296545;

    public static int cbOrderDvryA3 = 2131296546;

    public static int cbOrderHistory = 2131296547;

    public static int cbOrderSameDvryA3 = 2131296548;

    public static int cbPasswordSave = 2131296549;

    public static int cbStatusCancel = 2131296550;

    public static int cbToolbarReadyViewYn = 2131296551;

    public static int cbTtsAllocationOrder = 2131296552;

    public static int cbTtsNewOrder = 2131296553;

    public static int cbVibrator = 2131296554;

    public static int cbWkChart = 2131296555;

    public static int cbWkManager = 2131296556;

    public static int cb_belong_st = 2131296557;

    /**
     * ckToolbarAddrDetailViewYn at 2131296571 sorts between the cb and cl names because k comes
     * before l. The cl values that follow rise by one from clDec at 2131296572 to cl_authDeviceRow
     * at 2131296577.
     */
    public static int ckToolbarAddrDetailViewYn = 2131296571;

    public static int clDec = 2131296572;

    public static int clInc = 2131296573;

    public static int clRoot = 2131296574;

    public static int clWkListTypeGrid = 2131296575;

    public static int clWkListTypeList = 2131296576;

    public static int cl_authDeviceRow = 2131296577;

    public static int dlFullScreen = 2131296625;

    /**
     * The ed names hold six consecutive values, 2131296640 to 2131296645, and are separate from
     * the et names, which start at 2131296656. Matching suffixes do not share a fixed offset:
     * etWkName minus edWkName is 66, while etStName minus edStName is 60.
     */
    public static int edAfterStatus = 2131296640;

    public static int edBeforeStatus = 2131296641;

    public static int edMemo = 2131296642;

    public static int edPutDate = 2131296643;

    public static int edStName = 2131296644;

    public static int edWkName = 2131296645;

    public static int etAddGoods = 2131296656;

    public static int etAddress1 = 2131296657;

    public static int etAddress2 = 2131296658;

    public static int etAddressBuildingName = 2131296659;

    public static int etAddressSearch = 2131296660;

    public static int etAmt = 2131296661;

    public static int etAuthDeviceNickname = 2131296662;

    public static int etAuthNickname = 2131296663;

    public static int etAuthNumber = 2131296664;

    public static int etAuthPhoneNumber = 2131296665;

    public static int etBarcodeSearch = 2131296666;

    public static int etBody = 2131296667;

    public static int etBrAddPrice = 2131296668;

    public static int etConfirmNewPassword = 2131296669;

    public static int etCuStMemo = 2131296670;

    public static int etCuTelSearch = 2131296671;

    public static int etCuWkMemo = 2131296672;

    public static int etCustomerName = 2131296673;

    public static int etCustomerPhoneNumber = 2131296674;

    public static int etDiscountAmt = 2131296675;

    public static int etDvryNameSearch = 2131296676;

    public static int etEaAddr = 2131296677;

    public static int etEaAddrSearch = 2131296678;

    public static int etFees = 2131296679;

    public static int etGoodsName = 2131296680;

    public static int etId = 2131296681;

    public static int etJumin = 2131296682;

    public static int etMemo = 2131296683;

    public static int etMessageContent = 2131296684;

    public static int etNewAccountHolderName = 2131296685;

    public static int etNewAccountNumber = 2131296686;

    public static int etNewPassword = 2131296687;

    public static int etNewPasswordCheck = 2131296688;

    /**
     * etOption1 through etOption4 run from 2131296689 to 2131296692. llOption1 through llOption4
     * run from 2131296857 to 2131296860. So etOptionN + 168 equals llOptionN for n from 1 to 4;
     * for example, 2131296690 + 168 = 2131296858 = llOption2.
     */
    public static int etOption1 = 2131296689;

    public static int etOption2 = 2131296690;

    public static int etOption3 = 2131296691;

    public static int etOption4 = 2131296692;

    public static int etOrdAmt = 2131296693;

    public static int etOrdNo = 2131296694;

    public static int etPassword = 2131296695;

    public static int etPayAmt = 2131296696;

    public static int etPhoneNumber = 2131296697;

    public static int etPinPassword = 2131296698;

    public static int etReMessageContent = 2131296699;

    public static int etSaAppAddr = 2131296700;

    public static int etSearch = 2131296701;

    public static int etSrvAmt = 2131296702;

    public static int etStMemo = 2131296703;

    public static int etStName = 2131296704;

    public static int etStWkMemo = 2131296705;

    public static int etStoreNameSearch = 2131296706;

    public static int etSyMemo = 2131296707;

    /**
     * etTextFilter at 2131296709 is two above etSyMemo at 2131296707. The et values rise by one
     * from etAddGoods to etSyMemo, then resume by one from etTextFilter to et_withdraw_manna_money
     * at 2131296717.
     */
    public static int etTextFilter = 2131296709;

    public static int etTitle = 2131296710;

    public static int etWkName = 2131296711;

    public static int etWkNameSearch = 2131296712;

    public static int et_manna_money = 2131296713;

    public static int et_memo_macro = 2131296714;

    public static int et_send_memo = 2131296715;

    public static int et_send_money = 2131296716;

    public static int et_withdraw_manna_money = 2131296717;

    public static int flCenter = 2131296732;

    public static int flFragment = 2131296733;

    public static int flMain = 2131296734;

    public static int flMap = 2131296735;

    public static int flWebView = 2131296736;

    /**
     * flWkListTypeGridHeight and flWkListTypeListWidth are adjacent at 2131296737 and 2131296738.
     * The matching btn pair at 2131296504 and 2131296505 and the matching view pair at 2131297548
     * and 2131297549 are also adjacent, so in each set ListWidth is GridHeight plus one.
     */
    public static int flWkListTypeGridHeight = 2131296737;

    public static int flWkListTypeListWidth = 2131296738;

    public static int fragment_container = 2131296742;

    public static int glCenter = 2131296748;

    public static int gvList = 2131296757;

    public static int icWooriBanner = 2131296767;

    public static int ivBanner = 2131296785;

    /**
     * ivBtn1 and ivBtn2 are 2131296786 and 2131296787, and ivImg1 to ivImg3 run from 2131296790 to
     * 2131296792. Within each set, the suffix minus one is the offset from the first member.
     * ivRight at 2131296797 is two above ivPic, so stepping past ivPic by one matches no field.
     */
    public static int ivBtn1 = 2131296786;

    public static int ivBtn2 = 2131296787;

    public static int ivEaAddress = 2131296788;

    public static int ivFrom = 2131296789;

    public static int ivImg1 = 2131296790;

    public static int ivImg2 = 2131296791;

    public static int ivImg3 = 2131296792;

    public static int ivImgUpload = 2131296793;

    public static int ivLeft = 2131296794;

    public static int ivPic = 2131296795;

    public static int ivRight = 2131296797;

    public static int ivTo = 2131296798;

    public static int ivWooriBanner = 2131296799;

    public static int iv_bg_line_stroke = 2131296800;

    public static int iv_card_tran = 2131296801;

    public static int iv_dvry_distance_icon = 2131296802;

    public static int iv_pickup_complete = 2131296803;

    public static int iv_tab = 2131296804;

    public static int iv_thumb = 2131296805;

    public static int liAddressGrp = 2131296814;

    public static int li_body = 2131296815;

    public static int linearLayoutCompat4 = 2131296819;

    public static int llAddPrice = 2131296823;

    public static int llAlarm = 2131296824;

    public static int llBackground = 2131296825;

    public static int llBattery = 2131296826;

    public static int llBottom = 2131296827;

    public static int llBottomBar = 2131296828;

    public static int llBranchTop = 2131296829;

    public static int llCard = 2131296830;

    public static int llCardInfo = 2131296831;

    public static int llCash = 2131296832;

    public static int llClose = 2131296833;

    public static int llContent = 2131296834;

    public static int llContents = 2131296835;

    public static int llCthWk = 2131296836;

    public static int llCuAddr = 2131296837;

    public static int llCuStMemo = 2131296838;

    public static int llCuWkMemo = 2131296839;

    public static int llDistanceSetting = 2131296840;

    public static int llDvry = 2131296841;

    public static int llDvryDistance = 2131296842;

    public static int llGoods = 2131296843;

    public static int llGoodsView = 2131296844;

    public static int llGoodsViewIn = 2131296845;

    /**
     * llKakao1 through llKakao6 run from 2131296846 to 2131296851. Each llKakaoN equals btnKakaoN
     * + 419; for example, btnKakao3 at 2131296429 plus 419 gives 2131296848, which is llKakao3.
     */
    public static int llKakao1 = 2131296846;

    public static int llKakao2 = 2131296847;

    public static int llKakao3 = 2131296848;

    public static int llKakao4 = 2131296849;

    public static int llKakao5 = 2131296850;

    public static int llKakao6 = 2131296851;

    public static int llListTitle = 2131296852;

    public static int llListTitle1 = 2131296853;

    public static int llListTitle2 = 2131296854;

    public static int llMapBallonView = 2131296855;

    public static int llNewOrderAlarm = 2131296856;

    public static int llOption1 = 2131296857;

    public static int llOption2 = 2131296858;

    public static int llOption3 = 2131296859;

    public static int llOption4 = 2131296860;

    public static int llOrdRecordHistoryTop = 2131296861;

    public static int llOrdTypeSetting = 2131296862;

    public static int llPathCd = 2131296863;

    public static int llPenaltyAmt = 2131296864;

    public static int llPickup = 2131296865;

    public static int llPutBasket = 2131296866;

    public static int llSearchBox = 2131296867;

    public static int llSession = 2131296868;

    public static int llSessionTextBox = 2131296869;

    public static int llSetting = 2131296870;

    public static int llStMemo = 2131296871;

    public static int llStWkMemo = 2131296872;

    public static int llStoreTop = 2131296873;

    public static int llSyMemo = 2131296874;

    public static int llTargetBr = 2131296875;

    public static int llTargetGubun = 2131296876;

    public static int llTargetSt = 2131296877;

    public static int llTargetType = 2131296878;

    public static int llTargetWk = 2131296879;

    public static int llTop = 2131296880;

    public static int llTopFix = 2131296881;

    public static int llTopMenu = 2131296882;

    public static int llTopMenuVisibility = 2131296883;

    public static int llVibrator = 2131296884;

    public static int llWkBottom = 2131296885;

    public static int llWkTop = 2131296886;

    /**
     * ll_baemin_sla at 2131296887 follows llWkTop at 2131296886 because underscore sorts after
     * uppercase letters. The ll_ names then rise by one through ll_time at 2131296894.
     */
    public static int ll_baemin_sla = 2131296887;

    public static int ll_center = 2131296888;

    public static int ll_distance = 2131296889;

    public static int ll_manna_money_bottom_top = 2131296890;

    public static int ll_manna_money_top = 2131296891;

    public static int ll_option = 2131296892;

    public static int ll_target_remain_manna_money = 2131296893;

    public static int ll_time = 2131296894;

    /**
     * lv, lv_info and lv_order hold the consecutive values 2131296896, 2131296897 and 2131296898.
     */
    public static int lv = 2131296896;

    public static int lv_info = 2131296897;

    public static int lv_order = 2131296898;

    public static int map_fragment = 2131296900;

    public static int nvLeft = 2131297007;

    /**
     * pickerHour, pickerMinute, pickerMonth and pickerYear hold 2131297042 to 2131297045 in
     * alphabetical order, not calendar order. pickerYear minus pickerHour is 3, and pickerMinute
     * sorts before pickerMonth.
     */
    public static int pickerHour = 2131297042;

    public static int pickerMinute = 2131297043;

    public static int pickerMonth = 2131297044;

    public static int pickerYear = 2131297045;

    public static int rbAddrDong1 = 2131297055;

    public static int rbAddrDong2 = 2131297056;

    /**
     * Each N name sorts before its Y twin, so Y is always N plus one: rbAlarmN 2131297057 and
     * rbAlarmY 2131297058. The same holds for the MessageDialog, AllocationReturnMessageDialog,
     * OrdAmtVisible, TopFix and WkListSaAddrView pairs.
     */
    public static int rbAlarmN = 2131297057;

    public static int rbAlarmY = 2131297058;

    public static int rbAllocationReturnMessageDialogN = 2131297059;

    public static int rbAllocationReturnMessageDialogY = 2131297060;

    public static int rbChoice = 2131297061;

    public static int rbDateTypeEndDate = 2131297062;

    public static int rbDateTypeOrdNo = 2131297063;

    public static int rbDeviceStatusDelete = 2131297064;

    public static int rbDeviceStatusNormal = 2131297065;

    public static int rbDeviceStatusStop = 2131297066;

    /**
     * The rbDistance values follow text order, so rbDistance10 sits between rbDistance1 and
     * rbDistance2. rbDistance0 + 2 is 2131297069, which is rbDistance10, not rbDistance2 at
     * 2131297070. An index cannot be turned into a field by adding it to rbDistance0.
     */
    public static int rbDistance0 = 2131297067;

    public static int rbDistance1 = 2131297068;

    public static int rbDistance10 = 2131297069;

    public static int rbDistance2 = 2131297070;

    public static int rbDistance3 = 2131297071;

    public static int rbDistance4 = 2131297072;

    public static int rbDistance5 = 2131297073;

    public static int rbDistance6 = 2131297074;

    public static int rbDistance7 = 2131297075;

    public static int rbDistance8 = 2131297076;

    public static int rbDistance9 = 2131297077;

    public static int rbMessageDialogN = 2131297078;

    public static int rbMessageDialogY = 2131297079;

    public static int rbOrdAmtVisibleN = 2131297080;

    public static int rbOrdAmtVisibleY = 2131297081;

    public static int rbOrderTypeA1 = 2131297082;

    public static int rbOrderTypeA3 = 2131297083;

    /**
     * rbOrderViewFontSize1 through rbOrderViewFontSize3 are 2131297084 to 2131297086, so
     * rbOrderViewFontSize1 + 2 equals rbOrderViewFontSize3. rbWkListWithCnt1 to rbWkListWithCnt3
     * at 2131297105 to 2131297107 follow the same pattern.
     */
    public static int rbOrderViewFontSize1 = 2131297084;

    public static int rbOrderViewFontSize2 = 2131297085;

    public static int rbOrderViewFontSize3 = 2131297086;

    public static int rbOrderViewType1 = 2131297087;

    public static int rbOrderViewType2 = 2131297088;

    public static int rbTargetBrType = 2131297089;

    public static int rbTargetGubunDvry = 2131297090;

    public static int rbTargetGubunMy = 2131297091;

    public static int rbTargetStType = 2131297092;

    public static int rbTargetTypeBr = 2131297093;

    public static int rbTargetTypeBrSt = 2131297094;

    public static int rbTargetWkType = 2131297095;

    public static int rbTopFixN = 2131297096;

    public static int rbTopFixY = 2131297097;

    public static int rbWkListEaAddrView1 = 2131297098;

    public static int rbWkListEaAddrView2 = 2131297099;

    public static int rbWkListEaAddrView3 = 2131297100;

    public static int rbWkListSaAddrViewN = 2131297101;

    public static int rbWkListSaAddrViewY = 2131297102;

    public static int rbWkListTypeGrid = 2131297103;

    public static int rbWkListTypeList = 2131297104;

    public static int rbWkListWithCnt1 = 2131297105;

    public static int rbWkListWithCnt2 = 2131297106;

    public static int rbWkListWithCnt3 = 2131297107;

    /**
     * The rg values rise by one from rgAuthStatus at 2131297113 to rg_wk_list_with_cnt at
     * 2131297125, thirteen fields in all. The camelCase names come first and the underscore names
     * after.
     */
    public static int rgAuthStatus = 2131297113;

    public static int rgDateType = 2131297114;

    public static int rgOrdAmtVisible = 2131297115;

    public static int rgOrderFontSize = 2131297116;

    public static int rgOrderType = 2131297117;

    public static int rg_addr_dong = 2131297118;

    public static int rg_allocation_return_message_dialog = 2131297119;

    public static int rg_message_dialog = 2131297120;

    public static int rg_order_size = 2131297121;

    public static int rg_wk_list_ea_addr_view = 2131297122;

    public static int rg_wk_list_sa_addr_view = 2131297123;

    public static int rg_wk_list_type = 2131297124;

    public static int rg_wk_list_with_cnt = 2131297125;

    public static int rl = 2131297130;

    public static int rlAppVersionUpdate = 2131297131;

    public static int rlBluetooth = 2131297132;

    public static int rlBody = 2131297133;

    /**
     * The rlDistance names follow the same text order as rbDistance, so rlDistanceN equals
     * rbDistanceN + 67 for every suffix. For example, rbDistance10 at 2131297069 plus 67 gives
     * 2131297136, which is rlDistance10.
     */
    public static int rlDistance0 = 2131297134;

    public static int rlDistance1 = 2131297135;

    public static int rlDistance10 = 2131297136;

    public static int rlDistance2 = 2131297137;

    public static int rlDistance3 = 2131297138;

    public static int rlDistance4 = 2131297139;

    public static int rlDistance5 = 2131297140;

    public static int rlDistance6 = 2131297141;

    public static int rlDistance7 = 2131297142;

    public static int rlDistance8 = 2131297143;

    public static int rlDistance9 = 2131297144;

    public static int rlDvryGroup = 2131297145;

    public static int rlFullScreen = 2131297146;

    public static int rlLogout = 2131297148;

    public static int rlMenuManager = 2131297149;

    public static int rlNoticeList = 2131297150;

    public static int rlOrdGroupBarCodeScanner = 2131297151;

    public static int rlOrdRecordHistory = 2131297152;

    public static int rlSetup = 2131297153;

    public static int rlStoreList = 2131297154;

    public static int rlStoreOrdRestriction = 2131297155;

    public static int rlWkList = 2131297156;

    public static int rlWkOrdChart = 2131297157;

    public static int rl_baemin_sla = 2131297158;

    public static int rl_manna_money_send_request = 2131297160;

    public static int rl_option1 = 2131297161;

    public static int rl_option2 = 2131297162;

    public static int rl_row = 2131297163;

    /**
     * The rv names hold twenty-seven consecutive values, from rvAddGoods at 2131297167 to
     * rv_option5 at 2131297193. The underscore names rv_goods_op_view, rv_manna_money_list and
     * rv_option5 take the last three.
     */
    public static int rvAddGoods = 2131297167;

    public static int rvAddress = 2131297168;

    public static int rvAddressDong = 2131297169;

    public static int rvAddressGrp = 2131297170;

    public static int rvAuthDevice = 2131297171;

    public static int rvData = 2131297172;

    public static int rvDvryGroup = 2131297173;

    public static int rvGoods = 2131297174;

    public static int rvGoodsAdd = 2131297175;

    public static int rvGoodsGroup = 2131297176;

    public static int rvGoodsView = 2131297177;

    public static int rvItem = 2131297178;

    public static int rvKeyboard = 2131297179;

    public static int rvList = 2131297180;

    public static int rvMenuList = 2131297181;

    public static int rvNotice = 2131297182;

    public static int rvOption = 2131297183;

    public static int rvOrder = 2131297184;

    public static int rvStore = 2131297185;

    public static int rvStoreGroup = 2131297186;

    public static int rvTarget = 2131297187;

    public static int rvWk = 2131297188;

    public static int rvWkListTypeGrid = 2131297189;

    public static int rvWkListTypeList = 2131297190;

    public static int rv_goods_op_view = 2131297191;

    public static int rv_manna_money_list = 2131297192;

    public static int rv_option5 = 2131297193;

    public static int sbMapLightness = 2131297197;

    public static int sbTtsSpeed = 2131297198;

    public static int srlNotice = 2131297246;

    public static int svBanner = 2131297261;

    public static int svWooriBanner = 2131297262;

    /**
     * tb at 2131297277 is 15 above svWooriBanner, and tlMenu at 2131297299 is 22 above tb. No
     * one-step run crosses into either of them.
     */
    public static int tb = 2131297277;

    public static int tlMenu = 2131297299;

    /**
     * tv1 starts the tv names at 2131297312. The run steps by one to tvCard at 2131297330,
     * tvCardApprDate at 2131297331, tvCardApprNum at 2131297332 and tvCardCompany at 2131297333,
     * then tvContentAuth jumps to 2131297335. Later breaks fall at tvNoticeTitle, tvTitle and
     * tv_authDeviceNickName.
     */
    public static int tv1 = 2131297312;

    public static int tvAccount = 2131297313;

    public static int tvAddress2 = 2131297314;

    public static int tvAddress7 = 2131297315;

    public static int tvAddressDistance = 2131297316;

    public static int tvAfterSearchDate = 2131297317;

    public static int tvAgenciesCount = 2131297318;

    public static int tvAgree1 = 2131297319;

    public static int tvAgree2 = 2131297320;

    public static int tvAmt = 2131297321;

    public static int tvAppVersion = 2131297322;

    public static int tvBankDeposit = 2131297323;

    public static int tvBankNumber = 2131297324;

    public static int tvBankOwnerName = 2131297325;

    public static int tvBankTypeName = 2131297326;

    public static int tvBeforeSearchDate = 2131297327;

    public static int tvBrCode = 2131297328;

    public static int tvBrName = 2131297329;

    public static int tvCard = 2131297330;

    public static int tvCardApprDate = 2131297331;

    public static int tvCardApprNum = 2131297332;

    public static int tvCardCompany = 2131297333;

    public static int tvContentAuth = 2131297335;

    public static int tvContents = 2131297336;

    public static int tvCustomerPhoneNumber = 2131297337;

    public static int tvCybank = 2131297338;

    public static int tvDataEmpty = 2131297339;

    public static int tvDelayTime = 2131297340;

    public static int tvDescription = 2131297341;

    public static int tvDeviceNumber = 2131297342;

    public static int tvDvryAmt = 2131297343;

    public static int tvDvryCode = 2131297344;

    public static int tvDvryDistance = 2131297345;

    public static int tvDvryExCharge = 2131297346;

    public static int tvDvryGroupInfo = 2131297347;

    public static int tvDvryGroupNotice = 2131297348;

    public static int tvDvryName = 2131297349;

    public static int tvDvryPayType = 2131297350;

    public static int tvDvryTypeCd = 2131297351;

    public static int tvDvryTypeName = 2131297352;

    public static int tvEaAddr = 2131297353;

    public static int tvFilterClose = 2131297354;

    public static int tvFilterInit = 2131297355;

    public static int tvFranchiseeName = 2131297356;

    public static int tvFranchiseeNameTitle = 2131297357;

    public static int tvFrom = 2131297358;

    public static int tvGoodsAmt = 2131297359;

    public static int tvGoodsCnt = 2131297360;

    public static int tvGoodsCntBottom = 2131297361;

    public static int tvGoodsEmpty = 2131297362;

    public static int tvGoodsName = 2131297363;

    public static int tvGoodsPrice = 2131297364;

    public static int tvGoodsTotalAmt = 2131297365;

    public static int tvGoodsType = 2131297366;

    public static int tvGroupName = 2131297367;

    public static int tvId = 2131297368;

    public static int tvMessageContent = 2131297369;

    public static int tvMessageTitle = 2131297370;

    public static int tvModDate = 2131297371;

    public static int tvName = 2131297372;

    public static int tvNoGoodsItems = 2131297373;

    public static int tvNoItems = 2131297374;

    public static int tvNoticeTitle = 2131297376;

    public static int tvNowAccountHolderName = 2131297377;

    public static int tvNowAccountName = 2131297378;

    public static int tvNowAccountNumber = 2131297379;

    public static int tvOption = 2131297380;

    public static int tvOrdGrpNo = 2131297381;

    public static int tvOrdStatus = 2131297382;

    public static int tvOrderShopName = 2131297383;

    public static int tvPasswordSetting = 2131297384;

    public static int tvPathCd = 2131297385;

    public static int tvPenaltyAmt = 2131297386;

    public static int tvPeriodE = 2131297387;

    public static int tvPeriodS = 2131297388;

    public static int tvPhoneNumber = 2131297389;

    public static int tvPickupTime = 2131297390;

    public static int tvPopTitle = 2131297391;

    public static int tvProgressTime = 2131297392;

    public static int tvReadyTime = 2131297393;

    public static int tvReadyTimeFix = 2131297394;

    public static int tvReadyUserTime = 2131297395;

    public static int tvSaAddr = 2131297396;

    public static int tvSaAppAddrTitle = 2131297397;

    public static int tvScanData = 2131297398;

    public static int tvSession = 2131297399;

    public static int tvSetting = 2131297400;

    public static int tvStCode = 2131297401;

    public static int tvStName = 2131297402;

    public static int tvState = 2131297403;

    public static int tvStatus = 2131297404;

    public static int tvTargetWk = 2131297405;

    public static int tvTitle = 2131297407;

    public static int tvTo = 2131297408;

    public static int tvTotalDvryAmt = 2131297409;

    public static int tvTotalPay = 2131297410;

    public static int tvType = 2131297411;

    public static int tvTypeName = 2131297412;

    public static int tvUserCompanyCode = 2131297413;

    public static int tvUserCompanyName = 2131297414;

    public static int tvUserId = 2131297415;

    public static int tvWkCode = 2131297416;

    public static int tvWkListTypeGridEmpty = 2131297417;

    public static int tvWkListTypeListEmpty = 2131297418;

    public static int tvWkName = 2131297419;

    public static int tvWkStatus = 2131297420;

    /**
     * tv_1 through tv_5 hold 2131297421 to 2131297425, so tv_5 minus tv_1 is 4.
     */
    public static int tv_1 = 2131297421;

    public static int tv_2 = 2131297422;

    public static int tv_3 = 2131297423;

    public static int tv_4 = 2131297424;

    public static int tv_5 = 2131297425;

    public static int tv_account_title = 2131297426;

    public static int tv_address = 2131297427;

    public static int tv_adult_yn = 2131297428;

    public static int tv_authDeviceNickName = 2131297430;

    public static int tv_authDevicePutDate = 2131297431;

    public static int tv_authDeviceStatus = 2131297432;

    public static int tv_authDeviceType = 2131297433;

    public static int tv_biz_address = 2131297434;

    public static int tv_biz_name = 2131297435;

    public static int tv_biz_num = 2131297436;

    public static int tv_biz_owner = 2131297437;

    public static int tv_biz_tel = 2131297438;

    public static int tv_biznum = 2131297439;

    public static int tv_br_tel = 2131297440;

    public static int tv_charge_history = 2131297441;

    public static int tv_charge_type = 2131297442;

    public static int tv_code = 2131297443;

    public static int tv_conn_status = 2131297444;

    public static int tv_copyright = 2131297445;

    public static int tv_count = 2131297446;

    public static int tv_cth_cnt = 2131297447;

    public static int tv_date = 2131297448;

    public static int tv_del_order = 2131297449;

    public static int tv_delete = 2131297450;

    public static int tv_dvry_cnt = 2131297451;

    public static int tv_dvry_mng_type = 2131297452;

    public static int tv_dvry_name = 2131297453;

    public static int tv_end_cnt = 2131297454;

    public static int tv_ex = 2131297455;

    public static int tv_from_change_time = 2131297456;

    public static int tv_from_pickup_time = 2131297457;

    public static int tv_from_ready_time = 2131297458;

    public static int tv_goods_cnt = 2131297459;

    public static int tv_goods_name = 2131297460;

    public static int tv_goods_op_cnt = 2131297461;

    public static int tv_goods_op_name = 2131297462;

    public static int tv_goods_op_price = 2131297463;

    public static int tv_goods_price = 2131297464;

    public static int tv_goods_price_sum = 2131297465;

    public static int tv_macro = 2131297466;

    public static int tv_main_yn = 2131297467;

    public static int tv_manna_money = 2131297468;

    public static int tv_manna_money_history = 2131297469;

    public static int tv_manna_money_payment = 2131297470;

    public static int tv_manna_money_title = 2131297471;

    public static int tv_manna_money_transfer = 2131297472;

    public static int tv_memo = 2131297473;

    public static int tv_message = 2131297474;

    public static int tv_money_deposit_sp = 2131297475;

    public static int tv_msg = 2131297476;

    public static int tv_name = 2131297477;

    /**
     * tv_option1_cnt, tv_option1_name and tv_option1_price are 2131297478 to 2131297480. The
     * tv_option2 trio follows at 2131297481 to 2131297483, so each tv_option2 field equals its
     * tv_option1 twin plus 3.
     */
    public static int tv_option1_cnt = 2131297478;

    public static int tv_option1_name = 2131297479;

    public static int tv_option1_price = 2131297480;

    public static int tv_option2_cnt = 2131297481;

    public static int tv_option2_name = 2131297482;

    public static int tv_option2_price = 2131297483;

    public static int tv_ord_amt = 2131297484;

    public static int tv_ord_memo = 2131297485;

    public static int tv_ord_no = 2131297486;

    public static int tv_ord_price = 2131297487;

    public static int tv_ord_status_icon = 2131297488;

    public static int tv_part = 2131297489;

    public static int tv_plus = 2131297490;

    public static int tv_put_date = 2131297491;

    public static int tv_put_user_id = 2131297492;

    public static int tv_remain_manna_money = 2131297493;

    public static int tv_rstr_cnt = 2131297494;

    public static int tv_sa_app_addr = 2131297495;

    public static int tv_send_target_code = 2131297496;

    public static int tv_send_target_gubun = 2131297497;

    public static int tv_send_target_name = 2131297498;

    public static int tv_srv_amt = 2131297499;

    public static int tv_st_id = 2131297500;

    public static int tv_st_manna_money = 2131297501;

    public static int tv_st_status = 2131297502;

    public static int tv_status = 2131297503;

    public static int tv_store_manna_money = 2131297504;

    public static int tv_store_name = 2131297505;

    public static int tv_store_tel = 2131297506;

    public static int tv_sub_title_remain_manna_money = 2131297507;

    public static int tv_tab_name = 2131297508;

    public static int tv_target_remain_manna_money = 2131297509;

    public static int tv_time = 2131297510;

    public static int tv_total_amt = 2131297511;

    public static int tv_type = 2131297512;

    public static int tv_user_type = 2131297513;

    public static int tv_warn_cnt = 2131297514;

    public static int tv_withdraw_possible_money = 2131297515;

    public static int tv_wk_call_cnt = 2131297516;

    public static int tv_wk_manna_money = 2131297517;

    public static int tv_wk_name = 2131297518;

    public static int tv_wk_server_connect = 2131297519;

    public static int tv_wk_work_status = 2131297520;

    public static int tv_word = 2131297521;

    public static int tv_work_cnt = 2131297522;

    /**
     * txtWkListSaAddrHint at 2131297523 sits directly after tv_work_cnt at 2131297522, because x
     * sorts after v.
     */
    public static int txtWkListSaAddrHint = 2131297523;

    public static int vgAddr = 2131297530;

    public static int vgContent = 2131297531;

    public static int vgOrderA3Filter = 2131297532;

    public static int vgSendAuth = 2131297533;

    public static int vg_bg = 2131297534;

    public static int vg_charge_history = 2131297535;

    public static int vg_del_card_cancel = 2131297536;

    public static int vg_del_select = 2131297537;

    public static int vg_delivery_group = 2131297538;

    public static int vg_ord_memo = 2131297539;

    public static int vg_order = 2131297540;

    /**
     * vg_row, vg_row1, vg_row2 and vg_row3 run from 2131297541 to 2131297544, so vg_row + k equals
     * vg_rowK for k from 1 to 3.
     */
    public static int vg_row = 2131297541;

    public static int vg_row1 = 2131297542;

    public static int vg_row2 = 2131297543;

    public static int vg_row3 = 2131297544;

    public static int vg_webview = 2131297545;

    public static int vi_video_view = 2131297546;

    public static int view = 2131297547;

    public static int viewWkListTypeGridHeight = 2131297548;

    public static int viewWkListTypeListWidth = 2131297549;

    public static int view_divide = 2131297550;

    /**
     * vpContent at 2131297559 is 9 above view_divide at 2131297550. wvWebView at 2131297568 sits
     * another 9 above vpContent.
     */
    public static int vpContent = 2131297559;

    public static int wvWebView = 2131297568;

    public static int zoom = 2131297571;

    public static int zxingQrcodeScanner = 2131297572;

    public static int zxing_barcode_surface = 2131297575;

    /**
     * zxing_viewfinder_view holds the highest value in the table, 2131297585, which is 1315 above
     * abLayout. It lies 16186062 below the int maximum of 2147483647, so adding more than that to
     * it overflows to a negative number.
     */
    public static int zxing_viewfinder_view = 2131297585;
}
