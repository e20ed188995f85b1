/*
 * Returns the callable descriptor it is given unchanged, serving as an identity selector.
 */
package resolution.scope

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor

internal object CallableSelector: Function1<CallableDescriptor, CallableDescriptor> {
  override fun invoke(descriptor: CallableDescriptor): CallableDescriptor = descriptor
}
