// Stand-in for a bottom-sheet menu dialog of a library the app bundled under the made-up package "sheet"
// (not in the tree): a title, then either the item list or, while items is null, one itemLayoutRes row.
package sheet

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog

class SheetDialog(context: Context, theme: Int = 0) : BottomSheetDialog(context, theme) {
    class Item(val id: Int, val title: String, val icon: Drawable?) {
        override fun toString() = title
    }

    var items: MutableList<Item>? = mutableListOf()
    var itemLayoutRes: Int = android.R.layout.simple_list_item_1
    var listView: ListView? = null
    var onItemClickListener: AdapterView.OnItemClickListener? = null
    private var titleText: CharSequence? = null

    override fun setTitle(title: CharSequence?) {
        titleText = title
    }

    fun refreshList() {
        val list = items ?: return
        listView?.adapter = object : ArrayAdapter<Item>(context, android.R.layout.simple_list_item_1, list) {
            override fun getItemId(position: Int) = list[position].id.toLong()
            override fun hasStableIds() = true
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                (super.getView(position, convertView, parent) as TextView).apply {
                    setCompoundDrawablesWithIntrinsicBounds(list[position].icon, null, null, null)
                }
        }
    }

    fun applyLayout() {
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        titleText?.let { root.addView(TextView(context).apply { text = it; setPadding(32, 32, 32, 16) }) }
        if (items == null) {
            listView = null
            LayoutInflater.from(context).inflate(itemLayoutRes, root, true)
        } else {
            listView = ListView(context).also { list ->
                list.onItemClickListener = onItemClickListener
                root.addView(list)
            }
            refreshList()
        }
        setContentView(root)
    }

    override fun show() {
        applyLayout()
        super.show()
    }

    fun showSheet() = show()
}
