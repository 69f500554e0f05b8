/*
 * g answers only keys found in candidates, returning f1_2.l of key.d(); any other key gives null.
 */
package types

import types.f1_2
import types.u0_2
import types.w0_2
import types.x0_2

class ParameterSubstitutor(
    private val candidates: ArrayList<u0_2>,
) : w0_2() {
    override fun g(key: u0_2): x0_2? {
        return if (candidates.contains(key)) {
            f1_2.l(key.d() as tg.w0_2)
        } else null
    }
}
