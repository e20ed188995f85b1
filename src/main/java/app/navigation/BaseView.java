package app.navigation;

/**
 * The progress calls are suspend functions, which only Kotlin can declare: they are in {@link ProgressView}.
 */
public interface BaseView extends ProgressView {

    /**
     * Toasts accept either a resource id or a ready message.
     */
    void showToast(int idResToastMsg);

    void showToast(String message);

    String getString(int resId);

    String getString(int resId, Object ... args);

    void finish();
}
