/*
 * Four-argument callback for the login preview that does nothing. It accepts two strings and two
 * flags and only checks that the strings are non-null.
 */
package app.ui.maincategory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

final class LoginPreviewCallbackLambda extends Lambda implements Function4 {
    public static final LoginPreviewCallbackLambda INSTANCE = new LoginPreviewCallbackLambda();

    LoginPreviewCallbackLambda() {
        super(4);
    }

    public final void invoke(String p0, String p1, boolean p2, boolean p3) {
        // Kotlin's parameter check throws if either string is null, even though the values are
        // otherwise ignored.
        Intrinsics.checkNotNullParameter(p0, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(p1, "<anonymous parameter 1>");
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // A null Boolean argument fails when it is unboxed, before the typed body runs.
        invoke((String) obj, (String) obj2, ((Boolean) obj3).booleanValue(), ((Boolean) obj4).booleanValue());
        return Unit.INSTANCE;
    }
}
