/*
 * Lists tag totals with a letter avatar and amount, mixing in ad rows, which are the entries whose
 * id is null. Each tag row opens a popup menu to open the tag's chart, delete the tag after
 * confirmation or rename it. Delete and rename change the Tag table first and then the adapter's
 * own list, and post EVENT_TAG_INFO_UPDATE only when the adapter was built with events enabled.
 */
package unnamed

import com.valvarel.expenser.R
import org.greenrobot.eventbus.EventBus
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import com.valvarel.expenser.activity.ExpenseLineChartActivity
import com.raizlabs.android.dbflow.sql.language.SQLite
import de.hdodenhof.circleimageview.CircleImageView

class TagUsageListAdapter : ClickableListAdapter<TagTotal> {

    /**
     * Fetched once per adapter from its context and used for every avatar.
     */
    private var letterUtil: LetterIconGenerator? = LetterIconGenerator.getInstance(context)
    /**
     * False unless the three-argument constructor sets it; gates the update events posted after a
     * delete or rename.
     */
    private var eventsEnabled: Boolean = false

    constructor(context: Context, data: List<TagTotal>) : super(context, data)

    constructor(context: Context,
                data: List<TagTotal>,
                eventsEnabled: Boolean) : super(context, data) {
        this.eventsEnabled = eventsEnabled
    }

    override fun getSearchableText(item: TagTotal?, sequence: CharSequence?): String? {
        return item!!.name
    }

    /**
     * Computed from the item at the given position each time, so the type follows the current
     * list.
     */
    override fun getItemViewType(position: Int): Int {
        val data = items[position]
        // A non-null id marks a tag row (type 0); a null id marks an ad row (type 1).
        if (data.id != null) // TAG
            return 0
        return 1
    }

    override fun getItemLayoutId(viewType: Int): Int {
        when (viewType) {
            0 -> return R.layout.item_tag_with_amount
            1 -> return R.layout.item_ad_with_list_item_padding
        }
        return 0
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder? {
        when (viewType) {
            0 -> return TagUsageViewHolder(view)
            1 -> return AdViewHolder(view)
        }
        return null
    }

    private fun showPopupMenu(item: TagTotal, view: View, position: Int) {
        val menu = PopupMenu(context, view)
        menu.inflate(R.menu.menu_tag)
        menu.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_view_graph -> {
                    // The string id is parsed to a Long; a non-numeric id would throw
                    // NumberFormatException.
                    val intent = ExpenseLineChartActivity.tagIntent(context, java.lang.Long.parseLong(item.id), false)
                    context.startActivity(intent)
                }
                // Assumes the adapter's context is an Activity; the cast throws otherwise.
                R.id.action_delete -> DialogHelper.getInstance(context).buildDialog(
                        context as Activity,
                        null,
                        context.getString(R.string.msg_delete_tag_confirm),
                        context.getString(R.string.action_delete),
                        DialogInterface.OnClickListener { dialog, which ->
                            SQLite.select()
                                    .from(Tag::class.java)
                                    .where(Tag_Table.id.eq(java.lang.Long.parseLong(item.id)))
                                    .querySingle()?.let { tag ->
                                SQLite.delete()
                                        .from(ExpenseTag::class.java)
                                        .where(ExpenseTag_Table.tagId.eq(java.lang.Long.parseLong(item.id)))
                                        .execute()

                                tag.delete()

                                // Uses the row's place at this moment, not the position captured
                                // at bind time, which a filter or an earlier delete has shifted. If
                                // the tag was not found, neither the database nor the list changes.
                                val index = items.indexOf(item)
                                if (index >= 0) {
                                    items.removeAt(index)
                                    notifyItemRemoved(index)
                                }

                                if (eventsEnabled)
                                    // Posted only after a tag was found and deleted.
                                    EventBus.getDefault().post(AppEvent(AppEvent.EventType.EVENT_TAG_INFO_UPDATE))
                            }
                        },
                        context.getString(R.string.action_cancel),
                        null
                )
                R.id.action_edit -> {
                    val inputDialog = TagNameDialog(context)
                    // A null name opens the dialog with an empty field.
                    inputDialog.setName(item.name ?: "")
                    inputDialog.setListener(object : TagNameDialog.TagNameListener {
                        override fun onNameChanged(name: String) {
                            SQLite.select()
                                    .from(Tag::class.java)
                                    .where(Tag_Table.id.eq(java.lang.Long.parseLong(item.id)))
                                    .querySingle()?.let { tag ->
                                tag.name = name
                                // The database row is updated before the in-memory item, so the
                                // list shows the new name only once it is saved.
                                tag.update()

                                item.name = name
                                notifyItemChanged(items.indexOf(item))

                                if (eventsEnabled)
                                    EventBus.getDefault().post(AppEvent(AppEvent.EventType.EVENT_TAG_INFO_UPDATE))
                            }
                        }
                    })
                    inputDialog.show()
                }
            }
            // Returning false reports every menu click as not consumed to PopupMenu.
            false
        }
        menu.show()
    }

    override fun bindItem(position: Int, item: TagTotal, view: View, holder: BaseViewHolder?) {
        // Only tag rows are filled here; ad rows keep their inflated layout.
        if (getItemViewType(position) == 0) {
            val tagHolder = holder as TagUsageViewHolder
            val iconView = tagHolder.iconView!!
            // Both the letter avatar and its colour are computed from the tag name.
            iconView.setImageBitmap(letterUtil!!.createAvatar(item.name, letterUtil!!.getColor(item.name)))

            val amountView = tagHolder.amountView!!
            amountView.text = item.formattedAmount

            val nameView = tagHolder.nameView!!
            nameView.text = item.name

            val moreView = tagHolder.moreView!!
            // Each bind replaces the listener so it refers to the item now at this row.
            moreView.setOnClickListener { view -> showPopupMenu(item, view, position) }
        }
    }

    class TagUsageViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val iconView: ImageView?
        val nameView: TextView?
        val amountView: TextView?
        val moreView: View?

        init {
            // Each lookup is cast to a nullable type, so a missing id leaves the field null and
            // the !! in bindItem throws.
            iconView = itemView.findViewById(R.id.image_view) as CircleImageView?
            nameView = itemView.findViewById(R.id.txt_tag_name) as TextView?
            amountView = itemView.findViewById(R.id.txt_amount) as TextView?
            moreView = itemView.findViewById(R.id.img_more) as ImageView?
        }
    }

    companion object {
    }
}
