/*
 * Declares the class-level view of a declaration: kind, modality, visibility, flags, type
 * constructor, scopes, constructors and receiver. Every method carries @Override, so the interface
 * adds no operation of its own and only restates members inherited through ClassDeclaration,
 * fixing their return types here. Several results are raw Collection or List, so their element
 * types are not checked at these signatures and callers must cast what they read.
 */
package app.descriptors;

import types.KotlinTypeRefiner;
import types.SimpleType;
import types.TypeConstructor;
import types.TypeSubstitutor;

import model.ClassDeclaration;
import model.ClassKind;
import model.ClassOriginal;
import model.ConstructorDescriptor;
import model.DeclarationDescriptor;
import model.DeclarationDescriptorVisitor;
import model.DescriptorVisibility;
import model.Modality;
import model.ReceiverParameterDescriptor;
import model.SourceElement;
import model.SubstitutedDescriptor;
import model.ValueClassRepresentation;

import annotations.Annotations;

import names.Name;

import scopes.MemberScope;

import java.util.Collection;
import java.util.List;

public interface ClassDescriptor extends ClassDeclaration {
    /**
     * Visitor dispatch: the data argument is handed through untyped, and the visitor's result
     * comes back as a plain Object.
     */
    @Override
    Object accept(DeclarationDescriptorVisitor visitor, Object data);

    @Override
    Annotations getAnnotations();

    @Override
    ClassDeclaration getCompanionObjectDescriptor();

    @Override
    Collection getConstructors();

    @Override
    DeclarationDescriptor getContainingDeclaration();

    @Override
    List getContextReceivers();

    @Override
    List getDeclaredTypeParameters();

    @Override
    SimpleType getDefaultType();

    @Override
    ClassKind getKind();

    /**
     * Unlike getUnsubstitutedMemberScope, this one takes a KotlinTypeRefiner, so the scope it
     * returns can depend on the refiner passed in.
     */
    @Override
    MemberScope getMemberScope(KotlinTypeRefiner typeRefiner);

    @Override
    Modality getModality();

    @Override
    Name getName();

    @Override
    ClassDeclaration getOriginalClass();

    @Override
    ClassOriginal getOriginal();

    @Override
    DeclarationDescriptor getOriginalDeclaration();

    @Override
    Collection getSealedSubclasses();

    @Override
    SourceElement getSource();

    @Override
    MemberScope getStaticScope();

    @Override
    ReceiverParameterDescriptor getThisAsReceiverParameter();

    @Override
    TypeConstructor getTypeConstructor();

    @Override
    MemberScope getUnsubstitutedInnerClassesScope();

    @Override
    MemberScope getUnsubstitutedMemberScope();

    @Override
    ConstructorDescriptor getUnsubstitutedPrimaryConstructor();

    @Override
    ValueClassRepresentation getValueClassRepresentation();

    @Override
    DescriptorVisibility getVisibility();

    @Override
    boolean isActual();

    @Override
    boolean isCompanionObject();

    @Override
    boolean isData();

    @Override
    boolean isExpect();

    @Override
    boolean isExternal();

    @Override
    boolean isFun();

    @Override
    boolean isInline();

    @Override
    boolean isInner();

    @Override
    boolean isValue();

    /**
     * Substitution goes through the given TypeSubstitutor, and the result is typed only as
     * SubstitutedDescriptor, not as ClassDescriptor.
     */
    @Override
    SubstitutedDescriptor substitute(TypeSubstitutor substitutor);
}
