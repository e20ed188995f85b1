/*
 * Stateless no-argument callback whose body is empty. The boxed invoke runs it and returns Unit,
 * so it fits any Function0 parameter.
 */
package app.ui.maincategory;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class LoginPreviewEmptyLambda extends Lambda implements Function0 {
    public static final LoginPreviewEmptyLambda INSTANCE = new LoginPreviewEmptyLambda();

    LoginPreviewEmptyLambda() {
        super(0);
    }

    @Override
    public Object invoke() {
        invokeEmpty();
        return Unit.INSTANCE;
    }

    public final void invokeEmpty() {
    }
}
