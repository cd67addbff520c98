/*
 * Creates or edits one expense category: its name, colour and budget. The constructor picks the
 * mode. onCreate wires the buttons, fills the fields in edit mode and asks the repository for
 * colour options. The colour-options callback builds the colour adapter and preselects the stored
 * colour. save checks the name, copies the fields into the category, persists it, posts a
 * category-update event, closes the dialog and logs to analytics. The colour adapter is state set
 * by the callback and read by save, so saving works only after the options have arrived.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvarel.expenser.view.KeySpinnerView;
import com.valvarel.expenser.view.KeyValueView;
import com.valvarel.expenser.view.SimpleSpinner;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.math.BigDecimal;
import java.util.List;

import kotlin.text.StringsKt;

public final class CategoryEditDialog extends CustomSizeDialog {
    /**
     * Null until the colour-options callback runs. save dereferences it and throws if it is still
     * null.
     */
    private ColorAdapter colorAdapter;
    /**
     * In create mode this is a new blank Category. In edit mode it is the caller's own object,
     * which save mutates and saves in place.
     */
    private Category category;
    private boolean editing;

    /**
     * Static entry points that the anonymous listener and callback in onCreate use to reach this
     * dialog's private method and fields.
     */
    public static final void submit(CategoryEditDialog categoryEditDialog) {
        categoryEditDialog.save();
    }

    public static final void setColorAdapter(CategoryEditDialog categoryEditDialog, ColorAdapter colorAdapter) {
        categoryEditDialog.colorAdapter = colorAdapter;
    }

    public static final ColorAdapter getColorAdapter(CategoryEditDialog categoryEditDialog) {
        return categoryEditDialog.colorAdapter;
    }

    public static final Category getCategory(CategoryEditDialog categoryEditDialog) {
        return categoryEditDialog.category;
    }

    /**
     * Passing null selects create mode. Any other category switches to edit mode and is edited
     * through the same reference.
     */
    public CategoryEditDialog(Context context, Category category) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.category = new Category();
        if (category != null) {
            this.category = category;
            this.editing = true;
        }
    }

    /**
     * A null or blank name returns silently, leaving the dialog open with no message.
     */
    private final void save() {
        String value = ((KeyValueView) findViewById(R.id.kv_category)).getValue();
        CharSequence charSequence = value;
        if (charSequence == null || StringsKt.isBlank(charSequence)) {
            return;
        }
        // A name held by another category is refused, when creating and when editing; an edited
        // category can keep its own name.
        Category sameName = SQLite.select().from(Category.class).where(
                Category_Table.name.like(value != null ? value : "")).querySingle();
        // Example: when editing category 5, a match with id 5 lets the save go on. A match with id
        // 7, or any match when creating, shows the exists error and keeps the dialog open. The
        // lookup uses SQL LIKE, which SQLite compares case-insensitively for ASCII, so food also
        // matches Food.
        if (sameName != null && (!this.editing || sameName.getId() != this.category.getId())) {
            TextView textView = (TextView) findViewById(R.id.txt_error);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "txt_error");
            textView.setText(getContext().getString(R.string.category_exists));
            return;
        }
        this.category.setName(value);
        Category category = this.category;
        ColorAdapter colorAdapter = this.colorAdapter;
        if (colorAdapter == null) {
            Intrinsics.throwNpe();
        }
        // The selected spinner row indexes the adapter, whose items are IntHolder colour ints. The
        // int is turned into a hex string for storage.
        Object item = colorAdapter.getItem(((KeySpinnerView) findViewById(R.id.kspn_color)).getSpinner().getSelectedItemPosition());
        if (item == null) {
            Intrinsics.throwNpe();
        }
        category.setColorCode(AppUtils.toHexColor(((IntHolder) item).getValue()));
        Category category2 = this.category;
        // A null or blank budget is stored as zero. Other text goes to the BigDecimal constructor,
        // which throws NumberFormatException if the text is not a number.
        CharSequence charSequence2 = ((KeyValueView) findViewById(R.id.kv_budget)).getValue();
        category2.setBudget(charSequence2 == null || StringsKt.isBlank(charSequence2) ? new BigDecimal(0)
                : new BigDecimal(((KeyValueView) findViewById(R.id.kv_budget)).getValue()));
        this.category.save();
        // Posted only after the save call returns. The analytics call that follows runs for
        // updates as well as for new categories.
        getEventBus().post(new AppEvent(AppEvent.EventType.EVENT_CATEGORY_UPDATE));
        dismiss();
        Analytics.instance.logAddNewCategory();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_category_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Button) findViewById(R.id.btn_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                submit(CategoryEditDialog.this);
            }
        });
        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CategoryEditDialog.this.dismiss();
            }
        });
        // Edit mode fills in the stored name and budget and relabels the add button; the budget is
        // shown with its fraction, so 12.50 appears as 12.5 and 12.00 as 12.
        if (this.editing) {
            ((KeyValueView) findViewById(R.id.kv_category)).setValue(this.category.getName());
            ((KeyValueView) findViewById(R.id.kv_budget)).setValue(this.category.getBudget().stripTrailingZeros().toPlainString());
            Button button = (Button) findViewById(R.id.btn_add);
            Intrinsics.checkExpressionValueIsNotNull((Object) button, "btn_add");
            button.setText(getContext().getString(R.string.update));
        }
        // The callback builds the adapter from the application context and the returned colours,
        // attaches it to the colour spinner, and then preselects the stored colour.
        getRepository().loadColorOptions(new Callback<List<IntHolder>>() {
            @Override
            public final void onResult(boolean success, List<IntHolder> result) {
                CategoryEditDialog dialog = CategoryEditDialog.this;
                Context context = dialog.getContext();
                Intrinsics.checkExpressionValueIsNotNull((Object) context, "context");
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull((Object) applicationContext, "context.applicationContext");
                Intrinsics.checkExpressionValueIsNotNull((Object) result, "result");
                setColorAdapter(dialog, new ColorAdapter(applicationContext, result));
                KeySpinnerView spinnerView = (KeySpinnerView) dialog.findViewById(R.id.kspn_color);
                ColorAdapter adapter = getColorAdapter(dialog);
                if (adapter == null) {
                    Intrinsics.throwNpe();
                }
                spinnerView.setAdapter(adapter);
                if (getCategory(dialog).getColorCode() != null) {
                    String colorCode = getCategory(dialog).getColorCode();
                    if (colorCode == null) {
                        Intrinsics.throwNpe();
                    }
                    // Only a non-empty stored code is parsed. Color.parseColor throws
                    // IllegalArgumentException for text it cannot read.
                    if (colorCode.length() != 0) {
                        // preselect the category's current colour
                        int parseColor = Color.parseColor(getCategory(dialog).getColorCode());
                        // The lookup through getPosition builds a new IntHolder; the adapter matches
                        // rows by value (isSameItem).
                        IntHolder colorOption = new IntHolder(parseColor);
                        SimpleSpinner spinner = ((KeySpinnerView) dialog.findViewById(R.id.kspn_color)).getSpinner();
                        ColorAdapter adapter2 = getColorAdapter(dialog);
                        if (adapter2 == null) {
                            Intrinsics.throwNpe();
                        }
                        spinner.setSelection(adapter2.getPosition(colorOption));
                    }
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The Handler is bound to the calling thread's looper, and it toggles the soft keyboard
        // 200 ms after each show call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                CategoryEditDialog.this.getUtil().toggleKeyboard(CategoryEditDialog.this.getContext());
            }
        }, 200);
    }
}
