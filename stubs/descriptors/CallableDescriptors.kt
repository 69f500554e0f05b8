// Stand-ins for kotlin-reflect's callable, function, property, value and receiver parameter descriptors.
package descriptors

import annotations.AnnotatedOwner
import types.TypeConstructorRef

interface CallableDescriptor : AnnotatedOwner {
    fun getValueParameters(): List<*>

    fun getExtensionReceiverParameter(): Any?

    fun getReturnType(): TypeConstructorRef?
}

interface CallableMemberDescriptor : CallableDescriptor {
    fun getOverriddenDescriptors(): Collection<*>

    fun getKind(): MemberKind

    fun getOriginal(): CallableMemberDescriptor
}

interface FunctionDescriptor : CallableDescriptor

interface EpisodesFetchContinuation : CallableMemberDescriptor

enum class MemberKind { DECLARATION, FAKE_OVERRIDE }

interface PaymentManagerHolder : AnnotatedOwner {
    fun getType(): TypeConstructorRef?
}

interface ReceiverParameter {
    fun getType(): TypeConstructorRef?
}
