/*
 * Shows each CategoryBudget as one row of a CategoryDistributionView, filled with its name, spent
 * amount, budget and a progress colour. getItemLayoutId and createViewHolder give the row layout
 * and its holder, and bindItem fills that holder.
 */
package unnamed

import com.valvarel.expenser.R
import android.content.Context
import android.graphics.Color
import android.view.View
import com.valvarel.expenser.view.CategoryDistributionView

class CategoryDistributionAdapter(context: Context, data: List<CategoryBudget>) : ClickableListAdapter<CategoryBudget>(context, data) {
    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_category_distribution
    }

    override fun bindItem(position: Int, item: CategoryBudget, view: View, holder: BaseViewHolder?) {
        val holder = holder as ViewHolder
        holder.categoryView.setTitle(item.name)
        holder.categoryView.setSpent(item.spent)
        holder.categoryView.setBudget(item.budget)
        // Color.parseColor throws IllegalArgumentException when colorCode cannot be parsed.
        holder.categoryView.setProgressColor(Color.parseColor(item.colorCode))
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder {
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The !! throws when the holder is built if the layout has no view with this id.
         */
        val categoryView = itemView.findViewById<CategoryDistributionView>(R.id.view_category_distribution)!!
    }
}
