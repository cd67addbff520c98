/*
 * Shows each DeveloperItem as a row inflated from view_setting_item, and fills in only its title.
 * createViewHolder wraps each row in a ViewHolder that looks up its SettingItemView once. bindItem
 * forwards to bindDeveloperItem, which writes the item's title into that view.
 * setItemClickListener, which DeveloperActivity calls, is not declared here and comes from
 * ClickableListAdapter.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvarel.expenser.view.SettingItemView;

import java.util.List;

public final class DeveloperItemAdapter extends ClickableListAdapter<DeveloperItem> {


    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        return new DeveloperItemAdapter.ViewHolder(view);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Every viewType uses the same row layout.
        return R.layout.view_setting_item;
    }

    public void bindDeveloperItem(int position, DeveloperItem developerItem, View view, BaseViewHolder baseViewHolder) {
        Intrinsics.checkParameterIsNotNull(developerItem, "developerItem");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "baseViewHolder");
        // The cast holds because createViewHolder here only creates ViewHolder instances.
        SettingItemView settingItemView = ((ViewHolder) baseViewHolder).getSettingItemView();
        if (settingItemView == null) {
            // Reached when the row layout has no setting_item_view, leaving the field null.
            Intrinsics.throwNpe();
        }

        settingItemView.setTitle(developerItem.getTitle());
    }

    @Override
    public void bindItem(int position, DeveloperItem item, View view, BaseViewHolder holder) {
        bindDeveloperItem(position, item, view, holder);
    }

    /**
     * Java requires the super call first, so the null checks run after the superclass has already
     * received the arguments.
     */
    public DeveloperItemAdapter(Context context, List data) {
        super(context, data);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(data, "data");
    }

    public static final class ViewHolder extends BaseViewHolder {
        private SettingItemView settingItemView;

        public final SettingItemView getSettingItemView() {
            return this.settingItemView;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // Looked up once per holder and reused each time the holder is rebound.
            settingItemView = itemView.findViewById(R.id.setting_item_view);
        }
    }
}
