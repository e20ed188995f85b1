package app.database

import dbcore.Configuration
import dbcore.DvryLimitViewModel
import dbcore.VersionId
import dbquery.QueryResult
import dbschema.Schema

interface DatabaseHandle : DvryLimitViewModel {

    override val configuration: Configuration
    override fun getNumberOfActiveVersions(): Long
    override fun isClosed(): Boolean
    /**
     * With no query given, the default TRUEPREDICATE matches every object of className.
     */
    fun query(className: String, query: String = "TRUEPREDICATE", vararg arguments: Any?): QueryResult
    override fun schema(): Schema
    override fun schemaVersion(): Long
    override fun version(): VersionId
}
