// Stand-ins for the R8-named GET request (e the URL) and response of the u0 HTTP client.
package w0

class a_2(@JvmField val e: Any?, c: Boolean) : u0.c_2(c)

class b_2(val body: ByteArray?, val code: Int, val headers: HashMap<String?, String?>?, val message: String?) : u0.d_2()
