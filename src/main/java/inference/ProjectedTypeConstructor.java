/*
 * Declares a type constructor that also exposes one TypeProjection and carries the
 * captured-type-constructor marker. It restates the inherited TypeConstructor methods with raw
 * List and Collection return types.
 */
package inference;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;

import java.util.Collection;
import java.util.List;

public interface ProjectedTypeConstructor extends TypeConstructor, kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker {

    @Override
    List getParameters();

    @Override
    Collection getSupertypes();

    @Override
    ClassifierDescriptor getDeclarationDescriptor();

    @Override
    KotlinBuiltIns getBuiltIns();

    @Override
    boolean isDenotable();

    /**
     * Returns the projection this constructor carries. It is declared here, not inherited from
     * TypeConstructor.
     */
    TypeProjection getProjection();

    /**
     * The result is typed as TypeConstructor, so an implementation need not return a
     * ProjectedTypeConstructor.
     */
    @Override
    TypeConstructor refine(kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner kotlinTypeRefiner);
}
