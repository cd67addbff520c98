/*
 * Draws the theme's list divider drawable after each child of a RecyclerView and reserves room for
 * it. The drawable is read once from android.R.attr.listDivider when the object is built.
 * Orientation 1 draws horizontal lines below each child across the padded width, and any other
 * value draws vertical lines to the right of each child across the padded height. getItemOffsets
 * adds space equal to the drawable's intrinsic size on the same edge, so the lines do not cover
 * content.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	    private static final int[] ATTRS = new int[]{
	            android.R.attr.listDivider
	    };

	    private Drawable divider;

	    // 0 = horizontal, 1 = vertical
	    private int orientation;

	    /**
	     * Only 0 and 1 are accepted. Any other value throws before the field changes, so the
	     * constructor fails at once on a bad argument.
	     */
	    public void setOrientation(int orientation){
	    		if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
	    			throw new IllegalArgumentException("invalid orientation");
	    		}
	    		this.orientation = orientation;
	    }

	    public DividerItemDecoration(Context context, int orientation) {
	        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
	        divider = styledAttributes.getDrawable(0);
	        // Hands the TypedArray back after the single read; the drawable that was read stays
	        // usable.
	        styledAttributes.recycle();
	        setOrientation(orientation);
	    }

	    public void drawVertical(Canvas c, RecyclerView parent){
	    	      final int left = parent.getPaddingLeft();
	            final int right = parent.getWidth() - parent.getPaddingRight();

	            final int childCount = parent.getChildCount();
	            for (int i = 0; i < childCount; i++) {
	                final View child = parent.getChildAt(i);
	                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
	                        .getLayoutParams();
	                // Each line begins just below the child's bottom margin and is as thick as the
	                // drawable's intrinsic height. For example, a child bottom of 300, a margin of
	                // 8 and a height of 2 give bounds from 308 to 310.
	                final int top = child.getBottom() + params.bottomMargin;
	                final int bottom = top + divider.getIntrinsicHeight();
	                divider.setBounds(left, top, right, bottom);
	                divider.draw(c);
	            }
	    }

	    public void drawHorizontal(Canvas c, RecyclerView parent){
	    		final int top = parent.getPaddingTop();
	        final int bottom = parent.getHeight() - parent.getPaddingBottom();

	        final int childCount = parent.getChildCount();
	        for (int i = 0; i < childCount; i++) {
	            final View child = parent.getChildAt(i);
	            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
	                    .getLayoutParams();
	            // The line sits just right of the child's right margin and runs from the top
	            // padding to the bottom padding.
	            final int left = child.getRight() + params.rightMargin;
	            final int right = left + divider.getIntrinsicWidth();
	            divider.setBounds(left, top, right, bottom);
	            divider.draw(c);
	        }
	    }


	    @Override
	    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

	    		if(orientation == LinearLayoutManager.VERTICAL){
		    		drawVertical(c,parent);
	    		}else{
	    			drawHorizontal(c, parent);
	    		}
	    }

	    @Override
	    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
	        // The offset applies to every child, the last one included, and only on the edge where
	        // its line is drawn.
	        if (orientation == LinearLayoutManager.VERTICAL) {
	            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
	        } else {
	            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
	        }
	    }

}
