/*
 * Builds SemanticsNode values from a layout node or a semantics modifier node. It also adds
 * helpers for shifted ids, role lookup and walks up the layout tree.
 */
package semantics

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.requireLayoutNode

/**
 * Requires both a semantics node at the head of the chain and non-null collapsed semantics; if
 * either is null, !! throws NullPointerException.
 */
internal fun SemanticsNode(
    layoutNode: LayoutNode,
    mergingEnabled: Boolean,
): SemanticsNode = SemanticsNode(
    layoutNode.nodes.head(Nodes.Semantics)!!.node,
    mergingEnabled,
    layoutNode,
    layoutNode.collapsedSemantics!!
)

/**
 * Unlike the overload above, missing collapsed semantics falls back to an empty
 * SemanticsConfiguration, and layoutNode defaults to node.requireLayoutNode().
 */
internal fun SemanticsNode(
    node: SemanticsModifierNode,
    mergingEnabled: Boolean,
    layoutNode: LayoutNode = node.requireLayoutNode(),
) = SemanticsNode(
    node.node,
    mergingEnabled,
    layoutNode,
    layoutNode.collapsedSemantics ?: SemanticsConfiguration()
)

// Derived ids are shifted into separate ranges so they do not collide with the node's own id.
internal fun SemanticsNode.idOffsetByTwoBillion(): Int = id + 2_000_000_000

/**
 * Reads only the unmerged config, so a Role set only on merged descendants is not seen; null when
 * unset.
 */
internal val SemanticsNode.role: Role?
    get() = unmergedConfig.getOrNull(SemanticsProperties.Role)

/**
 * For example, id 5 maps to 1_000_000_005. Any id above 1_147_483_647 overflows Int and wraps to a
 * negative value.
 */
internal fun SemanticsNode.idOffsetByOneBillion(): Int = id + 1_000_000_000

/**
 * Starts from the parent, so the receiver is never tested. Returns null once the root is passed
 * without a match.
 */
internal fun LayoutNode.findClosestParentNode(selector: (LayoutNode) -> Boolean): LayoutNode? {
    var currentParent = this.parent
    while (currentParent != null) {
        if (selector(currentParent)) {
            return currentParent
        }
        currentParent = currentParent.parent
    }
    return null
}

/**
 * Scans from the head of the modifier chain and returns the first semantics node that merges its
 * descendants, or null if none does.
 */
internal val LayoutNode.outerMergingSemantics: SemanticsModifierNode?
    get() = nodes.firstFromHead(Nodes.Semantics) { it.shouldMergeDescendantSemantics }
