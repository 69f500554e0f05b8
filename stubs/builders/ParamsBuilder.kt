// Stand-in for BouncyCastle's SkeinParameters.Builder (parameter values by type number).
package builders

import java.util.Hashtable

class ParamsBuilder(capacity: Int) {
    @JvmField
    val values = Hashtable<Any?, Any?>(capacity)
}
