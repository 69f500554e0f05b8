// Stand-in for an unidentified library's text formatter (uj.TextFormatter) that ProfileActivity
// runs user names through; returns the name unchanged.
package uj

object TextFormatter {
    fun format(text: String): String = text
}
