/*
 * A public abstract subclass of SuspendMarkers that adds no members of its own.
 */
package app.coroutine;

public abstract class SuspendIntrinsics extends SuspendMarkers {
    public SuspendIntrinsics() {
    }
}
