package app.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Records a non-fatal exception and returns a new response of [type] for the caller to fill. */
object CrashReport {
    fun <T> reportException(e: Throwable, type: Class<T>): T {
        FirebaseCrashlytics.getInstance().recordException(e)
        return type.newInstance()
    }
}
