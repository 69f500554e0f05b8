/*
 * Binds watch-history rows through LoadMoreAdapter. In dark mode it then recolours each row's
 * title white, using the owning fragment's activity as the colour context.
 */
package app.profile.anime

import adapters.CommentBindingHolder
import adapters.LoadMoreAdapter
import androidx.core.content.ContextCompat
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import app.binding.EpisodeBaseBinding

class HistoryAdapter(private val fragment: WatchHistoryFragment)
    : LoadMoreAdapter(R.layout.history_item, 5)
{
    override fun bindItem(bindingHolder: CommentBindingHolder, pos: Int) {
        super.bindItem(bindingHolder, pos)
        if (App.instance.darkMode) {
            // A detached fragment has no activity, so the row stays bound by super.bindItem but
            // keeps its default title colour.
            val context = fragment.activity ?: return
            // Throws ClassCastException if the holder's binding is not an EpisodeBaseBinding.
            val binding = bindingHolder.binding as EpisodeBaseBinding
            binding.titleView.setTextColor(context.let { ContextCompat.getColor(it, R.color.white) })
        }
    }
}
