/*
 * A Glide listener that hides the spinner when an image arrives. On failure it clears imageView
 * and either retries once with fallbackUrl or clears the ImageView held in holder. Both callbacks
 * return false, so Glide still hands the result to its target as usual.
 */
package adapters

import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.util.isNotBlankText
import com.bumptech.glide.load.engine.GlideException

class ImageLoadListener(
    private val imageView: ImageView,
    private val progressBar: ProgressBar?,
    private val url: String?,
    private val fallbackUrl: String?,
    private val handler: Handler,
    private val holder: kotlin.jvm.internal.Ref.ObjectRef<*>,
) : com.bumptech.glide.request.RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>, isFirstResource: Boolean): Boolean = false.also { f(e, target) }

    fun f(e: GlideException?, target: com.bumptech.glide.request.target.Target<Drawable>) {
        imageView.setImageDrawable(null)
        progressBar?.visibility = View.GONE
        // Retries only when both URLs are non-blank; otherwise holder.element, which must be an
        // ImageView, is cleared.
        if (url.isNotBlankText() && fallbackUrl.isNotBlankText()) {
            // Posted so the new load starts after this callback returns; it has no listener, so a
            // failing fallback does not come back here.
            handler.post { com.bumptech.glide.Glide.with(imageView).load(fallbackUrl).into(imageView) }
        } else (holder.element as ImageView).setImageBitmap(null)

    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any,
        target: com.bumptech.glide.request.target.Target<Drawable>?,
        dataSource: com.bumptech.glide.load.DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Returns false after hiding the spinner; false is also returned when there is no progress
        // bar.
        progressBar?.let {
            it.visibility = View.GONE
            return false
        }
        return false
    }
}
