// Stand-ins for kotlin-reflect's ClassifierDescriptor, ClassDescriptor and TypeParameterDescriptor.
package decl

import types.TypeHead

interface Classifier {
    fun head(): TypeHead
}

interface ClassDecl : Classifier

interface TypeParam : Classifier
