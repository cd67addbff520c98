/*
 * Lets the user create or edit one income record. onCreate loads the record whose id arrives in
 * the intent, or keeps a fresh Income when none matches, and sets editMode to match.
 * setupListeners then wires the amount and date fields to their dialogs, opens the amount dialog
 * at once for a new record, and fills the views from the record. The dialogs write straight into
 * the shared income field and refresh their views, so that object holds the edits until the menu's
 * save or delete persists it, posts an income-update event and closes the screen.
 */
package com.valvarel.expenser.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvarel.expenser.view.KeyValueView;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.math.BigDecimal;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

import unnamed.AdManager;
import unnamed.AmountKeyboardDialog;
import unnamed.AppEvent;
import unnamed.BaseActivity;
import unnamed.Income;
import unnamed.Income_Table;
import com.valvarel.expenser.R;
import unnamed.AppUtils;
import com.google.android.gms.ads.AdView;

public final class AddIncomeActivity extends BaseActivity {
   public static final AddIncomeActivity.Companion companion = new AddIncomeActivity.Companion((DefaultConstructorMarker)null);
   /**
    * Starts as an unsaved record; onCreate replaces it with the stored one in edit mode, and both
    * dialog callbacks change this object directly.
    */
   private Income income = new Income();
   /**
    * Raw text last typed in the amount dialog, passed back to it as its starting text; only the
    * dialog callback sets it, so in edit mode the dialog first opens with the empty string even
    * though the record already has an amount.
    */
   private String amount = "";
   /**
    * True only when onCreate found a stored record; it decides the title, whether the amount
    * dialog opens at once and whether the delete item is visible.
    */
   private boolean editMode;
   /**
    * Created on the first tap of the date field and reused on later taps.
    */
   private DatePickerDialog datePickerDialog;
   /**
    * Created lazily by findCachedViewById; maps each view id to the view found for it.
    */
   private HashMap viewCache;

   /**
    * Formats with AppUtils.formatMoney; used both when the fields are filled on load and after each
    * dialog entry.
    */
   private final void updateAmountView(BigDecimal amount) {
      TextView amountView = (TextView)this.findCachedViewById(R.id.txt_amount);
      Intrinsics.checkExpressionValueIsNotNull(amountView, "txt_amount");
      amountView.setText((CharSequence)AppUtils.formatMoney(amount));
   }

   private final void updateDateView(DateTime datetime) {
      ((KeyValueView)this.findCachedViewById(R.id.kv_when)).setValue(this.getUtil().formatDateDefault(datetime));
   }

   private final void setupListeners() {
      // txt_amount click: showAmountInput
      ((TextView)this.findCachedViewById(R.id.txt_amount)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            AddIncomeActivity.this.showAmountInput();
         }
      }));
      ((KeyValueView)this.findCachedViewById(R.id.kv_when)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            AddIncomeActivity.this.showDatePicker();
         }
      }));
      // A new record opens the amount dialog right away; a stored one waits for a tap.
      if(!this.editMode) {
         this.showAmountInput();
      }

      // The ad view is appended to the content layout only when the settings report income entry
      // enabled.
      if(this.getSettingsStore().isIncomeEnabled()) {
         AdManager adManager = AdManager.instance;
         Context appContext = this.getApplicationContext();
         Intrinsics.checkExpressionValueIsNotNull(appContext, "applicationContext");
         AdView adView = adManager.createAdView(appContext, "YOUR_AD_UNIT_ID");
         ((LinearLayout)this.findCachedViewById(R.id.lyt_content)).addView((View)adView);
      }

      // Must run after onCreate has chosen the record, so the views show its stored amount, date
      // and note.
      this.refreshFields();
   }

   private final void refreshFields() {
      Income income = this.income;
      this.updateAmountView(income.getAmount());
      this.updateDateView(income.getDate());
      ((KeyValueView)this.findCachedViewById(R.id.kv_remarks)).setValue(income.getName());
   }

   /**
    * Only the note is read back from its view here; the amount and date were already written into
    * the record by the dialog callbacks.
    */
   private final void saveIncome() {
      Income income = this.income;
      // An empty amount (0 from the keypad) is refused and marked on the amount, as on the expense
      // screen.
      if(income.getAmount().doubleValue() == 0.0) {
         ((TextView)this.findCachedViewById(R.id.txt_amount)).setError("");
         return;
      }
      String note = ((KeyValueView)this.findCachedViewById(R.id.kv_remarks)).getValue();
      // A remarks view that returns null is stored as the empty string.
      income.setName(note == null ? "" : note);
      // Persists before the update is logged and the event is posted, so listeners that reload
      // afterwards see the saved record.
      this.income.save();
      this.getAnalytics().logIncomeUpdate();
      this.getEventBus().post((Object)(new AppEvent(AppEvent.EventType.EVENT_INCOME_UPDATE)));
      this.finish();
   }

   private final void deleteIncome() {
      this.income.delete();
      this.getEventBus().post((Object)(new AppEvent(AppEvent.EventType.EVENT_INCOME_UPDATE)));
      this.finish();
   }

   /**
    * Looks each id up once with findViewById and reuses the result; a null result is stored too,
    * and since the map then returns null either way, a missing id is searched again on every call.
    */
   @Override
   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   public final void showAmountInput() {
      this.getViewUtil().showAmountKeyboard((Activity)this, this.amount, (AmountKeyboardDialog.OnAmountListener)(new AmountKeyboardDialog.OnAmountListener() {
         @Override
         public void onAmountEntered(String amount, BigDecimal amountValue) {
            Intrinsics.checkParameterIsNotNull(amount, "amount");
            Intrinsics.checkParameterIsNotNull(amountValue, "amountValue");
            AddIncomeActivity.this.amount = amount;
            // The parsed value goes into the record, while the raw string is kept for the next
            // time the dialog opens.
            AddIncomeActivity.this.income.setAmount(amountValue);
            AddIncomeActivity.this.updateAmountView(amountValue);
         }
      }));
   }

   public final void showDatePicker() {
      // Reusing the dialog keeps its last picked date; only the first call seeds it from the
      // record's transaction date.
      if(this.datePickerDialog != null) {
         DatePickerDialog dialog = this.datePickerDialog;
         if(dialog == null) {
            Intrinsics.throwNpe();
         }

         dialog.show();
      } else {
         this.datePickerDialog = this.getViewUtil().showDatePickerForDate((Activity)this, this.income.getDate(), (DatePickerDialog.OnDateSetListener)(new DatePickerDialog.OnDateSetListener() {
            @Override
            public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
               Income current = AddIncomeActivity.this.income;
               // DatePicker months are zero-based
               DateTime date = new DateTime(year, month + 1, dayOfMonth, 0, 0, 0);
               // Stores midnight of the picked day in the default time zone; a picker month of 0
               // becomes month 1 of the DateTime.
               current.setDate(date);
               AddIncomeActivity.this.updateDateView(AddIncomeActivity.this.income.getDate());
            }
         }));
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // This screen turns off event bus delivery for itself.
      this.setEventBusEnabled(false);
      this.setContentView(R.layout.activity_add_income);
      this.setHomeUpEnabled(true);
      if(this.getToolbar() != null) {
         this.getToolbar().setNavigationIcon(R.drawable.ic_arrow_back);
      }

      if(this.getIntent() != null) {
         // A missing extra gives id 0; whenever the query returns null the fresh Income and
         // editMode false are kept, which is how add mode is chosen.
         long incomeId = this.getIntent().getLongExtra("extra_income_id", 0L);
         Income saved = (Income)SQLite.select().from(Income.class).where(Income_Table.id.eq(Long.valueOf(incomeId))).querySingle();
         if(saved != null) {
            this.income = saved;
            this.editMode = true;
         }
      }

      // The title depends on editMode, so it must follow the lookup above.
      this.setTitle(this.getString(this.editMode?R.string.update_income:R.string.new_income));
      this.setupListeners();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      Intrinsics.checkParameterIsNotNull(menu, "menu");
      this.getMenuInflater().inflate(R.menu.income_edit, menu);
      // The delete item is shown only for a stored record.
      MenuItem deleteItem = menu.findItem(R.id.action_delete);
      if(deleteItem != null) {
         deleteItem.setVisible(this.editMode);
      }

      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkParameterIsNotNull(item, "item");
      // Both handled actions finish the activity; the call to super still runs afterwards.
      switch(item.getItemId()) {
      case R.id.action_delete:
         this.deleteIncome();
         break;
      case R.id.action_edit:
         this.saveIncome();
      }

      return super.onOptionsItemSelected(item);
   }

   /**
    * Carries no members beyond its constructors.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
