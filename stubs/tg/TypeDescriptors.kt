// Stand-ins for kotlin-reflect's ClassifierDescriptor, TypeParameterDescriptor and DFS.Neighbors.
package tg

import types.TypeConstructorRef

interface ClassifierRef {
    val typeConstructor: TypeConstructorRef
}

interface TypeParamDescriptor

interface NeighborProvider {
    fun getNeighbors(node: Any): Iterable<*>
}
