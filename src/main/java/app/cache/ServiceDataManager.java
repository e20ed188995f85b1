/*
 * Resets locally cached service data by calling the clear methods of the cache managers and
 * writing preference flags. deleteServiceData clears every cache, while deleteServiceDataLogin
 * clears only system codes, shared delivery data and word addresses. Both record the current time
 * as LAST_TOUCH_TIME_MILLIS. Both finish with resetOncePerDay, which clears messages and worker
 * lists only once the scheduled reset time has arrived.
 */
package app.cache;

import app.config.MannaPrefs;

import app.util.LogUtil;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceDataManager {
    public static final int $stable = 0;
    public static final ServiceDataManager INSTANCE = new ServiceDataManager();
    private static final String tag = ServiceDataManager.class.getSimpleName();

    private ServiceDataManager() {
    }

    /**
     * LAST_INIT_DATE_TODAY_ONCE stores the time of the next due reset, not the last one. The
     * current time is passed as the fallback value, so an absent entry also triggers the reset.
     */
    private final void resetOncePerDay() {
        Calendar cal = Calendar.getInstance();
        // The current time is read before cal is moved to the next 05:00 below, because cal is
        // reused to build the scheduled time.
        long time = cal.getTime().getTime();
        long lastTime = MannaPrefs.INSTANCE.get("LAST_INIT_DATE_TODAY_ONCE", time);
        // Equal times count as due, so a reset stored for exactly now runs.
        if (lastTime <= time) {
            Intrinsics.checkNotNullExpressionValue(tag, "TAG");
            LogUtil.INSTANCE.d(tag, "하루에 한번씩 초기화");
            MannaPrefs.INSTANCE.put("IS_MANUAL_LOG_UPLOAD", false);
            MessageManager.INSTANCE.clearMessageList("initTodayOnce");
            WkMemberManager.INSTANCE.clearWkList("initTodayOnce");
            // next reset is due at 05:00, today or tomorrow
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            // Example: a reset at 04:30 schedules 05:00 the same day, while
            // one at 07:00 adds a Calendar.DATE and schedules 05:00 tomorrow.
            if (hour >= 5) {
                cal.add(Calendar.DATE, 1);
            }
            cal.set(Calendar.HOUR_OF_DAY, 5);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            MannaPrefs.INSTANCE.put("LAST_INIT_DATE_TODAY_ONCE", cal.getTime().getTime());
        }
    }

    public final void deleteServiceData() {
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        LogUtil.INSTANCE.i(tag, "내부DB 전체 초기화 시도");
        BrManager.INSTANCE.clear();
        OrderManager.INSTANCE.clearOrderList();
        MessageManager.INSTANCE.clearMessageList("로그인");
        DvryGroupRepository.INSTANCE.clearDvryGroupList();
        DvryShareCache.INSTANCE.clear();
        WkMemberManager.INSTANCE.clearWkList("로그인");
        SystemCodeManager.INSTANCE.clearCode();
        StCache.INSTANCE.clearStList();
        MannaMoneyCache.INSTANCE.initMannaMoneyList();
        WordAddressManager.INSTANCE.clearWordAddress();
        MannaPrefs.INSTANCE.put("A1_TODAY_SERVICE_YN", true);
        MannaPrefs.INSTANCE.put("A3_TODAY_SERVICE_YN", false);
        MannaPrefs.INSTANCE.put("LAST_TOUCH_TIME_MILLIS", System.currentTimeMillis());
        resetOncePerDay();
    }

    public final void deleteServiceDataLogin() {
        Intrinsics.checkNotNullExpressionValue(tag, "TAG");
        LogUtil.INSTANCE.i(tag, "내부DB 로그인 초기화 시도");
        MannaPrefs.INSTANCE.put("LAST_TOUCH_TIME_MILLIS", System.currentTimeMillis());
        SystemCodeManager.INSTANCE.clearCode();
        DvryShareCache.INSTANCE.clear();
        WordAddressManager.INSTANCE.clearWordAddress();
        resetOncePerDay();
    }
}
