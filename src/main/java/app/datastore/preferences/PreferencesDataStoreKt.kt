package app.datastore.preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Create an instance of the [Preferences.Key]-based DataStore.
 *
 * Example usage:
 * ```
 * val Context.myDataStore: DataStore<Preferences> by
 * preferencesDataStore(name = "settings")
 * ```
 * @param name The name of the preferences.
 * @param corruptionHandler handler that is invoked if reading from the DataStore file
 * encounters a corruption.
 * @param produceMigrations produce the migrations. The Context is passed in to these
 * callbacks as a parameter.
 * @param scope the scope in which IO operations and transform functions will execute.
 *
 * @return a property delegate that manages a datastore.
 */
public fun preferencesDataStore(
    name: String,
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null,
    produceMigrations: (Context) -> List<DataMigration<Preferences>> = { listOf() },
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
): ReadOnlyProperty<Context, DataStore<Preferences>> {
    // The default scope runs on Dispatchers.IO, and its SupervisorJob keeps one failed child
    // coroutine from cancelling the rest of that scope. A caller-supplied scope replaces both.
    // With no handler or migrations given, null and an empty list are passed on.
    return PreferenceDataStoreSingletonDelegate(
        name,
        corruptionHandler,
        produceMigrations,
        scope
    )
}
