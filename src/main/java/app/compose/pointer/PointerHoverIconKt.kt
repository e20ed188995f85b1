package app.compose.pointer

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerHoverIconModifierElement
import androidx.compose.ui.input.pointer.PointerIcon

/**
 * Simple Modifier extension factory that allows using [PointerHoverIconModifierElement] with a Modifier
 * factory.
 */
fun Modifier.pointerHoverIcon(
    icon: PointerIcon,
    overrideDescendants: Boolean = false
) = this then PointerHoverIconModifierElement(icon, overrideDescendants)
