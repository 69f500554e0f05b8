package app.util

import com.calbetor.animapp.activities.BaseLoaderActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Body of UiExtensionsKt.runSuspendedTask: runs the task in the scope it is given (the main one). */
class RunSuspendedTaskJob(
    val activity: BaseLoaderActivity,
    private val task: Function2<Any?, Any?, Any?>,
    continuation: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? = task.invoke(scope, completion)
}
