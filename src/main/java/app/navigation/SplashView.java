/*
 * Splash screen contract: go to main or login, request alarm and battery-optimization settings,
 * show a version dialog with a download callback, and request permissions.
 */
package app.navigation;

import app.update.ApkDownloadCallback;

import java.util.List;

import packet.ResAppVersion.AppVersion;

public interface SplashView extends BaseView {

    void goToMain();

    void goToLogin();

    boolean requestScheduleExactAlarms();

    boolean requestBatteryOptimization();

    void showVersionCheckDialog(AppVersion appVersion, ApkDownloadCallback apkDownloadCallback);

    @Override
    void showToast(String message) ;

    void dataCheck();
    void requestPermissions(String[] permissions, PermissionCallback permissionCallback);
    /**
     * Gets the outcome of requestPermissions; on denial it receives the denied permission strings.
     */
    interface PermissionCallback {
        void onPermissionGranted();
        void onPermissionDenied(List<String> denieds);
    }
}
