/*
 * Starts home-screen startup work: a country lookup on the passed scope, an inline ad-id fetch,
 * and a session refresh on the activity's lifecycle scope.
 */
package app.ui

import androidx.lifecycle.lifecycleScope
import builders.CoroutineBuilders
import com.calbetor.animapp.activities.HomeActivity
import kotlinx.coroutines.CoroutineScope

class HomeStartupLoader(
    private val scope: CoroutineScope,
    private val activity: HomeActivity
) {
    suspend fun load() {
        CoroutineBuilders.launchJob(scope) {
            CountryLookup().lookup()
        }
        activity.fetchAdId()
        CoroutineBuilders.launchJob(activity.lifecycleScope) {
            activity.refreshSession()
        }
    }
}
