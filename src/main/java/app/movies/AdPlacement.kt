package app.movies

import androidx.recyclerview.widget.RecyclerView
import com.animejojo.animjojoapp.R

/** Keeps the movies list at its top when a first page arrives. */
class AdPlacement(private val fragment: MoviesFragment) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (positionStart == 0) {
            fragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.scrollToPosition(0)
        }
    }
}
