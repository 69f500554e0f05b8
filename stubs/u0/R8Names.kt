// Stand-ins for an R8-named Facebook-SDK-style internal HTTP client interface, its request and its response.
package u0

interface b_2 {
    fun a(request: c_2): d_2
}

open class c_2(@JvmField val c: Boolean)

open class d_2
