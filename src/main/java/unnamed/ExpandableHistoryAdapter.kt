/*
 * Shows a two-level list built on the expandable recycler view adapter: sections with a title and
 * a signed total, and transaction rows under each section. The library calls the overridden create
 * and bind methods, which cast the holders to SectionViewHolder or TransactionViewHolder and pass
 * them to the public newXxx and bindXxx methods. Expanded state is kept in a map supplied through
 * setExpandedStates. Section holders write into that same map as groups open and close, so a
 * caller that keeps the map can pass it back later to reopen the same groups. Row taps go to one
 * OnChildClickListener set from outside.
 */
package unnamed

import com.valvarel.expenser.R
import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class ExpandableHistoryAdapter(private val context: Context, groups: MutableList<ExpenseSection>) : ExpandableRecyclerViewAdapter<GroupViewHolder, ChildViewHolder>(groups) {

    /**
     * Both holder factories use this inflater. The income drawable is loaded once here and shared
     * by every income row.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val incomeIcon = ContextCompat.getDrawable(context, R.drawable.baseline_folder_white_18)
    private val letterUtil: LetterIconGenerator = LetterIconGenerator.getInstance(context)

    /**
     * Maps a key to an expanded flag. It stays null until setExpandedStates receives a non-null
     * map; while it is null, the holders' writes are skipped through ?. The caller's map is
     * stored, not copied, so the caller sees every update.
     */
    private var expandedStates: HashMap<Int, Boolean>? = null
    /**
     * Stays true until the first section is bound. Only that first bind rotates its caret.
     */
    private var firstBind = true

    /**
     * A null map leaves the current map and groups as they are. Keys go to isGroupExpanded and
     * toggleGroup as group indexes. Only true entries act, and only on groups that are closed, so
     * this method opens groups and never closes them. Example: {0=true, 2=false} with group 0
     * closed opens group 0 and leaves group 2 untouched.
     */
    fun setExpandedStates(states: HashMap<Int, Boolean>?) {
        if (states == null) return
        expandedStates = states
        for (entry in states.entries) {
            val key = entry.key
            val value = entry.value
            if (value && !isGroupExpanded(key)) {
                toggleGroup(key)
            }
        }
    }

    interface OnChildClickListener {
        fun onChildClick(transactionItem: TransactionItem)
    }

    /**
     * Holds one listener at a time; a later call replaces the earlier one. Until one is set, row
     * taps do nothing.
     */
    private var listener: OnChildClickListener? = null

    fun setOnChildClickListener(onChildClickListener: OnChildClickListener) {
        listener = onChildClickListener
    }

    /**
     * Every group must be an ExpenseSection with a non-null total, or the cast or the !! throws.
     */
    fun bindGroup(holder: SectionViewHolder, groupPosition: Int, group: ExpandableGroup<*>) {
        val expenseSection = group as ExpenseSection

        holder.dateView!!.text = expenseSection.title
        holder.totalView!!.text = AppUtils.formatMoney(expenseSection.total)

        val total = expenseSection.total!!
        // Zero counts as non-negative. A total of 0 is teal and -12.5 is red.
        val colorId = if (total.toDouble() >= 0.0) R.color.teal_500 else R.color.red_500

        holder.totalView!!.setTextColor(ContextCompat.getColor(context, colorId))

        // Because firstBind is cleared here, later binds, including rebinds of recycled holders,
        // never reset the caret.
        if (firstBind) {
            holder.caretImage!!.animate().rotation(90f).start()
            firstBind = false
        }
    }

    /**
     * The group's items must be TransactionItem objects. A null transaction returns at once, so
     * the fields below and the click listener are not set for that row.
     */
    fun bindChild(holder: TransactionViewHolder, groupPosition: Int, group: ExpandableGroup<*>, childPosition: Int) {
        val child = group.items[childPosition]
        val transactionItem = child as TransactionItem
        val transaction = transactionItem.transaction

        if (transaction == null) {
            return
        } else if (transaction is Expense) {
            val category = transaction.category

            val color = Color.parseColor(category!!.colorCode)

            holder.amountView!!.text = AppUtils.formatMoneyWithSymbol(transaction.amount, AppUtils.currencySymbol)
            holder.categoryImage!!.setImageBitmap(letterUtil.createAvatar(category.name, color))
            holder.categoryNameView!!.visibility = View.GONE
            holder.categoryNameView!!.setTextColor(color)
            holder.categoryNameView!!.text = category.name
        } else if (transaction is Income) {
            holder.amountView!!.text = AppUtils.formatMoneyWithSymbol(transaction.amount, AppUtils.currencySymbol)
            holder.categoryImage!!.setBackgroundColor(Color.TRANSPARENT)
            holder.categoryImage!!.setImageDrawable(incomeIcon)

            holder.categoryNameView!!.visibility = View.GONE
        }

        // These fields are set for any non-null transaction, whichever branch above ran.
        holder.remarkView!!.text = transaction.name
        // Passes the pattern, which puts the weekday in parentheses, and 7 to formatRelativeDate.
        holder.dateView!!.text = AppUtils.getInstance(context).formatRelativeDate(transaction.date, "(EEE) MMM dd, yyyy", 7)
        holder.excludedIcon!!.visibility = if (transaction.isAdhoc) View.VISIBLE else View.GONE

        // The listener is read when the tap happens, so a listener set after binding still
        // receives the tap.
        holder.itemView.setOnClickListener { view -> listener?.onChildClick(transactionItem) }

    }

    override fun onBindGroupViewHolder(holder: GroupViewHolder, groupPosition: Int, group: ExpandableGroup<*>) {
        bindGroup(holder as SectionViewHolder, groupPosition, group)
    }

    override fun onBindChildViewHolder(holder: ChildViewHolder, groupPosition: Int, group: ExpandableGroup<*>, childPosition: Int) {
        bindChild(holder as TransactionViewHolder, groupPosition, group, childPosition)
    }

    /**
     * Declared inner so it can reach the adapter's expandedStates.
     */
    inner class SectionViewHolder(itemView: View) : GroupViewHolder(itemView) {
        val caretImage: ImageView? = itemView.findViewById(R.id.img_caret)
        val dateView: TextView? = itemView.findViewById(R.id.txt_date)
        val totalView: TextView? = itemView.findViewById(R.id.txt_total_amt)

        // The library calls collapse() after a tap opens a group and expand() after one closes it.
        override fun collapse() {
            // An open group shows the caret at 90 degrees and records true under this holder's
            // adapterPosition.
            super.collapse()
            caretImage!!.animate().rotation(90f).start()
            expandedStates?.put(adapterPosition, true)
        }

        override fun expand() {
            super.expand()
            // A closed group turns the caret back to 0 degrees and records false.
            caretImage!!.animate().rotation(0f).start()
            expandedStates?.put(adapterPosition, false)
        }
    }

    /**
     * Passes attachToRoot false so the RecyclerView attaches the row itself.
     */
    fun newGroupViewHolder(group: ViewGroup, viewType: Int): SectionViewHolder {
        return SectionViewHolder(inflater.inflate(R.layout.list_item_expense_header, group, false))
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        return newGroupViewHolder(parent, viewType)
    }

    /**
     * Nested rather than inner, because it needs nothing from the adapter.
     */
    class TransactionViewHolder(itemView: View) : ChildViewHolder(itemView) {
        val categoryImage: ImageView? = itemView.findViewById(R.id.view_category)
        val dateView: TextView? = itemView.findViewById(R.id.txt_date)
        val remarkView: TextView? = itemView.findViewById(R.id.txt_remark)
        val amountView: TextView? = itemView.findViewById(R.id.txt_amount)
        val categoryNameView: TextView? = itemView.findViewById(R.id.txt_category_name)
        val excludedIcon: ImageView? = itemView.findViewById(R.id.iv_excluded)
    }

    fun newChildViewHolder(group: ViewGroup, viewType: Int): TransactionViewHolder {
        return TransactionViewHolder(inflater.inflate(R.layout.list_item_expense, group, false))
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        return newChildViewHolder(parent, viewType)
    }

}
