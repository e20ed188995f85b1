/*
 * Three modes for rendering annotation arguments, each holding two flags: whether arguments are
 * included and whether empty argument lists are included. Two of the constants are built through
 * the masked constructor, which forces flags to false.
 */
package app.render;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum AnnotationRenderMode {
    NO_ARGUMENTS(false, false, 3, null),
    UNLESS_EMPTY(true, false, 2, null),
    ALWAYS_PARENTHESIZED(true, true);
    
    private final boolean includeAnnotationArguments;
    private final boolean includeEmptyAnnotationArguments;

    AnnotationRenderMode(boolean includeAnnotationArguments, boolean includeEmptyAnnotationArguments) {
        this.includeAnnotationArguments = includeAnnotationArguments;
        this.includeEmptyAnnotationArguments = includeEmptyAnnotationArguments;
    }

    public final boolean getIncludeAnnotationArguments() {
        return this.includeAnnotationArguments;
    }

    public final boolean getIncludeEmptyAnnotationArguments() {
        return this.includeEmptyAnnotationArguments;
    }

    // Bits set in defaultsMask replace the matching argument with false
    AnnotationRenderMode(boolean includeAnnotationArguments, boolean includeEmptyAnnotationArguments, int defaultsMask, DefaultConstructorMarker marker) {
        // Worked values: NO_ARGUMENTS passes mask 3, so both flags become false. UNLESS_EMPTY
        // passes mask 2, keeping true for arguments and forcing empty arguments to false.
        this((defaultsMask & 1) != 0 ? false : includeAnnotationArguments, (defaultsMask & 2) != 0 ? false : includeEmptyAnnotationArguments);
    }
}
