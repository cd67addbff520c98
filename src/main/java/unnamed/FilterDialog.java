/*
 * Lets the user pick a period and a count, then reports both to a listener. onCreate hides the
 * four period labels, reveals those listed in types, and attaches a FilterClickListener to each
 * label and to OK. Tapping a period records selectedType and recolours the labels. OK runs
 * applyFilter, which checks that the count is between 1 and 100. If a period and a listener are
 * both set, it then calls onFilter and closes. setTypes must be called before the dialog is
 * created.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public final class FilterDialog extends CustomSizeDialog {
    /**
     * Without a listener, OK does nothing once the count passes validation.
     */
    private OnFilterListener filterListener;
    /**
     * Null until a period label is tapped. There is no default, so pressing OK before any tap
     * leaves the dialog open.
     */
    private Period selectedType;
    /**
     * ALL has no case in onCreate's switch, so it never gets a visible label and can never become
     * the selected period.
     */
    private Period[] types = new Period[]{Period.DAY, Period.WEEK, Period.MONTH, Period.YEAR, Period.ALL};

    public interface OnFilterListener {
        void onFilter(int quantity, Period period);
    }

    /**
     * Maps the clicked view's id to an action: OK applies the filter, a period label selects its
     * period, and any other id is ignored.
     */
    private final void onButtonClick(View view) {
        Period period;
        int id = view.getId();
        switch (id) {
            case R.id.btn_ok:
                applyFilter();
                return;
            case R.id.txt_day:
                period = Period.DAY;
                break;
            case R.id.txt_month:
                period = Period.MONTH;
                break;
            case R.id.txt_week:
                period = Period.WEEK;
                break;
            case R.id.txt_year:
                period = Period.YEAR;
                break;
            default:
                return;
        }
        highlightType(period, id);
    }

    /**
     * Example: tapping txt_week stores WEEK and paints the week label option_selected. The other
     * three labels, including any hidden ones, are painted colorPrimary.
     */
    private final void highlightType(Period period, int selectedId) {
        this.selectedType = period;
        TextView[] textViewArr = new TextView[4];
        TextView dayView = (TextView) findViewById(R.id.txt_day);
        Intrinsics.checkExpressionValueIsNotNull((Object) dayView, "txt_day");
        textViewArr[0] = dayView;
        TextView weekView = (TextView) findViewById(R.id.txt_week);
        Intrinsics.checkExpressionValueIsNotNull((Object) weekView, "txt_week");
        textViewArr[1] = weekView;
        TextView monthView = (TextView) findViewById(R.id.txt_month);
        Intrinsics.checkExpressionValueIsNotNull((Object) monthView, "txt_month");
        textViewArr[2] = monthView;
        TextView yearView = (TextView) findViewById(R.id.txt_year);
        Intrinsics.checkExpressionValueIsNotNull((Object) yearView, "txt_year");
        textViewArr[3] = yearView;
        // the selected period gets the highlight colour, the others the normal one
        for (TextView textView : textViewArr) {
            textView.setTextColor(ContextCompat.getColor(getContext(), textView.getId() == selectedId ? R.color.option_selected : R.color.colorPrimary));
        }
    }

    private final void applyFilter() {
        EditText editText = (EditText) findViewById(R.id.edt_value);
        if (editText == null) {
            Intrinsics.throwNpe();
        }
        // An empty field returns silently with no message.
        if (editText.getText().toString().length() == 0) {
            return;
        }
        editText = (EditText) findViewById(R.id.edt_value);
        if (editText == null) {
            Intrinsics.throwNpe();
        }
        int quantity;
        try {
            quantity = Integer.parseInt(editText.getText().toString());
        } catch (NumberFormatException e) {
            // unparsable input is treated as out of range
            quantity = 0;
        }
        // Example: 0, 101, non-numeric text, or a number beyond int range all produce the error
        // toast. 1 and 100 pass.
        boolean outOfRange = quantity < 1 || quantity > 100;
        if (outOfRange) {
            Toast.makeText(getContext(), getContext().getString(R.string.filter_value_error), Toast.LENGTH_SHORT).show();
            return;
        }
        Period period = this.selectedType;
        // Both values must be present. Otherwise the dialog stays open with no feedback.
        if (!(period == null || this.filterListener == null)) {
            OnFilterListener onFilterListener = this.filterListener;
            if (onFilterListener == null) {
                Intrinsics.throwNpe();
            }
            onFilterListener.onFilter(quantity, period);
            dismiss();
        }
    }

    public FilterDialog(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setTitle("Filter");
    }

    public static final void handleClick(FilterDialog filterDialog, View view) {
        filterDialog.onButtonClick(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_filter;
    }

    public final void setOnFilterListener(OnFilterListener onFilterListener) {
        Intrinsics.checkParameterIsNotNull(onFilterListener, "onFilterListener");
        this.filterListener = onFilterListener;
    }

    /**
     * Read only in onCreate, so it must be called before the dialog is first shown.
     */
    public final void setTypes(Period[] types) {
        Intrinsics.checkParameterIsNotNull(types, "types");
        this.types = types;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All labels start hidden so that only the requested periods appear. A period listed twice
        // just gets VISIBLE set again.
        TextView textView = (TextView) findViewById(R.id.txt_day);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "txt_day");
        textView.setVisibility(View.GONE);
        textView = (TextView) findViewById(R.id.txt_week);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "txt_week");
        textView.setVisibility(View.GONE);
        textView = (TextView) findViewById(R.id.txt_month);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "txt_month");
        textView.setVisibility(View.GONE);
        textView = (TextView) findViewById(R.id.txt_year);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "txt_year");
        textView.setVisibility(View.GONE);
        for (Period type : this.types) {
            switch (type) {
                case DAY:
                    TextView dayView = (TextView) findViewById(R.id.txt_day);
                    Intrinsics.checkExpressionValueIsNotNull((Object) dayView, "txt_day");
                    dayView.setVisibility(View.VISIBLE);
                    break;
                case WEEK:
                    TextView weekView = (TextView) findViewById(R.id.txt_week);
                    Intrinsics.checkExpressionValueIsNotNull((Object) weekView, "txt_week");
                    weekView.setVisibility(View.VISIBLE);
                    break;
                case MONTH:
                    TextView monthView = (TextView) findViewById(R.id.txt_month);
                    Intrinsics.checkExpressionValueIsNotNull((Object) monthView, "txt_month");
                    monthView.setVisibility(View.VISIBLE);
                    break;
                case YEAR:
                    TextView yearView = (TextView) findViewById(R.id.txt_year);
                    Intrinsics.checkExpressionValueIsNotNull((Object) yearView, "txt_year");
                    yearView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        // The same listener class serves the period buttons and OK; onButtonClick tells them apart
        // by view id.
        Integer[] ids = {R.id.txt_day, R.id.txt_week, R.id.txt_month, R.id.txt_year, R.id.btn_ok};
        List<View> views = new ArrayList<>(ids.length);
        for (Integer id : ids) {
            views.add(findViewById(id.intValue()));
        }
        for (View next : views) {
            // Each listener keeps its own view, which handleClick passes on to the id switch.
            next.setOnClickListener(new FilterClickListener(next, this));
        }
    }
}
