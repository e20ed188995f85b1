package app.coroutine;

/**
 * Base of SuspendMarkers. The markers call nothing of it; the stdlib's own base of its coroutine
 * intrinsics is not visible outside the stdlib.
 */
class CoroutineIntrinsicsBase {
    CoroutineIntrinsicsBase() {
    }
}
