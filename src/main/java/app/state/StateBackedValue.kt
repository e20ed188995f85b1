/*
 * Holds one value for a single StateKey in a Compose mutableStateOf, so Compose readers see writes
 * as state changes. get and set accept only the key given at construction; any other key makes
 * check throw IllegalStateException. forceValue writes without any key check. The value starts as
 * null, and get returns it with an unchecked cast to T.
 */
package app.state

import androidx.compose.runtime.mutableStateOf

internal class StateBackedValue(
    private val key: StateKey
) : StateProviderBase() {
    
    private val state = mutableStateOf<Any?>(null)
    
    private fun readValue(): Any? {
        val result = state.value
        return result
    }
    
    private fun writeValue(value: Any?) {
        state.value = value
    }
    
    internal override fun contains(stateKey: StateKey): Boolean {
        return stateKey == key
    }
    
    internal fun forceValue(value: Any?) {
        writeValue(value)
    }
    
    override fun <T> get(stateKey: StateKey): T {
        check(stateKey == key)
        val value = readValue()
        @Suppress("UNCHECKED_CAST")
        val result = value as T
        return result
    }
    
    override fun <T> set(stateKey: StateKey, value: T) {
        check(stateKey == key)
        writeValue(value)
    }
}
