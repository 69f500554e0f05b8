// Stand-ins for kotlin-reflect's MemberScope (o_2) and TypeIntersectionScope.create (t.r).
package bi

interface o_2

object t {
    fun r(debugName: String, types: Collection<*>): o_2 = object : o_2 {}
}
