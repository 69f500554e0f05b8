package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import adapters.UpcomingAdapter

/**
 * Separates the groups of the upcoming list: the first row of each header id gets a gap above it.
 */
class HeaderDecoration(val adapter: UpcomingAdapter) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0 && adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)) {
            outRect.top = view.resources.displayMetrics.density.times(16).toInt()
        }
    }
}
