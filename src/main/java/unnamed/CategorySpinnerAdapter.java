/*
 * Binds categories into a spinner, using one layout and the same bindRow routine for both the
 * closed view and the drop-down rows. Each bind looks up the colour indicator and the name text in
 * the row view, paints the indicator from the category's colour code and sets the name. isSameItem
 * treats two categories as the same when their ids match.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public final class CategorySpinnerAdapter extends SimpleArrayAdapter<Category>
{
	public CategorySpinnerAdapter(Context context, List<Category> data)
	{
		super(context, data);
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(data, "data");
	}

	/**
	 * The holder, position and parent are not used; the views are found by id on each call
	 * instead.
	 */
	private final View bindRow(int position, Category category, View view, ItemHolder holder, ViewGroup viewGroup)
	{
		View colorView = view.findViewById(R.id.indicator_color);
		TextView nameText = view.findViewById(R.id.txt_name);
		colorView.setBackgroundColor(Color.parseColor(category.getColorCode()));
		Intrinsics.checkExpressionValueIsNotNull(nameText, "txtName");
		nameText.setText(category.getName());
		return view;
	}

	@Override
	public int getViewLayoutId(int position)
	{
		return R.layout.item_category_spinner;
	}

	@Override
	public View bindView(int position, Category category, View convertView, ItemHolder holder, ViewGroup viewGroup)
	{
		Intrinsics.checkParameterIsNotNull(category, "category");
		Intrinsics.checkParameterIsNotNull(convertView, "view");
		Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
		return bindRow(position, category, convertView, holder, viewGroup);
	}

	@Override
	protected boolean isSameItem(Category category, Category t)
	{
		// False whenever either side is null, so a null entry never matches anything, not even
		// another null.
		return category != null && t != null && category.getId() == t.getId();
	}

	@Override
	public int getDropDownLayoutId(int position)
	{
		return R.layout.item_category_spinner;
	}

	@Override
	public View bindDropDownView(int position, Category category, View view, ItemHolder holder, ViewGroup viewGroup)
	{
		Intrinsics.checkParameterIsNotNull(category, "category");
		Intrinsics.checkParameterIsNotNull(view, "view");
		Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
		return bindRow(position, category, view, holder, viewGroup);
	}
}
