// Stand-in for OkHttp's RealConnectionPool: idle entries timed in the given unit.
package pool

import java.util.concurrent.TimeUnit
import tasks.TaskScheduler

class IdlePool(@JvmField val scheduler: TaskScheduler, @JvmField val unit: TimeUnit)
