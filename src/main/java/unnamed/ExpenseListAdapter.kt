/*
 * Shows one flat list of Expense objects, in which an expense with no category acts as a date
 * header and one with a category is an ordinary row. getItemViewType picks the type from the
 * category. createViewHolder and getItemLayoutId map each type to a holder and a layout. bindItem
 * forwards to bindExpense, which fills the holder for that type. Headers reuse the section header
 * layout with the caret hidden.
 */
package unnamed

import com.valvarel.expenser.R
import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class ExpenseListAdapter(context: Context, data: List<Expense>) : ClickableListAdapter<Expense>(context, data) {

    /**
     * The letter avatar generator is obtained once and reused for every row.
     */
    private val letterUtil: LetterIconGenerator = LetterIconGenerator.getInstance(context)

    companion object {
        // Internal, so other code in the module can test for header rows.
        internal const val VIEW_TYPE_DATE = 0
        private const val VIEW_TYPE_CONTENT = 1
    }

    /**
     * A header is marked only by a null category. For example, an Expense named after a date with
     * no category becomes a header row.
     */
    override fun getItemViewType(position: Int): Int {
        val obj = items[position]
        return if (obj.category == null) {
            VIEW_TYPE_DATE
        } else {
            VIEW_TYPE_CONTENT
        }
    }

    fun onCreateViewHolder(view: View, position: Int): RecyclerView.ViewHolder? {
        return createViewHolder(view, position)
    }

    /**
     * The type is computed again from the position, so the holder must have been created for that
     * same type; otherwise the cast throws. Header rows show the expense name as the label and the
     * amount without a currency symbol.
     */
    fun bindExpense(position: Int, expense: Expense, view: View, viewHolder: BaseViewHolder?) {
        val viewType = getItemViewType(position)

        when (viewType) {
            VIEW_TYPE_DATE -> {
                val holder = viewHolder as HeaderViewHolder

                (holder.caretImage)!!.visibility = View.GONE
                (holder.headerDateView)!!.text = expense.name
                (holder.headerTotalView)!!.text = AppUtils.formatMoney(expense.amount)
            }
            VIEW_TYPE_CONTENT -> {
                val holder = viewHolder as ExpenseViewHolder

                val category = expense.category

                // The category cannot be null here because this branch needs a non-null category,
                // but colorCode must still parse.
                val color = Color.parseColor(category!!.colorCode)

                holder.amountView!!.text = AppUtils.formatMoneyWithSymbol(expense.amount, AppUtils.currencySymbol)
                holder.categoryImage!!.setImageBitmap(letterUtil.createAvatar(category.name, color))

                holder.remarkView!!.text = expense.name
                // Unlike the expandable adapter's pattern, this one has no parentheses around the
                // weekday.
                holder.dateView!!.text = AppUtils.getInstance(context).formatRelativeDate(expense.date, "EEE MMM dd, yyyy", 7)
                holder.excludedIcon!!.visibility = if (expense.isAdhoc) View.VISIBLE else View.GONE
            }
        }
    }

    override fun bindItem(position: Int, item: Expense, view: View, viewHolder: BaseViewHolder?) {
        bindExpense(position, item, view, viewHolder as BaseViewHolder)
    }

    /**
     * An unknown view type gives a null holder and a layout id of -1.
     */
    override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder? {
        return when (viewType) {
            VIEW_TYPE_DATE -> HeaderViewHolder(itemView)
            VIEW_TYPE_CONTENT -> ExpenseViewHolder(itemView)
            else -> null
        }
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            VIEW_TYPE_DATE -> R.layout.list_item_expense_header
            VIEW_TYPE_CONTENT -> R.layout.list_item_expense
            else -> -1
        }
    }

    inner class HeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val caretImage: ImageView? = itemView.findViewById(R.id.img_caret)
        val headerDateView: TextView? = itemView.findViewById(R.id.txt_date)
        val headerTotalView: TextView? = itemView.findViewById(R.id.txt_total_amt)
    }

    class ExpenseViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val categoryImage: ImageView? = itemView.findViewById(R.id.view_category)
        val dateView: TextView? = itemView.findViewById(R.id.txt_date)
        val remarkView: TextView? = itemView.findViewById(R.id.txt_remark)
        val amountView: TextView? = itemView.findViewById(R.id.txt_amount)
        val excludedIcon: ImageView? = itemView.findViewById(R.id.iv_excluded)
    }
}
