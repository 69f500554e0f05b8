// Stand-in for a kotlin-reflect flags constant read before the javax Nonnull "when" lookup.
package resolveutil

object ResolveConstants {
    const val flags = 0
}
