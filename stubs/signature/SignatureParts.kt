// Stand-in for kotlin-reflect's SignatureEnhancement.SignatureParts; the stand-in type system has no
// qualifiers to apply, so every part comes back unchanged.
package signature

import annotations.AnnotatedOwner
import javaqualifiers.QualifierPosition
import lazyresolve.ResolverContext
import typeenhancement.PartEnhancementResult
import typeenhancement.TypeEnhancementInfo
import types.TypeConstructorRef

class SignatureParts(
    owner: Any,
    typeContainer: AnnotatedOwner?,
    private val fromOverride: TypeConstructorRef?,
    fromOverridden: Collection<*>,
    isCovariant: Boolean,
    context: ResolverContext,
    position: QualifierPosition,
    typeParameterBounds: Boolean,
    skipRawTypeArguments: Boolean,
    mask: Int
) {
    fun enhance(info: TypeEnhancementInfo?) = PartEnhancementResult(fromOverride, false, false)
}
