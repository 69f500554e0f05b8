package app.rennezo

import adapters.MultiTypeAdapter
import adapters.PageBindingHolder
import app.binding.RenneZoItemBinding2

class RenneZoAdapter(
    private val home: HomeFragment,
    layout: Int
) : MultiTypeAdapter(layout, 6) {

    override fun bindItem(holder: PageBindingHolder, position: Int) {
        super.bindItem(holder, position)
        // The big layout's root gets its own listener with flag 0, and every item view also gets
        // one with flag 1.
        if (holder.binding is RenneZoItemBinding2) {
            val baseBinding = holder.binding as RenneZoItemBinding2
            baseBinding.rootLayout.setOnClickListener(AdPlacement(position, this, home, 0))
        }
        holder.itemView.setOnClickListener(AdPlacement(position, this, home, 1))
    }
}
