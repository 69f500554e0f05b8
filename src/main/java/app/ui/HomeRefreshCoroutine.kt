/*
 * Suspending wrapper that runs checkSession once, with retried set to false.
 */
package app.ui

import com.calbetor.animapp.activities.HomeActivity

suspend

fun HomeActivity.refreshSession() {
            checkSession(retried = false)
        }
