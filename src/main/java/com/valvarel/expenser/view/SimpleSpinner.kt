/*
 * A spinner whose XML can make its background transparent, with helpers that install an underlined
 * adapter over any list and return it cast to UnderlinedSpinnerAdapter.
 */
package com.valvarel.expenser.view

import android.content.Context
import android.util.AttributeSet
import unnamed.BaseSpinner
import com.valvarel.expenser.R
import unnamed.UnderlinedSpinnerAdapter

open class SimpleSpinner(context: Context, attrs: AttributeSet) :
        BaseSpinner(context, attrs) {

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SimpleSpinner)
        // The attribute defaults to true, so a spinner declared without it still gets the
        // transparent background.
        setTransparentBackground(
            typedArray.getBoolean(R.styleable.SimpleSpinner_transparentBackground, true)
        )
        typedArray.recycle()
    }

    private fun setTransparentBackground(transparent: Boolean) {
        // False leaves whatever background the base spinner set.
        if (transparent) {
            setBackgroundResource(R.color.transparent)
        }
    }

    fun <T> setItems(data: List<T>, showUnderline: Boolean) {
        // Each call replaces the adapter with a new one built from data.
        adapter = UnderlinedSpinnerAdapter(context, data).also {
            it.setShowUnderline(showUnderline)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getSimpleAdapter(): UnderlinedSpinnerAdapter<Any> {
        // Throws ClassCastException if the adapter is not a UnderlinedSpinnerAdapter. The element type
        // is not checked.
        val adapter = adapter as UnderlinedSpinnerAdapter<Any>
        return adapter
    }

    /**
     * Same as setItems with the underline shown.
     */
    fun <T> setData(data: List<T>) {
        setItems(data, true)
    }
}
