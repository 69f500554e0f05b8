package app.player

import android.content.Context
import android.view.ViewGroup
import com.calbetor.animapp.helper.link.LinkModel
import com.calbetor.animapp.helper.link.LinkWithDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import org.json.JSONArray
import org.json.JSONObject
import typeutil.JsonUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.coroutines.CoroutineContext

class WebBridge(
  val context: Context,
  val baseContext: CoroutineContext,
  val variables: ConcurrentMap<String, Any>,
  val actions: JSONArray,
  var currentValue: Any?,
  val container: ViewGroup?,
  var cacheValues: ConcurrentMap<String, Any?>?,
  cache: ConcurrentHashMap<String, Any?> = ConcurrentHashMap(),
) : CoroutineScope {

  val cache: ConcurrentMap<String, Any?> = cache

   fun replaceText(obj: JSONObject): String? {
      val content = if (obj.has("content")) {
        this.resolveValue(obj.getString("content"), emptyMap())
      } else { // current
        currentValue
      } as? String
      val regex = if (obj.has("regex")) {
        obj.getBoolean("regex")
      } else { false }

      val old = resolveValue(obj.getString("old"), emptyMap())
      // Regex mode applies when the flag is set or when "old" already resolves to a Regex. In
      // regex mode, "$1"-style group references in "new" are expanded.
      val isValueRegex = old is Regex
      if (!isValueRegex && !regex) {
        return if (content != null) {
          val oldValue = old as? String ?: return null
          val newValue = this.resolveValue(obj.getString("new"), emptyMap()) as? String ?: return null
          // Every occurrence is replaced literally.
          content.replace(oldValue, newValue)
        } else { null }
      } else {
        return if (content != null) {
          val oldRegex = if (old is String) {
            Regex(old)
          } else if (isValueRegex) {
            old as Regex
          } else { return null }
          val newValue = this.resolveValue(obj.getString("new"), emptyMap()) as? String ?: return null
          oldRegex.replace(content, newValue)
        } else { null }
      }
    }

     fun substringBetween(obj: JSONObject): String? {
      val content = if (obj.has("content")) {
        this.resolveValue(obj.getString("content"), emptyMap())
      } else { // current
        currentValue
      } as? String
      val start = JsonUtils.optStringOrNull("start", obj)?.let { resolveValue(it, emptyMap()) } as? String
      val end = JsonUtils.optStringOrNull("end", obj)?.let { resolveValue(it, emptyMap()) } as? String
      // With only start, the text after its first occurrence is returned; with only end, the text
      // before its first occurrence. With neither, the result is null.
      if (start == null || end == null) {
        if (start != null) {
          if (content != null && content.contains(start, false)) {
            val afterStart = content.substringAfter(start)
            return if (afterStart.isBlank()) null else afterStart
          }
        } else if (end != null) {
          if (content != null && content.contains(end, false)) {
            val beforeEnd = content.substringBefore(end)
            return if (beforeEnd.isBlank()) null else beforeEnd
          }
        }
        return null
      }
      if (content != null) {
        if (!content.contains(start, false) || !content.contains(end, false)) {
          return null
        }
        // The end is searched only after the start. "x]a[b]" with "[" and "]" gives "b". "]a[b"
        // gives "b" too, because no end follows the start.
        val afterStart = content.substringAfter(start)
        val between = afterStart.substringBefore(end)
        // An all-whitespace result is reported as null.
        return if (between.isBlank()) null else between
      }
      return null
    }

    fun substringByIndex(obj: JSONObject): String? {
      val content = if (obj.has("content")) {
        this.resolveValue(obj.getString("content"), emptyMap())
      } else { // current
        currentValue
      } as? String
      // Indices follow String.substring: endIndex is exclusive, and out-of-range values throw.
      // Null content gives null.
      val startIndex = obj.getInt("startIndex")
      val endIndex = if (obj.has("endIndex")) {
        obj.getInt("endIndex")
      } else { null }
      return if (endIndex != null) {
        content?.substring(startIndex, endIndex)
      } else { // end
        content?.substring(startIndex)
      }
    }
    fun getChar(obj: JSONObject): Char? {
      val value = if (obj.has("content")) {
        this.resolveValue(obj.getString("content"), emptyMap())
      } else { // current
        currentValue
      }
      // The number is a UTF-16 code, so 65 gives 'A'. A Long is truncated to Int first.
      return when (value) {
        is Int -> value.toChar()
        is Long -> value.toInt().toChar()
        else -> null
      }
    }
    fun getDouble(obj: JSONObject): Double? {
      val value =  if (obj.has("content")) {
        this.resolveValue(obj.getString("content"), emptyMap())
      } else { // current
        currentValue
      }
      return when (value) {
        is String -> value.toDoubleOrNull()
        is Int -> value.toDouble()
        is Long -> value.toDouble()
        is Byte -> value.toDouble()
        else -> null
      }
    }
    fun getHtml(obj: JSONObject): String? {
      val value = if (obj.has("content")) {
        this.resolveValue(obj.getString("content"), emptyMap())
      } else { // current
        currentValue
      }
      // The outer form is used only when the key is present and true.
      val outer = obj.has("outer") && obj.getBoolean("outer")
      return  if (value is on.j_2) {
        if (outer) {
          value.u()
        } else { // inner
          value.I()
        }
      } else { null }
    }
    fun getLong(obj: JSONObject): Long? {
      val value = if (obj.has("content")) {
        this.resolveValue(obj.getString("content"), emptyMap())
      } else { // current
        currentValue
      }
      return when (value) {
        is String -> value.toLongOrNull()
        is Int -> value.toLong()
        is Double -> value.toLong()
        is Byte -> value.toLong()
        else -> null
      }
    }

    fun getRegex(obj: JSONObject): Regex? {
      val value = if (obj.has("content")) {
        this.resolveValue(obj.getString("content"), emptyMap())
      } else { // current
        currentValue
      }
      // Option names must match RegexOption constants, such as "IGNORE_CASE"; an unknown name
      // throws IllegalArgumentException.
      val options = JsonUtils.getRegexOptions(obj)?.map { RegexOption.valueOf(it) }?.toSet()
      return if (value is String) {
        Regex(value, options ?: emptySet())
      } else {
        null
      }
    }

    // Runs the action list stored under the given key in a child bridge and returns its result.
    suspend fun performActions(obj: JSONObject, key: String): Any? {
      val actionJsonArray = obj.getJSONArray(key)
      // The child shares variables, container and cacheValues but gets a fresh cache. It starts
      // from this bridge's current value, and its final value is the result.
      val actionBridge = WebBridge(context, this.coroutineContext, variables, actionJsonArray, currentValue, container, cacheValues)
      actionBridge.launchJob(false).join()
      return actionBridge.currentValue
    }

    fun getString(obj: JSONObject): String? {
      val value = if (obj.has("content")) {
        this.resolveValue(obj.getString("content"), emptyMap())
      } else { currentValue }
      return when (value) {
        is ByteArray -> String(value)
        is CharArray -> String(value)
        else -> value?.toString()
      }
    }

    fun addLink(obj: JSONObject): Any? {
      val linkHeaders = mutableMapOf<String, Any ?>()
      if (obj.has("linkHeader")) {
        val linkHeaderObject = obj.getJSONObject("linkHeader")
        // Each header value is stringified and then resolved.
        val linkHeaderMap = JsonUtils.toMap(linkHeaderObject) { value -> resolveValue(value.toString(), emptyMap()) }
        linkHeaders.putAll(linkHeaderMap)
      }

      val subtitleHeaders = mutableMapOf<String, Any ?>()
      if (obj.has("subtitleHeader")) {
        val subtitleHeaderObject = obj.getJSONObject("subtitleHeader")
        val subtitleHeaderMap = JsonUtils.toMap(subtitleHeaderObject) { value -> resolveValue(value.toString(), emptyMap()) }
        subtitleHeaders.putAll(subtitleHeaderMap)
      }

      val qualities = if (obj.has("qualities")) {
        val qualityArray = obj.getJSONArray("qualities")
        val qualityStrings = JsonUtils.toStringList(qualityArray)
        qualityStrings.mapNotNull { qualityString ->
          val quality = this.resolveValue(qualityString, emptyMap())
          when (quality) {
            null -> null
            is Int -> quality
            is String -> quality.substringBefore('p').toIntOrNull()
            else -> null
          }
        }.ifEmpty { null }
      } else { null }

        // Title and link must resolve to Strings; any other value throws ClassCastException.
        val linkName = this.resolveValue(obj.getString("title"), emptyMap()) as String
        val linkUrl = this.resolveValue(obj.getString("link"), emptyMap()) as String
        val subtitleUrl = if (obj.has("subtitle")) {
          this.resolveValue(obj.getString("subtitle"), emptyMap()) as? String
        } else { null }

        val subtitleExtension = if (obj.has("subtitleType")) {
          this.resolveValue(obj.getString("subtitleType"), emptyMap()) as? String
        } else { null }

        val shouldCast = if (obj.has("cast")) {
          // Casting is on unless the action sets it to false.
          obj.getBoolean("cast")
        } else { true }

        // The note is taken literally, not resolved, and a blank note counts as none.
        val note = obj.let { JsonUtils.optStringOrNull("note", it) }?.let {
          if (!it.isBlank()) {
            it
          } else { null }
        }

        val link = LinkModel(
          name = linkName,
          url = linkUrl,
          qualities = qualities,
          subtitle = subtitleUrl,
          subtitleExtension = subtitleExtension,
          header = linkHeaders,
          subtitleHeader = subtitleHeaders,
          note = note,
          shouldCast = shouldCast,
        )
        // The first link creates the shared list and later links append to it. Because the child
        // bridges share this variables map, their links land in the same list.
        if (!this.variables.containsKey("animefanz.video_links")) {
          this.variables["animefanz.video_links"] = mutableListOf(link)
        } else {
          @Suppress("UNCHECKED_CAST")
          (this.variables["animefanz.video_links"] as MutableList<LinkModel>).add(link)
        }
        val callback = this.variables["animefanz.callback"]
        // Only a ParserLinkCallback is notified. In that case videoId must hold an Int and the
        // request type a String, or the casts throw ClassCastException.
        if (this.variables.containsKey("animefanz.callback") && callback is ParserLinkCallback) {
          callback.onLinkResult(
            LinkWithDetail(
              idEpisode = this.variables["videoId"] as Int,
              requestType = this.variables["animefanz.local.request_type"] as String,
              link = Result.success(link),
            )
          )
        }
      return currentValue
    }

    // Runs each alternative action list in turn and returns the first non-null result.
    suspend fun performAlternatives(obj: JSONObject): Any? {
      val array = obj.getJSONArray("alt")
      for (i in 0 until array.length()) {
        val actionJsonArray = array.getJSONArray(i)
        val actionBridge = WebBridge(context, this.coroutineContext, variables, actionJsonArray, currentValue, container, cacheValues)
        actionBridge.launchJob(false).join()
        val result = actionBridge.currentValue
        if (result != null) return result
      }
      return null
    }
  /**
   * A null list waits for every stored deferred. Names with no deferred are ignored. awaitAll
   * throws as soon as any awaited deferred fails.
   */
  suspend fun awaitAsync(vars: List<String>?): Any {
    if (variables.containsKey("mAsyncs")) {
      @Suppress("UNCHECKED_CAST")
      val m = variables["mAsyncs"].let { it as ConcurrentMap<String, Deferred<Any?>> }.let { waiting ->
        vars?.let {
          waiting.filterKeys { it in vars }
        } ?: waiting
      }
      m.values.awaitAll()
    }
    return Unit
  }
}
