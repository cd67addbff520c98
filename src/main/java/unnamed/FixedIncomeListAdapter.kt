/*
 * Binds each FixedIncome to one row showing day, note and amount, using the same pattern as the
 * fixed expense adapter. There is one view type: every row uses list_item_fixed_expense and a
 * FixedIncomeViewHolder, and bindItem forwards to bindIncome.
 */
package unnamed

import com.valvarel.expenser.R
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

class FixedIncomeListAdapter(context: Context, data: List<FixedIncome>) : ClickableListAdapter<FixedIncome>(context, data) {

    /**
     * The position is passed as the view type, which the single-type createViewHolder ignores.
     */
    fun onCreateViewHolder(view: View, position: Int): RecyclerView.ViewHolder? {
        return createViewHolder(view, position)
    }

    /**
     * The items are FixedIncome objects; amount, note and day are shown with the same layout as fixed
     * expenses.
     */
    fun bindIncome(position: Int, fixedIncome: FixedIncome, view: View, viewHolder: BaseViewHolder?) {

        val holder = viewHolder as FixedIncomeViewHolder

        holder.amountView!!.text = AppUtils.formatMoney(fixedIncome.amount)
        holder.nameView!!.text = fixedIncome.note
        // The day number gets its ordinal suffix before it is placed into the day_ordinal string.
        holder.dayView!!.text = context.getString(R.string.day_ordinal, AppUtils.ordinalSuffix(fixedIncome.day))
    }

    override fun bindItem(position: Int, item: FixedIncome, view: View, viewHolder: BaseViewHolder) {
        // Every item must be a FixedIncome, or the cast throws ClassCastException.
        bindIncome(position, item, view, viewHolder)
    }

    override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder {
        return FixedIncomeViewHolder(itemView)
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.list_item_fixed_expense
    }

    /**
     * These ids must match the shared fixed expense layout, because this holder reads that same
     * layout.
     */
    class FixedIncomeViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val dayView: TextView? = itemView.findViewById(R.id.txt_day)
        val nameView: TextView? = itemView.findViewById(R.id.txt_name)
        val amountView: TextView? = itemView.findViewById(R.id.txt_amount)
    }
}
