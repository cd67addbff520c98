/*
 * Pages monthly summaries, filling each page's month name, its income and expense views, and a
 * total whose meaning depends on the income setting. The setting is read from AppSettings on each
 * bind. With income on, the total is income minus expense, and both amount views are shown with a
 * shared text size. With it off, the total is the expense and both amount views are hidden. The
 * amounts are set in both cases, so only visibility changes with the setting.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valvarel.expenser.view.HomeAmountView;

import java.util.List;

public final class MonthSummaryAdapter extends BasePagerAdapter<MonthlySummary>
{
	public static final class SummaryHolder extends PageHolder
	{
		private TextView monthText;
		private TextView totalText;
		private TextView averageText;
		private HomeAmountView incomeView;
		private HomeAmountView expenseView;

		public SummaryHolder(View view)
		{
			super(view);
			Intrinsics.checkParameterIsNotNull(view, "view");
			monthText = view.findViewById(R.id.txt_month);
			totalText = view.findViewById(R.id.txt_total_amt);
			averageText = view.findViewById(R.id.txt_average_amt);
			incomeView = view.findViewById(R.id.hav_income);
			expenseView = view.findViewById(R.id.hav_expense);
		}

		public final TextView getMonthText()
		{
			return monthText;
		}

		public final TextView getTotalText()
		{
			return totalText;
		}

		public final HomeAmountView getIncomeView()
		{
			return incomeView;
		}

		public final HomeAmountView getExpenseView()
		{
			return expenseView;
		}
	}

	public MonthSummaryAdapter(Context mContext, List<MonthlySummary> mData)
	{
		super(mContext, mData);
		Intrinsics.checkParameterIsNotNull(mContext, "mContext");
		Intrinsics.checkParameterIsNotNull(mData, "mData");
	}

	@Override
	protected void bindItem(PageHolder viewHolder, int position, MonthlySummary item)
	{
		Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
		Intrinsics.checkParameterIsNotNull(item, "item");
		SummaryHolder holder = (SummaryHolder)viewHolder;
		TextView monthText = holder.getMonthText();
		if (monthText == null)
		{
			Intrinsics.throwNpe();
		}
		monthText.setText(item.getMonthName());
		HomeAmountView expenseView = holder.getExpenseView();
		if (expenseView == null)
		{
			Intrinsics.throwNpe();
		}
		expenseView.setAmount(item.getTotalExpense());
		HomeAmountView incomeView = holder.getIncomeView();
		if (incomeView == null)
		{
			Intrinsics.throwNpe();
		}
		incomeView.setAmount(item.getTotalIncome());
		// Read again for each page, so a changed setting shows on pages bound afterwards.
		if (AppSettings.Companion.getInstance(getContext()).isIncomeEnabled())
		{
			// with income enabled the total shows the balance
			String difference = AppUtils.formatMoneyWithCents(item.getTotalIncome().subtract(item.getTotalExpense()), false);
			TextView totalText = holder.getTotalText();
			if (totalText == null)
			{
				Intrinsics.throwNpe();
			}
			totalText.setText(difference);
			HomeAmountView expenseView2 = holder.getExpenseView();
			if (expenseView2 == null)
			{
				Intrinsics.throwNpe();
			}
			expenseView2.setVisibility(View.VISIBLE);
			HomeAmountView incomeView2 = holder.getIncomeView();
			if (incomeView2 == null)
			{
				Intrinsics.throwNpe();
			}
			incomeView2.setVisibility(View.VISIBLE);
			// These strings are used only for their length, not displayed here.
			String incomeText = AppUtils.formatMoney(item.getTotalIncome());
			String expenseText = AppUtils.formatMoney(item.getTotalExpense());
			String textSize = "26dp";

			// If either formatted amount reaches 10 characters, both views drop from 26dp to 21dp.
			// Example: a 9-character income and an 11-character expense give 21dp for both.
			if (incomeText.length() >= 10 || expenseText.length() >= 10)
			{
				textSize = "21dp";
			}
			HomeAmountView expenseView3 = holder.getExpenseView();
			if (expenseView3 == null)
			{
				Intrinsics.throwNpe();
			}
			expenseView3.setAmountTextSize(textSize);
			HomeAmountView incomeView3 = holder.getIncomeView();
			if (incomeView3 == null)
			{
				Intrinsics.throwNpe();
			}
			incomeView3.setAmountTextSize(textSize);
		} else
		{
			TextView totalText = holder.getTotalText();
			if (totalText == null)
			{
				Intrinsics.throwNpe();
			}
			// Without income only expenses count, so the total is just the expense total.
			totalText.setText(AppUtils.formatMoneyWithCents(item.getTotalExpense(), false));
			HomeAmountView expenseView2 = holder.getExpenseView();
			if (expenseView2 == null)
			{
				Intrinsics.throwNpe();
			}
			// GONE rather than INVISIBLE, so the two hidden views take no space in the page.
			expenseView2.setVisibility(View.GONE);
			HomeAmountView incomeView2 = holder.getIncomeView();
			if (incomeView2 == null)
			{
				Intrinsics.throwNpe();
			}
			incomeView2.setVisibility(View.GONE);
		}
	}

	@Override
	protected PageHolder createViewHolder(View view, int i)
	{
		Intrinsics.checkParameterIsNotNull(view, "view");
		return new SummaryHolder(view);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.item_month_summary;
	}
}
