/*
 * Binds each Category to a row with its name, a colour swatch and a delete icon. A delete tap
 * looks up the row's item and position when the tap happens and passes both to the listener given
 * through setOnDeleteListener. With no listener set, the tap does nothing.
 */
package unnamed

import com.valvarel.expenser.R
import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class AddCategoryAdapter(context: Context, data: List<Category>) : ClickableListAdapter<Category>(context, data) {

    /**
     * Stays null until setOnDeleteListener is called, and while it is null the delete handler
     * returns at once.
     */
    private var onDeleteListener: OnDeleteListener? = null
    /**
     * Fixed at true, so bindItem always shows the delete icon and attaches its handler.
     */
    private val showDeleteButton = true

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_category
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder {
        return ViewHolder(view)
    }

    override fun bindItem(position: Int, category: Category, view: View, holder: BaseViewHolder?) {
        val cHolder = holder as ViewHolder
        cHolder.nameText.text = category.name
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // colorCode makes this bind fail.
        val color = Color.parseColor(category.colorCode)
        cHolder.colorView.setBackgroundColor(color)
        cHolder.deleteButton.visibility = if (showDeleteButton) View.VISIBLE else View.GONE
        if (showDeleteButton) {
            // A new listener is set on every bind and replaces the one left from the holder's
            // previous item.
            cHolder.deleteButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onDeleteListener ?: return
                    // current adapter position of this holder
                    val pos = cHolder.adapterPosition
                    // A row being removed or rebound has no position; the tap is ignored.
                    if (pos == RecyclerView.NO_POSITION) return
                    // The item comes from items at the current position rather than from the
                    // category captured at bind time.
                    onDeleteListener!!.onDelete(items[pos], pos)
                }
            })
        }
    }

    fun setOnDeleteListener(onDeleteListener: OnDeleteListener) {
        this.onDeleteListener = onDeleteListener
    }

    interface OnDeleteListener {
        fun onDelete(category: Category, position: Int)
    }

    /**
     * Finds the three row views once per holder, so bindItem only sets their values.
     */
    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val colorView = itemView.findViewById<View>(R.id.view_color) as View
        val nameText = itemView.findViewById<View>(R.id.txt_name) as TextView
        val deleteButton: ImageView = itemView.findViewById<View>(R.id.img_delete) as ImageView
    }
}
