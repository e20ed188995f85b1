package app.cache

import app.config.MainApplication
import com.callatra.entity.database.BrDB
import com.callatra.entity.database.ConfigDB
import com.callatra.entity.database.DvryGroupAddDB
import com.callatra.entity.database.DvryGroupDB
import com.callatra.entity.database.DvryShareDB
import com.callatra.entity.database.MannaMoneyDB
import com.callatra.entity.database.OrderDeliveryDB
import com.callatra.entity.database.RealMessageDB
import com.callatra.entity.database.StDB
import com.callatra.entity.database.SystemCodeDB
import com.callatra.entity.database.UserSettingDB
import com.callatra.entity.database.WkMemberDB
import com.callatra.entity.database.WordAddressDB
import com.callatra.entity.database.WordAddressGrpDB
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.types.TypedRealmObject

/**
 * The app's one local Realm (file "callatra.realm" in the app's files directory), opened on first
 * use and shared by every cache.
 */
object RealmProvider {
    private var realm: Realm? = null

    val configuration: RealmConfiguration by lazy {
        RealmConfiguration.Builder(
            schema = setOf(
                BrDB::class, ConfigDB::class, DvryGroupAddDB::class, DvryGroupDB::class,
                DvryShareDB::class, MannaMoneyDB::class, OrderDeliveryDB::class, RealMessageDB::class,
                StDB::class, SystemCodeDB::class, UserSettingDB::class, WkMemberDB::class,
                WordAddressDB::class, WordAddressGrpDB::class,
            )
        )
            .directory(MainApplication.appContext.filesDir.absolutePath)
            .name("callatra.realm")
            .schemaVersion(RealmMigration.SCHEMA_VERSION)
            .migration(RealmMigration())
            .build()
    }

    /** The threads that took the Realm and have not closed it yet. */
    private val users = HashSet<Thread>()

    @Synchronized
    fun getInstance(): Realm {
        users += Thread.currentThread()
        return realm ?: Realm.open(configuration).also { realm = it }
    }

    /** Same as [getInstance], for the callers that read it as a property. */
    val instance: Realm
        @JvmName("instance") get() = getInstance()

    /** Ends the calling thread's use; the Realm closes once no thread uses it, and the next [getInstance] opens it again. */
    @Synchronized
    fun closeInstance() {
        users -= Thread.currentThread()
        if (users.isNotEmpty()) return
        realm?.close()
        realm = null
    }

    /** Unmanaged copies, for Java callers (copyFromRealm's own name is mangled). */
    fun <T : TypedRealmObject> copyFromRealm(list: Iterable<T>): List<T> = getInstance().copyFromRealm(list)
}

/** The name ConfigRepository and DvryGroupRepository use for [RealmProvider]. */
typealias RealmManager = RealmProvider
