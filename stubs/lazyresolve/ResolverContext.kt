// Stand-in for kotlin-reflect's LazyJavaResolverContext.
package lazyresolve

interface ResolverContext
