package resolution.scope

import descriptors.CallableDescriptor
import descriptors.FunctionDescriptor

/**
 * Identity selector so functions can be grouped by override without conversion.
 */
internal object FunctionSelector: Function1<FunctionDescriptor, CallableDescriptor> {
  override fun invoke(descriptor: FunctionDescriptor): CallableDescriptor = descriptor
}
