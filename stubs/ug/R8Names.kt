// Stand-in for kotlin-reflect's Annotations as R8 named it (k = hasAnnotation).
package ug

interface h_2 {
    fun isEmpty(): Boolean
    fun k(name: Any?): Boolean
}
