package adapters

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.animejojo.animjojoapp.R
import com.bumptech.glide.load.engine.GlideException
import de.hdodenhof.circleimageview.CircleImageView

class PlaceholderRequestListener : com.bumptech.glide.request.RequestListener<Drawable> {

    // 0: clears the held image view on failure, 1: shows the comment placeholder on failure
    private val kind: Int
    private val progressBar: ProgressBar?
    private val placeholderTarget: Any?

    constructor(progressBar: ProgressBar?, imageView: CircleImageView?) {
        kind = 1
        this.progressBar = progressBar
        placeholderTarget = imageView
    }

    /**
     * Kind 0 keeps a Ref.ObjectRef whose element must be an ImageView, cleared on failure.
     */
    constructor(holder: kotlin.jvm.internal.Ref.ObjectRef<*>?, progressBar: ProgressBar?) {
        kind = 0
        placeholderTarget = holder
        this.progressBar = progressBar
    }

    /**
     * Both kinds act the same here: hide the spinner when there is one and return false.
     */
    fun handleResourceReady(drawable: Drawable?, model: Any, dataSource: com.bumptech.glide.load.DataSource): Boolean {
        return when (kind) {
            0 -> {
                progressBar?.let {
                    it.visibility = View.GONE
                    return false
                }
                false
            }
            else -> {
                progressBar?.let {
                    it.visibility = View.GONE
                    return false
                }
                false
            }
        }
    }

    /**
     * The cast depends on kind: kind 0 needs a Ref.ObjectRef target, kind 1 needs a CircleImageView.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>, isFirstResource: Boolean): Boolean = false.also { f(e, target) }

    fun f(e: GlideException?, target: com.bumptech.glide.request.target.Target<Drawable>) {
        when (kind) {
            0 -> {
                ((placeholderTarget as kotlin.jvm.internal.Ref.ObjectRef<*>).element as ImageView).setImageDrawable(null)
                progressBar?.visibility = View.GONE
            }
            else -> {
                progressBar?.visibility = View.GONE
                (placeholderTarget as CircleImageView).setImageResource(R.drawable.comment_placeholder)
            }
        }
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any,
        target: com.bumptech.glide.request.target.Target<Drawable>?,
        dataSource: com.bumptech.glide.load.DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Both branches delegate to the same handler, so success handling never depends on kind.
        return when (kind) {
            0 -> handleResourceReady(resource, model, dataSource)
            else -> handleResourceReady(resource, model, dataSource)
        }
    }
}
