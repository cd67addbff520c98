/*
 * Shows a key label beside a wrapping flexbox list of tag chips held in the rv_tag RecyclerView.
 * The label comes from the KeyTagView_key XML attribute or from setKey. setTags creates the
 * TagChipAdapter on first use and afterwards only swaps its items. getTags exposes the adapter's
 * list so callers can change it and then report the change through the notifyTag methods, which do
 * nothing until an adapter exists. Chip deletions remove the tag from the adapter's list and are
 * forwarded to the listener given to setOnTagDeleteListener.
 */
package com.valvarel.expenser.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.google.android.flexbox.FlexboxLayoutManager
import com.guster.androidxylib.view.list.BaseRecyclerView
import com.valvarel.expenser.R
import unnamed.Tag
import unnamed.TagChipAdapter
import unnamed.TagChipAdapter.OnTagDeleteListener

class KeyTagView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var tagDeleteListener: OnTagDeleteListener? = null
    private var viewCache: HashMap<Int, View?>? = null

    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        View.inflate(context, R.layout.view_tag, this)
        ButterKnife.bind(this)
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.setFlexWrap(1)
        layoutManager.setJustifyContent(1)
        (findCachedView(R.id.rv_tag) as BaseRecyclerView).layoutManager = layoutManager
        // Without XML attributes the key label stays as the layout defines it.
        attrs ?: return

        val ta = context.obtainStyledAttributes(attrs, R.styleable.KeyTagView)
        val key = ta.getString(R.styleable.KeyTagView_key)

        setKey(key)

        // The TypedArray must be recycled once read; this is only reached when attrs is non-null.
        ta.recycle()
    }

    fun findCachedView(id: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }

        var view = this.viewCache!![id]
        if (view == null) {
            view = this.findViewById(id)
            this.viewCache!![id] = view
        }

        return view
    }

    /**
     * Call after changing the tag at index in the list from getTags, so the chip is redrawn.
     */
    fun notifyTagChanged(index : Int) {
        if (((findCachedView(R.id.rv_tag) as BaseRecyclerView).adapter ?: return) == null) {
            return
        }

        (findCachedView(R.id.rv_tag) as BaseRecyclerView).adapter?.notifyItemChanged(index)
    }

    fun notifyTagAdded(index : Int) {
        if (((findCachedView(R.id.rv_tag) as BaseRecyclerView).adapter ?: return) == null) {
            return
        }

        var adapter = (findCachedView(R.id.rv_tag) as BaseRecyclerView).adapter
        adapter?.notifyItemInserted(index)
    }

    /**
     * The safe call alone makes this do nothing while no adapter is set.
     */
    fun notifyTagRemoved(index : Int) {
        (findCachedView(R.id.rv_tag) as BaseRecyclerView).adapter?.notifyItemRemoved(index)
    }

    fun getTags(): MutableList<Tag> {
        // Without an adapter a fresh empty list is returned, so changes to it never reach the
        // view.
        if ((findCachedView(R.id.rv_tag) as BaseRecyclerView).adapter == null) {
            return ArrayList()
        }

        val adapter = ((findCachedView(R.id.rv_tag) as BaseRecyclerView).adapter as TagChipAdapter)
        return adapter.items
    }

    fun setKey(key: String?) {
        (findCachedView(R.id.txt_key) as TextView).text = key
    }

    fun setOnTagDeleteListener(tagDeleteListener: OnTagDeleteListener) {
        this.tagDeleteListener = tagDeleteListener
    }

    /**
     * Later calls keep the existing adapter and its delete wiring and only replace the items.
     */
    fun setTags(tags: List<Tag>) {
        if ((findCachedView(R.id.rv_tag) as BaseRecyclerView).adapter != null) {
            val adapter = ((findCachedView(R.id.rv_tag) as BaseRecyclerView).adapter as TagChipAdapter)
            adapter.setItems(tags)
            return
        }

        val adapter = TagChipAdapter(context.applicationContext, tags)
        adapter.setOnTagDeleteListener(object : OnTagDeleteListener {
            override fun onTagDeleted(tag: Tag) {
                adapter.items.remove(tag)
                // tagDeleteListener is read at deletion time, so it may be set before or after
                // setTags.
                tagDeleteListener?.onTagDeleted(tag)
            }
        })

        (findCachedView(R.id.rv_tag) as BaseRecyclerView).adapter = adapter
    }
}
