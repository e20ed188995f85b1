package app.compose.pointer

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon as libraryPointerHoverIcon

/**
 * Simple Modifier extension factory that allows using [PointerHoverIconModifierElement] with a Modifier
 * factory. The element is internal to Compose, so Compose's own public factory adds it.
 */
fun Modifier.pointerHoverIcon(
    icon: PointerIcon,
    overrideDescendants: Boolean = false
) = libraryPointerHoverIcon(icon, overrideDescendants)
