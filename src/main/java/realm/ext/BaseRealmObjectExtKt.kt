package realm.ext

import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.notifications.ObjectChange
import kotlinx.coroutines.flow.Flow
import references.NullRealmReference
import references.checkNotificationsAvailable
import references.realmObjectReference
import types.RealmObjectBase
import versions.RealmVersion

/**
 * RealmObject 에 대해 변화가 일어났을 때 Realm 으로부터 notification을 등록합니다.
 *
 * @param T the RealmObject's type.
 * @return a [Flow] to which changes of this object are delivered.
 * @throws IllegalStateException if called on an unmanaged object.
 */
public fun <T : RealmObjectBase> T.asFlow(): Flow<ObjectChange<T>> {
    // A null reference means the object is unmanaged.
    val realmReference = realmObjectReference
        ?: throw IllegalStateException("Changes cannot be observed on unmanaged objects.")
    checkNotificationsAvailable(realmReference)
    // Unchecked cast, so the element type is not verified at runtime.
    return realmReference.owner.owner
        .registerObserver(realmReference) as Flow<ObjectChange<T>>
}

/**
 * Returns a boolean indicating this Realm object has been frozen.
 *
 * @return `true` if this object is frozen.
 */
public fun RealmObjectBase.isFrozen(): Boolean {
    // Unmanaged objects have no reference and answer through NullRealmReference instead of
    // failing.
    return (realmObjectReference ?: NullRealmReference).isFrozen()
}

/**
 * Returns a boolean indicating whether this object is managed by the database (as opposed
 * to being an unmanaged object).
 *
 * @return true if the object's life cycle is managed by {@code Realm}, false otherwise.
 */
public fun RealmObjectBase.isManaged(): Boolean = realmObjectReference != null

/**
 * Returns a boolean indicating whether this Realm object belongs to a live realm instance that
 * has not been closed.
 *
 * @return true if this object is valid, false otherwise.
 */
public fun RealmObjectBase.isValid(): Boolean {
    val realmReference = realmObjectReference
    return if (realmReference != null) {
        // The && short-circuits, so a released pointer is never passed to realm_object_is_valid.
        !realmReference.objectPointer.isReleased() &&
                RealmInterop.realm_object_is_valid(realmReference.objectPointer)
    } else {
        // Unmanaged objects are always considered valid
        true
    }
}

/**
 * Returns the version of this object's reference, or of [NullRealmReference] for unmanaged objects.
 *
 * @return RealmVersion of the object.
 */
public fun RealmObjectBase.version(): RealmVersion {
    // Unmanaged objects report NullRealmReference's version.
    return (realmObjectReference ?: NullRealmReference).version()
}
