package com.calbetor.animapp.activities

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Base of the home and player screens: the loader helpers of BaseLoaderActivity plus the contexts
 * their background and network work runs on.
 */
abstract class BaseActivity : BaseLoaderActivity() {
    companion object {
        val backgroundContext: CoroutineContext = Dispatchers.IO
        val networkContext: CoroutineContext = Dispatchers.IO
    }
}
