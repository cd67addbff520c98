/*
 * Shows colour swatches in a spinner. Each IntHolder value is applied as a colour int to the
 * color_view background, with one layout and one bind routine for both the closed view and the
 * drop-down rows. isSameItem compares the held values, so two holders with the same colour count
 * as the same item.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ColorAdapter extends SimpleArrayAdapter<IntHolder>
{
	public ColorAdapter(Context context, List<IntHolder> data)
	{
		super(context, data);
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(data, "data");
	}

	private final View bindRow(int position, IntHolder item, View view, ItemHolder holder, ViewGroup viewGroup)
	{
		view.findViewById(R.id.lyt_color_root);
		// The value is taken as a packed ARGB colour int, so it must carry its alpha byte; with
		// alpha 0 the swatch draws nothing.
		view.findViewById(R.id.color_view).setBackgroundColor(item.getValue());
		return view;
	}

	@Override
	public int getViewLayoutId(int position)
	{
		return R.layout.item_color;
	}

	@Override
	public View bindView(int position, IntHolder item, View convertView, ItemHolder holder, ViewGroup viewGroup)
	{
		Intrinsics.checkParameterIsNotNull(item, "item");
		Intrinsics.checkParameterIsNotNull(convertView, "view");
		Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
		return bindRow(position, item, convertView, holder, viewGroup);
	}

	@Override
	protected boolean isSameItem(IntHolder intHolder, IntHolder t1)
	{
		Intrinsics.checkParameterIsNotNull(intHolder, "item");
		Intrinsics.checkParameterIsNotNull(t1, "t1");
		return intHolder.getValue() == t1.getValue();
	}

	@Override
	public int getDropDownLayoutId(int position)
	{
		return R.layout.item_color;
	}

    @Override
    public View bindDropDownView(int position, IntHolder item, View view, ItemHolder holder, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");
        return bindRow(position, item, view, holder, viewGroup);
    }
}
