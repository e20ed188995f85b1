/*
 * Returns the function descriptor unchanged, as a callable, serving as the selector in
 * most-specific overload selection.
 */
package resolution.scope

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

internal object FunctionSelector: Function1<FunctionDescriptor, CallableDescriptor> {
  override fun invoke(descriptor: FunctionDescriptor): CallableDescriptor = descriptor
}
