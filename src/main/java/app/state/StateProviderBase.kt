package app.state

import androidx.compose.ui.modifier.ModifierLocal

/** The key a [StateProviderBase] holds a value under: a Compose modifier local of any type. */
internal typealias StateKey = ModifierLocal<*>

/**
 * Values held under [StateKey]s, as [StateBackedValue] provides them (Compose keeps its own map of
 * modifier-local values sealed).
 */
internal abstract class StateProviderBase {
    internal abstract fun contains(stateKey: StateKey): Boolean

    abstract fun <T> get(stateKey: StateKey): T

    abstract fun <T> set(stateKey: StateKey, value: T)
}
