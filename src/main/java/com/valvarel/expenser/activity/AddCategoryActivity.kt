/*
 * Shows the categories in a RecyclerView and keeps the list current through the event bus. The
 * first load creates the adapter and wires edit and delete. Later loads only swap its items,
 * triggered by onEvent on category update or delete events, including the one this screen posts
 * after deleting.
 */
package com.valvarel.expenser.activity

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import com.valvarel.expenser.R
import unnamed.AddCategoryAdapter
import unnamed.AppEvent
import unnamed.BaseActivity
import unnamed.Callback
import unnamed.Category
import unnamed.CategoryEditDialog

/**
 * Category manager opened from Settings and from the expense editor when no category exists:
 * lists the categories, adds and edits them in CategoryEditDialog and deletes them after a
 * confirmation.
 */
class AddCategoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_category)
        title = getString(R.string.category_settings)
        setHomeUpEnabled(true)
        applyToolbarBackIcon()
        loadCategories()
    }

    /**
     * The repository returns results through the callback, so the adapter is created or refreshed
     * only when data arrives.
     */
    private fun loadCategories() {
        repository.loadCategories(null, Callback<List<Category>> { _, result ->
            val list = findViewById<RecyclerView>(R.id.rv_list)!!
            // The nullable cast yields null before the first load. Any other adapter type would
            // throw a ClassCastException.
            val current = list.adapter as AddCategoryAdapter?
            if (current != null) {
                current.setItems(result)
                return@Callback
            }
            val adapter = AddCategoryAdapter(applicationContext, result)
            // Passing the tapped category opens the dialog in edit mode. The menu's add action
            // passes null instead.
            adapter.setItemClickListener { _, category -> CategoryEditDialog(this, category).show() }
            adapter.setOnDeleteListener(object : AddCategoryAdapter.OnDeleteListener {
                override fun onDelete(category: Category, position: Int) {
                    confirmDelete(category)
                }
            })
            list.adapter = adapter
        })
    }

    private fun confirmDelete(category: Category) {
        // The title is empty and there is no cancel listener, so cancelling only closes the
        // dialog.
        viewUtil.createDialog(this, "", getString(R.string.delete_confirm, category.name),
            DialogInterface.OnClickListener { _, _ ->
                // Expenses of the category move to the first category before it is deleted.
                repository.deleteCategory(category)
                // This event returns through onEvent and reloads the list, so the deleted row
                // disappears.
                eventBus.post(AppEvent(AppEvent.EventType.EVENT_CATEGORY_DELETE))
            }, null)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_only, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add) {
            CategoryEditDialog(this, null).show()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Other event types fall through the when and are ignored.
     */
    override fun onEvent(event: AppEvent) {
        when (event.event) {
            AppEvent.EventType.EVENT_CATEGORY_UPDATE, AppEvent.EventType.EVENT_CATEGORY_DELETE -> loadCategories()
        }
    }
}
