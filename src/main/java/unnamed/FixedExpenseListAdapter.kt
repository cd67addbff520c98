/*
 * Binds each FixedExpense to one list_item_fixed_expense row showing day, note and amount. There
 * is only one view type, so createViewHolder and getItemLayoutId ignore viewType, and bindItem
 * forwards to bindExpense.
 */
package unnamed

import com.valvarel.expenser.R
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

class FixedExpenseListAdapter(context: Context, data: List<FixedExpense>) : ClickableListAdapter<FixedExpense>(context, data) {

    /**
     * Passes the position as the view type; the single-type createViewHolder ignores it.
     */
    fun onCreateViewHolder(view: View, position: Int): RecyclerView.ViewHolder? {
        return createViewHolder(view, position)
    }

    /**
     * The amount is shown without a currency symbol. The day goes through ordinalSuffix and is
     * placed into the day_ordinal string.
     */
    fun bindExpense(position: Int, fixedExpense: FixedExpense, view: View, viewHolder: BaseViewHolder?) {

        val holder = viewHolder as FixedExpenseViewHolder

        holder.amountView!!.text = AppUtils.formatMoney(fixedExpense.amount)
        holder.nameView!!.text = fixedExpense.note
        holder.dayView!!.text = context.getString(R.string.day_ordinal, AppUtils.ordinalSuffix(fixedExpense.day))
    }

    override fun bindItem(position: Int, item: FixedExpense, view: View, viewHolder: BaseViewHolder) {
        bindExpense(position, item, view, viewHolder)
    }

    override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder {
        return FixedExpenseViewHolder(itemView)
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.list_item_fixed_expense
    }

    class FixedExpenseViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val dayView: TextView? = itemView.findViewById(R.id.txt_day)
        val nameView: TextView? = itemView.findViewById(R.id.txt_name)
        val amountView: TextView? = itemView.findViewById(R.id.txt_amount)
    }
}
