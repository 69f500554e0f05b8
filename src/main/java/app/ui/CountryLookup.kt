/*
 * Saves a country code to "session_country" when none is stored, read from the host2 URL's "/json"
 * response; failures leave it unset.
 */
package app.ui

import app.net.graph.GraphRequestHelper
import app.util.NetworkClient
import app.util.isNotBlankText

class CountryLookup {

    suspend fun lookup() {
        val prefs = GraphRequestHelper.getUserPreferences()
        val saved = prefs.prefs.getString("session_country", "")
        if (saved.isNullOrBlank()) {
            try {
                val result = NetworkClient.requestWithDefaults(prefs.prefs.getString("host2", "")!!.trimEnd('/') + "/json", emptyMap(), false, true)
                val body = result?.readBody()?.trim()
                // Cuts by substring, not JSON parsing: a body with "countryCode":"DE" yields DE,
                // and a missing key yields an empty string that the check below rejects.
                val extracted = body?.substringAfter("countryCode\":\"", "")?.substringBefore("\"")
                if (extracted != null && isNotBlankText(extracted) && extracted.length < 20) {
                    prefs.editor.putString("session_country", extracted).apply()
                }
            } catch (e: Throwable) {
                // Lookup failures are ignored.
            }
        }
    }
}
