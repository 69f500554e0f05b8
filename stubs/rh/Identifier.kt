// Stand-in for kotlin-reflect's Name.
package rh

class Identifier(private val name: String) {
    fun asString() = name
}
