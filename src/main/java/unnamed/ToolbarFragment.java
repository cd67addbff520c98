package unnamed;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.HashMap;

/**
 * Base for fragments whose layout may hold a toolbar; sets its title and optional menu once the
 * view exists.
 */
public abstract class ToolbarFragment extends BaseFragment {

    private HashMap viewCache;

    /**
     * Does nothing when getMenuResId() returns 0 or the layout has no toolbar view.
     */
    private void setupToolbarMenu() {
        if (getMenuResId() != 0) {
            if ((Toolbar) findViewCached(R2.Id.toolbar) != null) {
                ((Toolbar) findViewCached(R2.Id.toolbar)).a(getMenuResId());
                Toolbar toolbar = (Toolbar) findViewCached(R2.Id.toolbar);
                Intrinsics.a(toolbar, "toolbar");
                Menu menu = toolbar.getMenu();
                Intrinsics.a(menu, "toolbar.menu");
                prepareMenu(menu);
                ((Toolbar) findViewCached(R2.Id.toolbar)).setOnMenuItemClickListener((Toolbar.OnMenuItemClickListener)(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public final boolean onMenuItemClick(MenuItem item) {
                        ToolbarFragment.this.a(item);
                        return false;
                    }
                }));
                return;
            }
        }
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        Intrinsics.b(view, "view");
        super.a(view, savedInstanceState);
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
     * 0 means no menu; subclasses return a menu resource id to get one.
     */
    protected int getMenuResId() {
        return 0;
    }

    protected final void setToolbarTitle(String title) {
        Intrinsics.b(title, "title");
        if ((Toolbar) findViewCached(R2.Id.toolbar) != null) {
            Toolbar toolbar = (Toolbar) findViewCached(R2.Id.toolbar);
            Intrinsics.a(toolbar, "toolbar");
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
            View root = o();
            // With no root view yet nothing is cached, so a later call retries the lookup.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    public final void prepareMenu(Menu menu) {
        Intrinsics.b(menu, "menu");
    }

    @Override
    public void q() {
        super.q();
        if ((Toolbar) findViewCached(R2.Id.toolbar) != null) {
            Toolbar toolbar = (Toolbar) findViewCached(R2.Id.toolbar);
            Intrinsics.a(toolbar, "toolbar");
            // Shows the toolbar in q() and hides it in s(), keyed to those lifecycle calls.
            toolbar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void s() {
        super.s();
        if ((Toolbar) findViewCached(R2.Id.toolbar) != null) {
            Toolbar toolbar = (Toolbar) findViewCached(R2.Id.toolbar);
            Intrinsics.a(toolbar, "toolbar");
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void t() {
        super.t();
        // Cached views belong to the old view tree, so the cache is dropped here.
        clearViewCache();
    }
}
