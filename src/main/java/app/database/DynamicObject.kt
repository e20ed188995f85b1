/*
 * Describes an object read by property name instead of typed fields: links come back as
 * DynamicObject values, lists, sets or dictionaries, and backlinks come back as a
 * ChangeResultList.
 */
package app.database

import kotlin.reflect.KClass
import app.query.ChangeResultList
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmSet

interface DynamicObject : BaseRealmObject {
    fun getObject(propertyName: String): DynamicObject?
    fun getObjectList(propertyName: String): RealmList<DynamicObject>?
    fun getObjectSet(propertyName: String): RealmSet<DynamicObject>?
    fun getObjectDictionary(propertyName: String): RealmDictionary<DynamicObject?>?
    fun getBacklinks(propertyName: String): ChangeResultList?
    fun getType(): String?

    fun <T> getValue(propertyName: String, clazz: KClass<*>): T
    fun <T> getValueList(propertyName: String, clazz: KClass<*>): RealmList<*>
    fun <T> getValueSet(propertyName: String, clazz: KClass<*>): RealmSet<*>
    fun <T> getValueDictionary(propertyName: String, clazz: KClass<*>): RealmDictionary<*>

    /**
     * The Nullable variants mirror the plain getters one-to-one, for properties that may hold
     * null, and take the expected type as a KClass.
     */
    fun <T> getNullableValue(propertyName: String, clazz: KClass<*>): T
    fun <T> getNullableValueList(propertyName: String, clazz: KClass<*>): RealmList<*>
    fun <T> getNullableValueSet(propertyName: String, clazz: KClass<*>): RealmSet<*>
    fun <T> getNullableValueDictionary(propertyName: String, clazz: KClass<*>): RealmDictionary<*>
}
