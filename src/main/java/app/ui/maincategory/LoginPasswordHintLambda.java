/*
 * Composable block that shows the localized password hint as a Material 3 Text, and skips when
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
 * 登入密碼欄位的提示文字。
 */
final class LoginPasswordHintLambda extends Lambda implements Function2 {
    public static final LoginPasswordHintLambda INSTANCE = new LoginPasswordHintLambda();

    LoginPasswordHintLambda() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
    public final void invoke(Composer p0, int p1) {
        // When the masked value is 2 and the composer can skip, the group is left untouched and no
        // text is built.
        if ((((p1 & 11) == 2) && p0.getSkipping())) {
            p0.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1505168798, p1, -1, "com.callatra.ui.screen.ComposableSingletons$LoginNewScreenKt.lambda-2.<anonymous> (LoginNewScreen.kt:114)");
            }
            // Only the password hint string and the composer carry meaning here. The other
            // arguments are placeholders that the trailing default mask replaces with Text's own
            // defaults.
            TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(StringResources.login_password_hint, p0, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p0, 0, 0, 131070);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
