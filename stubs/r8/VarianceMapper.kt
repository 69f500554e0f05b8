// Stand-in for kotlin-reflect's Variance -> TypeVariance conversion.
package r8

import kotlin.reflect.KVariance

object VarianceMapper {
    @JvmStatic
    fun map(variance: KVariance): Int = variance.ordinal
}
