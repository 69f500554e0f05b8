// Stand-in for kotlin-reflect's DescriptorUtils.getContainingClass and SignatureBuildingComponents.signature;
// stand-in descriptors have no containing class.
package descriptorutils

import decl.ClassDecl
import decl.Classifier
import descriptors.CallableMemberDescriptor

object DescriptorHelpers {
    @JvmStatic fun getContainingClass(descriptor: CallableMemberDescriptor): ClassDecl? = null

    @JvmStatic fun signatureKey(classifier: Classifier, jvmDescriptor: String): String = "$classifier.$jvmDescriptor"
}
