/*
 * Returns the property descriptor unchanged, as a callable, serving as the selector in
 * most-specific overload selection.
 */
package resolution.scope

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor

internal object VariableSelector: Function1<PropertyDescriptor, CallableDescriptor> {
  override fun invoke(descriptor: PropertyDescriptor): CallableDescriptor = descriptor
}
