/*
 * Builds a Preferences DataStore on top of the generic DataStoreFactory, using
 * PreferencesSerializer and wrapping the result in FrozenDataStore so that stored values get
 * frozen.
 */
package app.preferences

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.io.File

object PreferenceDataStoreFactory {
    /**
     * Generates Java overloads for the defaulted parameters. The default scope runs on
     * Dispatchers.IO with a SupervisorJob, so a failing child does not cancel the scope.
     */
    @JvmOverloads
    fun create(
        corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null,
        migrations: List<DataMigration<Preferences>> = listOf(),
        scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
        produceFile: () -> File
    ): DataStore<Preferences> {
        // produceFile is wrapped so the extension check runs whenever DataStore resolves the file.
        // A name whose extension differs from PreferencesSerializer.fileExtension fails there with
        // IllegalStateException instead of being read with the wrong format.
        return FrozenDataStore(
            DataStoreFactory.create(
                produceFile = {
                    val file = produceFile()
                    check(file.extension == PreferencesSerializer.fileExtension) {
                        "File extension for file: $file does not match required extension" +
                                " for Preferences file: ${PreferencesSerializer.fileExtension}"
                    }
                    file
                },
                serializer = PreferencesSerializer,
                corruptionHandler = corruptionHandler,
                migrations = migrations,
                scope = scope
            )
        )
    }
}
