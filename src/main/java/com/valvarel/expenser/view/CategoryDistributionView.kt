/*
 * Displays a title, a budget and a spent amount, with a colored bar whose clipped fill animates up
 * to the share of the budget already spent. Budget and spent are kept as doubles and shown as
 * formatted money. Attributes from XML are applied in the order title, budget, spent, color. The
 * color setter also starts the fill animation from the budget and spent held at that moment, so
 * later budget or spent changes update the text but not the bar.
 */
package com.valvarel.expenser.view

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import kotlinx.android.synthetic.main.sub_view_category_distribution.view.*
import unnamed.AppUtils
import com.valvarel.expenser.R
import java.math.BigDecimal

class CategoryDistributionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var budget: Double = 0.toDouble()
    private var spent: Double = 0.toDouble()

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        View.inflate(context, R.layout.sub_view_category_distribution, this)

        // Without XML attributes only the layout is inflated, and the bar has no drawable until
        // setProgressColor is called.
        if (attrs == null) return

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CategoryDistributionView)
        setTitle(typedArray.getString(R.styleable.CategoryDistributionView_cd_title))
        setBudget(typedArray.getFloat(R.styleable.CategoryDistributionView_cd_budget, 0.0f).toDouble())
        setSpent(typedArray.getFloat(R.styleable.CategoryDistributionView_cd_spent, 0.0f).toDouble())
        setProgressColor(typedArray.getColor(R.styleable.CategoryDistributionView_cd_color, ContextCompat.getColor(context, R.color.colorTest)))

        typedArray.recycle()
    }

    fun setBudget(budget: Double) {
        this.budget = budget
        // BigDecimal(budget) takes the exact binary value of the double before formatting.
        txt_budget!!.text = AppUtils.formatMoney(BigDecimal(budget))
    }

    fun setBudget(budget: BigDecimal) {
        setBudget(budget.toDouble())
    }

    fun setProgressColor(color: Int) {
        val shape = GradientDrawable()
        shape.setColor(color)
        shape.cornerRadius = 10f //Value in pixels

        val progress = ClipDrawable(shape, Gravity.START, ClipDrawable.HORIZONTAL)
        progress_bar!!.background = progress

        // A zero budget uses spent as the denominator, so any nonzero spending shows a full bar.
        val fullAmount = if ((budget == 0.0)) spent else budget

        val clip = progress_bar!!.background as ClipDrawable
        clip.level = 0

        // Takes the percent of budget, truncated, then scales it by 100 into the ClipDrawable
        // level range of 0 to 10000. For example, spent 50 of budget 200 gives 25, then 2500.
        // Spending above budget gives a level above 10000.
        val animateTo = (spent / fullAmount * 100).toInt() * 100

        val handler = Handler()
        val progressAnimator = ProgressAnimator(clip, animateTo, handler, 5)
        handler.post(progressAnimator)
    }

    /**
     * Raises the clip level by 300 every delay milliseconds until it reaches the target. For a
     * target of 2500 it stops after nine steps, at 2700. A target of 0 still shows one step of
     * 300.
     */
    class ProgressAnimator(private val drawable: ClipDrawable, private val target: Int, private val handler: Handler, private val delay: Int) : Runnable {

        override fun run() {
            drawable.level = drawable.level + 300
            if (drawable.level >= target)
                handler.removeCallbacks(this)
            else
                handler.postDelayed(this, delay.toLong())
        }
    }

    fun setSpent(spent: Double) {
        this.spent = spent
        txt_spent!!.text = AppUtils.formatMoney(BigDecimal(spent))
    }

    fun setSpent(spent: BigDecimal) {
        setSpent(spent.toDouble())
    }

    fun setTitle(title: String?) {
        txt_title!!.text = title
    }
}
