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
    private val holder: kotlin.jvm.internal.d0_2,
) : u3.f<Drawable> {

    /**
     * A failed load first clears the image and hides the spinner.
     */
    override fun f(e: GlideException?, target: v3.f<Drawable>) {
        imageView.setImageDrawable(null)
        progressBar?.visibility = View.GONE
        // Retries with fallbackUrl only when both URLs have text; posting runs the reload after
        // this callback returns.
        if (url.isNotBlankText() && fallbackUrl.isNotBlankText()) {
            handler.post { imageView.loadFromUrlOrDefault(fallbackUrl) }
        } else (holder.c as ImageView).setImageBitmap(null)

    }

    override fun g(
        resource: Drawable?,
        model: Any,
        target: v3.f<Drawable>?,
        dataSource: f3.a_2,
        isFirstResource: Boolean
    ): Boolean {
        // Returns false after hiding the spinner; true is returned only when there is no progress
        // bar.
        progressBar?.let {
            it.visibility = View.GONE
            return false
        }
        return true
    }
}
