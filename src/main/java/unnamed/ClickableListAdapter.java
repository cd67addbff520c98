/*
 * Base for RecyclerView list adapters whose rows report clicks. After the superclass binds a row,
 * a click handler is attached. It passes the row's current position and item to the listener set
 * with setItemClickListener, unless the subclass's interceptClick takes the click first.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.List;

public abstract class ClickableListAdapter<T> extends BaseListAdapter<T, BaseViewHolder>
{
	private Function2<? super Integer, ? super T, Unit> itemClickListener;

	public ClickableListAdapter(Context context, List<? extends T> data)
	{
		super(context, (List<T>)data);
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(data, "data");
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position)
	{
		Intrinsics.checkParameterIsNotNull(holder, "holder");
		super.onBindViewHolder(holder, position);
		// The listener is read once per bind, so a listener set later reaches only rows bound
		// after it; with none set, no click handler is attached.
		final Function2<? super Integer, ? super T, Unit> clickListener = itemClickListener;
		if (clickListener != null)
		{
			holder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public final void onClick(View view)
				{
					// The position is read at click time because rows can move after binding; a
					// row no longer in the adapter reports NO_POSITION and the click is ignored.
					int position = holder.getAdapterPosition();
					if (position == RecyclerView.NO_POSITION)
					{
						return;
					}
					// subclasses may consume the click before the listener sees it
					if (!interceptClick(holder, holder.getAdapterPosition(), getItems().get(position)))
					{
						clickListener.invoke(holder.getAdapterPosition(), getItems().get(position));
					}
				}
			});
		}
	}

	public final void setItemClickListener(Function2<? super Integer, ? super T, Unit> clickListener)
	{
		itemClickListener = clickListener;
	}

	/**
	 * Return true to consume the click so the item listener is not called.
	 */
	protected boolean interceptClick(BaseViewHolder holder, int position, T t)
	{
		Intrinsics.checkParameterIsNotNull(holder, "holder");
		return false;
	}

	public final Function2<Integer, T, Unit> getItemClickListener()
	{
		return (Function2<Integer, T, Unit>)itemClickListener;
	}
}
