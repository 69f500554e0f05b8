// Stand-ins for kotlin-reflect's ConstantValue and EnumValue.
package constants

import rh.Identifier

open class ConstantValue

class EnumConstantValue(@JvmField val entryName: Identifier) : ConstantValue()
