/*
 * Automatic schema migration for the Realm, exposing the schema version as SCHEMA_VERSION.
 */
package app.cache;

import io.realm.kotlin.migration.AutomaticSchemaMigration;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RealmMigration implements AutomaticSchemaMigration {
    public static final int $stable = 0;
    public static final Companion Companion = new Companion(null);
    public static final long SCHEMA_VERSION = 4;

    @Override
    public void migrate(AutomaticSchemaMigration.MigrationContext migrationContext) {
        // migrate only validates its argument and copies or transforms no data. Moving to a new
        // version therefore relies entirely on Realm's automatic schema handling.
        Intrinsics.checkNotNullParameter(migrationContext, "migrationContext");
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
