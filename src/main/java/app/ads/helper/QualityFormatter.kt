package app.ads.helper

/** Formats a video height as a quality label, e.g. 720 -> "720p". */
object QualityFormatter {
    val formatter: (Int) -> CharSequence = { "${it}p" }
}
