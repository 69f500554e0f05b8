/*
 * Shows upcoming releases in a swipe-to-refresh list grouped under date headers, drawn from the
 * bottom up. On creation it first fills the adapter from the local database, then asks
 * refreshUpcoming for page loadCount; each pull-to-refresh asks for that page again. updateHeaders
 * labels each item with a header text and a group number, marks the last group for highlighting
 * and replaces the stored rows, after which loadUpcoming reloads the adapter from the database.
 * lastHeaderText and headerCount stay public so that later pages can carry on the same grouping.
 */
package app.rennezo

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.UpcomingAdapter
import app.binding.RecyclerSwipeBinding
import app.episodes.ProgressFragment
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import app.ui.decoration.HeaderDecoration
import app.util.AppUtils
import com.calbetor.animapp.App
import com.calbetor.animapp.model.UpcomingModel
import com.tapjoy.sdk.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class UpcomingFragment : ProgressFragment() {

    /**
     * Assigned in onCreateView; refreshUpcoming reads it to stop the spinner and scroll, so it
     * must be set before any refresh runs.
     */
    lateinit var binding: RecyclerSwipeBinding
    var adapter: UpcomingAdapter? = null
    /**
     * Page number sent with the next refresh; refreshUpcoming raises it by one only after a
     * successful fetch, and page 0 is the one that replaces the stored list.
     */
    var loadCount = 0
    /**
     * Group number of the most recent header; items carrying the same number belong under one
     * header.
     */
    var headerCount = DEFAULT_HEADER
    /**
     * Header text of the most recent group, compared case-insensitively with each new item's
     * header.
     */
    var lastHeaderText = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(com.animejojo.animjojoapp.R.layout.fragment_latest_home, container, false)
        binding = RecyclerSwipeBinding.bind(view)
        // The third argument reverses the layout, so position 0 sits at the bottom and later
        // positions stack upward.
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, true)
        layoutManager.stackFromEnd = true
        binding.recyclerView.layoutManager = layoutManager
        adapter = UpcomingAdapter(activity)
        binding.recyclerView.adapter = adapter
        // The decoration is built from the adapter, so the adapter has to exist first.
        val headerDecoration =
            HeaderDecoration(adapter!!)
        binding.recyclerView.addItemDecoration(headerDecoration)
        // The spinner shows from the start, and only refreshUpcoming turns it off.
        binding.swipeLayout.isRefreshing = true
        binding.swipeLayout.setOnRefreshListener {
            lifecycleScope.launch {
                refreshUpcoming(this@UpcomingFragment, loadCount)
            }
        }
        // Cached rows are shown before the network call, so the list is not empty while the first
        // page loads.
        lifecycleScope.launch {
            loadUpcoming()
            refreshUpcoming(this@UpcomingFragment, loadCount)
        }
        return view
    }

    /**
     * Days are counted from today's date with its time stripped, and TimeUnit.convert truncates. A
     * release 36 hours away gives 1 and reads "tomorrow"; 3 days gives the upper-case weekday
     * name; 10 days gives a day and month such as "15 MARCH".
     */
    @SuppressLint("NotifyDataSetChanged")
    internal suspend fun updateHeaders(data: List<UpcomingModel>): List<UpcomingModel> {
        // The property and headerCount are both reset here and track the last group computed.
        lastHeaderText = ""
        headerCount = DEFAULT_HEADER
        for (i in 0 until data.size) {
            val dateStr = data[i].releaseDate!!
            val header = try {
                val cal = Calendar.getInstance()
                val lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
                val date = AppUtils.parseUtcDate(dateStr)
                val diffInMillisec = date.time - AppUtils.stripTime(Date()).time
                val diffInDays = TimeUnit.DAYS.convert(diffInMillisec, TimeUnit.MILLISECONDS)
                if (diffInDays == 0L) {
                    App.instance.getString(R.string.today)
                } else if (diffInDays == 1L) {
                    App.instance.getString(com.animejojo.animjojoapp.R.string.tomorrow)
                } else if (diffInDays <= 6) {
                    val dateFormat = SimpleDateFormat("EEEE", Locale.getDefault())
                    dateFormat.format(date).uppercase(Locale.getDefault())
                } else {
                    val dateFormatMonth = SimpleDateFormat("MMMM", Locale.getDefault())
                    val dateFormatDay = SimpleDateFormat("dd", Locale.getDefault())
                    dateFormatDay.format(date) + " " + dateFormatMonth.format(date).uppercase(Locale.getDefault())
                }
            } catch (e: Exception) {
                LogDispatcher.clear()
                ""
            }
            // The first item takes the reset group number as it is, without adding one.
            if (i == 0) {
                lastHeaderText = header
                data[i].headerText = header
                data[i].currentHeaderItem = headerCount
            } else {
                if (header.equals(lastHeaderText, ignoreCase = true)) {
                    data[i].headerText = header
                    data[i].currentHeaderItem = headerCount
                } else {
                    // The group number rises once per change of header: Today, Today, Tomorrow,
                    // FRIDAY gives 0, 0, 1, 2.
                    headerCount++
                    lastHeaderText = header
                    data[i].headerText = header
                    data[i].currentHeaderItem = headerCount
                }
            }
        }
        // Highlight the trailing items that share the last item's header group
        val last = data.size - 1
        // With one item last is 0, and with none it is -1, so neither case is highlighted.
        if (last > 0) {
            data[last].isHighlight = true
            for (i in data.size - 1 downTo 0) {
                if (data[i].currentHeaderItem == data[last].currentHeaderItem) {
                    data[i].isHighlight = true
                } else {
                    break
                }
            }
        }
        // The table is emptied before the insert, so it then holds exactly this list.
        App.getDatabase().dbAppData().deleteAll()
        App.getDatabase().dbAppData().insertAll(data)
        return data
    }

    @SuppressLint("NotifyDataSetChanged")
    internal suspend fun loadUpcoming() {
        // An empty result leaves the adapter as it is, so the items already shown stay.
        val response = App.getDatabase().dbAppData().getUpcoming()
        if (response.isNotEmpty()) {
            // A fresh ArrayList is used because refreshUpcoming later appends to the adapter's
            // items.
            adapter!!.items = ArrayList(response)
            adapter!!.notifyDataSetChanged()
        }
    }

    companion object {
        private val DEFAULT_HEADER = 0
    }
}
