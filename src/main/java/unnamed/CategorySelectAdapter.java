/*
 * Shows categories as radio rows, followed by a last footer row offering to add a new category.
 * The selection is stored in the categories' hidden flags, with selectedPosition caching its
 * index. findSelected derives the index when data arrives, bindCategory checks each radio from the
 * flag, and interceptClick moves the flag and the index together when a row is tapped. Row holders
 * are looked up through the RecyclerView so the previous row can be unchecked at once.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

public final class CategorySelectAdapter extends ClickableListAdapter<Category>
{
	public static final class CategoryHolder extends BaseViewHolder
	{
		private View divider;
		private TextView nameText;
		private RadioButton radioButton;

		public CategoryHolder(View itemView)
		{
			super(itemView);
			Intrinsics.checkParameterIsNotNull(itemView, "itemView");
			divider = itemView.findViewById(R.id.indicator_color);
			nameText = itemView.findViewById(R.id.txt_name);
			radioButton = itemView.findViewById(R.id.radio_button);
		}

		public final View getDivider()
		{
			return divider;
		}

		public final TextView getNameText()
		{
			return nameText;
		}

		public final RadioButton getRadioButton()
		{
			return radioButton;
		}
	}

	public static final Companion Companion = new Companion(null);
	/**
	 * Used only to reach the on-screen holder of the previously selected row; a row that is not
	 * laid out has no holder there.
	 */
	private final RecyclerView recyclerView;
	private int selectedPosition;

	public CategorySelectAdapter(Context context, List<Category> data, RecyclerView mRecyclerView)
	{
		super(context, data);
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(data, "data");
		Intrinsics.checkParameterIsNotNull(mRecyclerView, "mRecyclerView");
		recyclerView = mRecyclerView;
		selectedPosition = findSelected(data);
	}

	/**
	 * The first hidden category is the selection; with none hidden it is 0. The null footer entry
	 * ends the search.
	 */
	private static int findSelected(List<Category> data)
	{
		int size = data.size();
		for (int i = 0; i < size; i++)
		{
			Category category = data.get(i);
			if (category == null)
			{
				break;
			}
			if (category.isHidden())
			{
				return i;
			}
		}
		return 0;
	}

	/**
	 * Replaces the rows and takes the selection from their hidden flags again.
	 */
	public void updateCategories(List<Category> data)
	{
		// The selection is read from the new list rather than carried over by position, so after a
		// reorder it follows the category flagged hidden.
		selectedPosition = findSelected(data);
		setItems(data);
	}

	@Override
	public int getItemViewType(int position)
	{
		// the last row is the footer
		return position != getItemCount() - 1 ? 0 : 1;
	}

	/**
	 * The view type is passed through, but createViewHolder ignores it, so footer and category
	 * rows share CategoryHolder and the footer uses only nameText.
	 */
	public RecyclerView.ViewHolder createHolder(View view, int viewType)
	{
		return createViewHolder(view, viewType);
	}

	public void bindCategory(int position, Category category, View view, BaseViewHolder baseViewHolder)
	{
		Intrinsics.checkParameterIsNotNull(view, "view");
		Intrinsics.checkParameterIsNotNull(baseViewHolder, "baseViewHolder");
		CategoryHolder holder = (CategoryHolder)baseViewHolder;
		// The type comes from the position, not the holder. The footer ignores its item, while a
		// category row needs a non-null one.
		switch (getItemViewType(position))
		{
			case 0:

				TextView nameText = holder.getNameText();
				if (nameText == null)
				{
					Intrinsics.throwNpe();
				}
				if (category == null)
				{
					Intrinsics.throwNpe();
				}
				nameText.setText(category.getName());
				RadioButton button = holder.getRadioButton();
				if (button == null)
				{
					Intrinsics.throwNpe();
				}
				// The radio mirrors the hidden flag, so a row rebound after interceptClick changed
				// the flags shows the current selection, even if it was off screen at the time.
				button.setChecked(category.isHidden());
				RadioButton button1 = holder.getRadioButton();
				if (button1 == null)
				{
					Intrinsics.throwNpe();
				}
				// The button is not clickable, so taps go to the row and reach interceptClick,
				// which keeps the flag and the index in step.
				button1.setClickable(false);
				int color = Color.parseColor(category.getColorCode());
				View divider = holder.getDivider();
				if (divider == null)
				{
					Intrinsics.throwNpe();
				}
				divider.setBackgroundColor(color);
				break;

			case 1:

				TextView footerText = holder.getNameText();
				if (footerText == null)
				{
					Intrinsics.throwNpe();
				}
				footerText.setText(getContext().getString(R.string.add_new_category));
				break;
		}
	}

	@Override
	public void bindItem(int position, Category item, View view, BaseViewHolder holder)
	{
		bindCategory(position, item, view, holder);
	}

	@Override
	protected boolean interceptClick(BaseViewHolder holder, int position, Category category)
	{
		Intrinsics.checkParameterIsNotNull(holder, "holder");
		CategoryHolder categoryHolder = (CategoryHolder)holder;
		if (getItemViewType(position) == 0)
		{
			RadioButton button = categoryHolder.getRadioButton();
			if (button == null)
			{
				Intrinsics.throwNpe();
			}
			button.setChecked(true);
			Category clicked = getItems().get(position);
			if (clicked == null)
			{
				Intrinsics.throwNpe();
			}
			// The flag is set before the same-row check, so tapping the selected row again leaves
			// it checked and flagged.
			clicked.setHidden(true);
			if (selectedPosition == position)
			{
				return false;
			}
			// clear the previously selected row
			if (selectedPosition >= 0)
			{
				Category previous = getItems().get(selectedPosition);
				if (previous == null)
				{
					Intrinsics.throwNpe();
				}
				previous.setHidden(false);
				// Null when the old row is not laid out; its unchecked state then appears on its
				// next bind from the cleared flag. Example: selection 2, tap row 5: row 5 is
				// flagged and checked, row 2 is unflagged and unchecked if visible, and the index
				// becomes 5.
				CategoryHolder previousHolder = (CategoryHolder)recyclerView.findViewHolderForAdapterPosition(selectedPosition);
				if (previousHolder != null)
				{
					RadioButton previousButton = previousHolder.getRadioButton();
					if (previousButton == null)
					{
						Intrinsics.throwNpe();
					}
					previousButton.setChecked(false);
				}
			}
			selectedPosition = position;
		}
		return false;
	}

	@Override
	public BaseViewHolder createViewHolder(View view, int viewType)
	{
		Intrinsics.checkParameterIsNotNull(view, "view");
		return new CategoryHolder(view);
	}

	@Override
	public int getItemLayoutId(int type)
	{
		return type == 1 ? R.layout.item_category_select_footer : R.layout.item_category_select;
	}

	public static final class Companion 
	{
		private Companion()
		{
		}

		public Companion(DefaultConstructorMarker marker)
		{
			this();
		}
	}

}
