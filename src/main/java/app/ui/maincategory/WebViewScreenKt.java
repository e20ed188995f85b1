/*
 * Composable that hosts an Android WebView and loads the given URL. When AndroidView first creates
 * the view, the factory sets up the WebView, turns on cookies, attaches the custom client and
 * loads the URL. After that, a remembered updater reloads only when the view's current URL differs
 * from the requested one. Change flags for url and modifier decide whether a call is skipped, and
 * a restart lambda calls the function again with the same arguments when its scope is invalidated.
 */
package app.ui.maincategory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import app.config.MannaWebViewClient;
import app.util.LogUtil;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class WebViewScreenKt {
    public static final void WebViewScreen(String url, Modifier modifier, Composer $composer, final int $changed, final int $default) {
        int $dirty;
        Intrinsics.checkNotNullParameter(url, "url");
        // Opens a restart group so this call can be recomposed on its own. It is closed by
        // endRestartGroup on both the skip path and the run path.
        Composer $composer2 = $composer.startRestartGroup(-1487118329);
        // After bit 0, each parameter has three state bits: url uses mask 14 and modifier uses
        // mask 112. A defaulted parameter is marked static (6 or 48). An unknown state is settled
        // by asking the composer, which gives different (4 or 32) or same (2 or 16).
        if (($default & 1) != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 14) == 0) {
            $dirty = ($composer2.changed(url) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($default & 2) != 0) {
            $dirty |= 48;
        } else if (($changed & 112) == 0) {
            $dirty |= $composer2.changed(modifier) ? 32 : 16;
        }
        int $dirty2 = $dirty;
        // Mask 91 keeps the force bit and the low bits of both parameter states, and 18 means both
        // are same or static. Example: url static 6 plus modifier same 16 gives 22, and 22 & 91 is
        // 18, so a skipping composer skips the group.
        if (($dirty2 & 91) == 18 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
        } else {
            modifier = ($default & 2) != 0 ? Modifier.Companion : modifier;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1487118329, $dirty2, -1, "com.callatra.ui.screen.WebViewScreen (WebViewScreen.kt:18)");
            }
            // The factory builds its WebView with this captured context.
            final Context context = (Context) $composer2.consume(AndroidCompositionLocals_androidKt.getLocalContext());

            // 建立並設定 WebView 後載入 url
            final class WebViewFactory extends Lambda implements Function1 {
                WebViewFactory() {
                    super(1);
                }

                @Override
                public Object invoke(Object p1) {
                    return invoke((Context) p1);
                }

                public final WebView invoke(Context context2) {
                    Intrinsics.checkNotNullParameter(context2, "it");
                    WebView $this$WebViewScreen_u24lambda_u2d2 = new WebView(context);
                    Context clientContext = context;
                    String pageUrl = url;
                    // Fills the parent in both directions (-1 is MATCH_PARENT).
                    $this$WebViewScreen_u24lambda_u2d2.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    $this$WebViewScreen_u24lambda_u2d2.getSettings().setJavaScriptEnabled(true);
                    $this$WebViewScreen_u24lambda_u2d2.getSettings().setDomStorageEnabled(true);
                    $this$WebViewScreen_u24lambda_u2d2.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    // CookieManager is one shared instance for the whole process. flush writes its
                    // current cookies to persistent storage.
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    cookieManager.flush();
                    $this$WebViewScreen_u24lambda_u2d2.setWebViewClient(new MannaWebViewClient(clientContext, new WebViewResponseCallback()));
                    $this$WebViewScreen_u24lambda_u2d2.loadUrl(pageUrl);
                    return $this$WebViewScreen_u24lambda_u2d2;
                }
            }
            WebViewFactory factory = new WebViewFactory();
            $composer2.startReplaceableGroup(-979735086);
            // Becomes true only when url's state bits are 4 (different). The updater is then
            // rebuilt for a new URL, and it is also built when this slot holds nothing yet.
            boolean invalid = ($dirty2 & 14) != 4 ? false : true;
            Object it$iv = $composer2.rememberedValue();
            if (invalid || it$iv == Composer.Companion.getEmpty()) {
                // url 變更時重新載入
                final class WebViewUpdater extends Lambda implements Function1 {
                    WebViewUpdater() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        invoke((WebView) p1);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(WebView webView) {
                        Intrinsics.checkNotNullParameter(webView, "webView");
                        LogUtil.INSTANCE.info("WebViewScreen", "update " + webView.getUrl());
                        // Loads only on a mismatch with the captured url, so recompositions with
                        // the same URL do not reload the page.
                        if (!Intrinsics.areEqual(webView.getUrl(), url)) {
                            webView.loadUrl(url);
                        }
                    }
                }
                it$iv = new WebViewUpdater();
                $composer2.updateRememberedValue(it$iv);
            }
            Function1 function12 = (Function1) it$iv;
            $composer2.endReplaceableGroup();
            // AndroidView calls the factory only when it creates the view. It runs the update
            // lambda after creation and again when it receives a new lambda instance, which the
            // url-keyed remember provides. Only the modifier's change bits are passed on.
            AndroidView_androidKt.AndroidView(factory, modifier, function12, $composer2, $dirty2 & 112, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // A null scope means nothing read here can invalidate this call, so no restart lambda is
        // registered.
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            final Modifier modifier4 = modifier;
            final class RecomposeLambda extends Lambda implements Function2 {
                RecomposeLambda() {
                    super(2);
                }

                @Override
                public Object invoke(Object p1, Object p2) {
                    invoke((Composer) p1, ((Number) p2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer $composer4, int i) {
                    // Calls again with the same url, the resolved modifier and the default mask.
                    // updateChangedFlags with bit 0 set forces the rerun instead of a skip.
                    WebViewScreenKt.WebViewScreen(url, modifier4, $composer4, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
                }
            }
            endRestartGroup.updateScope(new RecomposeLambda());
        }
    }
}
