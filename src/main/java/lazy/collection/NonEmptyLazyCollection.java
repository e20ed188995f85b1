/*
 * A collection whose isEmpty override always answers false without calling the compute function it
 * passes to LazyCollection.
 */
package lazy.collection;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class NonEmptyLazyCollection extends LazyCollection {
    public NonEmptyLazyCollection(storage.StorageManager storageManager, Function0<? extends List<? extends item.ListItem>> compute) {
        super(storageManager, compute);
    }

    @Override
    public boolean isEmpty() {
        // Hard-coded, so callers never see empty here.
        return false;
    }
}
