/*
 * Checks a username typed into the login name dialog and starts the login request once the name
 * passes. Each click runs the checks in order: at least five characters, not equal to the taken
 * name, and none of the listed words inside it. The first check that fails shows a message and
 * stops the click. Only after all checks pass does the code hide the keyboard, close the dialog
 * and launch loginRequestCoroutine.
 */
package app.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.lifecycleScope
import androidx.media3.container.z
import com.calbetor.animapp.App
import com.calbetor.animapp.activities.BaseLoaderActivity
import com.calbetor.animapp.activities.LoginActivity
import com.animejojo.animjojoapp.R
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Holds the dialog's input field and the login fields until a valid name is entered; takenNames is
 * one name, compared as a whole.
 */
class UsernameClickListener(
    private val nameInput: EditText,
    private val activity: LoginActivity,
    private val takenNames: String?,
    private val clientKey: String,
    private val authToken: String,
    private val deviceId: String,
    private val loginType: String
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val username = nameInput.text.toString()
        // A name such as "anna", with 4 characters, fails here; "annab", with 5, goes on to the
        // next check.
        if (TextUtils.isEmpty(username) || username.length < 5) {
            val message = activity.getString(R.string.incorrect_name)
            if (!message.isNullOrEmpty()) {
                // The toast is skipped when the string resource resolves to empty.
                App.showToast(message, 0)
            }
            return
        }

        // takenNames must not be null or the !! throws; the match ignores case, so "Kenji" equals
        // "kenji", but "kenji1" passes.
        if (username.equals(takenNames!!, true)) {
            Toast.makeText(
                App.instance.applicationContext,
                R.string.user_name_already_taken, Toast.LENGTH_SHORT
            )
                .show()
            return
        }

        // Names containing any of these words are rejected
        val badWords: String =
            "arse,arsehole,ass,asshole,pussy,boob,nipple,badass,bastard,beaver,bitch,bollock,bollocks,boner,bugger,bullshit,bum,cock,crap,creampie,cunt,dick,dickhead,dumbass,dyke,fag,faggot,fart,fatass,fuck,fucked,fucker,fucking,Greek,holy shit,jackass,jerk,kick ass,kick-ass,kike,kikes,nigga,nigger,piss,pissed,pissed off,pizza nigger,prick,semi,shit,shittier,shittiest,shitty,slope,bitch,bitches,STFU,suck,tit,trap,turd,twat,wank,admin,demo studio,demostudio"
        // Each comma-separated entry is a substring test that ignores case, so "xadminx" is
        // refused because of "admin"; the first match returns.
        for (word in badWords.split(",")) {
            if (username.lowercase(Locale.ROOT).contains(word, true)) {
                App.showToast("This name not allowed. Please change it", 0)
                return
            }
        }

        // Hides the keyboard with the input's window token, taken while the dialog is still
        // showing.
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(nameInput.windowToken, 0)
        // If no dialog is set on the activity, dismissal is skipped.
        val nameDialog: AppCompatDialog? = activity.nameDialog
        if (nameDialog != null) {
            nameDialog.dismiss()
        }

        // The login runs in lifecycleScope, so it is cancelled if the activity is destroyed, and
        // the click handler returns at once.
        activity.lifecycleScope.launch(BaseLoaderActivity.mainDispatcher) {
            loginRequestCoroutine(
                activity,
                clientKey,
                authToken,
                username,
                deviceId,
                loginType
            )
        }
    }
}
