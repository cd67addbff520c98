/*
 * Shows statistics as three tabs (category, monthly and daily). Selecting a tab swaps a
 * ChartsFragment in chart mode 1, 2 or 3 into the child fragment container and logs a matching
 * analytics view. initViews turns on the options menu, adds the tabs, attaches the selection
 * listener and then installs mode 1 directly. Views are looked up through a lazily created
 * id-to-View map that onDestroyView empties.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.Intrinsics;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import java.util.HashMap;

public final class StatisticsFragment extends ToolbarFragment {
    /**
     * Keys are view ids and values are the Views found under getView(); the map is created on the
     * first lookup.
     */
    private HashMap viewCache;

    /**
     * Swaps the child fragment held in the fragment container.
     */
    private void replaceFragment(Fragment fragment) {
        // commit() schedules the replace rather than running it at once; the container holds one
        // chart at a time.
        this.getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // A null inflater throws NullPointerException before anything is inflated.
        if (inflater == null) {
            Intrinsics.throwNpe();
        }
        inflater.inflate(R.menu.menu_statistics, menu);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    protected void initViews() {
        // Without this call, the host does not call onCreateOptionsMenu for this fragment.
        this.setHasOptionsMenu(true);
        ((TabLayout) this.findViewCached(R.id.tab_layout)).addTab(((TabLayout) this.findViewCached(R.id.tab_layout)).newTab().setText(this.getString(R.string.category)));
        ((TabLayout) this.findViewCached(R.id.tab_layout)).addTab(((TabLayout) this.findViewCached(R.id.tab_layout)).newTab().setText(this.getString(R.string.monthly)));
        ((TabLayout) this.findViewCached(R.id.tab_layout)).addTab(((TabLayout) this.findViewCached(R.id.tab_layout)).newTab().setText(this.getString(R.string.daily)));
        ((TabLayout) this.findViewCached(R.id.tab_layout)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Intrinsics.checkParameterIsNotNull(tab, "tab");
                // Position p shows chart mode p + 1 and tells analytics which tab was picked.
                switch(tab.getPosition()) {
                    case 0:
                        StatisticsFragment.selectTab(StatisticsFragment.this, (Fragment)ChartsFragment.Companion.newInstance(1));
                        StatisticsFragment.this.getAnalytics().logViewDistributionChart();
                        break;
                    case 1:
                        StatisticsFragment.selectTab(StatisticsFragment.this, (Fragment)ChartsFragment.Companion.newInstance(2));
                        StatisticsFragment.this.getAnalytics().logViewMonthlyChart();
                        break;
                    case 2:
                        StatisticsFragment.selectTab(StatisticsFragment.this, (Fragment)ChartsFragment.Companion.newInstance(3));
                        StatisticsFragment.this.getAnalytics().logViewDailyChart();
                        break;
                    // Positions above 2 neither swap the chart nor log anything.
                    default:
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Intrinsics.checkParameterIsNotNull(tab, "tab");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Intrinsics.checkParameterIsNotNull(tab, "tab");
            }
        });
        // The listener was attached after the tabs were added, so the first tab's automatic
        // selection never reached it. Mode 1 is therefore installed here, and no analytics event
        // is logged for it.
        this.replaceFragment((Fragment)ChartsFragment.Companion.newInstance(1));
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    protected String getTitle() {
        String title = this.getString(R.string.statistics);
        Intrinsics.checkExpressionValueIsNotNull((Object)title, "getString(R.string.statistics)");
        return title;
    }

    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View)this.viewCache.get(id);
        // A stored null counts as a miss, so an id that is absent from the layout is searched
        // again on every call.
        if (view == null) {
            View root = this.getView();
            // Before the view exists, or after it is destroyed, null is returned and nothing is
            // cached.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Static forwarder that lets the anonymous tab listener reach the private replaceFragment.
     */
    public static final void selectTab(StatisticsFragment statisticsFragment, Fragment fragment) {
        statisticsFragment.replaceFragment(fragment);
    }
}
