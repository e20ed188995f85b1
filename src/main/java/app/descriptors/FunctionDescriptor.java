/*
 * Declares the function form of a callable declaration: receivers, value and type parameters,
 * return type, overrides and flags. All methods except enhance carry @Override, so they restate
 * members inherited through CallableDescriptor. The overridden descriptors are the one value here
 * with both a getter and a setter, while copy, enhance and substitute each return a descriptor.
 */
package app.descriptors;

import types.KotlinType;
import types.TypeSubstitutor;

import model.BaseCallableDescriptor;
import model.CallableDescriptor;
import model.DeclarationDescriptor;
import model.DeclarationDescriptorVisitor;
import model.DescriptorVisibility;
import model.Modality;
import model.ReceiverParameterDescriptor;
import model.SourceElement;
import model.SubstitutedDescriptor;

import annotations.Annotations;

import names.Name;

import java.util.Collection;
import java.util.List;

import enhancement.EnhancementInfo;

public interface FunctionDescriptor extends CallableDescriptor {
    @Override
    Object accept(DeclarationDescriptorVisitor visitor, Object data);

    @Override
    CallableDescriptor copy(DeclarationDescriptor newOwner, Modality modality, DescriptorVisibility visibility, CallableDescriptor.Kind kind, boolean copyOverrides);

    /**
     * This is the only member declared here rather than inherited. It takes the owner type, a list
     * of value parameter types and the extension receiver type, and it returns a
     * FunctionDescriptor, which is narrower than the CallableDescriptor that copy returns.
     */
    FunctionDescriptor enhance(KotlinType ownerType, List<KotlinType> valueParameterTypes, KotlinType extensionReceiverType, EnhancementInfo enhancement);

    @Override
    Annotations getAnnotations();

    @Override
    DeclarationDescriptor getContainingDeclaration();

    @Override
    List getContextReceiverParameters();

    @Override
    ReceiverParameterDescriptor getDispatchReceiverParameter();

    @Override
    ReceiverParameterDescriptor getExtensionReceiverParameter();

    @Override
    CallableDescriptor.Kind getKind();

    @Override
    Modality getModality();

    @Override
    Name getName();

    @Override
    BaseCallableDescriptor getOriginalCallable();

    @Override
    CallableDescriptor getOriginal();

    @Override
    DeclarationDescriptor getOriginalDeclaration();

    @Override
    Collection getOverriddenDescriptors();

    @Override
    KotlinType getReturnType();

    @Override
    SourceElement getSource();

    @Override
    List getTypeParameters();

    @Override
    Object getUserData(BaseCallableDescriptor.UserDataKey key);

    @Override
    List getValueParameters();

    @Override
    DescriptorVisibility getVisibility();

    @Override
    boolean hasSynthesizedParameterNames();

    @Override
    boolean isActual();

    @Override
    boolean isExpect();

    @Override
    boolean isExternal();

    /**
     * This is the only method here that returns nothing. Both it and getOverriddenDescriptors use
     * a raw Collection, so element types are unchecked.
     */
    @Override
    void setOverriddenDescriptors(Collection overriddenDescriptors);

    @Override
    SubstitutedDescriptor substitute(TypeSubstitutor substitutor);
}
