package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds bottomSpacing below every item the adapter reports; nothing is added to the top or sides.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
	private final int bottomSpacing;

	public SpacingItemDecoration(int bottomSpacing)
	{
		this.bottomSpacing = bottomSpacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		Intrinsics.checkParameterIsNotNull(outRect, "outRect");
		Intrinsics.checkParameterIsNotNull(view, "view");
		Intrinsics.checkParameterIsNotNull(parent, "parent");
		Intrinsics.checkParameterIsNotNull(state, "state");
		int position = parent.getChildAdapterPosition(view);
		RecyclerView.Adapter adapter = parent.getAdapter();
		if (adapter == null)
		{
			Intrinsics.throwNpe();
		}
		Intrinsics.checkExpressionValueIsNotNull(adapter, "parent.adapter!!");
		// Positions at or past the item count get no spacing. A view whose position is unknown
		// (NO_POSITION, -1) is below the count and still gets it.
		if (position < adapter.getItemCount())
		{
			outRect.bottom = bottomSpacing;
		}
	}
}
