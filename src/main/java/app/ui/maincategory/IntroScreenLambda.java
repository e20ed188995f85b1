/*
 * Composable block for the intro screen: it skips when Compose reports nothing changed, and
 * otherwise calls the intro screen composable inside an optional trace section.
 */
package app.ui.maincategory;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class IntroScreenLambda extends Lambda implements Function2 {
    public static final IntroScreenLambda INSTANCE = new IntroScreenLambda();

    IntroScreenLambda() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Entry point reached through Function2: it unboxes the changed mask, runs the typed body
        // and returns Unit.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
    public final void invoke(Composer p0, int p1) {
        // A masked value of 2 means recomposition was not forced and no input changed; if the
        // composer also allows skipping, the previous output is kept.
        if ((((p1 & 11) == 2) && p0.getSkipping())) {
            p0.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-22167173, p1, -1, "com.callatra.ui.screen.ComposableSingletons$IntroNewScreenKt.lambda-1.<anonymous> (IntroNewScreen.kt:66)");
            }
            // Trace start and end are paired, and both run only while tracing is active.
            IntroNewScreenKtKt.IntroNewScreen(p0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
