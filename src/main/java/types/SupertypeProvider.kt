/*
 * Ignores its flag and returns a new i_2 wrapping a list holding only z_2.c.
 */
package types

import types.i_2
import types.z_2
import kotlin.jvm.internal.Lambda

object SupertypeProvider : Lambda<i_2>(1), (Boolean) -> i_2 {
    override fun invoke(flag: Boolean): i_2 = i_2(listOf(z_2.c))
}
