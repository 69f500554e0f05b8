package handlers

interface ErrorHandler {
    fun onError(e: Throwable)
}
