package app.render;

import app.collections.SetUtils;
import app.name.QualifiedName;

import java.util.Set;

public final class ResolveAnnotations {
    public static final ResolveAnnotations INSTANCE = new ResolveAnnotations();
    private static final Set<QualifiedName> internalAnnotationsForResolve;

    private ResolveAnnotations() {
    }

    static {
        Set<QualifiedName> of;
        // Two fixed names, built once when the class loads.
        of = SetUtils.setOf(new QualifiedName[]{new QualifiedName("kotlin.internal.NoInfer"), new QualifiedName("kotlin.internal.Exact")});
        internalAnnotationsForResolve = of;
    }

    /**
     * Returns the same set object on every call.
     */
    public final Set<QualifiedName> getInternalAnnotationsForResolve() {
        return internalAnnotationsForResolve;
    }
}
