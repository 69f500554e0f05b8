/*
 * Clears isFetchingConfig two seconds after the call, suspending without blocking the thread.
 */
package app.ui

import com.calbetor.animapp.activities.HomeActivity
import kotlinx.coroutines.delay

suspend

fun HomeActivity.resetFetchingConfig() {
            delay(2000)
            isFetchingConfig = false
        }
