/*
 * Adds extension helpers on a nullable BaseResponse. isSuccess treats a null response as a
 * failure. showResponseError picks a message from the error code and msg, then shows it as a long
 * toast on the main thread.
 */
@file:JvmName("BaseResponseKt")

package com.calbetor.animapp.response

import android.widget.Toast
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.calbetor.animapp.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun BaseResponse?.isSuccess(): Boolean {
    return this?.success ?: false
}

/**
 * Error code 499 shows nothing. Code 1 shows msg or a session message. Otherwise a null or empty
 * msg falls back to defaultError, then to a generic text. A null receiver skips both code checks
 * and reaches the fallback branch.
 */
fun BaseResponse?.showResponseError(defaultError: String? = null) {
    if (this?.errorCode == 499) {
        return
    }
    // Runs on the process lifecycle scope with the Main dispatcher, so the toast is shown on the
    // UI thread even when a background thread calls this.
    ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
        if (this@showResponseError?.errorCode == 1) {
            Toast.makeText(
                App.instance.applicationContext,
                msg ?: "Invalid session please logout and login again!",
                Toast.LENGTH_LONG
            ).show()
        } else if (this@showResponseError?.msg.isNullOrEmpty()) {
            Toast.makeText(
                App.instance.applicationContext,
                defaultError ?: "Something went wrong! Please try again later!",
                Toast.LENGTH_LONG
            )
                .show()
        } else {
            Toast.makeText(
                App.instance.applicationContext,
                this@showResponseError?.msg,
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
