package app.player

class StringLookup(private val bridge: WebBridge, private val mode: Int) : (String) -> Any? {
    override fun invoke(key: String): Any? {
        val v = bridge.resolveValue(key)
        // Mode 5 falls back to an empty string instead of null
        return if (mode == 5) {
            if (v is String) v else ""
        } else {
            // Other modes give null for a missing or non-string value.
            v as? String
        }
    }
}
