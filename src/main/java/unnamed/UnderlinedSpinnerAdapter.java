/*
 * Shows items of a SimpleArrayAdapter as text in a spinner. The closed view and the dropdown use
 * separate layouts, and both fill the text1 view with the item's toString. The closed view can
 * also hide a view with id underline. isSameItem treats two items as equal when their string forms
 * match. The layout ids and bind methods override the base adapter's hooks.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public final class UnderlinedSpinnerAdapter<T> extends SimpleArrayAdapter<T> {

    private boolean showUnderline = true;

    public final void setShowUnderline(boolean showUnderline) {
        this.showUnderline = showUnderline;
    }

    @Override
    protected boolean isSameItem(T oldItem, T newItem) {
        // A null on either side makes them different, even when both are null; e.g. two distinct
        // objects whose toString both return "Food" count as the same item.
        return oldItem != null &&
                newItem != null &&
                Intrinsics.areEqual(oldItem.toString(), newItem.toString());
    }

    @Override
    public int getDropDownLayoutId(int position) {
        return R.layout.item_spinner_dropdown;
    }

    @Override
    public View bindDropDownView(int position, T item, View view, ItemHolder holder, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");

        TextView textView = view.findViewById(android.R.id.text1);

        Intrinsics.checkExpressionValueIsNotNull(textView, "textView");
        // The text comes from getItem(position), not the item argument; a null there throws
        // NullPointerException.
        T t = getItem(position);
        if (t == null) {
            Intrinsics.throwNpe();
        }

        textView.setText(t.toString());

        return view;
    }

    @Override
    public int getViewLayoutId(int position) {
        return R.layout.item_spinner;
    }

    @Override
    public View bindView(int position, T item, View view, ItemHolder holder, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(viewGroup, "viewGroup");

        TextView textView = view.findViewById(android.R.id.text1);

        Intrinsics.checkExpressionValueIsNotNull(textView, "textView");
        // As in the dropdown, the text comes from getItem(position), and a null result throws.
        T t = getItem(position);
        if (t == null) {
            Intrinsics.throwNpe();
        }

        textView.setText(t.toString());

        // Layouts bound here must contain a view with id underline, or the check below throws.
        View underline = view.findViewById(R.id.underline);

        Intrinsics.checkExpressionValueIsNotNull(underline, "underline");
        // A hidden underline takes no space.
        int newVisibility = this.showUnderline ? View.VISIBLE : View.GONE;

        // The flag is applied on every bind, so a change through setShowUnderline shows on views
        // bound after it.
        underline.setVisibility(newVisibility);
        return view;
    }

    public UnderlinedSpinnerAdapter(Context context, List<? extends T> list) {
        // The wildcard list is cast unchecked to List<T> for the base constructor, and the null
        // checks run only after super has received it.
        super(context, (List<T>) list);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "data");
    }
}
