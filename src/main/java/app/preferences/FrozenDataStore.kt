/*
 * Wraps a Preferences DataStore and delegates everything except updateData, which freezes the
 * transformed result before the delegate stores it. The transform must return MutablePreferences;
 * otherwise the cast throws.
 */
package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class FrozenDataStore(
    private val delegate: DataStore<Preferences>,
) : DataStore<Preferences> by delegate {
    override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences {
        return delegate.updateData { old ->
            val new = transform(old)
            (new as MutablePreferences).freeze()
            new
        }
    }
}
