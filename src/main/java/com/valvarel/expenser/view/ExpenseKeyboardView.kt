/*
 * Implements an on-screen numeric keypad that builds a money amount one key at a time. Each of the
 * twelve keys gets a listener that goes through the companion's dispatchKeyClick into onKeyClicked
 * and then appendInput. appendInput edits the raw amount string and rewrites the txt_amount label
 * with AppUtils.formatAmount. setAmount replaces the raw string from outside and refreshes the
 * same label, while getAmount and formattedAmount read back the label text rather than the raw
 * string. findCachedView memoizes view lookups by id for all of these.
 */
package com.valvarel.expenser.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import unnamed.AppUtils
import com.valvarel.expenser.R

class ExpenseKeyboardView constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    /**
     * Raw typed characters without formatting. An empty string means zero; setAmount(null) stores
     * an empty string.
     */
    private var amount: String? = ""
    /**
     * Created lazily by findCachedView and maps view ids to the views found for them.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        View.inflate(context, R.layout.view_keyboard, this)

        // Every key gets the same listener, so order here does not affect behaviour; the !! below
        // throws during construction if the layout lacks any of these ids.
        val keyIds = arrayOf(R.id.kea_1, R.id.kea_2, R.id.kea_3, R.id.kea_4, R.id.kea_5, R.id.kea_6,
            R.id.kea_7, R.id.kea_8, R.id.kea_9, R.id.kea_decimal, R.id.kea_0, R.id.kea_bs)
        val keys = keyIds.map { id -> findViewById<View>(id)!! }
        keys.forEach({ key -> key.setOnClickListener(KeypadClickListener(key, this))})
    }

    private class KeypadClickListener constructor(private val boundView: View, private val keyboard: ExpenseKeyboardView) : View.OnClickListener {
        override fun onClick(view: View) {
            dispatchKeyClick(this.keyboard, this.boundView)
        }
    }

    private fun onKeyClicked(view: View) {
        // Every key except backspace is cast to TextView and its label text becomes the input, so
        // the decimal key must be labelled "." for the decimal checks in appendInput to match;
        // backspace is passed on as an empty string.
        val keyText = if (view.id != R.id.kea_bs) (view as TextView).text.toString() else ""
        appendInput(keyText)
    }

    private fun appendInput(digit: String) {
        // An empty digit means backspace
        if (digit.isEmpty()) {
            // With nothing to delete this returns before the display is refreshed.
            if (this.amount == null || amount!!.isBlank()) {
                return
            }

            // A single character clears the amount, which then displays as zero.
            if (amount!!.length == 1) {
                this.amount = ""
            } else if (!this.amount!!.contains(".")) {
                this.amount = this.amount!!.substring(0, amount!!.length - 1)
            } else {
                val decimalPosition = amount!!.indexOf(".")
                if (decimalPosition == amount!!.length - 1) {
                    this.amount = amount!!.substring(0, amount!!.length - 2)
                } else if (decimalPosition == amount!!.length - 2 && amount!![amount!!.length - 1].toInt() == 48) {
                    amount = amount!!.substring(0, amount!!.length - 3)
                } else if (amount!!.contains(".00")) {
                    amount = amount!!.substring(0, amount!!.length - 4)
                } else if (decimalPosition == amount!!.length - 3 && amount!![amount!!.length - 1].toInt() == 48) {
                    amount = amount!!.substring(0, amount!!.length - 2)
                } else {
                    // Otherwise one character is removed, e.g. "12.5" becomes "12.".
                    amount = amount!!.substring(0, amount!!.length - 1)
                }

            }
        } else {
            var input = digit
            // A second decimal point is ignored.
            if (".".equals(input) && amount!!.contains(".")) {
                return
            }

            if (amount!!.isEmpty() && input == ".") {
                // A leading decimal point is stored as "0." and skips the limit checks below.
                input = "0."
            } else {
                // Any ".00" is dropped before the checks, so typing 3 after "12.00" yields "123".
                amount = amount!!.replace(".00", "")
                // Stop at two decimal places or once the amount exceeds 1,000,000
                val decimalPosition = amount!!.indexOf(".")
                // Only a point with at least one digit after it counts, so a trailing point such
                // as "12." still accepts digits.
                if (decimalPosition > 0 && decimalPosition != amount!!.length - 1) {
                    val subs = amount!!.substring(decimalPosition + 1)
                    if (subs.length == 2) {
                        return
                    }
                }

                // The check uses the value after appending, so a digit that would take the amount
                // above 1,000,000 is refused.
                if (java.lang.Double.valueOf(this.amount!! + input) > 1000000.0) {
                    // E.g. "100000" accepts 0 to reach 1000000 but refuses 1; a point after
                    // "1000000" is still accepted because 1000000.0 is not above the limit.
                    return
                }
            }

            amount += input
        }

        // Double.valueOf accepts a trailing point, so "12." parses as 12.0 for display.
        val amt = if (amount!!.isEmpty()) 0.0 else java.lang.Double.valueOf(amount!!)
        (findCachedView(R.id.txt_amount) as TextView).text = AppUtils.formatAmount(amt)
    }

    /**
     * A missing id is cached as null, so its lookup repeats on every later call.
     */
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
     * Returns the label text with commas removed, so the result depends on the format
     * AppUtils.formatAmount produced rather than on the raw amount.
     */
    fun getAmount(): String {
        return (findCachedView(R.id.txt_amount) as TextView).text.toString().replace(",".toRegex(), "")
    }

    fun getAmountInDouble(): Double {
        // The raw string only decides between 0.0 and parsing; the number itself comes from the
        // label through getAmount.
        return if (amount != null && this.amount!!.isNotEmpty()) java.lang.Double.valueOf(getAmount()) else 0.0
    }

    val formattedAmount: String
        get() = (findCachedView(R.id.txt_amount) as TextView).text.toString()

    fun setAmount(amount: String?) {
        var an = amount
        if (an != null && an.isNotBlank()) {
            // Non-blank input is normalised with Integer.parseInt when AppUtils.isNumeric accepts
            // it and with Double.toString otherwise, e.g. "12.50" becomes "12.5"; input that
            // cannot be parsed throws NumberFormatException.
            an = (if (AppUtils.isNumeric(an)) Integer.parseInt(an).toString() else java.lang.Double.valueOf(an).toString())
        }
        // Null becomes an empty string, which displays as zero.
        this.amount = an ?: ""
        (findCachedView(R.id.txt_amount) as TextView).text = AppUtils.formatAmount(if (this.amount!!.isEmpty()) 0.0 else java.lang.Double.valueOf(this.amount!!))
    }

    companion object {
        /**
         * Static entry that KeypadClickListener uses to forward a click on the key it was created
         * for.
         */
        fun dispatchKeyClick(keyboard : ExpenseKeyboardView, view : View) {
            keyboard.onKeyClicked(view);
        }
    }
}
