// Stand-ins for kotlin-reflect's PartEnhancementResult, TypeEnhancementInfo, PredefinedFunctionEnhancementInfo,
// the predefined enhancement table, NullabilityQualifierWithMigrationStatus and the receiver/return type lambdas.
package typeenhancement

import descriptors.CallableMemberDescriptor
import enhance.Nullability
import javadescriptors.JavaCallableDescriptor
import types.TypeConstructorRef

class PartEnhancementResult(
    @JvmField val type: TypeConstructorRef?,
    @JvmField val wereChanges: Boolean,
    @JvmField val containsFunctionType: Boolean
)

class TypeEnhancementInfo

class PredefinedEnhancementInfo(@JvmField val returnInfo: TypeEnhancementInfo?, @JvmField val parameterInfos: List<TypeEnhancementInfo>)

object PredefinedEnhancements {
    @JvmField val BY_SIGNATURE: Map<String, PredefinedEnhancementInfo> = emptyMap()
}

class QualifierWithMigrationStatus(@JvmField val qualifier: Nullability, @JvmField val isForWarningOnly: Boolean) {
    companion object {
        @JvmStatic fun copy(status: QualifierWithMigrationStatus, isForWarningOnly: Boolean) =
            QualifierWithMigrationStatus(status.qualifier, isForWarningOnly)
    }
}

object ReceiverTypeSelector : (CallableMemberDescriptor) -> TypeConstructorRef? {
    override fun invoke(d: CallableMemberDescriptor) = (d as JavaCallableDescriptor).getReceiverParameter()?.getType()
}

object ReturnTypeSelector : (CallableMemberDescriptor) -> TypeConstructorRef? {
    override fun invoke(d: CallableMemberDescriptor) = d.getReturnType()
}
