/*
 * Composable block that shows the localized login ID hint as a Material 3 Text, and skips when
 * Compose reports that nothing changed.
 */
package app.ui.maincategory;

import androidx.compose.material3.TextKt;

import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.ui.res.StringResources_androidKt;

import app.res.StringResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 登入帳號欄位的提示文字。
 */
final class LoginIdHintLambda extends Lambda implements Function2 {
    public static final LoginIdHintLambda INSTANCE = new LoginIdHintLambda();

    LoginIdHintLambda() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
    public final void invoke(Composer p0, int p1) {
        // Masked value 2 means the call was not forced and nothing it reads changed, so a skipping
        // composer keeps the previous output.
        if ((((p1 & 11) == 2) && p0.getSkipping())) {
            p0.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(122665511, p1, -1, "com.callatra.ui.screen.ComposableSingletons$LoginNewScreenKt.lambda-1.<anonymous> (LoginNewScreen.kt:95)");
            }
            // The hint string is resolved through the composer from the app's string resources.
            // The null and zero arguments are placeholders, and the trailing default mask tells
            // Text to use its own defaults for them.
            TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(StringResources.login_id_hint, p0, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p0, 0, 0, 131070);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
