/*
 * Base screen that shows a placeholder image and text under a title from a subclass hook, plus an
 * options menu whose one item calls onMenuAction. onCreate sets the layout and fills the
 * placeholder view, then calls setupViews last so subclasses can rely on the layout. Views are
 * found through findCachedViewById.
 */
package unnamed;

import com.valvarel.expenser.R;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.valvarel.expenser.view.PlaceholderView;

import java.util.HashMap;

public abstract class PlaceholderActivity extends BaseActivity {


    /**
     * Keyed by view id and created on the first lookup.
     */
    private HashMap viewCache;

    @Override
    public View findCachedViewById(int viewId){
        if (this.viewCache == null) {
           viewCache = new HashMap();
        }

        // A null from findViewById is stored as well, but it reads the same as a missing entry, so
        // an absent id is searched again on every call.
        View view = (View)viewCache.get(viewId);
        if (view == null){

           view = this.findViewById(viewId);
           this.viewCache.put(viewId, view);
        }

        return view;
     }

    protected abstract String getScreenTitle();
    protected abstract int getPlaceholderImageRes();
    protected abstract String getPlaceholderText();
    protected abstract void setupViews();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // screen layout holding the placeholder view
      this.setContentView(R.layout.activity_list);
      // The title comes from getScreenTitle.
      this.setTitle(this.getScreenTitle());
      ((PlaceholderView)this.findCachedViewById(R.id.placeholder_view)).setText(this.getPlaceholderText());
      ((PlaceholderView)this.findCachedViewById(R.id.placeholder_view)).setImageResource(this.getPlaceholderImageRes());
      this.setupViews();
   }

    protected abstract void onMenuAction();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.base_list, menu);
      // Returns the superclass result so the base menu handling still applies.
      return super.onCreateOptionsMenu(menu);
   }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      // menu entry that triggers the screen's action
      if (item.getItemId() == R.id.action_add) {
        this.onMenuAction();
      }

      // A matched item still falls through to the superclass, so it is not reported as consumed
      // here.
      return super.onOptionsItemSelected(item);
   }
}
