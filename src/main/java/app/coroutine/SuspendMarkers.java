/*
 * getCOROUTINE_SUSPENDED returns the COROUTINE_SUSPENDED constant of CoroutineState, and the
 * annotations accessor has an empty body.
 */
package app.coroutine;

class SuspendMarkers extends CoroutineIntrinsicsBase {
    public SuspendMarkers() {
    }

    public static void getCOROUTINE_SUSPENDED$annotations() {
    }

    public static Object getCOROUTINE_SUSPENDED() {
        return CoroutineState.COROUTINE_SUSPENDED;
    }
}
