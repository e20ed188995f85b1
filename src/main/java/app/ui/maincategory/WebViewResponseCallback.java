/*
 * Response listener for the web view client. It only logs whether the response succeeded and its
 * message, under the WebViewScreen tag; a null message fails Kotlin's check before anything is
 * logged.
 */
package app.ui.maincategory;

import kotlin.jvm.internal.Intrinsics;

import app.util.LogUtil;

import listeners.ResponseListener;

public final class WebViewResponseCallback implements ResponseListener {
    WebViewResponseCallback() {
    }

    @Override
    public void onResponse(boolean isSuccess, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        LogUtil.INSTANCE.info("WebViewScreen", "isSuccess " + isSuccess + ", message: " + message);
    }
}
