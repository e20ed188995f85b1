package resolution.scope

import descriptors.CallableDescriptor

/**
 * Identity selector over any callable, used when grouping mixed contributed descriptors.
 */
internal object CallableSelector: Function1<CallableDescriptor, CallableDescriptor> {
  override fun invoke(descriptor: CallableDescriptor): CallableDescriptor = descriptor
}
