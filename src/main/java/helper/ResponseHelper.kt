package helper

import com.calbetor.animapp.response.BaseResponse
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

/** Error filling for backend responses. */
object ResponseHelper {
    @JvmStatic
    fun setError(response: BaseResponse, code: Int, message: String?, e: Throwable?) {
        response.success = false
        response.errorCode = code
        response.msg = message
        response.exception = e as? Exception
    }

    /** Hands the crash report to the reporter's executor and returns a new response of [type]. */
    @JvmStatic
    fun <T> submitAndCreate(executor: Any?, kind: Int, executor2: Any?, report: Any?, type: Class<T>): T {
        if (report is Callable<*>) (executor as? ExecutorService)?.submit(report)
        return type.newInstance()
    }

    inline fun <reified T : BaseResponse> newResponseByClass(code: Int, messageString: String?, error: Throwable?): T =
        T::class.java.newInstance().also { setError(it, code, messageString, error) }

    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}

fun <T : BaseResponse> T.setError(code: Int, msg: String?, throwable: Throwable?): T =
    also { ResponseHelper.setError(it, code, msg, throwable) }

fun BaseResponse.applyError(code: Int, message: String?, e: Throwable?) = ResponseHelper.setError(this, code, message, e)
