package app.ui

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.episodes.AnimeFragment
import com.calbetor.animapp.activities.BaseLoaderActivity
import com.calbetor.animapp.activities.DetailActivity
import com.calbetor.animapp.activities.LoginActivity
import com.calbetor.animapp.activities.ProfileActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import kotlinx.coroutines.launch

/**
 * Activity results by kind: 0 hands the result to the callback the BaseLoaderActivity launched
 * with; the others act on RESULT_OK only: 1 subscribes on the detail screen after a login, 2 logs
 * in with the Google account picked, 3 reloads the profile after an edit, 5 reloads the anime list.
 */
class ActivityResultHandler(val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (kind == 0) {
            (target as BaseLoaderActivity).resultCallback?.onActivityResult(result)
            return
        }
        if (result.resultCode != Activity.RESULT_OK) return
        when (kind) {
            1 -> (target as DetailActivity).toggleSubscription(1)
            2 -> {
                val activity = target as LoginActivity
                val account = runCatching { GoogleSignIn.getSignedInAccountFromIntent(result.data).result }.getOrNull()
                if (account == null) {
                    Toast.makeText(activity, "Google sign in failed!", Toast.LENGTH_SHORT).show()
                } else {
                    activity.lifecycleScope.launch {
                        googleSignOutCoroutine(activity, account.email, account.idToken, account.serverAuthCode)
                    }
                }
            }
            3 -> (target as ProfileActivity).recreate()
            else -> (target as AnimeFragment).onRefresh()
        }
    }
}
