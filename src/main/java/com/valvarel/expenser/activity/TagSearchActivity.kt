/*
 * Shows a searchable list of tags with their usage. Tag usage loads once on create and again on
 * expense or tag change events, and the list is filtered as the user types. The list and the
 * delete icon stay hidden while the trimmed query is empty, so nothing shows until something is
 * typed, and clearing the text goes through that same watcher path. Tapping a tag opens its
 * expense list over one fixed date range.
 */
package com.valvarel.expenser.activity

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import kotlinx.android.synthetic.main.activity_tag_search.*
import org.joda.time.DateTime
import unnamed.BaseActivity
import unnamed.AppEvent
import unnamed.AppUtils
import com.valvarel.expenser.R
import unnamed.Callback
import unnamed.TagUsageListAdapter

class TagSearchActivity : BaseActivity() {
    /**
     * Hides the list and delete icon on an empty query, and otherwise shows them and narrows the
     * adapter to the query. Callers pass text that is already trimmed, so a query of only spaces
     * counts as empty.
     */
    private fun refreshFilter(cs: String) {
        if (cs.isEmpty()) {
            rv_list.visibility = View.GONE
            img_delete.visibility = View.GONE
        }
        else {
            rv_list.visibility = View.VISIBLE
            img_delete.visibility = View.VISIBLE
            // Before the first load has set the adapter there is nothing to narrow yet.
            (rv_list.adapter as TagUsageListAdapter?)?.apply {
                filter(cs)
            }
        }
    }

    private fun setupListeners() {
        edit_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                refreshFilter(charSequence.toString().trim())
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
        // Posts the keyboard toggle to run 300 ms later on the handler of the thread running
        // onCreate, after the rest of setup has finished.
        Handler().postDelayed({
            // show the keyboard for the search field
            AppUtils.getInstance(applicationContext).toggleKeyboard(applicationContext)
        }, 300)
        img_delete.setOnClickListener {
            clearSearch()
        }
    }

    /**
     * Emptying the field fires the text watcher, which hides the list and icon through
     * refreshFilter.
     */
    fun clearSearch() {
        edit_text.setText("")
    }

    /**
     * Queries category usage from midnight on 1 January 2007 up to the current moment and fills
     * the list, with the progress bar showing until the callback arrives. On a reload the existing
     * adapter only gets new items, so its click listener is set just once.
     */
    private fun loadTagUsage() {
        progress_bar.visibility = View.VISIBLE
        // tag usage is queried from the beginning of 2007 until now
        val begin = DateTime()
            .withYear(2007)
            .withMonthOfYear(1)
            .withDayOfMonth(1)
            .withHourOfDay(0)
            .withMinuteOfHour(0)
            .withSecondOfMinute(0)
            .withMillisOfSecond(0)
        val end = DateTime()

        repository.loadTagTotals(begin, end, null, false, Callback { success, result ->
            progress_bar.visibility = View.GONE
            when {
                rv_list.adapter != null -> {
                    (rv_list.adapter as TagUsageListAdapter)?.setItems(result)
                    // Reapplies the current query, since the new items would otherwise show
                    // unfiltered.
                    refreshFilter(edit_text.text.toString().trim())
                }
                else -> {
                    // On the first load the adapter is built here with its click handler, then
                    // filtered by whatever was typed before the data arrived.
                    rv_list.adapter = TagUsageListAdapter(this, result, true).apply {

                        setItemClickListener { position, item ->
                            val dt = DateTime()
                            val end = dt.millis

                            val begin = dt.withYear(2007)
                                .withMonthOfYear(1)
                                .withDayOfMonth(1)
                                .withHourOfDay(0)
                                .withMinuteOfHour(0)
                                .withSecondOfMinute(0)
                                .withMillisOfSecond(0)
                                .millis

                            // Begin and end are passed as epoch millis, both taken from the same
                            // DateTime, so the range ends at the moment of the tap.
                            val intent = ExpenseListActivity.FACTORY.createTagIntent(applicationContext, item.id.toLong(), begin, end).apply {
                                putExtra("ete", item.name)
                                putExtra("esubt", getString(R.string.By_Tag))
                            }

                            startActivity(intent)
                        }


                    }

                    refreshFilter(edit_text.text.toString().trim())
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_search)
        setHomeUpEnabled(true)
        title = getString(R.string.Tags)
        setupListeners()
        loadTagUsage()
    }

    /**
     * Reloads when expenses or tag info change, because either can alter the usage shown; other
     * events are ignored.
     */
    override fun onEvent(event: AppEvent) {
        when (event.event) {
            AppEvent.EventType.EVENT_EXPENSE_UPDATE, AppEvent.EventType.EVENT_TAG_INFO_UPDATE -> {
                loadTagUsage()
            }
        }
    }
}
