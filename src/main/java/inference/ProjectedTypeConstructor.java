package inference;

import app.types.TypeConstructor;
import types.TypeProjection;

import builtins.BuiltIns;

import descriptors.ClassifierDescriptor;

import java.util.Collection;
import java.util.List;

/**
 * A type constructor that also exposes a TypeProjection through getProjection, alongside the usual
 * constructor members.
 */
public interface ProjectedTypeConstructor extends TypeConstructor, model.TypeCheckable {

    @Override
    List getParameters();

    @Override
    Collection getSupertypes();

    @Override
    ClassifierDescriptor getDeclarationDescriptor();

    @Override
    BuiltIns getBuiltIns();

    @Override
    boolean isDenotable();

    TypeProjection getProjection();

    @Override
    TypeConstructor refine(checker.KotlinTypeRefiner kotlinTypeRefiner);
}
