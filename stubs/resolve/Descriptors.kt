// Stand-in for kotlin-reflect's DescriptorUtils.getFqName.
package resolve

import decl.Classifier
import names.QualifiedName

object Descriptors {
    fun nameOf(classifier: Classifier): QualifiedName = QualifiedName(classifier.toString())
}
