/*
 * Shows a full-screen loader inside a given root view: it blackens the status bar, hides the
 * keyboard, inflates the loader layout once and reuses it, and animates the title text's colour
 * towards orange on repeat. LoaderDisplay wraps displayLoader as a suspend function so the
 * activity can run it as a coroutine body.
 */
package app.ui

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.activities.BaseLoaderActivity
import kotlinx.coroutines.CoroutineScope

fun displayLoader(
    activity: BaseLoaderActivity,
    show: Boolean,
    rootView: ViewGroup,
    loaderText: String,
    msgText: String
) {
    // A finishing activity is left untouched, so nothing is inflated or animated into a window
    // that is going away.
    if (activity.isFinishing) return

    val colorFrom = ContextCompat.getColor(activity, R.color.colorBlack)
    activity.window.statusBarColor = colorFrom

    // The flag is only recorded on the activity; the loader below is shown whatever its value.
    activity.showToast = show

    try {
        val inputMethodManager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view, currentFocus!! throws, and the catch turns that into a silent
        // no-op.
        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
    } catch (ignored: Exception) {
    }

    val property = ViewAnimProperty(Int::class.java)
    var textView = rootView.findViewById<TextView>(R.id.loaderText)

    // Inflate the loader layout the first time, otherwise just show it again
    if (textView == null) {
        val inflater = LayoutInflater.from(activity)
        inflater.inflate(R.layout.loader_layout, rootView)
        textView = rootView.findViewById(R.id.loaderText)
    } else {
        val loader = rootView.findViewById<RelativeLayout>(R.id.loader)
        loader?.visibility = View.VISIBLE
    }

    rootView.findViewById<View>(R.id.loader)
        .setOnClickListener(DispatchClickListener(0, activity, rootView))

    if (textView != null) {
        (textView.getTag(R.id.loaderText) as? ObjectAnimator)?.cancel()
        // With one target value the animator runs from the property's current value to orange, and
        // ArgbEvaluator blends colour channels rather than counting through integers.
        val animation = ObjectAnimator.ofInt(
            textView,
            property as android.util.Property<TextView, Int>,
            ContextCompat.getColor(activity, R.color.colorOrange)
        )

        animation.duration = 1000
        animation.setEvaluator(ArgbEvaluator())
        animation.interpolator = DecelerateInterpolator(2f)
        animation.repeatCount = ValueAnimator.INFINITE
        animation.start()
        textView.setTag(R.id.loaderText, animation)

        textView.text = loaderText
    }

    val msg = rootView.findViewById<TextView>(R.id.messageText)

    if (msg != null) {
        // An empty message clears whatever text a previous call left.
        if (TextUtils.isEmpty(msgText)) {
            msg.text = ""
        } else {
            msg.text = msgText
        }
    }
}

/** Coroutine body of BaseLoaderActivity.showLoader; title goes to the loader text, loaderText to the message. */
class LoaderDisplay(
    private val activity: BaseLoaderActivity, private val show: Boolean, private val rootView: ViewGroup,
    private val title: String, private val loaderText: String, @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = displayLoader(activity, show, rootView, title, loaderText)
}
