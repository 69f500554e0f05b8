/*
 * A suspending wrapper that calls loadUpcoming on the given UpcomingFragment.
 */
package app.rennezo

class LoadMoreJob(private val adapter: UpcomingFragment) {
    suspend fun run() {
        adapter.loadUpcoming()
    }
}
