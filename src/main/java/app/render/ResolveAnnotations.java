/*
 * A singleton holding a fixed set of two qualified annotation names, built once when the class
 * loads and returned by its single getter.
 */
package app.render;

import kotlin.collections.SetsKt;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import java.util.Set;

public final class ResolveAnnotations {
    public static final ResolveAnnotations INSTANCE = new ResolveAnnotations();
    private static final Set<FqName> internalAnnotationsForResolve;

    private ResolveAnnotations() {
    }

    static {
        Set<FqName> of;
        // Built with setOf, so each call to the getter returns this same two-element set.
        of = SetsKt.setOf(new FqName[]{new FqName("kotlin.internal.NoInfer"), new FqName("kotlin.internal.Exact")});
        internalAnnotationsForResolve = of;
    }

    public final Set<FqName> getInternalAnnotationsForResolve() {
        return internalAnnotationsForResolve;
    }
}
