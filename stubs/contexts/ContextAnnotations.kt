// Stand-in for kotlin-reflect's LazyJavaResolverContext.copyWithNewDefaultTypeQualifiers; the stand-in
// context carries no qualifier defaults, so it comes back as it is.
package contexts

import annotations.Annotations
import lazyresolve.ResolverContext

object ContextAnnotations {
    @JvmStatic fun copyWithAnnotations(context: ResolverContext, annotations: Annotations): ResolverContext = context
}
