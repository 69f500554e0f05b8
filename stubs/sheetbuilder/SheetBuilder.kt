// Stand-in for the builder of the bundled bottom-sheet menu (made-up package "sheetbuilder", not in the tree):
// collects items and the click listener into a sheet.SheetDialog.
package sheetbuilder

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.AdapterView
import sheet.SheetDialog

class SheetBuilder @JvmOverloads constructor(context: Context, theme: Int = 0) {
    val dialog = SheetDialog(context, theme)

    fun addItem(id: Int, title: String) = addIconItem(id, title, null)

    fun addIconItem(id: Int, title: String, icon: Drawable?) = apply {
        dialog.items?.add(SheetDialog.Item(id, title, icon))
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) = apply {
        dialog.onItemClickListener = listener
    }
}
