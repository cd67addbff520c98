/*
 * Drives MainActivity's tags tab and TagSearchActivity under Robolectric against one database that
 * setUp seeds: a category and two tags, food with 30 and 20 at the start of this month plus 70 a
 * month earlier, and trip with 100 this month. Each test opens a screen and polls with
 * ChartsTest's waitFor until the list adapter holds the expected rows. It then acts through views,
 * toolbar menu items, popup menus and dialogs, and checks the rows through the adapter's items or
 * the database. Expected amounts are built with AppUtils.formatMoney so they match the app's own
 * formatting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ChartsTest.idle;
import static unnamed.ChartsTest.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.valvarel.expenser.R;
import com.valvarel.expenser.activity.ExpenseListActivity;
import com.valvarel.expenser.activity.MainActivity;
import com.valvarel.expenser.activity.TagSearchActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Tags tab (tag totals in a range, sorting, row menu) and the tag search screen, from the main
 * screen with tagged expenses entered beforehand.
 */
@RunWith(RobolectricTestRunner.class)
public class TagUsageTest {

    private Context context;
    /**
     * Every seeded expense is filed under this one category; only the tags matter to these tests.
     */
    private Category category;
    /**
     * Midnight on the first day of the current month; every seeded date is an offset from it.
     */
    private DateTime monthStart;
    private Tag food;
    private Tag trip;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // A fresh install runs the 60-day trial (settings kept by singletons between tests can
        // make the app skip its first-run setup).
        if (PremiumBilling.INSTANCE.isTrialOver()) {
            PremiumBilling.INSTANCE.saveTrialStart();
        }
        category = new Category("Other", "#8E24AA", 100);
        category.save();
        // withTimeAtStartOfDay keeps the hour offsets used below (9 to 12) on the first of the
        // month, so this month's expenses all fall on one day.
        monthStart = new DateTime().withDayOfMonth(1).withTimeAtStartOfDay();
        food = new Tag("food");
        food.save();
        trip = new Tag("trip");
        trip.save();
        // food totals 30 + 20 = 50 inside the current month, and 50 + 70 = 120 once the range
        // reaches back a month; trip stays at 100 in both ranges.
        expense(30, monthStart.plusHours(9), food);
        expense(20, monthStart.plusHours(10), food);
        expense(100, monthStart.plusHours(11), trip);
        // Day 4 of last month: outside the tab's first range (food shows 50), inside the wider
        // range picked in aWiderRangeChangesTheTotals.
        expense(70, monthStart.minusMonths(1).plusDays(3), food);
    }

    /**
     * First range: food 50 before trip 100, and a date label joining start and end with " - ".
     */
    @Test
    public void tagsTabListsEachTagTotalForTheRange() {
        Activity main = openTags();
        RecyclerView list = ChartsTest.await(main, R.id.rv_tag);
        // The adapter arrives after the tab opens, so the test polls until it exists and holds
        // both tags before reading any row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        List<TagTotal> rows = items(list);
        // by amount, smallest first
        assertEquals("food", rows.get(0).getName());
        assertEquals(AppUtils.formatMoney(new BigDecimal(50)), rows.get(0).getFormattedAmount());
        assertEquals("trip", rows.get(1).getName());
        assertEquals(AppUtils.formatMoney(new BigDecimal(100)), rows.get(1).getFormattedAmount());
        assertTrue(((TextView) main.findViewById(R.id.txt_date)).getText().toString().contains(" - "));
    }

    @Test
    public void sortMenuChangesTheOrder() {
        Activity main = openTags();
        RecyclerView list = ChartsTest.await(main, R.id.rv_tag);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        Toolbar toolbar = toolbar(main);

        // "by amount, high to low"
        toolbar.getMenu().performIdentifierAction(R.id.action_sort_amount, 0);
        // The reorder is awaited on the first row, not asserted at once, because the list updates
        // after the menu action returns.
        waitFor(() -> "trip".equals(items(list).get(0).getName()));
        // After sorting high to low, the menu item's title switches to the ascending label.
        assertEquals(context.getString(R.string.sort_amount_asc),
                toolbar.getMenu().findItem(R.id.action_sort_amount).getTitle().toString());

        // "by name, A to Z", then "Z to A"
        toolbar.getMenu().performIdentifierAction(R.id.action_sort_alpha, 0);
        // The first tap on the name sort orders A to Z, so food leads.
        waitFor(() -> "food".equals(items(list).get(0).getName()));
        // A second tap on the same item flips to Z to A, putting trip first.
        toolbar.getMenu().performIdentifierAction(R.id.action_sort_alpha, 0);
        waitFor(() -> "trip".equals(items(list).get(0).getName()));
    }

    /**
     * Moving the range start back a month raises food to 30 + 20 + 70 = 120, and the label then
     * starts with the new start date in the MMM d,yyyy pattern.
     */
    @Test
    public void aWiderRangeChangesTheTotals() {
        Activity main = openTags();
        RecyclerView list = ChartsTest.await(main, R.id.rv_tag);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        main.findViewById(R.id.txt_date).performClick();
        idle(200);
        // The range picker is a paged dialog whose first page holds the start DatePicker.
        DateRangePickerDialog dialog = (DateRangePickerDialog) ShadowDialog.getLatestDialog();
        DateTime earlier = monthStart.minusMonths(1);
        DatePicker start = dialog.findViewById(R.id.view_pager).findViewById(R.id.date_picker);
        // DatePicker months are zero-based, hence getMonthOfYear() - 1; day 1 of last month puts
        // the 70 expense on day 4 inside the range.
        start.updateDate(earlier.getYear(), earlier.getMonthOfYear() - 1, 1);
        ((Button) dialog.findViewById(R.id.btn_next)).performClick();
        idle(100);
        ((Button) dialog.findViewById(R.id.btn_next)).performClick();

        // food is found by name because at 120 it now outranks trip's 100, and the ascending sort
        // puts trip first.
        waitFor(() -> AppUtils.formatMoney(new BigDecimal(120)).equals(find(items(list), "food").getFormattedAmount()));
        assertTrue(((TextView) main.findViewById(R.id.txt_date)).getText().toString()
                .startsWith(AppUtils.formatDateWithPattern(earlier, "MMM d,yyyy")));
    }

    /**
     * Deleting food from its row menu must remove the tag and every ExpenseTag row pointing at it,
     * leaving trip as the only row.
     */
    @Test
    public void rowMenuDeletesTheTagAndItsLinks() {
        Activity main = openTags();
        RecyclerView list = ChartsTest.await(main, R.id.rv_tag);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Rows exist as RecyclerView children only after a layout pass, so layout runs before
        // getChildAt.
        ChartsTest.layout(main);

        // Child 0 is food, the smaller amount under the default ascending sort.
        list.getChildAt(0).findViewById(R.id.img_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup shadow hands over the item listener, so the test calls it directly instead of
        // tapping the menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_delete));
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The delete only goes through once the confirmation AlertDialog's positive button is
        // pressed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);

        assertNull(SQLite.select().from(Tag.class).where(Tag_Table.id.eq(food.getId())).querySingle());
        assertEquals(0, SQLite.select().from(ExpenseTag.class).where(ExpenseTag_Table.tagId.eq(food.getId())).queryList().size());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("trip", items(list).get(0).getName());
    }

    /**
     * Keeps the trip row view bound at position 1, deletes food, then renames through that same
     * view; the rename must reach trip, which now sits at position 0.
     */
    @Test
    public void rowMenuRenamesTheRightTagAfterAnEarlierDelete() {
        Activity main = openTags();
        RecyclerView list = ChartsTest.await(main, R.id.rv_tag);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        ChartsTest.layout(main);
        View tripRow = list.getChildAt(1);

        list.getChildAt(0).findViewById(R.id.img_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_delete));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);

        // the trip row was bound at position 1 and is now the only row
        tripRow.findViewById(R.id.img_more).performClick();
        popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_edit));
        TagNameDialog dialog = (TagNameDialog) ShadowDialog.getLatestDialog();
        // The rename dialog opens prefilled with the tag's current name.
        assertEquals("trip", ((EditText) dialog.findViewById(R.id.edt_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edt_name)).setText("Journey");
        dialog.findViewById(R.id.btn_ok).performClick();

        Tag renamed = SQLite.select().from(Tag.class).where(Tag_Table.id.eq(trip.getId())).querySingle();
        // The stored name comes back lowercased ("journey"), while the list row shows the text as
        // typed ("Journey").
        assertEquals("journey", renamed.getName());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Journey", items(list).get(0).getName());
    }

    /**
     * A tap on trip's row starts ExpenseListActivity with trip's id and name as extras; the row
     * menu's graph item starts ExpenseLineChartActivity with the id.
     */
    @Test
    public void rowMenuOpensTheTagChartAndRowOpensTheExpenses() {
        Activity main = openTags();
        RecyclerView list = ChartsTest.await(main, R.id.rv_tag);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        ChartsTest.layout(main);

        // Child 1 is trip, the larger amount under the default ascending sort.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpenseListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(trip.getId(), started.getLongExtra("tci", 0));
        assertEquals("trip", started.getStringExtra("ete"));

        list.getChildAt(1).findViewById(R.id.img_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_view_graph));
        // This start is read from the application's shadow rather than from main's.
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.valvarel.expenser.activity.ExpenseLineChartActivity", started.getComponent().getClassName());
        assertEquals(trip.getId(), started.getLongExtra("eti", 0));
    }

    /**
     * Thirty more tags make 32 rows, so the list can scroll; reselecting the tags tab must bring
     * row 0 back to the top.
     */
    @Test
    public void reselectingTheTabScrollsToTheTop() {
        // Amounts 1 to 30 keep every extra tag nonzero and below food's 50.
        for (int i = 0; i < 30; i++) {
            Tag tag = new Tag("tag" + i);
            tag.save();
            expense(1 + i, monthStart.plusHours(12), tag);
        }
        Activity main = openTags();
        RecyclerView list = ChartsTest.await(main, R.id.rv_tag);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 32);
        ChartsTest.layout(main, 900);
        // Scrolling to the last row and laying out again makes findFirstVisibleItemPosition
        // reflect the scroll, which the assertion checks before the reselect.
        list.scrollToPosition(31);
        ChartsTest.layout(main, 900);
        android.support.v7.widget.LinearLayoutManager manager =
                (android.support.v7.widget.LinearLayoutManager) list.getLayoutManager();
        assertTrue(manager.findFirstVisibleItemPosition() > 0);

        // Tapping action_tags while the tab is already shown is the reselect under test.
        main.findViewById(R.id.action_tags).performClick();
        idle(200);
        ChartsTest.layout(main, 900);
        assertEquals(0, manager.findFirstVisibleItemPosition());
    }

    /**
     * The list starts hidden; typing "tr" shows only trip plus a clear button, a row tap opens its
     * expenses, and the clear button empties the field and hides the list again.
     */
    @Test
    public void searchNarrowsTheTagsWhileTyping() {
        Activity main = openTags();
        ChartsTest.await(main, R.id.rv_tag);
        toolbar(main).getMenu().performIdentifierAction(R.id.action_search, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TagSearchActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric only records the started intent, so the test builds TagSearchActivity from
        // it itself.
        Activity search = Robolectric.buildActivity(TagSearchActivity.class, intent).setup().get();
        RecyclerView list = ChartsTest.await(search, R.id.rv_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, list.getVisibility());

        EditText field = search.findViewById(R.id.edit_text);
        field.setText("tr");
        // These checks follow setText with no wait, so the filter must apply as the text changes.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("trip", items(list).get(0).getName());
        assertEquals(View.VISIBLE, search.findViewById(R.id.img_delete).getVisibility());

        ChartsTest.layout(search);
        list.getChildAt(0).performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(ExpenseListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(trip.getId(), started.getLongExtra("tci", 0));

        search.findViewById(R.id.img_delete).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * "o" first matches only food; a new tag "shopping" matches too once the expense update event
     * is posted, giving 2 rows.
     */
    @Test
    public void searchReloadsWhenExpensesChange() {
        Activity search = Robolectric.buildActivity(TagSearchActivity.class).setup().get();
        RecyclerView list = ChartsTest.await(search, R.id.rv_list);
        waitFor(() -> list.getAdapter() != null);
        ((EditText) search.findViewById(R.id.edit_text)).setText("o");
        assertEquals(1, list.getAdapter().getItemCount());

        Tag shop = new Tag("shopping");
        shop.save();
        expense(15, monthStart.plusHours(12), shop);
        // The screen reloads on this event, and the wait then polls for the second match.
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.EVENT_EXPENSE_UPDATE));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    /**
     * Text typed after create, while the adapter is still null, must still filter the tags once
     * they load.
     */
    @Test
    public void searchTypedBeforeTheTagsArriveFiltersThemOnArrival() {
        org.robolectric.android.controller.ActivityController<TagSearchActivity> screen =
                Robolectric.buildActivity(TagSearchActivity.class).create();
        Activity search = screen.get();
        RecyclerView list = search.findViewById(R.id.rv_list);
        assertNull(list.getAdapter());
        ((EditText) search.findViewById(R.id.edit_text)).setText("tr");
        // The tags load only in the later lifecycle steps, as the null adapter after create shows.
        screen.start().resume().visible();
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("trip", items(list).get(0).getName());
    }

    // ---------------------------------------------------------------- helpers

    private void expense(double amount, DateTime date, Tag tag) {
        // Each helper expense gets the shared category, the given date and exactly one tag.
        Expense expense = new Expense("note", amount, false, category);
        expense.setDate(date);
        List<Tag> tags = new ArrayList<>();
        tags.add(tag);
        expense.setTags(tags);
        expense.save();
    }

    /**
     * Builds and resumes MainActivity, then switches to the tags tab, idling after each step so
     * pending work settles.
     */
    private Activity openTags() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(200);
        main.findViewById(R.id.action_tags).performClick();
        idle(200);
        return main;
    }

    private static Toolbar toolbar(Activity main) {
        View tags = main.findViewById(R.id.rv_tag);
        // Climbs from the tag list until an ancestor contains a toolbar, so the toolbar found is
        // the nearest one above the tags list.
        while (tags.findViewById(R.id.toolbar) == null) {
            tags = (View) tags.getParent();
        }
        return tags.findViewById(R.id.toolbar);
    }

    @SuppressWarnings("unchecked")
    private static List<TagTotal> items(RecyclerView list) {
        // Reads the adapter's backing list, so rows follow the adapter's current order whether or
        // not they are laid out.
        return ((TagUsageListAdapter) list.getAdapter()).getItems();
    }

    /**
     * Fails the test naming the missing tag instead of returning null.
     */
    private static TagTotal find(List<TagTotal> rows, String name) {
        for (TagTotal row : rows) {
            if (name.equals(row.getName())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
