package app.update;

/**
 * Outcome of a version check or an APK download. A Java interface, so implementations may take
 * the message as String or String?.
 */
public interface ApkDownloadCallback {
    void onSuccess(String result);

    void onFail(String message);
}
