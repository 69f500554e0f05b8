// Stand-ins for kotlin-reflect's Java member descriptors and ValueParameterData.
package javadescriptors

import annotations.AnnotationDescriptor
import descriptorimpl.SubscriberAdapter
import descriptors.CallableMemberDescriptor
import descriptors.ReceiverParameter
import types.TypeConstructorRef

interface ExternalAnnotationDescriptor : AnnotationDescriptor {
    fun markUsed()
}

interface JavaCallableDescriptor : CallableMemberDescriptor {
    fun getReceiverParameter(): ReceiverParameter?

    fun enhance(
        receiverType: TypeConstructorRef?,
        valueParameters: List<ValueParameterData>,
        returnType: TypeConstructorRef?,
        userData: Pair<Any, Any>?
    ): CallableMemberDescriptor
}

interface JavaMethodDescriptor : JavaCallableDescriptor {
    fun getContainingDeclaration(): Any
}

abstract class JavaPropertyDescriptor(@JvmField val getter: SubscriberAdapter?) : JavaCallableDescriptor

class ValueParameterData(type: TypeConstructorRef?, hasDefaultValue: Boolean)
