/*
 * Lists CategoryBudget items as rows showing a colour swatch, the name, the spent amount and a
 * percentage. There is one view type and one layout, and bindItem forwards to bindPie.
 */
package unnamed

import com.valvarel.expenser.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import java.text.DecimalFormat

class PieDistributionAdapter(context: Context, data: List<CategoryBudget>) : ClickableListAdapter<CategoryBudget>(context, data) {

    fun onCreateViewHolder(view: View, position: Int): RecyclerView.ViewHolder? {
        return createViewHolder(view, position)
    }

    /**
     * Suppresses the lint check on the format of the percentage string resource.
     */
    @SuppressLint("StringFormatInvalid")
    fun bindPie(position: Int, item: CategoryBudget, view: View, viewHolder: BaseViewHolder?) {

        val holder = viewHolder as PieViewHolder

        holder.nameView!!.text = item.name
        holder.amountView!!.text = AppUtils.formatMoney(item.spent)
        // The pattern "#0.0" keeps one decimal and at least one whole digit. For example, 12.345
        // becomes "12.3" and 7 becomes "7.0". The result is then placed into the percentage
        // string.
        holder.percentageView!!.text = context.getString(R.string.percentage,
                DecimalFormat("#0.0").format(item.progress))

        // colorCode must be a string Color.parseColor accepts, or binding throws.
        holder.colorView!!.setBackgroundColor(Color.parseColor(item.colorCode))
    }

    override fun bindItem(position: Int, item: CategoryBudget, view: View, viewHolder: BaseViewHolder) {
        bindPie(position, item, view, viewHolder)
    }

    override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder {
        return PieViewHolder(itemView)
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.list_item_pie
    }

    /**
     * Private and inner, so only this adapter creates and casts it.
     */
    private inner class PieViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val colorView = itemView.findViewById<View>(R.id.view_category)
        val nameView = itemView.findViewById<TextView>(R.id.txt_name)
        val amountView = itemView.findViewById<TextView>(R.id.txt_amount)
        val percentageView = itemView.findViewById<TextView>(R.id.txt_percentage)
    }
}
