// Stand-in for OkHttp's TaskRunner (the shared instance).
package tasks

class TaskScheduler {
    companion object {
        @JvmField
        val shared = TaskScheduler()
    }
}
