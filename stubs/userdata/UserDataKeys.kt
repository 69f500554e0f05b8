// Stand-in for kotlin-reflect's JavaMethodDescriptor.FUNCTION_TYPE user-data key.
package userdata

object UserDataKeys {
    @JvmField val FUNCTION_TYPE_KEY = Any()
}
