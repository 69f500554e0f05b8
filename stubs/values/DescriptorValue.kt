// Stand-in for kotlin-reflect's user-data value wrapping the original descriptor.
package values

import descriptors.CallableMemberDescriptor

class DescriptorValue(@JvmField val descriptor: CallableMemberDescriptor)
