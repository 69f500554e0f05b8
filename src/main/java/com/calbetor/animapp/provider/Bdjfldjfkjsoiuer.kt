package com.calbetor.animapp.provider

/** Provider of the cipher keys, which came from a native library; this build has none. */
class Bdjfldjfkjsoiuer {
    companion object {
        @JvmStatic
        fun h(): String? = null

        @JvmStatic
        fun sessionKey(): String? = null
    }
}
