/*
 * Carries a message type, which must be non-null, and an optional value. Both constructors and
 * setType reject a null type, while value may stay null.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public class BaseMessage implements Serializable {
    public static final int $stable = 8;
    private String type;
    private String value;

    /**
     * The one-argument form leaves value null until setValue is called.
     */
    public BaseMessage(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setType(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.type = str;
    }

    /**
     * Unlike setType, this does no null check.
     */
    public final void setValue(String str) {
        this.value = str;
    }

    public BaseMessage(String type, String value) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.value = value;
    }
}
