/*
 * Rebuilds UpcomingFragment's list from an UpcomingResponse: clear, update headers, loadUpcoming,
 * then scroll to the last item.
 */
package app.rennezo

import com.calbetor.animapp.response.UpcomingResponse

class UpcomingLoader(
    private val adapter: UpcomingFragment,
    private val response: UpcomingResponse
) {
    suspend fun load() {
        adapter.adapter?.let {
            it.items.clear()
            it.notifyDataSetChanged()
        }

        // This throws if upcomingModels is null, and the scroll needs a non-null adapter.
        val shows = response.upcomingModels!!
        adapter.updateHeaders(shows)
        adapter.loadUpcoming()
        adapter.binding.recyclerView.scrollToPosition(adapter.adapter!!.itemCount - 1)
    }
}
