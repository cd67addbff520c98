package unnamed

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

class PremiumInfoAdapter constructor(context: Context, data: List<*>) : ClickableListAdapter(context, data) {

    /**
     * This value is read once, when the adapter is built; later billing changes show only in a new
     * adapter. It is true only while premium is not owned and the trial is not over.
     */
    private val isPremium = !PremiumBilling.getIsPremium() && !PremiumBilling.isTrialOver

    override fun onCreateViewHolder(view: View, position: Int): RecyclerView.ViewHolder? {
        return createViewHolder(view, position)
    }

    /**
     * Every item must be an InfoItem.
     */
    fun bindPremium(position: Int, infoItem: InfoItem, view: View, viewHolder: BaseViewHolder?) {

        val holder = viewHolder as PremiumViewHolder

        holder.titleView!!.text = infoItem.title
        holder.descriptionView!!.text = infoItem.description

        // The description is shown only for selectable items while isPremium is false
        holder.descriptionView!!.visibility = if (infoItem.isSelectable && !isPremium) View.VISIBLE else View.GONE
    }

    override fun bindView(position: Int, any: Any, view: View, viewHolder: RecyclerView.ViewHolder) {
        bindPremium(position, any as InfoItem, view, viewHolder as BaseViewHolder)
    }

    fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder? {
        return PremiumViewHolder(itemView)
    }

    /**
     * A single layout serves every row.
     */
    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.list_item_premium
    }

    class PremiumViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.text_view)
        val descriptionView = itemView.findViewById<TextView>(R.id.txt_description)
    }
}
