/*
 * Holds one composable lambda that draws the intro screen. It is built when the class loads, so
 * every caller shares the same instance across recompositions.
 */
package app.ui.maincategory;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Jetpack Compose 建立參考，緩存 {@link IntroNewScreenKt#IntroNewScreen} UI 元件的 lambda 實作。
 */
public final class IntroComposableSingletons {

    public static final IntroComposableSingletons INSTANCE = new IntroComposableSingletons();

    /**
     * 顯示 IntroNewScreen 的 composable lambda。
     */

    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(-22167173, false, IntroScreenLambda.INSTANCE);

    public final Function2<Composer, Integer, Unit> getLambda_1$app_nareumRelease() {
        return lambda_1;
    }
}
