package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Edits the mutable preferences.
 *
 * This mutates the preferences stored in the DataStore in a transaction: [transform] works on a
 * mutable copy of the current preferences, which is then stored.
 *
 * @param transform the callback where the [MutablePreferences] can be modified
 */
suspend fun DataStore<Preferences>.edit(
  transform: suspend (MutablePreferences) -> Unit,
): Preferences {
  // One updateData transaction. If transform throws, the stored data stays unchanged.
  return updateData { prefs ->
    val mutablePrefs = prefs.toMutablePreferences()
    transform(mutablePrefs)
    // Returns the mutable copy itself, which FrozenDataStore's cast requires.
    mutablePrefs
  }
}
