/*
 * A member scope that joins the member scopes of several types. In each overridable group of
 * callables, it keeps only the most specific member. create decides whether this wrapper is
 * needed. Functions, variables and the callable part of all contributed descriptors are filtered
 * through OverridingUtil with identity selectors. Descriptors that are not callable pass through
 * unfiltered.
 */
package resolution.scope

import descriptors.CallableDescriptor
import descriptors.DeclarationDescriptor
import lookup.LookupLocation
import names.Name
import overriding.OverridingUtil
import scopes.ScopeUtils
import types.KotlinType
import util.ScopeList

class ChainedMemberScope private constructor(
  private val scopeName: String,
  private val scope: SingleScope
): AbstractMemberScope() {

  override fun getScope() = scope

  override fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: Function1<Name, Boolean>): Collection<DeclarationDescriptor> {
    val contributedDescriptors = super.getContributedDescriptors(kindFilter, nameFilter)
    val (functionsAndVariables, otherDescriptors) = ArrayList<CallableDescriptor>() to ArrayList<DeclarationDescriptor>()
    // Splits the descriptors so that only callables take part in overridable-group selection.
    contributedDescriptors.forEach { if (it is CallableDescriptor) functionsAndVariables.add(it) else otherDescriptors.add(it) }

    // Non-callable descriptors are appended after the selected callables.
    return OverridingUtil.selectMostSpecificInEachOverridableGroup(functionsAndVariables, CallableSelector) + otherDescriptors
  }

  override fun getContributedFunctions(name: Name, location: LookupLocation) = OverridingUtil.selectMostSpecificInEachOverridableGroup(super.getContributedFunctions(name, location), FunctionSelector)

  override fun getContributedVariables(name: Name, location: LookupLocation) = OverridingUtil.selectMostSpecificInEachOverridableGroup(super.getContributedVariables(name, location), VariableSelector)

  companion object {

    // Wraps the combined scope only when more than one non-empty scope contributes.
    @JvmStatic
    fun create(message: String, types: Collection<KotlinType>): SingleScope {
      val scopeList: ScopeList = ScopeUtils.listOfNonEmptyScopes(types.map { it.memberScope })
      val scope: SingleScope = ScopeFactory.createOrSingle(message, scopeList)
      // For example, if two types both have non-empty member scopes, the result is wrapped; if
      // only one does, its scope is returned directly, with no filtering.
      return if (scopeList.size <= 1) scope else ChainedMemberScope(message, scope)
    }

  }

}
