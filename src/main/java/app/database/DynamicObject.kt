package app.database

import reflection.TypeRef
import app.query.ChangeResultList
import dbtypes.BaseObject
import dbtypes.DynamicDictionary
import dbtypes.DynamicList
import dbtypes.DynamicSet

interface DynamicObject : BaseObject {
    fun getObject(propertyName: String): DynamicObject?
    fun getObjectList(propertyName: String): DynamicList?
    fun getObjectSet(propertyName: String): DynamicSet?
    fun getObjectDictionary(propertyName: String): DynamicDictionary?
    fun getBacklinks(propertyName: String): ChangeResultList?
    fun getType(): String?

    fun <T> getValue(propertyName: String, clazz: TypeRef): T
    /**
     * T appears in no parameter or result of these collection getters, so callers must name it
     * explicitly; the element type itself is passed at runtime as clazz.
     */
    fun <T> getValueList(propertyName: String, clazz: TypeRef): DynamicList
    fun <T> getValueSet(propertyName: String, clazz: TypeRef): DynamicSet
    fun <T> getValueDictionary(propertyName: String, clazz: TypeRef): DynamicDictionary

    fun <T> getNullableValue(propertyName: String, clazz: TypeRef): T
    fun <T> getNullableValueList(propertyName: String, clazz: TypeRef): DynamicList
    fun <T> getNullableValueSet(propertyName: String, clazz: TypeRef): DynamicSet
    fun <T> getNullableValueDictionary(propertyName: String, clazz: TypeRef): DynamicDictionary
}
