/*
 * A Glide listener that hides the spinner once an image is ready. On failure it clears the
 * ImageView held in holder and shows the comment placeholder in imageView. Both callbacks return
 * false, which leaves Glide's normal delivery to the target in place.
 */
package adapters

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.animejojo.animjojoapp.R
import com.bumptech.glide.load.engine.GlideException

class PlaceholderLoadListener(
    private val holder: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val progressBar: ProgressBar?,
    private val imageView: ImageView?,
) : com.bumptech.glide.request.RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>, isFirstResource: Boolean): Boolean = false.also { f(e, target) }

    fun f(e: GlideException?, target: com.bumptech.glide.request.target.Target<Drawable>) {
        (holder.element as ImageView).setImageDrawable(null)
        progressBar?.visibility = View.GONE
        // imageView must be non-null here, or the !! throws; the cast above also throws when
        // holder.element is not an ImageView.
        imageView!!.setImageResource(R.drawable.comment_placeholder)
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any,
        target: com.bumptech.glide.request.target.Target<Drawable>?,
        dataSource: com.bumptech.glide.load.DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Hides the spinner, if any, and returns false.
        progressBar?.let {
            it.visibility = View.GONE
            return false
        }
        return false
    }
}
