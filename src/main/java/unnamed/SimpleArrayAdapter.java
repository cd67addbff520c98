/*
 * ArrayAdapter base that keeps its own item list and supports an optional header row at position
 * 0. When headerText is non-null, position 0 has view type 0 and is drawn by the HeaderDecorator
 * from the header layout. Every other position has type 1 and is bound by the subclass through
 * bindView or bindDropDownView. Subclasses supply a layout for each position and an equality test
 * that getPosition uses.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleArrayAdapter<T> extends ArrayAdapter<T> {
	
	interface HeaderDecorator{
		public View decorateHeader(View row, String headerText);
	}

	private int headerLayoutId;

	private static final String NO_HEADER = null;

	private String headerText = NO_HEADER;
	private HeaderDecorator headerDecorator;

	private List<T> items = new ArrayList<T>();

	private final LayoutInflater inflater;


	public abstract int getViewLayoutId(int position);
	public abstract View bindView(int position, T item, View convertView, ItemHolder holder, ViewGroup parent);
	public List<T> getItems(){
		return items;
	}
	protected abstract boolean isSameItem(T o1, T o2);
	public abstract int getDropDownLayoutId(int position);
	public abstract View bindDropDownView(int position, T item, View convertView, ItemHolder holder, ViewGroup parent);


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The header takes position 0 only when headerText is set. It still counts in getCount, so
		// items.get(0) is the slot behind it.
		if (headerText != null && position == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	public SimpleArrayAdapter(Context context, List<T> objects){
		this(context, objects, NO_HEADER);
	}

	/**
	 * items keeps the caller's list by reference, so changes to that list show up on the next
	 * getView.
	 */
	public SimpleArrayAdapter(Context context, List<T> objects, String headerText){
		super(context, 0, 0, objects);
		this.items = objects;
		this.headerText = headerText;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = inflateView(position, convertView, parent, getViewLayoutId(position));
		if (getItemViewType(position) == 0) {
			return headerDecorator.decorateHeader(convertView, headerText);
		} else {
			// The holder argument is always null here.
			return bindView(position, getItem(position),	convertView, null, parent);
		}
	}

	/**
	 * getItemViewType turns the position into a view type. A
	 * recycled convertView is returned as it is, so the view is not inflated again even when
	 * layoutResource differs.
	 */
	private View inflateView(int position, View convertView, ViewGroup parent, int layoutResource){
		if (convertView == null) {
			if (getItemViewType(position) == 0) {
				convertView = inflater.inflate(headerLayoutId, null, false);
			} else {
				convertView = inflater.inflate(layoutResource, null, false);
			}
		}
		return convertView;
	}

    @Override
    public int getPosition(T object){
        for(int i = 0; i < getCount(); i++){
            if(isSameItem(getItems().get(i), object))
                return i;
        }
        return 0;
    }

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		convertView = inflateView(position, convertView, parent, getDropDownLayoutId(position));
		if (getItemViewType(position) == 0) {
			return headerDecorator.decorateHeader(convertView, headerText);
		} else {
			return bindDropDownView(position, getItem(position),	convertView, null, parent);
		}
	}


}
