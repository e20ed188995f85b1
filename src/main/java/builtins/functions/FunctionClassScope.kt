/*
 * Builds the declared functions for a function class's member scope. The descriptor's function
 * kind decides whether a single invoke member is created and whether it is marked suspending.
 */
package builtins.functions

import resolution.scope.AbstractClassScope
import storage.StorageManager

class FunctionClassScope(
    storageManager: StorageManager,
    containingClass: FunctionClassDescriptor,
) : AbstractClassScope(storageManager, containingClass) {

    /**
     * Any kind other than Function or SuspendFunction yields an empty list, so that class declares
     * no functions here.
     */
    override fun computeDeclaredFunctions(): List<FunctionInvokeDescriptor> =
        when ((containingDescriptor() as FunctionClassDescriptor).functionKind) {
            FunctionKind.Function -> listOf(FunctionInvokeDescriptor.Factory.create(containingDescriptor() as FunctionClassDescriptor, isSuspendFunction = false))
            FunctionKind.SuspendFunction -> listOf(FunctionInvokeDescriptor.Factory.create(containingDescriptor() as FunctionClassDescriptor, isSuspendFunction = true))
            else -> listOf()
        }

}
