/*
 * Calls loginCoroutine with the email provider, passing a value read from the auth result, or an
 * empty string when it is null.
 */
package app.ui

import com.calbetor.animapp.activities.LoginActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.internal.zzr

suspend fun firebaseLoginCoroutine(activity: LoginActivity, email:String, task:Task<AuthResult>) {
    activity.loginCoroutine(email,
        ((task.result as zzr).c?.let { it.d.c }) ?: "",
        "",
        "",
        "email")
}
