/*
 * Lets the user pick a number from 1 to 12 in a four-column grid and saves it as the home month
 * count. The grid adapter highlights the value equal to its selected value, starting from the
 * value passed to the constructor. Each tap updates both the highlight and the dialog's
 * selectedMonth. OK saves selectedMonth to the settings, posts an EVENT_HOME_MONTH_NUM_CHANGE
 * event and closes the dialog; close only dismisses it. Both buttons reach onButtonClick through
 * ButtonClickListener.
 */
package unnamed;

import com.valvarel.expenser.R;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.guster.androidxylib.view.list.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class MonthPickerDialog extends CustomSizeDialog {
    /**
     * Value highlighted when the grid is first built.
     */
    private final int initialMonth;

    /**
     * Starts equal to initialMonth and is replaced on each tap; OK does nothing while it is null.
     */
    private Integer selectedMonth;

    /**
     * Dispatches on the clicked view's id; any id other than the two buttons is ignored.
     */
    private final void onButtonClick(View view) {
        switch (view.getId()) {
        case R.id.btn_ok:
            // A null selection makes OK a no-op: nothing is saved and the dialog stays open.
            if (this.selectedMonth == null) {
                return;
            }

            AppSettings settings = this.getDatabase();
            Integer month = this.selectedMonth;
            if (month == null) {
                Intrinsics.throwNpe();
            }

            settings.setHomeMonthCount(month.intValue());
            EventBus.getDefault().post((Object) (new AppEvent(AppEvent.EventType.EVENT_HOME_MONTH_NUM_CHANGE)));
            // after saving, the dialog is closed as well
        case R.id.btn_close:
            this.dismiss();
            break;
        default:
            break;
        }
    }

    /**
     * Static bridge that lets ButtonClickListener reach the private click handler.
     */
    public static final void handleClick(MonthPickerDialog dialog, View view) {
        dialog.onButtonClick(view);
    }

    /**
     * Static bridge that lets the item click listener store the tapped value in the private field.
     */
    public static final void setSelectedMonth(MonthPickerDialog dialog, Integer month) {
        dialog.selectedMonth = month;
    }

    private final void setupMonthList() {
        // Builds the values 1 to 12: the check after each add compares the old value of i, so the
        // loop stops right after 12 is added, giving twelve items at positions 0 to 11.
        final ArrayList data = new ArrayList();
        int i = 1;
        do {
            data.add(i);
        } while (i++ != 12);

        Context context = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        final MonthPickerDialog.MonthAdapter adapter = new MonthPickerDialog.MonthAdapter(context, (List) data, this.initialMonth);
        // position of the previously selected item, -1 while nothing was picked
        final Ref.IntRef selected = new Ref.IntRef();
        selected.element = -1;
        // Adapter click callback that receives position and value as boxed numbers, unboxes them
        // for onSelect and returns Unit, as the function type requires.
        final class SelectListener extends Lambda implements Function2 {
            SelectListener() {
                super(2);
            }

            @Override
            public Object invoke(Object position, Object item) {
                onSelect(((Number) position).intValue(), ((Number) item).intValue());
                return Unit.INSTANCE;
            }

            public final void onSelect(int position, int item) {
                adapter.setSelectedValue(item);
                // Once an earlier tap is known, only the old and new cells are redrawn; tapping 5
                // and then 8 redraws positions 4 and 7. On the first tap, the old highlight came
                // from the constructor value and its position is unknown, so the whole list is
                // redrawn.
                if (selected.element >= 0) {
                    adapter.notifyItemChanged(selected.element);
                    adapter.notifyItemChanged(position);
                } else {
                    adapter.notifyDataSetChanged();
                }

                MonthPickerDialog.setSelectedMonth(MonthPickerDialog.this, Integer.valueOf(item));
                // Stored after the redraw, so that the next tap knows which cell to clear.
                selected.element = position;
            }
        }
        adapter.setItemClickListener((Function2) new SelectListener());

        BaseRecyclerView recyclerView = (BaseRecyclerView) this.findViewById(R.id.rv_list);
        if (recyclerView == null) {
            Intrinsics.throwNpe();
        }

        recyclerView.setAdapter((RecyclerView.Adapter) adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_month_picker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseRecyclerView recyclerView = (BaseRecyclerView) this.findViewById(R.id.rv_list);
        if (recyclerView == null) {
            Intrinsics.throwNpe();
        }

        // Four columns, so the twelve values fill three rows.
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) (new GridLayoutManager(this.getContext(), 4)));
        // Each id is looked up and given a ButtonClickListener that carries that button, so
        // onButtonClick can switch on the button's id.
        Integer[] buttonIds = new Integer[]{R.id.btn_close, R.id.btn_ok};
        Collection<View> buttons = new ArrayList<>(buttonIds.length);
        for (Integer buttonId : buttonIds) {
            buttons.add(this.findViewById(((Number) buttonId).intValue()));
        }

        for (View button : buttons) {
            button.setOnClickListener((View.OnClickListener) (new ButtonClickListener(button, this)));
        }

        // Runs after the layout manager is set, and attaches the adapter to the same recycler
        // view.
        this.setupMonthList();
    }

    /**
     * Adapter over the month values; it styles the cell equal to selectedValue as selected and
     * every other cell as normal.
     */
    public static final class MonthAdapter extends ClickableListAdapter<Integer> {
        private int selectedValue;

        @Override
        public BaseViewHolder createViewHolder(View view, int viewType) {
            return this.createBaseViewHolder(view, viewType);
        }

        /**
         * Every bind sets the text color, typeface and background in both branches, so a recycled
         * cell never keeps an old selected style; with selectedValue 3, only the cell labelled 3
         * is bold.
         */
        public void bindItem(int position, Integer item, View view, BaseViewHolder viewHolder) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
            MonthPickerDialog.MonthViewHolder monthViewHolder = (MonthPickerDialog.MonthViewHolder) viewHolder;
            TextView label = monthViewHolder.getLabel();
            if (label == null) {
                Intrinsics.throwNpe();
            }

            if (item == null) {
                Intrinsics.throwNpe();
            }

            label.setText((CharSequence) String.valueOf(item.intValue()));
            int selected = this.selectedValue;
            if (item.intValue() == selected) {
                label = monthViewHolder.getLabel();
                if (label == null) {
                    Intrinsics.throwNpe();
                }

                label.setTextColor(ContextCompat.getColor(this.getContext(), R.color.month_selected_text));
                label = monthViewHolder.getLabel();
                if (label == null) {
                    Intrinsics.throwNpe();
                }

                label.setTypeface(Typeface.DEFAULT_BOLD);
                monthViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.month_selected_background));
            } else {
                label = monthViewHolder.getLabel();
                if (label == null) {
                    Intrinsics.throwNpe();
                }

                label.setTextColor(ContextCompat.getColor(this.getContext(), R.color.colorPrimary));
                label = monthViewHolder.getLabel();
                if (label == null) {
                    Intrinsics.throwNpe();
                }

                label.setTypeface(Typeface.DEFAULT);
                View itemView = monthViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "viewHolder.itemView");
                itemView.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.bg_month_cell));
            }

        }

        /**
         * Gives each item view a MonthViewHolder, which bindItem relies on when it casts the
         * holder.
         */
        public BaseViewHolder createBaseViewHolder(View view, int viewType) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            return (BaseViewHolder) (new MonthPickerDialog.MonthViewHolder(view));
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_month;
        }

        /**
         * Changes only the stored value; the caller must notify the adapter before any cell is
         * redrawn.
         */
        public final void setSelectedValue(int selectedValue) {
            this.selectedValue = selectedValue;
        }

        public MonthAdapter(Context context, List<Integer> data, int selectedValue) {
            super(context, data);
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(data, "data");
            this.selectedValue = selectedValue;
        }
    }

    /**
     * Holds the label TextView found by id in the item layout.
     */
    public static final class MonthViewHolder extends BaseViewHolder {
        private TextView label;

        public final TextView getLabel() {
            return this.label;
        }

        public MonthViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            this.label = itemView.findViewById(R.id.text_view);
        }
    }

    public MonthPickerDialog(Context context, int initialMonth) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.initialMonth = initialMonth;
        this.selectedMonth = initialMonth;
    }
}
