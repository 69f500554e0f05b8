// Stand-ins for kotlin-reflect's ValueParameterDescriptorImpl and PropertyGetterDescriptorImpl.
package descriptorimpl

import descriptors.CallableMemberDescriptor
import descriptors.PaymentManagerHolder

abstract class SaveTimerCoroutine(@JvmField val index: Int) : PaymentManagerHolder

abstract class SubscriberAdapter(@JvmField val isDefault: Boolean) : CallableMemberDescriptor
