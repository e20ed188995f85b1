package app.navigation;

import coroutines.Continuation;

public interface BaseView {

    /**
     * Toasts accept either a resource id or a ready message.
     */
    void showToast(int idResToastMsg);

    void showToast(String message);

    String getString(int resId);

    String getString(int resId, Object ... args);

    void finish();

    /**
     * Progress calls take a completion continuation and return an untyped result.
     */
    Object showProgress(Continuation completion);

    Object dismissProgress(Continuation completion);

    Object showProgressDialog(Continuation completion);

    Object dismissProgressDialog(Continuation completion);
}
