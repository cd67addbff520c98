/*
 * Base for fragments that own a toolbar with id R.id.toolbar. After the view is created, it sets
 * the title from getTitle(). When getMenuResId() is non-zero, it also inflates that menu and sends
 * item clicks to onOptionsItemSelected. The toolbar is made visible in onResume and gone in
 * onStop, and every toolbar step is skipped when the layout has no such view. Lookups go through
 * findViewCached, which StatisticsFragment and TagUsageFragment override with their own maps, so
 * calls made here use the subclass's map.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.HashMap;

public abstract class ToolbarFragment extends BaseFragment {

    /**
     * Used only when a subclass does not override findViewCached and clearViewCache.
     */
    private HashMap viewCache;

    private void setupToolbarMenu() {
        if (getMenuResId() != 0) {
            // Without a toolbar in the layout, no menu is inflated and no click listener is set.
            if ((Toolbar) findViewCached(R.id.toolbar) != null) {
                ((Toolbar) findViewCached(R.id.toolbar)).inflateMenu(getMenuResId());
                Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar);
                Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
                Menu menu = toolbar.getMenu();
                Intrinsics.checkExpressionValueIsNotNull(menu, "toolbar.menu");
                prepareMenu(menu);
                ((Toolbar) findViewCached(R.id.toolbar)).setOnMenuItemClickListener((Toolbar.OnMenuItemClickListener)(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public final boolean onMenuItemClick(MenuItem item) {
                        ToolbarFragment.this.onOptionsItemSelected(item);
                        // The handler's return value is dropped, and false is returned for every
                        // item.
                        return false;
                    }
                }));
                return;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, when getView() already returns the root, so
        // findViewCached can find the toolbar.
        setToolbarTitle(getTitle());
        setupToolbarMenu();
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    protected abstract String getTitle();

    /**
     * Zero means no toolbar menu; subclasses return a menu resource id to get one.
     */
    protected int getMenuResId() {
        return 0;
    }

    protected final void setToolbarTitle(String title) {
        // A null title throws here; a missing toolbar quietly skips the update.
        Intrinsics.checkParameterIsNotNull(title, "title");
        if ((Toolbar) findViewCached(R.id.toolbar) != null) {
            Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar);
            Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
            toolbar.setTitle((CharSequence)title);
        }
    }

    @Override
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View view = (View)viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before the view exists, or after it is destroyed, null is returned and nothing is
            // cached.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Shows or hides the back arrow on the fragment's toolbar; a tap on it goes back.
     */
    protected final void setBackButtonVisible(boolean visible) {
        Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        if (visible) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the fragment detaches there is no activity, so the tap is ignored.
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    public final void prepareMenu(Menu menu) {
        // Only checks the menu for null; because the method is final, it cannot be overridden to
        // adjust the inflated menu.
        Intrinsics.checkParameterIsNotNull(menu, "menu");
    }

    @Override
    public void onResume() {
        super.onResume();
        if ((Toolbar) findViewCached(R.id.toolbar) != null) {
            Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar);
            Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
            // Shows the toolbar in onResume() and hides it in onStop(), keyed to those lifecycle calls.
            toolbar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if ((Toolbar) findViewCached(R.id.toolbar) != null) {
            Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar);
            Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
