package app.database

import io.realm.kotlin.BaseRealm as DvryLimitViewModel
import io.realm.kotlin.Configuration
import io.realm.kotlin.VersionId
import io.realm.kotlin.dynamic.DynamicRealmObject
import io.realm.kotlin.query.RealmQuery as QueryResult
import io.realm.kotlin.schema.RealmSchema as Schema

interface DatabaseHandle : DvryLimitViewModel {

    override val configuration: Configuration
    override fun getNumberOfActiveVersions(): Long
    override fun isClosed(): Boolean
    /**
     * With no query given, the default TRUEPREDICATE matches every object of className.
     */
    fun query(className: String, query: String = "TRUEPREDICATE", vararg arguments: Any?): QueryResult<DynamicRealmObject>
    override fun schema(): Schema
    override fun schemaVersion(): Long
    override fun version(): VersionId
}
