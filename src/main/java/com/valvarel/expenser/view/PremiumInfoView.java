/*
 * Builds a purchase panel with a price, a list of info items and a buy button. At construction it
 * inflates the layout and shows the price text from PremiumBilling's purchase details when those
 * exist. It fills the list through a PremiumInfoAdapter with items from BackupManager.Provider and
 * routes buy-button taps to onBuyClick. onBuyClick forwards to the Callback given to setCallback
 * and does nothing until one is set.
 */
package com.valvarel.expenser.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.guster.androidxylib.view.list.BaseRecyclerView;

import java.util.HashMap;
import java.util.List;

import unnamed.BackupManager;
import unnamed.InfoItem;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PremiumBilling;
import unnamed.PremiumInfoAdapter;
import com.valvarel.expenser.R;
import com.anjlab.android.iab.v3.SkuDetails;

public final class PremiumInfoView extends FrameLayout {
    public PremiumInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.initView(attrs);
    }

    private PremiumInfoView.Callback callback;
    private HashMap _$_findViewCache;

    private final void initView(AttributeSet attrs) {
        inflate(this.getContext(), 2131493037, this);
        SkuDetails skuDetails = PremiumBilling.INSTANCE.getPurchaseDetails();
        // With no purchase details the amount keeps what the layout gives it, and setAmount can
        // fill it in later.
        if(skuDetails != null) {
            CharSequence priceText = (CharSequence)skuDetails.priceText;
            Intrinsics.checkExpressionValueIsNotNull(priceText, "skuDetails.priceText");
            this.setAmount((String)priceText);
        }

        Context context = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The items are read once here and handed to the adapter at construction, and this view
        // never reloads them.
        List<InfoItem> items = BackupManager.Provider.get(this.getContext()).getPremiumInfoItems();
        PremiumInfoAdapter adapter = new PremiumInfoAdapter(context, items);
        BaseRecyclerView listView = (BaseRecyclerView)this._$_findCachedViewById(R.id.rv_list);
        if(listView == null) {
            Intrinsics.throwNpe();
        }

        listView.setAdapter((RecyclerView.Adapter)adapter);
        ((Button)this._$_findCachedViewById(R.id.btn_buy)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                PremiumInfoView.this.onBuyClick();
            }
        });
    }

    public View _$_findCachedViewById(int id) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * Reads the callback at click time, so a callback set after construction still gets clicks,
     * and clicks before setCallback are dropped.
     */
    public final void onBuyClick() {
        if(this.callback != null) {
            PremiumInfoView.Callback currentCallback = this.callback;
            if(currentCallback == null) {
                Intrinsics.throwNpe();
            }

            currentCallback.onBuyClick();
        }

    }

    public final void setAmount(String amount) {
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        TextView amountView = (TextView)this._$_findCachedViewById(R.id.txt_amount);
        if(amountView == null) {
            Intrinsics.throwNpe();
        }

        amountView.setText((CharSequence)amount);
    }

    public final void setCallback(PremiumInfoView.Callback callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.callback = callback;
    }

    public interface Callback {
        void onBuyClick();
    }
}
