/*
 * Lets the user pick a currency symbol and whether it goes after amounts, then saves both.
 * onCreate sets the checkbox from the stored flag, wires the buttons and calls setupSpinner.
 * setupSpinner loads symbols through the repository callback, adds a custom entry as the last item
 * and selects the stored currency. Done runs saveSelection, which writes both values, logs the
 * change, dismisses and then posts a currency-changed event.
 */
package unnamed

import com.valvarel.expenser.R
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText

import com.valvarel.expenser.view.KeyCheckboxView
import com.valvarel.expenser.view.SimpleSpinner

class CurrencyDialog : CustomSizeDialog {
    constructor(context : Context) : super(context)

    override fun getLayoutId(): Int {
        return R.layout.dialog_currency
    }

    /**
     * Reads the width ratio as a float from a dimension resource, resolving any reference it
     * points to.
     */
    override fun getWidthRatio(): Float {
        val value = TypedValue()
        context.resources.getValue(R.dimen.currency_dialog_width_ratio, value, true)
        return value.float
    }

    private fun setupSpinner() {
        repository.loadCurrencySymbols(object : Callback<MutableList<CurrencySymbol>> {
            override fun onResult(success: Boolean, data: MutableList<CurrencySymbol>) {
                // The custom entry is always the last item: the fallback below and onItemSelected
                // find it as count - 1, and saveSelection recognises it by this same title string.
                data.add(CurrencySymbol(context.getString(R.string.custom_currency_title)))
                val spn_currency = findViewById<SimpleSpinner>(R.id.spn_currency)!!
                spn_currency.setData(data)
                var index: Int
                val currency = database.getCurrency()
                val currency_item = CurrencySymbol(currency)
                index = spn_currency.getSimpleAdapter().getPosition(currency_item)
                // A stored currency that is not in the list is shown as a custom one
                if (index == 0 && currency != null && currency != "$") {
                    // If getPosition gives 0 for a stored "kr", the custom entry is selected
                    // instead and the field is pre-filled with "kr". A stored "$" or null keeps
                    // position 0.
                    index = spn_currency.count - 1
                    val edt_custom_currency = findViewById<EditText>(R.id.edt_custom_currency)!!
                    edt_custom_currency.visibility = View.VISIBLE
                    edt_custom_currency.setText(currency)
                }
                spn_currency.setSelection(index)
                // Attached after the initial selection. Choosing the last entry shows the field
                // and toggles the keyboard, and any other entry hides the field.
                spn_currency.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                        val isLast = position == parent.count - 1
                        val edt_custom_currency = findViewById<EditText>(R.id.edt_custom_currency)!!
                        edt_custom_currency.visibility = if (isLast) View.VISIBLE else View.GONE
                        if (isLast) util.toggleKeyboard(context)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>) {

                    }

                }
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val kcb_currency_position = findViewById<KeyCheckboxView>(R.id.kcb_currency_position)!!
        kcb_currency_position.isChecked = database.isCurrencySymbolAfter()
        val btn_cancel = findViewById<Button>(R.id.btn_cancel)!!
        btn_cancel.setOnClickListener { dismiss() }
        val btn_done = findViewById<Button>(R.id.btn_done)!!
        btn_done.setOnClickListener {
            saveSelection()
        }
        setupSpinner()
    }

    private fun saveSelection() {
        val spn_currency = findViewById<SimpleSpinner>(R.id.spn_currency)!!
        val currency = spn_currency.selectedItem as CurrencySymbol
        if (currency.currency == context.getString(R.string.custom_currency_title)) {
            val edt_custom_currency = findViewById<EditText>(R.id.edt_custom_currency)!!
            val text = edt_custom_currency.text.toString()
            // Strips spaces and control characters from both ends, so an all-blank entry is stored
            // as an empty string.
            val trim = text.trim { it <= ' ' }
            database.setCurrency(trim)
        }
        else database.setCurrency(currency.currency!!)
        val kcb_currency_position = findViewById<KeyCheckboxView>(R.id.kcb_currency_position)!!
        database.setCurrencySymbolAfter(kcb_currency_position.isChecked)
        analytics.logChangeCurrency()
        dismiss()
        // Posted after dismiss and after both settings have been written.
        eventBus.post(AppEvent(AppEvent.EventType.EVENT_CURRENCY_CHANGED))
    }
}
