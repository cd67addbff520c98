/*
 * Pages a list of DateTime values, one DatePicker per page. Each picker starts at its item's date
 * and cannot go past the moment it was bound. On change it writes a midnight DateTime back into
 * the same list slot and posts EVENT_DATE_PICKER_RANGE_UPDATE on the default EventBus, so
 * listeners can read the new dates from getItems. The holder of the page at position 1 is kept in
 * endDateHolder.
 */
package unnamed;

import com.valvarel.expenser.R;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.util.ArrayList;

import org.joda.time.DateTime;

public final class DatePagerAdapter extends BasePagerAdapter<DateTime>
{
	public static final class DateHolder extends PageHolder
	{
		private DatePicker datePicker;

		public DateHolder(View view)
		{
			super(view);
			Intrinsics.checkParameterIsNotNull(view, "view");
			datePicker = view.findViewById(R.id.date_picker);
		}

		public final DatePicker getDatePicker()
		{
			return datePicker;
		}
	}

	private DateHolder endDateHolder;

	public DatePagerAdapter(Context mContext, ArrayList<DateTime> mData)
	{
		super(mContext, mData);
		Intrinsics.checkParameterIsNotNull(mContext, "mContext");
		Intrinsics.checkParameterIsNotNull(mData, "mData");
	}

	@Override
	protected void bindItem(PageHolder viewHolder, int position, DateTime item)
	{
		Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
		Intrinsics.checkParameterIsNotNull(item, "item");
		DateHolder dateHolder = (DateHolder)viewHolder;
		DatePicker picker = dateHolder.getDatePicker();
		if (picker == null)
		{
			Intrinsics.throwNpe();
		}
		picker.init(item.getYear(), item.getMonthOfYear() - 1, item.getDayOfMonth(), new DatePicker.OnDateChangedListener()
		{
			@Override
			public final void onDateChanged(DatePicker view, int year, int month, int day)
			{
				// DatePicker months are zero-based, DateTime months are not
				getItems().remove(position);
				getItems().add(position, new DateTime(year, month + 1, day, 0, 0, 0));
				EventBus.getDefault().post(new AppEvent(AppEvent.EventType.EVENT_DATE_PICKER_RANGE_UPDATE));
			}
		});
		DatePicker picker1 = dateHolder.getDatePicker();
		if (picker1 == null)
		{
			Intrinsics.throwNpe();
		}
		// The limit is the current time when the page binds and is not moved later.
		picker1.setMaxDate((new DateTime()).getMillis());

		if (position == 1)
		{
			// Only the second page is recorded; the field stays null until that page is first
			// bound.
			endDateHolder = dateHolder;
		}

	}

	@Override
	protected PageHolder createViewHolder(View view, int i)
	{
		Intrinsics.checkParameterIsNotNull(view, "view");
		return new DateHolder(view);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.item_date_picker;
	}

	public final DateHolder getEndDateHolder()
	{
		return endDateHolder;
	}
}
