package app.movies

import androidx.recyclerview.widget.DiffUtil
import com.calbetor.animapp.model.SeasonModel

/**
 * Row identity of the movies list is the season id; a row is redrawn when its title or image changes.
 */
class SeasonDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        (oldItem as SeasonModel).seasonId == (newItem as SeasonModel).seasonId

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val old = oldItem as SeasonModel
        val new = newItem as SeasonModel
        return old.title == new.title && old.image == new.image
    }
}
