/*
 * Lists per-tag totals (TagTotal rows) for a date range. loadTags asks the repository for rows
 * between startDate and endDate. Its callback shows the placeholder instead of the list when the
 * result is empty and hides the progress bar. It then either refreshes the existing adapter or
 * creates one, wires item taps to openExpenseList and attaches it to the RecyclerView. The range
 * starts as the first of the current month through today and changes through
 * DateRangePickerDialog, which opens only while the fragment is resumed. Data-changing events
 * reload by amount, and the toolbar menu opens tag search or re-sorts by name or amount.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.guster.androidxylib.view.list.BaseRecyclerView;
import com.valvarel.expenser.activity.ExpenseListActivity;
import com.valvarel.expenser.activity.TagSearchActivity;
import com.valvarel.expenser.view.PlaceholderView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

public final class TagUsageFragment extends ToolbarFragment {
    /**
     * Null until the first load returns; later loads call setItems on it instead of building a new
     * adapter.
     */
    private TagUsageListAdapter adapter;
    /**
     * Set only by the instance initializer and updateDateRange, both of which zero the hour,
     * minute and second.
     */
    private DateTime startDate;
    /**
     * Set the same two ways, at 23:59:59 on its day, so the range includes the whole last day.
     */
    private DateTime endDate;
    /**
     * Replaced by a new dialog, seeded with the current range, each time showDateRangeDialog
     * passes its resumed check.
     */
    private DateRangePickerDialog dateRangeDialog;
    /**
     * True between onResume() and onPause(); the date dialog is only opened while this is set.
     */
    private boolean resumed;
    private HashMap viewCache;
    private SearchView searchView;

    /**
     * Builds an expense-list intent for one tag over the current range in epoch milliseconds, adds
     * the tag name and the on-screen range label, and starts that activity.
     */
    private void openExpenseList(TagTotal tag) {
        ExpenseListActivity.FACTORY factory = ExpenseListActivity.FACTORY;
        Context context = getContext();
        // A detached fragment has no context; in that case this throws NullPointerException
        // instead of building the intent.
        if (context == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");

        // Tag ids are held as strings; a non-numeric id throws NumberFormatException here.
        long tagId = Long.parseLong(tag.getId());
        DateTime start = this.startDate;
        Intrinsics.checkExpressionValueIsNotNull(start, "mStartDate");
        long startMillis = start.getMillis();
        DateTime end = this.endDate;
        Intrinsics.checkExpressionValueIsNotNull(end, "mEndDate");
        Intent intent = factory.createTagIntent(context, tagId, startMillis, end.getMillis());

        // Passes the tag name and the shown date text as extras for the list screen.
        intent.putExtra("ete", tag.getName());
        // Reads the label written by updateDateRange, so the list screen shows the same range text
        // as this one.
        TextView dateView = (TextView)this.findViewCached(R.id.txt_date);
        Intrinsics.checkExpressionValueIsNotNull(dateView, "txt_date");
        intent.putExtra("esubt", dateView.getText());
        this.startActivity(intent);
    }

    /**
     * sortBy goes straight to the repository; callers here pass "amount" or "name". The whole UI
     * update runs in the callback, so the list changes only after the repository answers.
     */
    private void loadTags(String sortBy, boolean sortAsc) {
        // The repository's flag means descending, so ascending is passed as its opposite.
        this.getRepository().loadTagTotals(this.startDate, this.endDate, sortBy, !sortAsc, (Callback)(new Callback<List<TagTotal>>() {
            @Override
            public final void onResult(boolean success, List<TagTotal> result) {
                // A result that arrives after the fragment has left its activity is dropped before
                // any view is touched.
                if (TagUsageFragment.this.getActivity() == null)
                    return;

                // An empty result hides the list and shows the placeholder; a non-empty result
                // does the reverse.
                setListVisibility(TagUsageFragment.this, !result.isEmpty());
                ((ContentLoadingProgressBar) TagUsageFragment.this.findViewCached(R.id.progress_bar)).hide();
                // Later loads only replace the adapter's items; the click listener and
                // RecyclerView binding set on the first load stay in place.
                if (getAdapter(TagUsageFragment.this) != null) {
                    TagUsageListAdapter currentAdapter = getAdapter(TagUsageFragment.this);
                    if (currentAdapter == null) {
                        Intrinsics.throwNpe();
                    }

                    currentAdapter.setItems(result);
                    return;
                }

                TagUsageFragment fragment = TagUsageFragment.this;
                FragmentActivity activity = TagUsageFragment.this.getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }
                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                Context context = (Context)activity;
                Intrinsics.checkExpressionValueIsNotNull(result, "result");
                // On the first load, the adapter is built from the activity context and this
                // result, then wired and attached below.
                setAdapter(fragment, new TagUsageListAdapter(context, result));

                TagUsageListAdapter adp = getAdapter(TagUsageFragment.this);
                if (adp == null) {
                    Intrinsics.throwNpe();
                }

                adp.setItemClickListener((Function2)(new Function2() {
                    @Override
                    public Object invoke(Object position, Object value) {
                        // Function2 passes boxed arguments: position arrives as a Number and value
                        // as the tapped TagTotal.
                        this.onItemClick(((Number)position).intValue(), (TagTotal)value);
                        return Unit.INSTANCE;
                    }

                    public final void onItemClick(int position, TagTotal item) {
                        Intrinsics.checkParameterIsNotNull(item, "item");
                        // Rows whose TagTotal has a null id are ignored, since openExpenseList
                        // parses the id as a long.
                        if (item.getId() != null) {
                            openExpenseList(TagUsageFragment.this, item);
                        }
                    }
                }));

                BaseRecyclerView rv = (BaseRecyclerView)TagUsageFragment.this.findViewCached(R.id.rv_tag);
                Intrinsics.checkExpressionValueIsNotNull(rv, "rv_tag");
                rv.setAdapter(getAdapter(TagUsageFragment.this));
                // The fade-in runs only when there are rows to show; an empty first result leaves
                // the placeholder in view.
                if (!result.isEmpty()) {
                    TagUsageFragment.this.getViewUtil().fadeIn((BaseRecyclerView) TagUsageFragment.this.findViewCached(R.id.rv_tag), 500);
                }
            }
        }));
    }

    /**
     * Stores the range with the start moved to 00:00:00 and the end to 23:59:59 on their own days.
     * It then formats both dates with the pattern MMM d,yyyy through AppUtils and writes them into
     * the date label, joined by two spaces and a hyphen.
     */
    private void updateDateRange(DateTime start, DateTime end) {
        this.startDate = start.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0);
        this.endDate = end.withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59);
        String fromDate = AppUtils.formatDateOrTodayWithPattern(this.getContext(), start, "MMM d,yyyy");
        String toDate = AppUtils.formatDateOrTodayWithPattern(this.getContext(), end, "MMM d,yyyy");
        TextView dateView = (TextView)this.findViewCached(R.id.txt_date);
        Intrinsics.checkExpressionValueIsNotNull((Object)dateView, "txt_date");
        dateView.setText((CharSequence)(fromDate + "  - " + toDate));
    }

    /**
     * Toggles between the tag list and the placeholder; afterwards exactly one of them is visible.
     */
    private void updateListVisibility(boolean visible) {
        BaseRecyclerView list;
        PlaceholderView placeholder;
        if (visible) {
            list = (BaseRecyclerView)this.findViewCached(R.id.rv_tag);
            Intrinsics.checkExpressionValueIsNotNull((Object)list, "rv_tag");
            list.setVisibility(View.VISIBLE);
            placeholder = (PlaceholderView)this.findViewCached(R.id.placeholder_view);
            Intrinsics.checkExpressionValueIsNotNull((Object)placeholder, "placeholder_view");
            placeholder.setVisibility(View.GONE);
            // Re-applying the current bounds leaves them unchanged but rewrites the date label,
            // and initViews relies on this for the first label.
            this.updateDateRange(this.startDate, this.endDate);
        } else {
            list = (BaseRecyclerView)this.findViewCached(R.id.rv_tag);
            Intrinsics.checkExpressionValueIsNotNull((Object)list, "rv_tag");
            list.setVisibility(View.GONE);
            placeholder = (PlaceholderView)this.findViewCached(R.id.placeholder_view);
            Intrinsics.checkExpressionValueIsNotNull((Object)placeholder, "placeholder_view");
            placeholder.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onEvent(AppEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        switch(event.getEvent()) {
            case EVENT_MAIN_TAB_CHANGED:
                // With no SearchView the method returns; otherwise the search view is collapsed to
                // its icon.
                if (this.searchView == null) {
                    return;
                }

                this.searchView.setIconified(true);
                break;
            case EVENT_TAG_INFO_UPDATE:
            case EVENT_CURRENCY_CHANGED:
            case EVENT_BACKUP_RESTORE:
            case EVENT_INCOME_UPDATE:
            case EVENT_EXPENSE_UPDATE:
                // Each listed data change reloads with the amount sort and sortAsc true, replacing
                // any sort chosen from the menu.
                this.loadTags("amount", true);
                break;
            case EVENT_SAME_TAB_SELECTED:
                if (this.getActivity() == null) {
                    return;
                }

                // Scrolls to the top only when the re-selected tab is the tags screen.
                if (event.getScreen() != AppEvent.ScreenType.SCREEN_TAGS) {
                    return;
                }

                ((BaseRecyclerView)this.findViewCached(R.id.rv_tag)).scrollToPosition(0);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            Intrinsics.throwNpe();
        }

        switch(item.getItemId()) {
            case R.id.action_search:
                this.startActivity(new Intent(this.getContext(), TagSearchActivity.class));
                break;
            case R.id.action_sort_alpha:
                // The direction comes from the item's current title. If it reads sort_name_asc,
                // the load is ascending and the title switches to sort_name_desc, so the next tap
                // loads descending and switches the title back.
                boolean sortAsc = Intrinsics.areEqual(item.getTitle(), this.getString(R.string.sort_name_asc));
                this.loadTags("name", sortAsc);
                item.setTitle(this.getString(sortAsc?R.string.sort_name_desc:R.string.sort_name_asc));
                break;
            case R.id.action_sort_amount:
                // Same toggle for amount: a title equal to sort_amount_asc loads ascending and
                // flips the title to sort_amount_desc.
                sortAsc = Intrinsics.areEqual(item.getTitle(), this.getString(R.string.sort_amount_asc));
                this.loadTags("amount", sortAsc);
                item.setTitle(this.getString(sortAsc?R.string.sort_amount_desc:R.string.sort_amount_asc));
                break;
            default:
                break;
        }

        // Every branch reaches this superclass call, and its result is returned whether or not an
        // item was handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tag_usage;
    }

    @Override
    protected void initViews() {
        ((BaseRecyclerView)this.findViewCached(R.id.rv_tag)).setShowDivider(true);
        ((TextView)this.findViewCached(R.id.txt_date)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                TagUsageFragment.this.showDateRangeDialog();
            }
        }));
        // Shows the list and writes the initial date label before requesting data, so the label is
        // present while the load is pending.
        this.updateListVisibility(true);
        // The first load uses the amount sort with sortAsc true, the same default the event
        // handler uses.
        this.loadTags("amount", true);
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    protected String getTitle() {
        String title = this.getString(R.string.tag_usage_tab_title);
        Intrinsics.checkExpressionValueIsNotNull((Object)title, "getString(R.string.tag_usage_tab_title)");
        return title;
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_tag_usage;
    }

    /**
     * Opens a range picker seeded with the current bounds. Choosing a range updates the bounds and
     * label, then reloads by amount; cancelling changes nothing.
     */
    public final void showDateRangeDialog() {
        // Skips opening the dialog unless the fragment is between onResume() and onPause().
        if (!this.resumed) {
            return;
        }

        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        Context context = (Context)activity;
        DateTime start = this.startDate;
        Intrinsics.checkExpressionValueIsNotNull(start, "mStartDate");
        DateTime end = this.endDate;
        Intrinsics.checkExpressionValueIsNotNull(end, "mEndDate");

        this.dateRangeDialog = new DateRangePickerDialog(context, start, end);

        DateRangePickerDialog dialog = this.dateRangeDialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
        }

        dialog.setListener((DateRangePickerDialog.DateRangeListener)(new DateRangePickerDialog.DateRangeListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onRangeSelected(DateTime startDate, DateTime endDate) {
                Intrinsics.checkParameterIsNotNull(startDate, "startDate");
                Intrinsics.checkParameterIsNotNull(endDate, "endDate");

                // The range is stored before loadTags reads it, so the reload queries the new
                // dates.
                setDateRange(TagUsageFragment.this, startDate, endDate);
                loadTags("amount", true);
            }
        }));

        DateRangePickerDialog shownDialog = this.dateRangeDialog;
        if (shownDialog == null) {
            Intrinsics.throwNpe();
        }

        shownDialog.show();
    }

    /**
     * Caches views by id and treats a stored null as a miss. It returns null without caching when
     * the view does not exist yet or has been destroyed.
     */
    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter outlives onDestroyView and is released only here, when the fragment itself
        // is destroyed.
        this.adapter = (TagUsageListAdapter)null;
    }

    /**
     * The static accessors and forwarders below give the anonymous callbacks access to private
     * state and methods.
     */
    public static final TagUsageListAdapter getAdapter(TagUsageFragment fragment) {
        TagUsageListAdapter adapter = fragment.adapter;
        return adapter;
    }

    public static final void setAdapter(TagUsageFragment fragment, TagUsageListAdapter tagAdapter) {
        fragment.adapter = tagAdapter;
    }

    public static final void openExpenseList(TagUsageFragment fragment, TagTotal tag) {
        fragment.openExpenseList(tag);
    }

    {
        // This instance initializer runs during construction, before any lifecycle call. It sets
        // start to the first day of the current month at 00:00:00 and end to today at 23:59:59,
        // both in the default time zone.
        this.startDate = (new DateTime())
                .withDayOfMonth(1)
                .withHourOfDay(0)
                .withMinuteOfHour(0)
                .withSecondOfMinute(0);

        this.endDate = (new DateTime())
                .withHourOfDay(23)
                .withMinuteOfHour(59)
                .withSecondOfMinute(59);
    }

    public static final void setDateRange(TagUsageFragment fragment, DateTime start, DateTime end) {
        fragment.updateDateRange(start, end);
    }

    public static final void setListVisibility(TagUsageFragment fragment, boolean visible) {
        fragment.updateListVisibility(visible);
    }
}
