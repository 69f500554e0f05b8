/*
 * Builds a watch-history screen. onCreateView inflates the layout, binds its views by ID into
 * MultiLayoutBinding, shows the "watch_time" argument, applies dark-mode colours and attaches a
 * HistoryAdapter under a linear layout manager. newInstance writes that argument under the same
 * key that onCreateView reads, and showWatchTime formats it into the entry text.
 */
package app.profile.anime

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.ClickHandlers
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import app.binding.MultiLayoutBinding

class WatchHistoryFragment : Fragment() {

    /**
     * Both fields are lateinit and assigned only in onCreateView, so reading either one before the
     * view is created throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MultiLayoutBinding
    lateinit var adapter: HistoryAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.user_detail_fragment, container, false)
        // The views are passed by position and each is looked up by ID under the inflated root.
        // Any missing ID aborts view creation with a NullPointerException that names the resource.
        binding = MultiLayoutBinding(
            view as LinearLayout,
            requireChild<LinearLayout>(view, R.id.headerHistoryLayout),
            requireChild<TextView>(view, R.id.headerHistoryText),
            requireChild<LinearLayout>(view, R.id.headerLayout),
            requireChild<TextView>(view, R.id.headerText),
            requireChild<ImageView>(view, R.id.historyIcon),
            requireChild<TextView>(view, com.applovin.sdk.R.id.message),
            requireChild<TextView>(view, R.id.pro_history_message),
            requireChild<ProgressBar>(view, R.id.progress),
            requireChild<RecyclerView>(view, R.id.recyclerView),
            requireChild<TextView>(view, R.id.timer),
            requireChild<ImageView>(view, R.id.watchIcon)
        )

        // This must run after binding is assigned, because showWatchTime writes binding.entryText.
        // Without the key, the entry text keeps its layout default.
        arguments?.also {
            if (it.containsKey("watch_time"))
                showWatchTime(it.getDouble("watch_time"))
        }

        // The adapter keeps this fragment so that bindItem can use its activity for dark-mode
        // colours.
        adapter = HistoryAdapter(this)

        with(binding) {
            // The casts to LinearLayout throw ClassCastException if those binding fields hold
            // other view types.
            if (App.instance.darkMode) {
                entryText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                firstText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                secondText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                thirdText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                (containerLayout as LinearLayout).setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.colorText))
                (innerLayout as LinearLayout).setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.colorText))
                firstImage.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white), PorterDuff.Mode.SRC_IN)
                secondImage.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white), PorterDuff.Mode.SRC_IN)
            }

            val manager = LinearLayoutManager(activity)

            recyclerView.layoutManager = manager
            recyclerView.adapter = adapter
            // A cast to a function type is checked only as a two-argument function at runtime, so
            // ClickHandlers must implement one or this line throws.
            adapter.itemClickListener =
                ClickHandlers(
                    this@WatchHistoryFragment,
                    2
                ) as (Any, adapters.CommentBindingHolder) -> Unit
        }

        return view
    }

    // Looks up a direct descendant of the root layout, failing like a generated binding when it is absent.
    private fun <T : View> requireChild(view: View, id: Int): T =
        ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * The first field is the value divided by 60, the second is the value mod 60, and the third is
     * the fractional part times 60, each truncated. For example, 90.5 gives "1h : 30m : 30s".
     */
    fun showWatchTime(seconds: Double) {
        val secs = (seconds.times(60)) % 60
        val mins = seconds / 60
        val hrs = seconds % 60

        var text = "%dh : %02dm : %02ds".format(mins.toInt(), hrs.toInt(), secs.toInt())
        // Below 60 the first field truncates to 0, so it is dropped. For example, 45.25 gives "45m
        // : 15s".
        if (mins.toInt() < 1) text = "%02dm : %02ds".format(hrs.toInt(), secs.toInt())

        binding.entryText.text = text
    }

    companion object {
        const val DEFAULT_TIME = 0

        /**
         * Stores the value under "watch_time", the key that onCreateView checks before calling
         * showWatchTime.
         */
        fun newInstance(watchTime: Double) =
            WatchHistoryFragment().apply { arguments = Bundle().apply { putDouble("watch_time", watchTime) } }
    }
}
