/*
 * Composable preview block that renders the login screen with fixed sample values and the two
 * no-op callbacks. It skips when Compose reports that nothing changed.
 */
package app.ui.maincategory;

import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class LoginPreviewLambda extends Lambda implements Function2 {
    public static final LoginPreviewLambda INSTANCE = new LoginPreviewLambda();

    LoginPreviewLambda() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
    public final void invoke(Composer p0, int p1) {
        if ((((p1 & 11) == 2) && p0.getSkipping())) {
            p0.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1556396939, p1, -1, "com.callatra.ui.screen.ComposableSingletons$LoginNewScreenKt.lambda-3.<anonymous> (LoginNewScreen.kt:209)");
            }
            // Passes the ID "testuser", the password "password" and the flags true and false. The
            // four-argument and zero-argument no-op singletons serve as callbacks, and the last
            // number is the changed mask given to the screen.
            LoginNewScreenKtKt.LoginNewScreen("testuser", "password", true, false, LoginPreviewCallbackLambda.INSTANCE, LoginPreviewEmptyLambda.INSTANCE, p0, 224694);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
