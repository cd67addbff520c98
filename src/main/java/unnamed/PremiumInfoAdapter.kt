/*
 * Lists InfoItem entries, each with a title and a description. A description is shown only for
 * non-selectable items, and only while the billing state read once at construction says the user
 * is neither premium nor past the trial. There is one view type, and bindItem forwards to
 * bindPremium.
 */
package unnamed

import com.valvarel.expenser.R
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

class PremiumInfoAdapter constructor(context: Context, data: List<InfoItem>) : ClickableListAdapter<InfoItem>(context, data) {

    /**
     * Read once when the adapter is built. It is true only when isPremium() is false and
     * isTrialOver is false; for example, a premium user gets false. Billing changes after
     * construction need a new adapter to show.
     */
    private val isPremium = !PremiumBilling.INSTANCE.isPremium() && !PremiumBilling.INSTANCE.isTrialOver

    fun onCreateViewHolder(view: View, position: Int): RecyclerView.ViewHolder? {
        return createViewHolder(view, position)
    }

    fun bindPremium(position: Int, infoItem: InfoItem, view: View, viewHolder: BaseViewHolder?) {

        // Every holder comes from createViewHolder, so the cast always gets a PremiumViewHolder.
        val holder = viewHolder as PremiumViewHolder

        holder.titleView!!.text = infoItem.title
        holder.descriptionView!!.text = infoItem.description

        // The description (the trial-days line of the one non-selectable item) is shown only
        // while isPremium, that is while the trial runs
        holder.descriptionView!!.visibility = if (!infoItem.isSelectable && isPremium) View.VISIBLE else View.GONE
    }

    override fun bindItem(position: Int, item: InfoItem, view: View, viewHolder: BaseViewHolder) {
        bindPremium(position, item, view, viewHolder)
    }

    /**
     * There is one holder type for every row, so viewType is ignored.
     */
    override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder {
        return PremiumViewHolder(itemView)
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.list_item_premium
    }

    class PremiumViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.text_view)
        val descriptionView = itemView.findViewById<TextView>(R.id.txt_description)
    }
}
