/*
 * Converts a suspend function type into the plain function type the runtime uses, built with the
 * Kotlin reflection internal descriptor API. A Continuation interface descriptor with one
 * contravariant type parameter is built once when the file loads. The transform appends
 * Continuation<R>, where R is the suspend type's return type, as a new last parameter and makes
 * the return type Any?. The annotations, receiver, context receivers and nullability are carried
 * over unchanged.
 */
package branezo

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.builtins.createFunctionType
import kotlin.reflect.jvm.internal.impl.builtins.getContextReceiverTypesFromFunctionType
import kotlin.reflect.jvm.internal.impl.builtins.getReceiverTypeFromFunctionType
import kotlin.reflect.jvm.internal.impl.builtins.getReturnTypeFromFunctionType
import kotlin.reflect.jvm.internal.impl.builtins.getValueParameterTypesFromFunctionType
import kotlin.reflect.jvm.internal.impl.builtins.isSuspendFunctionType
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.EmptyPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.MutableClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.TypeParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import kotlin.reflect.jvm.internal.impl.types.typeUtil.asTypeProjection
import kotlin.reflect.jvm.internal.impl.types.typeUtil.builtIns

/**
 * Declared as an interface named Continuation in an empty package fragment for the coroutines
 * package, owned by the error module and using a storage manager without locks.
 */
private val fakeContinuationClass: MutableClassDescriptor = MutableClassDescriptor(
    EmptyPackageFragmentDescriptor(ErrorUtils.errorModule, StandardNames.COROUTINES_PACKAGE_FQ_NAME),
    ClassKind.INTERFACE,
    false,
    false,
    StandardNames.CONTINUATION_INTERFACE_FQ_NAME.shortName(),
    SourceElement.NO_SOURCE,
    LockBasedStorageManager.NO_LOCKS
).also {
    val name = Name.identifier("T")
    val storageManager = LockBasedStorageManager.NO_LOCKS
    it.setModality(Modality.ABSTRACT)
    it.setVisibility(DescriptorVisibilities.PUBLIC)
    // There is exactly one type parameter, T, at index 0 with in-variance, so Continuation takes
    // the suspend function's return type as its only argument.
    it.setTypeParameterDescriptors(
        listOf(
            TypeParameterDescriptorImpl.createWithDefaultBound(
                it,
                Annotations.EMPTY,
                false,
                Variance.IN_VARIANCE,
                name,
                0,
                storageManager
            )
        )
    )
    // The type constructor is created after the modality, visibility and type parameters are set.
    // The transform reads it through typeConstructor to build Continuation<R>.
    it.createTypeConstructor()
}

/**
 * For example, suspend (Int) -> String becomes (Int, Continuation<String>) -> Any?, and a nullable
 * suspend type gives a nullable result.
 */
fun transformSuspendFunctionToRuntimeFunctionType(suspendFunType: KotlinType): SimpleType {
    // 결과는 확인하지 않음
    suspendFunType.isSuspendFunctionType
    val builtIns = suspendFunType.builtIns

    //getReceiverTypeFromFunctionType 에서 확장(receiver)함수 타입을 추출
    //getValueParameterTypesFromFunctionType 에서 값 파라미터(함수 인자 타입) 타입을 추출
    return createFunctionType(
        builtIns,
        suspendFunType.annotations,
        suspendFunType.getReceiverTypeFromFunctionType(),
        suspendFunType.getContextReceiverTypesFromFunctionType(),
        suspendFunType.getValueParameterTypesFromFunctionType()
            .map { it.getType() } + KotlinTypeFactory.simpleType(
            TypeAttributes.Empty,
            fakeContinuationClass.typeConstructor,
            listOf(
                suspendFunType.getReturnTypeFromFunctionType().asTypeProjection()
            ),
            false
        ),
        null,
        suspendFunType.builtIns.nullableAnyType
    )
        .makeNullableAsSpecified(suspendFunType.isMarkedNullable)
}
