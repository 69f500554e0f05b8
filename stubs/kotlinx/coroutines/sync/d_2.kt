// Stand-in for kotlinx.coroutines' MutexImpl.CancellableContinuationWithOwner (internal): the owner a cancelled waiter unlocks.
package kotlinx.coroutines.sync

class d_2(@JvmField val f: Any?)
