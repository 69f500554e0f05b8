package adapters

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.animejojo.animjojoapp.R
import com.bumptech.glide.load.engine.GlideException

class PlaceholderLoadListener(
    private val holder: kotlin.jvm.internal.d0_2,
    private val progressBar: ProgressBar?,
    private val imageView: ImageView?,
) : u3.f<Drawable> {

    /**
     * Clears the held image, hides the spinner, then shows the comment placeholder; imageView must
     * be non-null here or the !! throws.
     */
    override fun f(e: GlideException?, target: v3.f<Drawable>) {
        (holder.c as ImageView).setImageDrawable(null)
        progressBar?.visibility = View.GONE
        imageView!!.setImageResource(R.drawable.comment_placeholder)
    }

    override fun g(
        resource: Drawable?,
        model: Any,
        target: v3.f<Drawable>?,
        dataSource: f3.a_2,
        isFirstResource: Boolean
    ): Boolean {
        // Hides the spinner and returns false; true is returned only when there is no progress
        // bar.
        progressBar?.let {
            it.visibility = View.GONE
            return false
        }
        return true
    }
}
