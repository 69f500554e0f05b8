// Stand-in for the R8-merged kotlin-reflect lambda; only case 24 (a value parameter's type) is used.
package app.ads.helper

import descriptors.PaymentManagerHolder
import types.TypeConstructorRef

class IndexedFunction(private val parameter: PaymentManagerHolder, kind: Int) : (Any?) -> TypeConstructorRef? {
    override fun invoke(p: Any?) = parameter.getType()
}
