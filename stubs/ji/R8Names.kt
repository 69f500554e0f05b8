// Stand-ins for kotlin-reflect's KotlinTypeRefiner (j_2) and its Default (i_2.a) as R8 named them.
package ji

interface j_2

object i_2 {
    val a: j_2 = object : j_2 {}
}
