/*
 * Lists reminders with a 12-hour time, the AM/PM marker shown apart from it, the note, and an
 * alarm icon that shows whether the reminder is on. A tap on the icon flips isEnabled, saves the
 * reminder, schedules or cancels it through BackupManager, and swaps the icon without rebinding
 * the row.
 */
package unnamed

import com.valvarel.expenser.R
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class DailyReminderAdapter(context: Context, data: List<Reminder>) : ClickableListAdapter<Reminder>(context, data) {
    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_reminder
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder = ViewHolder(view)

    override fun bindItem(position: Int, reminder: Reminder, view: View, holder: BaseViewHolder?) {
        val textHolder = holder as ViewHolder
        // A reminder whose dateTime is null throws NullPointerException here. "hh" uses the
        // 12-hour clock, so 14:05 shows "02:05" and "a" gives the marker beside it.
        textHolder.timeText.text = AppUtils.formatDateWithPattern(reminder.dateTime!!, "hh:mm")
        textHolder.ampmText.text = AppUtils.formatDateWithPattern(reminder.dateTime!!, "a")
        textHolder.noteText.text = reminder.note
        textHolder.alarmIcon.setImageResource(if(reminder.isEnabled) R.drawable.ic_alarm_blue_24dp else R.drawable.ic_alarm_off_gray_24dp)
        textHolder.alarmIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The position is read at click time so a recycled holder acts on its current
                // item.
                // A row being removed or rebound has no position; the tap is ignored.
                if (textHolder.adapterPosition == RecyclerView.NO_POSITION) return
                // The item is read again at click time instead of using the reminder from bind
                // time.
                val r = items[textHolder.adapterPosition]
                r.isEnabled = !r.isEnabled
                // The flipped flag is saved first, then the alarm is scheduled or cancelled to
                // match the new value.
                r.save()

                // schedule or cancel reminder
                val reminderManager = BackupManager.get(context)
                if(r.isEnabled)
                    reminderManager.scheduleReminder(r)
                else
                    reminderManager.cancelReminder(r)

                // Only the icon changes here, and no notify call is made, so the other views in
                // the row keep their bound values.
                textHolder.alarmIcon.setImageResource(if(r.isEnabled) R.drawable.ic_alarm_blue_24dp else R.drawable.ic_alarm_off_gray_24dp)
            }
        })
    }

    private class ViewHolder(itemView: View) : BaseViewHolder(itemView){
        val timeText = itemView.findViewById<TextView>(R.id.txt_time)!!
        val ampmText = itemView.findViewById<TextView>(R.id.txt_ampm)!!
        val noteText = itemView.findViewById<TextView>(R.id.txt_note)!!
        val alarmIcon = itemView.findViewById<ImageView>(R.id.img_alarm)!!
    }
}
