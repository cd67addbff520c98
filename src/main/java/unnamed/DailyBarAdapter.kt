/*
 * Shows each ExpenseSummary as a row with its title, its total formatted as money and a colour
 * bar. The colour comes from the mColors array given to the constructor.
 */
package unnamed

import com.valvarel.expenser.R
import android.content.Context
import android.view.View
import android.widget.TextView

class DailyBarAdapter(context: Context, data: List<ExpenseSummary>, private val mColors: IntArray) : ClickableListAdapter<ExpenseSummary>(context, data) {
    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_daily_bar
    }

    override fun bindItem(position: Int, item: ExpenseSummary, view: View, holder: BaseViewHolder?) {
        val cHolder = holder as ViewHolder
        cHolder.dayText.text = item.title
        cHolder.amountText.text = AppUtils.formatMoney(item.total)
        // The colour is picked by row position, not by item, so mColors needs at least as many
        // entries as the data list. With 7 rows and 5 colours, rows 5 and 6 throw
        // ArrayIndexOutOfBoundsException.
        cHolder.dayView.setBackgroundColor(mColors[position])
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder {
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val dayText = itemView.findViewById<TextView>(R.id.txt_day)!!
        val amountText = itemView.findViewById<TextView>(R.id.txt_amount)!!
        val dayView = itemView.findViewById<View>(R.id.view_day)!!
    }
}
