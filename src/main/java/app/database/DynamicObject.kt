package app.database

import kotlin.reflect.KClass as TypeRef
import app.query.ChangeResultList
import io.realm.kotlin.types.BaseRealmObject as BaseObject
import io.realm.kotlin.types.RealmDictionary as DynamicDictionary
import io.realm.kotlin.types.RealmList as DynamicList
import io.realm.kotlin.types.RealmSet as DynamicSet

interface DynamicObject : BaseObject {
    fun getObject(propertyName: String): DynamicObject?
    fun getObjectList(propertyName: String): DynamicList<DynamicObject>?
    fun getObjectSet(propertyName: String): DynamicSet<DynamicObject>?
    fun getObjectDictionary(propertyName: String): DynamicDictionary<DynamicObject?>?
    fun getBacklinks(propertyName: String): ChangeResultList?
    fun getType(): String?

    fun <T> getValue(propertyName: String, clazz: TypeRef<*>): T
    /**
     * T appears in no parameter or result of these collection getters, so callers must name it
     * explicitly; the element type itself is passed at runtime as clazz.
     */
    fun <T> getValueList(propertyName: String, clazz: TypeRef<*>): DynamicList<*>
    fun <T> getValueSet(propertyName: String, clazz: TypeRef<*>): DynamicSet<*>
    fun <T> getValueDictionary(propertyName: String, clazz: TypeRef<*>): DynamicDictionary<*>

    fun <T> getNullableValue(propertyName: String, clazz: TypeRef<*>): T
    fun <T> getNullableValueList(propertyName: String, clazz: TypeRef<*>): DynamicList<*>
    fun <T> getNullableValueSet(propertyName: String, clazz: TypeRef<*>): DynamicSet<*>
    fun <T> getNullableValueDictionary(propertyName: String, clazz: TypeRef<*>): DynamicDictionary<*>
}
