/*
 * Fills a spinner with date ranges from ExpenseRepository.periods and reports choices through
 * OnFilterListener. Choosing an ordinary range records its position and reports it, while choosing
 * the custom entry opens a DateRangePickerDialog instead. The dialog's callback either updates the
 * range just before the last item or inserts a new one there, then selects it. A cancel returns to
 * the last ordinary position. reportSelection starts true and is cleared after the first report or
 * custom pick, and each report passes it on as isSimpleMode.
 */
package com.valvarel.expenser.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import org.joda.time.DateTime
import unnamed.DateRange
import unnamed.DateRangePickerDialog
import unnamed.ExpenseRepository

class MonthlyDateFilterSpinner(context: Context, attrs: AttributeSet) : SimpleSpinner(context, attrs) {
    private var dateRangeDialog: DateRangePickerDialog? = null
    private var reportSelection = true
    var onFilterListener: OnFilterListener? = null

    init {
        initItems()
    }

    private fun initItems() {
        val repo = ExpenseRepository.getInstance(context)
        val data = repo.periods
        setData(data)
        // The listener keeps the same list given to setData, so ranges it inserts show in the
        // spinner once the adapter is notified.
        setOnItemSelectedListener(ItemSelectionListener(this, data))
    }

    private class ItemSelectionListener(private val spinner: MonthlyDateFilterSpinner,
                                        private val list: MutableList<DateRange>) : AdapterView.OnItemSelectedListener {
        /**
         * Position of the last non-custom selection, restored by onCancel.
         */
        var selectedPosition: Int = 0

        private class DateRangeCallback(private val itemSelection: ItemSelectionListener,
                                        private val adapterView: AdapterView<*>,
                                        private val position: Int)  : DateRangePickerDialog.DateRangeListener {

            override fun onCancel() {
                itemSelection.spinner.setSelection(itemSelection.selectedPosition)
            }

            override fun onRangeSelected(startDate: DateTime, endDate: DateTime) {
                // An item before the last one is needed to inspect.
                if (itemSelection.spinner.count < 2) {
                    return
                }

                var manualRange = itemSelection.spinner.getItemAtPosition(itemSelection.spinner.count-2) as DateRange
                var isManual = false
                // An item flagged isShowFullRange in that slot has its dates replaced in place
                // instead of a new range being added.
                if (manualRange.isShowFullRange) {
                    manualRange.startDate = startDate
                    manualRange.endDate = endDate
                } else {
                    isManual = true
                    manualRange  = DateRange(startDate, endDate)
                    manualRange.isShowFullRange = true
                    // Inserted at count - 1, just before the last item, e.g. [A, B, Custom]
                    // becomes [A, B, M, Custom], and after the notify M is at count - 2.
                    itemSelection.list.add(itemSelection.spinner.count - 1, manualRange)
                }

                itemSelection.spinner.getSimpleAdapter().notifyDataSetChanged()
                itemSelection.spinner.setSelection(itemSelection.spinner.count -2)
                // With the custom item last, an inserted range takes its old position, so
                // setSelection does not change the position and the listener is called here; after
                // an in-place update the selection moves off the custom item and onItemSelected
                // reports it.
                if (isManual && itemSelection.spinner.onFilterListener != null)
                    itemSelection.spinner.onFilterListener!!.onFilter(adapterView, position, manualRange,
                    itemSelection.spinner.reportSelection)
            }
        }

        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            val selection = parent.selectedItem as DateRange
            if (selection.isCustom) {
                // The dialog and its callback are created once, so the callback keeps the parent
                // and position of the first custom selection.
                if (spinner.dateRangeDialog == null) {
                    spinner.dateRangeDialog = DateRangePickerDialog(spinner.context)
                    spinner.dateRangeDialog!!.setListener(DateRangeCallback(this, parent, position))
                }

                spinner.reportSelection = false
                spinner.dateRangeDialog!!.show()
                // selectedPosition is left unchanged so that onCancel can go back to it.
                return
            }

            selectedPosition = position
            spinner.onFilterListener?.onFilter(parent, position, selection,
                spinner.reportSelection)
            // Only the first report carries true.
            spinner.reportSelection = false
        }

        override fun onNothingSelected(parent: AdapterView<*>) {

        }
    }

    interface OnFilterListener {
        /**
         * isSimpleMode receives the spinner's reportSelection flag.
         */
        fun onFilter(parent: AdapterView<*>, position: Int, range: DateRange, isSimpleMode: Boolean)
    }
}
