/*
 * Subclass of NonNullLiveData that throws on a null value in its constructor, setValue and
 * postValue, naming the parameter "value".
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class NonNullLiveData2<T> extends NonNullLiveData<T> {
    public static final int $stable = 0;

    /**
     * Java requires super(obj) to run first, so a null reaches the parent constructor before this
     * check throws.
     */
    public NonNullLiveData2(T obj) {
        super(obj);
        Intrinsics.checkNotNullParameter(obj, "value");
    }

    @Override
    public void postValue(T obj) {
        Intrinsics.checkNotNullParameter(obj, "value");
        super.postValue(obj);
    }

    @Override
    public void setValue(T obj) {
        Intrinsics.checkNotNullParameter(obj, "value");
        super.setValue(obj);
    }
}
