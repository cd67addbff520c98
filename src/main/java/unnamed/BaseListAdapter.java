/*
 * Generic list adapter that keeps every item in allItems and the visible ones in items, which
 * filter rebuilds from allItems. Subclasses supply binding, layout ids and holder creation. The
 * overridden adapter methods inflate the layout for a view type and bind the item at a position, and can
 * animate entries that appear below the last bound position. An ItemTouchHelper built in the
 * constructor handles drag and swipe. Moves and swipes edit the visible list in place and report
 * back through an optional TouchCallback.
 */
package unnamed;

import com.valvarel.expenser.R;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

	public interface TouchCallback<T>{
		public int getMovementFlags(RecyclerView mRecyclerView, RecyclerView.ViewHolder viewHolder);
		public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction, T item);
    public boolean onInterceptSelect(RecyclerView.ViewHolder viewHolder, int state);

	}

	/**
	 * Moves and swipes change only items, so a later filter restores moved or removed entries in
	 * their allItems order.
	 */
	private List<T> allItems = new ArrayList<T>();
	private List<T> items = new ArrayList<T>();
	private ItemTouchHelper touchHelper;
	/**
	 * Starts at -1 so that the first bind, at position 0, counts as moving forward.
	 */
	private int lastPosition = -1;
	private Context context;

	private TouchCallback touchCallback;

	private boolean animateEntries = false;

	private boolean dragEnabled = false;
	private int dragFlags = 0;
	private boolean swipeEnabled = false;
	private boolean touchEnabled = false;

	public abstract void bindItem(int position, T item, View itemView, VH holder);
	public abstract int  getItemLayoutId(int position);
  public abstract VH   createViewHolder(View itemView, int viewType);

	/**
	 * Only positions greater than lastPosition animate. For example, binding 5 after 4 animates,
	 * but binding 3 after 4 does not.
	 */
	protected void animateItem(int position, int lastPosition, VH holder){
		if(position > lastPosition){
			Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.rv_up_from_bottom : R.anim.rv_down_from_top);
			holder.itemView.startAnimation(animation);
		}
	}

	/**
	 * items keeps the caller's list itself, while allItems gets a snapshot of its elements.
	 */
	public BaseListAdapter(Context context, List<T> items){
		super();

		this.context = context;

		this.items = items;
		allItems.clear();
		allItems.addAll(items);

		initTouchHelper();
	}

	private void initTouchHelper(){
		touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

		    private RecyclerView.ViewHolder selectedHolder;

			@Override
			public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The result starts from dragFlags, becomes makeFlag(ACTION_STATE_SWIPE, dragFlags) when drag
        // is enabled, and gains makeFlag(ACTION_STATE_DRAG, 51) when swipe is enabled. A callback
        // result above zero replaces all of this, while zero or a negative value keeps the computed
        // flags.
        int flags = dragFlags;

        if(dragEnabled){
           flags = makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, dragFlags);
        }

        if(swipeEnabled){
          flags |= makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, 51);
        }

        if(touchCallback != null){
          int callbackFlags = touchCallback.getMovementFlags(recyclerView, viewHolder);
          if(callbackFlags > 0){
            return callbackFlags;
          }
        }

        return flags;
			}

			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
				// Reorders the visible list to match the gesture and returns true.
				moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
				return true;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
				// The swiped item is removed from items before the callback runs, and the callback
				// receives that removed element.
				T removedItem = removeItem(viewHolder.getAdapterPosition());
				if(touchCallback != null){
					touchCallback.onItemSwiped(viewHolder, direction, removedItem);
				}

			}

      @Override
		  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
			   super.onSelectedChanged(viewHolder, actionState);
         // A true result from onInterceptSelect skips the scaling below, but only after the
         // superclass handling has already run.
         if(touchCallback != null && touchCallback.onInterceptSelect(viewHolder, actionState))
             return;

			   // while dragging the held item is enlarged, otherwise the last one is reset
			   if(viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG){
				     selectedHolder = viewHolder;
						 viewHolder.itemView
  									.animate()
  									.scaleX(1.1f).scaleY(1.1f)
  									.setDuration(300);
           }else if(selectedHolder != null){
						 // selectedHolder is not cleared, so each later state other than dragging resets
						 // the same view again.
						 selectedHolder.itemView.setScaleX(1.0f);
						 selectedHolder.itemView.setScaleY(1.0f);
					 }
			
		}

		});
	}

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(getItemLayoutId(viewType), parent, false);

		return createViewHolder(itemView, viewType);
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {
		if(animateEntries)
			animateItem(position, lastPosition, holder);
		// Updated on every bind, whether or not animation is on.
		lastPosition = position;
		bindItem(position, items.get(position), holder.itemView, holder);
	}

	/**
	 * These hooks return null by default: no searchable text, no alias and no custom match, so
	 * filter falls back to substring matching.
	 */
	public String getSearchableText(T item, CharSequence constraint){
		return null;
	}

	public String getSearchAlias(T item, CharSequence constraint){
		return null;
	}

	public Boolean matchesFilter(T item, CharSequence constraint){
		return null;
	}

	public void filter(CharSequence constraint) {
		List<T> newItems = new ArrayList<T>();
		for (T item : allItems) {
			String searchableText = getSearchableText(item, constraint);
			Boolean matchesFilter = matchesFilter(item, constraint);

			if (searchableText == null) {
				searchableText = "";
			}

			if (matchesFilter == null) {
				// Case-insensitive substring test. Pattern.quote makes regex characters literal,
				// so the constraint "a.b" matches only text containing "a.b". An empty constraint
				// matches every item. Because the dot does not cross line breaks, text with a
				// newline before the match fails.
				matchesFilter = searchableText.toLowerCase().matches(
						".*" + Pattern.quote(constraint.toString().toLowerCase()) + ".*");
			}

			if (matchesFilter) {
        // An item with a non-null alias is replaced in the filtered list by that alias, cast to T.
        newItems.add(getSearchAlias(item, constraint)!=null? (T) getSearchAlias(item, constraint): item);
			}

		}

		items = newItems;
		if(items.size() <=0 ) items = new ArrayList<T>();
  	notifyDataSetChanged();

	}

	public void moveItem(int fromPosition, int toPosition) {
		// toPosition indexes the list after the removal. For example, moving 0 to 2 in [A,B,C]
		// gives [B,C,A].
		final T item = items.remove(fromPosition);
		items.add(toPosition, item);
		notifyItemMoved(fromPosition, toPosition);
	}

	public T removeItem(int adapterPosition){
		final T item = items.remove(adapterPosition);
		notifyItemRemoved(adapterPosition);
		return item;
	}

	public List<T> getItems(){
		return items;
	}

	/**
	 * Splits the list the same way the constructor does, then calls notifyDataSetChanged().
	 */
	public void setItems(List<T> items){
		this.items = items;
		this.allItems.clear();
		this.allItems.addAll(items);
		notifyDataSetChanged();
	}

	public Context getContext(){
		return this.context;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

  public void setTouchCallback(TouchCallback callback){
    this.touchCallback = callback;
  }

	/**
	 * Enabling swipe also sets touchEnabled, which stays true even if swipe is later turned off.
	 */
	public void setSwipeEnabled(boolean enabled){
		swipeEnabled = enabled;
		touchEnabled = touchEnabled || enabled;
	}


	/**
	 * Attaches the helper only when touchEnabled is set, so setSwipeEnabled(true) must come first.
	 */
	public void attachTouchHelper(RecyclerView recyclerView){
		if(touchHelper!= null && touchEnabled)
			touchHelper.attachToRecyclerView(recyclerView);
	}

	@Override
	public void onViewDetachedFromWindow(VH holder) {
		super.onViewDetachedFromWindow(holder);
		// Clears the animation that animateItem may have started.
		if(animateEntries)
			holder.itemView.clearAnimation();
	}


}
