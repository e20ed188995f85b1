/*
 * Settings screen contract: dialogs, navigation where password calls take the current password, a
 * device-block callback, and an install-metadata getter.
 */
package app.navigation;

public interface SettingsView extends BaseView {

    void showDeviceAuthDialog();

    void showAuthTelDialog();

    void goContractActivity();

    void goPlatformPaySignActivity();

    void goToMain();

    void goToPasswordReset(String currentPassword);

    void goToPasswordModAlarm(String currentPassword);

    void onBlockDevice(String s);

    String getApkInstallMetaData();
}
