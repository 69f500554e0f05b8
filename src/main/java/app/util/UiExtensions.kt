@file:JvmName("UiExtensions")

package app.util

import android.content.Context
import androidx.fragment.app.Fragment
import com.calbetor.animapp.activities.BaseLoaderActivity
import com.calbetor.animapp.model.EpisodeBaseModel
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

// Kotlin entry points of UiExtensionsKt, which holds the bodies.

fun isNotBlankText(text: CharSequence?): Boolean = UiExtensionsKt.isNotBlankText(text)

@JvmName("isNotBlank")
fun CharSequence?.isNotBlankText(): Boolean = UiExtensionsKt.isNotBlankText(this)

fun showToastMessage(context: Context, type: Int, message: String) = UiExtensionsKt.showToastMessage(context, type, message)

@JvmName("showToast")
fun Context.showToastMessage(type: Int, message: String) = UiExtensionsKt.showToastMessage(this, type, message)

fun launchFragmentTask(type: Int = 0, parent: Fragment, data: String) = UiExtensionsKt.launchFragmentTask(type, parent, data)

fun minutesSince(time: Long): Long = UiExtensionsKt.minutesSince(time)

@JvmName("minutesSinceTime")
fun Long.minutesSince(): Long = UiExtensionsKt.minutesSince(this)

fun formatCount(count: Int): String = UiExtensionsKt.formatCount(count)

fun formatRelativeDate(date: String): String = UiExtensionsKt.formatRelativeDate(date)

fun formatEpisodeReleaseDates(episode: EpisodeBaseModel) = UiExtensionsKt.formatEpisodeReleaseDates(episode)

@JvmName("formatReleaseDates")
fun EpisodeBaseModel.formatEpisodeReleaseDates() = UiExtensionsKt.formatEpisodeReleaseDates(this)

suspend fun runSuspendedTask(activity: BaseLoaderActivity, task: suspend CoroutineScope.() -> Unit) {
    suspendCoroutineUninterceptedOrReturn<Any?> { UiExtensionsKt.runSuspendedTask(activity, task as Function2<*, *, *>, it) }
}
