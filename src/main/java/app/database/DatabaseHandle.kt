/*
 * Declares a database handle that is a Realm BaseRealm, restating its configuration, version and
 * schema members and adding a query by class name.
 */
package app.database

import io.realm.kotlin.BaseRealm
import io.realm.kotlin.Configuration
import io.realm.kotlin.VersionId
import io.realm.kotlin.dynamic.DynamicRealmObject
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.schema.RealmSchema

interface DatabaseHandle : BaseRealm {

    override val configuration: Configuration
    override fun getNumberOfActiveVersions(): Long
    override fun isClosed(): Boolean
    /**
     * The default TRUEPREDICATE matches every object of the class.
     */
    fun query(className: String, query: String = "TRUEPREDICATE", vararg arguments: Any?): RealmQuery<DynamicRealmObject>
    override fun schema(): RealmSchema
    override fun schemaVersion(): Long
    override fun version(): VersionId
}
