/*
 * Lists settings in a RecyclerView with four row kinds: section headers, setting rows drawn by
 * SettingItemView, an ad row and a trial-expiry row. getItemViewType picks the kind,
 * createViewHolder and getItemLayoutId map the same four type numbers to a holder class and a
 * layout, and bindSettingItem fills each kind. The income and remark-to-tag rows take their switch
 * state from AppSettings at bind time. The trial row forwards its tip button to the item click
 * listener.
 */
package unnamed;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvarel.expenser.view.AppTipView;
import com.valvarel.expenser.view.SettingItemView;
import com.valvarel.expenser.view.TrialNotificationView;

import java.util.List;

public final class SettingAdapter extends ClickableListAdapter<SettingItem>
{
	public static final Companion Companion = new Companion(null);
	/**
	 * Fetched once in the constructor and used only for the home month count; the two switch
	 * states fetch AppSettings again on each bind.
	 */
	private final AppSettings settings;

	public SettingAdapter(Context context, List data)
	{
		super(context, data);
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(data, "data");
		settings = AppSettings.Companion.getInstance(context);
	}

	@Override
	public int getItemViewType(int position)
	{
		// 0 = header, 1 = setting row, 2 = ad, 3 = trial notification
		SettingItem settingItem = getItems().get(position);
		// The header check comes first, so a header item is type 0 whatever its setting type. Any
		// type other than ADS or TRIAL_EXPIRY_NOTIFICATION, including null, gives a plain row.
		return settingItem.isHeader() ? 0 : settingItem.getType() == SettingItem.SettingType.ADS ? 2 : settingItem.getType() == SettingItem.SettingType.TRIAL_EXPIRY_NOTIFICATION ? 3 : 1;
	}

	public RecyclerView.ViewHolder createHolder(View view, int viewType)
	{
		return createViewHolder(view, viewType);
	}

	public void bindSettingItem(int position, SettingItem settingItem, View view, BaseViewHolder baseViewHolder)
	{
		Intrinsics.checkParameterIsNotNull(settingItem, "settingItem");
		Intrinsics.checkParameterIsNotNull(view, "view");
		Intrinsics.checkParameterIsNotNull(baseViewHolder, "baseViewHolder");
		switch (getItemViewType(position))
		{
			case 0:
			{
				TextView view1 = ((TextHolder)baseViewHolder).getTextView();
				if (view1 == null)
				{
					Intrinsics.throwNpe();
				}
				view1.setText(settingItem.getTitle());
				break;
			}
			case 1:
			{
				SettingHolder settingHolder = (SettingHolder)baseViewHolder;
				SettingItemView view1 = settingHolder.getSettingItemView();
				if (view1 == null)
				{
					Intrinsics.throwNpe();
				}
				view1.setTitle(settingItem.getTitle());
				SettingItemView view2 = settingHolder.getSettingItemView();
				if (view2 == null)
				{
					Intrinsics.throwNpe();
				}
				view2.setDescription(settingItem.getSubtitle());
				SettingItemView view3 = settingHolder.getSettingItemView();
				if (view3 == null)
				{
					Intrinsics.throwNpe();
				}
				view3.setIcon(settingItem.getIconRes());
				SettingItemView view4 = settingHolder.getSettingItemView();
				if (view4 == null)
				{
					Intrinsics.throwNpe();
				}
				view4.setTextColor(R.color.colorPrimary);
				// only the toggle settings show a switch
				boolean hasSwitch = settingItem.getType() == SettingItem.SettingType.ENABLE_INCOME || settingItem.getType() == SettingItem.SettingType.ENABLE_REMARK_TO_TAG;

				SettingItemView view5 = settingHolder.getSettingItemView();
				if (view5 == null)
				{
					Intrinsics.throwNpe();
				}
				view5.setSwitchVisible(hasSwitch);
				SettingItemView view6 = settingHolder.getSettingItemView();
				if (view6 == null)
				{
					Intrinsics.throwNpe();
				}
				// The item's own checked flag is applied first; for the two toggle types it is
				// overwritten below with the stored AppSettings value, so the switch follows the
				// preference rather than the item.
				view6.setSwitchChecked(settingItem.isChecked());
				SettingItem.SettingType type = settingItem.getType();
				if (type == null)
				{
					// A row with no type keeps the title, subtitle and flag set above.
					break;
				}
				SettingItemView view7;
				boolean checked;
				switch (type)
				{
					case ENABLE_INCOME:
					{
						view7 = settingHolder.getSettingItemView();
						if (view7 == null)
						{
							Intrinsics.throwNpe();
						}
						AppSettings.Companion companion = AppSettings.Companion;
						Context context = getContext();
						Intrinsics.checkExpressionValueIsNotNull(context, "context");
						checked = companion.getInstance(context).isIncomeEnabled();
						break;
					}
					case ENABLE_REMARK_TO_TAG:
					{
						view7 = settingHolder.getSettingItemView();
						if (view7 == null)
						{
							Intrinsics.throwNpe();
						}
						AppSettings.Companion companion = AppSettings.Companion;
						Context context = getContext();
						Intrinsics.checkExpressionValueIsNotNull(context, "context");
						checked = companion.getInstance(context).isRemarkToTagEnabled();
						break;
					}
					case HOME_NUM_OF_MONTH:
					{
						int num = settings.getHomeMonthCount();
						SettingItemView view8 = settingHolder.getSettingItemView();
						if (view8 == null)
						{
							Intrinsics.throwNpe();
						}
						view8.setDescription(getContext().getString(R.string.months_count, Integer.valueOf(num)));
						// The month-count row replaces its subtitle with the formatted count and
						// has no switch to update, so it returns early.
						return;
					}
					default:
						return;
				}
				// Reached only from the two toggle cases, and both of them set view7 and checked.
				view7.setSwitchChecked(checked);
				break;
			}
			case 2:
			{
				AdViewHolder adHolder = (AdViewHolder)baseViewHolder;
				ViewGroup group = adHolder.getAdContainer();
				if (group == null)
				{
					Intrinsics.throwNpe();
				}
				// load the ad only once per container
				if (group.getChildCount() == 0)
				{
					AdManager adManager = AdManager.instance;
					Context context = getContext();
					Intrinsics.checkExpressionValueIsNotNull(context, "context");
					// A recycled ad holder whose container already has a child keeps that view, so
					// rebinding does not create a new ad view.
					adHolder.attachAdView(adManager.createAdView(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"));
				}
				break;
			}
			case 3:
			{
				TrialHolder trialHolder = (TrialHolder)baseViewHolder;
				TrialNotificationView view1 = trialHolder.getTrialView();
				if (view1 == null)
				{
					Intrinsics.throwNpe();
				}
				view1.getAppTipView().setOnButtonClickListener(new AppTipView.ButtonClickListener()
				{
					@Override
					public void onButtonClick()
					{
						if (getItemClickListener() == null)
						{
							return;
						}
						Function2 clickListener = getItemClickListener();
						if (clickListener == null)
						{
							Intrinsics.throwNpe();
						}
						// The position is read from the holder at click time, while the item is
						// the one captured at bind; nothing is invoked when no item click listener
						// is set.
						clickListener.invoke(trialHolder.getAdapterPosition(), settingItem);
					}
				});
				break;
			}
		}
	}

	@Override
	public void bindItem(int position, SettingItem item, View view, BaseViewHolder holder)
	{
		bindSettingItem(position, item, view, holder);
	}

	protected boolean interceptClick(BaseViewHolder holder, int position, SettingItem settingItem)
	{
		Intrinsics.checkParameterIsNotNull(holder, "holder");
		// True only for the trial-notification row, which reaches the item click listener through
		// the tip button wired in bindSettingItem.
		return getItemViewType(position) == 3;
	}

	public BaseViewHolder createViewHolder(View view, int viewType)
	{
		Intrinsics.checkParameterIsNotNull(view, "view");
		BaseViewHolder holder;
		switch (viewType)
		{
			case 0:
				holder = new TextHolder(view);
				break;

			case 1:
				holder = new SettingHolder(view);
				break;

			case 2:
				holder = new AdViewHolder(view);
				break;

			case 3:
				holder = new TrialHolder(view);
				break;

			default:
				// getItemViewType only yields 0 to 3, and each of those is handled here and in
				// getItemLayoutId.
				return null;
		}
		return holder;
	}

	@Override
	public int getItemLayoutId(int type)
	{
		switch (type)
		{
			case 0:
				return R.layout.item_setting_header;

			case 1:
				return R.layout.view_setting_item;

			case 2:
				return R.layout.item_setting_ad;

			case 3:
				return R.layout.item_setting_trial;
		}
		// Uses the same type numbers as createViewHolder; 0 here pairs with the null holder for
		// types outside 0 to 3.
		return 0;
	}

	public static final class TextHolder extends BaseViewHolder
	{
		private TextView textView;

		public TextHolder(View itemView)
		{
			super(itemView);
			Intrinsics.checkParameterIsNotNull(itemView, "itemView");
			textView = itemView.findViewById(R.id.text_view);
		}

		public final TextView getTextView()
		{
			return textView;
		}
	}

	/**
	 * Wraps the single SettingItemView of view_setting_item; bindSettingItem reaches every
	 * setting-row control through it.
	 */
	public static final class SettingHolder extends BaseViewHolder
	{
		private SettingItemView settingItemView;

		public SettingHolder(View itemView)
		{
			super(itemView);
			Intrinsics.checkParameterIsNotNull(itemView, "itemView");
			settingItemView = itemView.findViewById(R.id.setting_item_view);
		}

		public final SettingItemView getSettingItemView()
		{
			return settingItemView;
		}
	}

	/**
	 * Holds the TrialNotificationView whose tip button bindSettingItem wires to the item click
	 * listener.
	 */
	public static final class TrialHolder extends BaseViewHolder
	{
		private TrialNotificationView trialView;

		public TrialHolder(View itemView)
		{
			super(itemView);
			Intrinsics.checkParameterIsNotNull(itemView, "itemView");
			trialView = itemView.findViewById(R.id.trial_notification_view);
		}

		public final TrialNotificationView getTrialView()
		{
			return trialView;
		}
	}

	public static final class Companion 
	{
		private Companion()
		{
		}

		public Companion(DefaultConstructorMarker marker)
		{
			this();
		}
	}

}
