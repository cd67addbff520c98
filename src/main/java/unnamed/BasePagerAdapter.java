/*
 * Supplies a ViewPager with one page per list item. instantiateItem inflates the subclass layout
 * from getLayoutId, wraps it through createViewHolder, lets bindItem fill it from getItem, then
 * adds the view and returns the view itself as the page key. Because the key is the view,
 * isViewFromObject is an identity check and destroyItem just removes that view. The caller's list
 * is kept by reference, so changes made through getItems or by the caller are what getCount and
 * getItem see.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter
{
	private final Context context;
	private List<T> items;

	public BasePagerAdapter(Context context, List<T> mData)
	{
		super();
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(mData, "mData");
		this.context = context;
		items = new ArrayList<T>();
		items = mData;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		Intrinsics.checkParameterIsNotNull(container, "container");
		// attachToRoot is false so the view takes the container's layout params but is only added
		// explicitly after binding below.
		View view = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
		Intrinsics.checkExpressionValueIsNotNull(view, "view");
		bindItem(createViewHolder(view, position), position, getItem(position));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		Intrinsics.checkParameterIsNotNull(container, "container");
		Intrinsics.checkParameterIsNotNull(object, "object");
		container.removeView((View)object);
	}

	protected abstract void bindItem(PageHolder pageHolder, int position, T t);

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		Intrinsics.checkParameterIsNotNull(view, "view");
		Intrinsics.checkParameterIsNotNull(object, "object");
		return view == object;
	}

	protected abstract PageHolder createViewHolder(View view, int position);

	public final T getItem(int position)
	{
		return items.get(position);
	}

	public final List<T> getItems()
	{
		return items;
	}

	protected abstract int getLayoutId();

	protected final Context getContext()
	{
		return context;
	}

	public static class PageHolder 
	{
		public PageHolder(View view)
		{
			Intrinsics.checkParameterIsNotNull(view, "view");
		}
	}
}
