// Stand-in for kotlin-reflect's TypeParameterResolver.
package vg

import tg.TypeParamDescriptor
import zg.JavaTypeParam

interface TypeParameterResolver {
    fun resolveTypeParameter(javaTypeParameter: JavaTypeParam): TypeParamDescriptor?
}
