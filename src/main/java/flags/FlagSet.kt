package flags

class FlagSet(@JvmField val enabled: Boolean)
