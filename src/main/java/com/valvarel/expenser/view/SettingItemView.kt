/*
 * A settings row that inflates a fixed content layout into itself, fills title and description
 * from XML attributes, and shows an icon and title colour on request. A switch and an extra text
 * stay in view stubs until first shown, then live in their own fields. The title, description and
 * icon views are reached through a per-instance id cache.
 */
package com.valvarel.expenser.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.support.v4.content.ContextCompat
import com.valvarel.expenser.R

class SettingItemView(context: Context, attrs: AttributeSet?) :
        FrameLayout(context, attrs) {

    private var extraStub: ViewStub? = null
    private var extraView: TextView? = null

    private var switchStub: ViewStub? = null
    private var switchView: Switch? = null

    init {
        applyAttributes(attrs)
    }

    /**
     * Declared after init, so its null initializer runs after applyAttributes, and views looked up
     * during init are found again on first later use.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private fun applyAttributes(attrs: AttributeSet?) {
        // Inflated before the null check so the setters below always find their views, even when
        // the view is built without attributes.
        View.inflate(context, R.layout.view_setting_item_content, this)
        if (attrs == null) {
            return
        }

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SettingItemView)
        setTitle(typedArray.getString(R.styleable.SettingItemView_title))
        setDescription(typedArray.getString(R.styleable.SettingItemView_description))
        typedArray.recycle()
    }

    /**
     * Builds the map on first call, and later calls reuse the stored view. A null lookup is not
     * kept, since getOrPut treats a null value as absent.
     */
    fun findCachedViewById(id: Int): View? {
        val map = viewCache ?: run {
            viewCache = HashMap<Int, View?>()
            viewCache!!
        }!!
        return map.getOrPut(id, { findViewById(id) })
    }

    fun setSwitchVisible(visible: Boolean) {
        if (visible) {
            // A stub leaves the hierarchy after its first inflate, so this lookup finds it only
            // once. Later calls go on to make the existing switch visible.
            switchStub = findViewById(R.id.switch_view_stub)
            switchStub?.let {
                switchView = it.inflate() as Switch
                // The switch does not toggle itself on tap; its state is set only through
                // setSwitchChecked.
                switchView!!.isClickable = false
                return
            }
            switchView!!.visibility = View.VISIBLE
        } else {
            if (switchView == null) {
                return
            }
            switchView!!.visibility = View.GONE
        }
    }

    fun setSwitchChecked(checked: Boolean) {
        // Does nothing before the switch has been inflated.
        if (switchView?.isChecked != checked) {
            switchView?.isChecked = checked
        }
    }

    fun setExtraVisible(visible: Boolean) {
        if (visible) {
            extraStub = findViewById(R.id.twv_extra_stub)
            extraStub?.let {
                extraView = it.inflate() as TextView
                return
            }
            extraView!!.visibility = View.VISIBLE
        } else {
            if (extraView == null) {
                return
            }
            extraView!!.visibility = View.GONE
        }
    }

    /**
     * Whitespace and control characters count as empty, so null or "  " hides the description with
     * GONE and it takes no space.
     */
    fun setDescription(description: String?) {
        (findCachedViewById(R.id.txt_description) as TextView).text = description
        (findCachedViewById(R.id.txt_description) as TextView).visibility =
            if (description?.trim { it <= ' ' }.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setIcon(resId: Int) {
        // A zero resource id hides the icon with INVISIBLE, which keeps its space in the layout.
        if (resId == 0) {
            (findCachedViewById(R.id.image_view) as ImageView).visibility = View.INVISIBLE
        } else {
            (findCachedViewById(R.id.image_view) as ImageView).visibility = View.VISIBLE
            (findCachedViewById(R.id.image_view) as ImageView).setImageResource(resId)
        }
    }

    fun setTextColor(colorRes: Int) {
        (findCachedViewById(R.id.txt_title) as TextView).setTextColor(
            ContextCompat.getColor(
                context,
                colorRes
            )
        )
    }

    fun setTitle(title: String?) {
        (findCachedViewById(R.id.txt_title) as TextView).text = title
    }
}
