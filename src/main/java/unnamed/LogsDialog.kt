/*
 * Shows stored log entries, newest first, in a cancelable dialog. onCreate starts an asynchronous
 * query, and its callback either puts the result into the existing LogsAdapter or creates one. The
 * adapter binds each entry's date and message through LogsViewHolder.
 */
package unnamed

import com.valvarel.expenser.R
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.guster.androidxylib.view.list.BaseRecyclerView
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction

class LogsDialog : CustomSizeDialog {
    init {
        setCancelable(true)
    }

    constructor(context: Context) : super(context)

    override fun getLayoutId(): Int {
        return R.layout.dialog_logs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The false argument sorts by datetime in descending order. The list appears only once the
        // asynchronous query returns.
        SQLite.select().from(LogEntry::class.java).orderBy(LogEntry_Table.datetime, false).async().queryListResultCallback(object : QueryTransaction.QueryResultListCallback<LogEntry> {
            override fun onListQueryResult(transaction: QueryTransaction<*>?, tResult: MutableList<LogEntry>) {
                val rv_logs = findViewById<BaseRecyclerView>(R.id.rv_logs)!!
                // A later result replaces the items of the adapter that is already set, instead of
                // building a new adapter.
                if (rv_logs.adapter != null) (rv_logs.adapter as LogsAdapter).items = tResult
                else rv_logs.adapter = LogsAdapter(context, tResult)
            }
        }).execute()
    }

    class LogsAdapter(context: Context, data: MutableList<LogEntry>) : ClickableListAdapter<LogEntry>(context, data) {
        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.item_logs
        }

        override fun createViewHolder(rootView: View, viewType: Int): LogsViewHolder {
            return LogsViewHolder(rootView)
        }

        override fun bindItem(position: Int, item: LogEntry, inflatedView: View, viewHolder: BaseViewHolder) {
            val logsViewHolder = viewHolder as LogsViewHolder
            // The pattern gives month/day and a 12-hour time with an AM/PM marker, for example
            // 03/05 02:07PM.
            logsViewHolder.dateView.text = AppUtils.formatDateWithPattern(item.datetime, "MM/dd hh:mma")
            logsViewHolder.messageView.text = item.log
        }

        class LogsViewHolder(itemView : View) : BaseViewHolder(itemView) {
            /**
             * The views are looked up once per holder, so bindItem only sets text.
             */
            val dateView = itemView.findViewById<TextView>(R.id.txt_date)!!
            val messageView = itemView.findViewById<TextView>(R.id.txt_message)!!
        }
    }

}
