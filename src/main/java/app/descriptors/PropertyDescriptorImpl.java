/*
 * Builds a property descriptor owned by a class from a getter accessor, an optional setter and the
 * property it overrides, taking most super-constructor values from those inputs.
 */
package app.descriptors;

import kotlin.jvm.internal.Intrinsics;

import model.AccessorDescriptor;
import model.CallableDescriptor;
import model.ClassDeclaration;
import model.PropertyDescriptorBase;

import annotations.Annotations;

public final class PropertyDescriptorImpl extends PropertyDescriptor {
    private final AccessorDescriptor getterMethod;
    private final PropertyDescriptorBase overriddenProperty;
    private final AccessorDescriptor setterMethod;

    public PropertyDescriptorImpl(ClassDeclaration ownerDescriptor, AccessorDescriptor getterMethod, AccessorDescriptor setterMethod, PropertyDescriptorBase overriddenProperty) {
        Intrinsics.checkNotNullParameter(ownerDescriptor, "ownerDescriptor");
        Intrinsics.checkNotNullParameter(getterMethod, "getterMethod");
        // setterMethod is not checked, because null is accepted.
        Intrinsics.checkNotNullParameter(overriddenProperty, "overriddenProperty");
        // Modality, visibility and source come from the getter, and the name comes from the
        // overridden property. The fifth argument is true only when a setter was given, and
        // annotations are always empty.
        super(ownerDescriptor, Annotations.Companion.getEMPTY(), getterMethod.getModality(), getterMethod.getVisibility(), setterMethod != null, overriddenProperty.getName(), getterMethod.getSource(), null, CallableDescriptor.Kind.DECLARATION, false, null);
        this.getterMethod = getterMethod;
        this.setterMethod = setterMethod;
        this.overriddenProperty = overriddenProperty;
    }
}
