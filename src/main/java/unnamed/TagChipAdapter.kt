/*
 * Shows tags as chips with an avatar taken from a bitmap cache keyed by tag name, and lets each
 * chip be removed. A delete tap takes the tag out of the adapter's list, notifies the
 * RecyclerView, then tells the optional listener.
 */
package unnamed

import com.valvarel.expenser.R
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import com.pchmn.materialchips.ChipView

class TagChipAdapter(context: Context, data: List<Tag>) : BaseListAdapter<Tag, BaseViewHolder>(context, data) {
    private val resources: Resources = getContext().resources
    private val imageCache = BitmapCache(getContext())
    /**
     * Null until setOnTagDeleteListener is called; deletes still work without it.
     */
    private var tagDeleteListener: OnTagDeleteListener? = null

    fun setOnTagDeleteListener(onTagDeleteListener: OnTagDeleteListener) {
        this.tagDeleteListener = onTagDeleteListener
    }

    interface OnTagDeleteListener {
        fun onTagDeleted(tag: Tag)
    }

    override fun getSearchableText(item: Tag?, sequence: CharSequence?): String? {
        return item!!.name
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.list_item_chip
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder {
        return ChipViewHolder(view)
    }

    override fun bindItem(index: Int, tag: Tag, view: View, h: BaseViewHolder?) {
        val holder = h as ChipViewHolder
        val chipView = holder.chipView!!
        chipView.setChip(tag)
        chipView.setLabel(tag.title)
        // A new drawable wraps the cached bitmap on every bind.
        chipView.setAvatarIcon(BitmapDrawable(resources, imageCache.getBitmap(tag.name)))
        chipView.setOnDeleteClicked {
            // A chip already being removed has no position; a second tap is ignored.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnDeleteClicked
            items.removeAt(holder.adapterPosition)
            // The position is read before notifyItemRemoved; the listener hears of the tag only
            // after the list and view are updated.
            notifyItemRemoved(holder.adapterPosition)
            tagDeleteListener?.onTagDeleted(tag)
        }
    }


    internal inner class ChipViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val chipView: ChipView?

        init {
            // The row is marked not clickable, leaving interaction to the chip view.
            itemView.isClickable = false
            chipView = itemView.findViewById(R.id.chip_view) as ChipView?
        }
    }
}
