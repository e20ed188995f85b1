/*
 * Caches three composable lambdas that are built when the class loads: the hint text for the login
 * ID field, the hint text for the password field, and a preview that renders the login screen with
 * sample data. Each one wraps a stateless singleton block under its own fixed group key, so
 * reading a field always gives the same instance.
 */
package app.ui.maincategory;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Jetpack Compose 建立參考，緩存 {@link LoginNewScreenKt#LoginNewScreen} UI 元件的 lambda 實作。
 */
public final class LoginComposableSingletons {

    public static final LoginComposableSingletons INSTANCE = new LoginComposableSingletons();

    public static Function2<Composer, Integer, Unit> lambda_1 = ComposableLambdaKt.composableLambdaInstance(122665511, false, LoginIdHintLambda.INSTANCE);

    public static Function2<Composer, Integer, Unit> lambda_2 = ComposableLambdaKt.composableLambdaInstance(1505168798, false, LoginPasswordHintLambda.INSTANCE);

    public static Function2<Composer, Integer, Unit> lambda_3 = ComposableLambdaKt.composableLambdaInstance(-1556396939, false, LoginPreviewLambda.INSTANCE);

    public final Function2<Composer, Integer, Unit> getLambda_1$app_nareumRelease() {
        return lambda_1;
    }

    public final Function2<Composer, Integer, Unit> getLambda_2$app_nareumRelease() {
        return lambda_2;
    }

    public final Function2<Composer, Integer, Unit> getLambda_3$app_nareumRelease() {
        return lambda_3;
    }
}
