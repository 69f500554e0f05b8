/*
 * Drives GIF playback one frame at a time: loadNextFrame reads the current frame's delay from the
 * decoder header, advances the decoder index and starts a request whose target is a new
 * AdPlacement carrying the handler, frame index and display time. When a frame comes back through
 * onFrameReady, it becomes currentFrame, each registered LinkLoader is invalidated and has its
 * loop count checked, and the previous frame is posted to the main-thread handler as MSG_CLEAR.
 * onFrameReady then calls loadNextFrame, so the chain keeps going by itself. The flags isRunning,
 * isLoadPending and isCleared decide whether a frame is shown, parked in pendingFrame or cleared
 * at once.
 */
package app.gif

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

class GifFrameLoader(
    glide: com.bumptech.glide.b_2,
    decoder: d3.e_2,
    width: Int,
    height: Int,
    transformation: n3.c_2,
    firstFrame: Bitmap
) {
    var isRunning = false
    /**
     * True from the start of a request until onFrameReady runs, so only one frame request is in
     * flight at a time.
     */
    var isLoadPending = false
    var currentFrame: AdPlacement? = null
    var isCleared = false
    var nextFrame: AdPlacement? = null
    var firstFrame: Bitmap? = null
    /**
     * Holds a frame that arrived while playback was stopped; the next loadNextFrame delivers it
     * instead of starting a new request.
     */
    var pendingFrame: AdPlacement? = null
    var byteSize = 0
    var width = 0
    var height = 0
    val callbacks = ArrayList<LinkLoader>()
    val requestManager: com.bumptech.glide.m_2
    val bitmapPool: i3.e_2
    val handler: Handler
    var requestBuilder: com.bumptech.glide.k_2<Bitmap>
    val frameReader: d3.a_2

    init {
        val pool = glide.c
        val glideContext = glide.e
        val manager = com.bumptech.glide.b_2.e(glideContext.baseContext)
        val bitmapManager = com.bumptech.glide.b_2.e(glideContext.baseContext)
        val bitmapBuilder = com.bumptech.glide.k_2(
            bitmapManager.c,
            bitmapManager,
            Bitmap::class.java,
            bitmapManager.d
        ).x(com.bumptech.glide.m_2.m)
        val sizedBuilder = bitmapBuilder.x(
            u3.g()
                .e(h3.o_2.a)
                .v()
                .r()
                .j(width, height)
        )
        requestManager = manager
        // Bound to the main looper, so the MSG_CLEAR messages posted from onFrameReady are handled
        // on the main thread.
        handler = Handler(Looper.getMainLooper(), a.a_2(this, 2))
        bitmapPool = pool
        requestBuilder = sizedBuilder
        frameReader = decoder
        setFrameTransformation(transformation, firstFrame)
    }

    /**
     * Sets the next frame to be downloaded and displayed.
     */
    fun loadNextFrame() {
        if (!isRunning || isLoadPending) {
            return
        }
        // A parked frame is delivered right away and no new request is made.
        val toSend = pendingFrame
        if (toSend != null) {
            pendingFrame = null
            onFrameReady(toSend)
            return
        }
        isLoadPending = true
        val reader = frameReader
        val gifDecoder = reader as d3.e_2
        val header = gifDecoder.l
        val frameCount = header.c
        val delay: Int
        // The delay belongs to the frame being left. For example, with 5 frames and index 2 it is
        // entry 2's delay. An index out of range gives -1, and a negative index or an empty header
        // gives 0.
        if (frameCount > 0 && gifDecoder.k >= 0) {
            val index = gifDecoder.k
            delay = if (index >= 0 && index < frameCount) (header.e[index] as d3.b_2).i else -1
        } else {
            delay = 0
        }
        // For example, uptime 10000 with a delay of 100 schedules the frame for 10100.
        val targetTime: Long = SystemClock.uptimeMillis() + delay
        // Wraps around the frame count: with 5 frames, index 4 advances to 0.
        gifDecoder.k = (gifDecoder.k + 1) % gifDecoder.l.c
        val frameIndex = gifDecoder.k
        nextFrame = AdPlacement(
            handler,
            frameIndex,
            targetTime
        )

        val request = requestBuilder.x(u3.g().q(x3.d_2(Math.random()))).D(reader)
        request.B(nextFrame, null, request, kotlin.jvm.internal.g0_2.k)
    }

    fun onFrameReady(frame: AdPlacement) {
        // Cleared first so that the loadNextFrame call at the end can start the next request.
        isLoadPending = false
        if (isCleared) {
            handler.obtainMessage(MSG_CLEAR, frame).sendToTarget()
            return
        }
        if (!isRunning) {
            pendingFrame = frame
            return
        }
        // A frame with no resource leaves currentFrame unchanged, and loading still continues.
        if (frame.resource != null) {
            val first = firstFrame
            if (first != null) {
                bitmapPool.a(first)
                firstFrame = null
            }
            val previous: AdPlacement? = currentFrame
            currentFrame = frame
            for (i in callbacks.size - 1 downTo 0) {
                val cb: LinkLoader = callbacks[i]
                var callback: Drawable.Callback? = cb.getCallback()
                // Walks up nested Drawable callbacks to the host. If there is no host, the
                // drawable is no longer attached and is stopped instead of advanced.
                while (callback is Drawable) {
                    callback = callback.getCallback()
                }
                if (callback == null) {
                    cb.stop()
                    cb.invalidateSelf()
                } else {
                    cb.invalidateSelf()
                    val gifFrameLoader = cb.state.frameLoader
                    val currentFrameIndex: Int = gifFrameLoader.currentFrame?.index ?: -1
                    val frameCount: Int = (gifFrameLoader.frameReader as d3.e_2).l.c
                    // One loop is counted each time the last frame is shown. For example, index 4
                    // of 5 frames adds one.
                    val isLastFrame: Boolean = currentFrameIndex == frameCount - 1
                    if (isLastFrame) {
                        cb.loopCount++
                    }
                    val maxLoopCount = cb.maxLoopCount
                    // A maxLoopCount of -1 means loop forever. Otherwise, reaching the limit fires
                    // onAnimationEnd on every registered animation callback and then stops the
                    // drawable.
                    if (maxLoopCount != -1 &&
                        cb.loopCount >= maxLoopCount
                    ) {
                        val animatableCallbacks = cb.animationCallbacks
                        if (animatableCallbacks != null) {
                            val size = animatableCallbacks.size
                            for (j in 0 until size) {
                                (animatableCallbacks[j] as Animatable2Compat.AnimationCallback).onAnimationEnd(cb)
                            }
                        }
                        cb.stop()
                    }
                }
            }
            // The replaced frame is released only after the new one has been published.
            if (previous != null) {
                handler.obtainMessage(MSG_CLEAR, previous).sendToTarget()
            }
        }
        loadNextFrame()
    }

    fun setFrameTransformation(
        transformation: f3.n_2,
        firstFrame: Bitmap
    ) {
        lg.e0_2.t(transformation)
        lg.e0_2.t(firstFrame)
        this.firstFrame = firstFrame
        requestBuilder =
            requestBuilder.x(u3.g().t(transformation, true))
        // The width and height fields come from the first frame's bitmap; the constructor's width
        // and height only size the request built in init.
        byteSize = y3.o_2.c(firstFrame)
        width = firstFrame.getWidth()
        height = firstFrame.getHeight()
    }

    companion object {
        /**
         * Message code for frames that should be cleared instead of shown.
         */
        private const val MSG_CLEAR: Int = 2
    }
}
