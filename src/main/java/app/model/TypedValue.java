/*
 * Immutable pair of a type string and an arbitrary value; both must be non-null at construction.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class TypedValue implements Serializable {
    public static final int $stable = 8;
    private final String type;
    private final Object value;

    public TypedValue(String type, Object value) {
        Intrinsics.checkNotNullParameter(type, "type");
        // The value is stored as Object, so reading it as a specific type needs a cast.
        Intrinsics.checkNotNullParameter(value, "value");
        this.type = type;
        this.value = value;
    }

    public final String getType() {
        return this.type;
    }

    public final Object getValue() {
        return this.value;
    }
}
