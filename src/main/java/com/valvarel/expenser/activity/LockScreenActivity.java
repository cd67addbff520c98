/*
 * Serves two modes chosen by the extra_mode intent extra: mode 0 lets the user set a PIN by
 * entering it twice, and mode 1 unlocks the app by PIN or, when the device has fingerprint
 * hardware and an enrolled fingerprint, by fingerprint. setupViews prepares the views for the mode
 * and installs the PIN listener, which routes each entry by mode and, in mode 0, by step. Both
 * unlock paths end in navigateToMain. Setting a PIN ends in savePin, which stores only the hash
 * and posts a PIN-update event. The Companion builds the intent for each mode.
 */
package com.valvarel.expenser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvarel.expenser.view.LockPinView;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AppEvent;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.FingerprintAuth;
import unnamed.FingerprintError;
import unnamed.PinDialog;
import com.valvarel.expenser.R;

public final class LockScreenActivity extends BaseActivity {
   public static final LockScreenActivity.Companion companion = new LockScreenActivity.Companion((DefaultConstructorMarker)null);
   /**
    * 0 for setting a PIN and 1 for unlocking, as written by the Companion intents; it stays 0 when
    * the extra is absent.
    */
   private int mode;
   /**
    * Set-PIN progress: 0 while the first entry is awaited, 1 for the confirmation entry; nothing
    * sets it back to 0.
    */
   private int step;
   /**
    * Plain first entry, held only for comparison with the confirmation entry.
    */
   private String pin;
   /**
    * The running fingerprint session of unlock mode, cancelled when the screen is destroyed.
    */
   private FingerprintAuth fingerprintAuth;
   private HashMap viewCache;

   /**
    * Compares hashes, never plain text: the input is hashed with AppUtils.sha256 and checked against the
    * stored value with a null-tolerant equality, so with no stored PIN every entry fails.
    */
   private final void verifyPin(String inputPin) {
      String hashedPin = AppUtils.sha256(inputPin);
      Intrinsics.checkExpressionValueIsNotNull(hashedPin, "Util.hash(pin)");
      if(!Intrinsics.areEqual(hashedPin, this.getSettingsStore().getPin())) {
         TextView errorView = (TextView)this.findCachedViewById(R.id.txt_error);
         Intrinsics.checkExpressionValueIsNotNull(errorView, "txt_error");
         errorView.setVisibility(View.VISIBLE);
      } else {
         TextView errorView = (TextView)this.findCachedViewById(R.id.txt_error);
         Intrinsics.checkExpressionValueIsNotNull(errorView, "txt_error");
         errorView.setVisibility(View.INVISIBLE);
         this.navigateToMain();
      }

   }

   private final void setupViews() {
      switch(this.mode) {
      case 1: {
         // In mode 1 the toolbar is made invisible before the fingerprint check, so this
         // applies with or without fingerprint support.
         Toolbar toolbar = this.getToolbar();
         Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
         toolbar.setVisibility(View.INVISIBLE);
         // The fingerprint path runs alongside PIN entry; the PIN listener below is installed in
         // every mode.
         FingerprintAuth fingerprintAuth = this.fingerprintAuth = (new FingerprintAuth.Builder(this.getApplicationContext())).build();
         if(fingerprintAuth.isAvailable() && fingerprintAuth.isEnrolled()) {
            ImageView fingerprintIcon = (ImageView)this.findCachedViewById(R.id.ivFingerprint);
            Intrinsics.checkExpressionValueIsNotNull(fingerprintIcon, "ivFingerprint");
            fingerprintIcon.setVisibility(View.VISIBLE);
            TextView fingerprintLabel = (TextView)this.findCachedViewById(R.id.tvFingerprint);
            Intrinsics.checkExpressionValueIsNotNull(fingerprintLabel, "tvFingerprint");
            fingerprintLabel.setVisibility(View.VISIBLE);
            fingerprintAuth.authenticate((FingerprintAuth.Listener)(new FingerprintAuth.Listener() {
               @Override
               public void onSuccess(String result) {
                  ((ImageView)LockScreenActivity.this.findCachedViewById(R.id.ivFingerprint)).setImageResource(R.drawable.ic_fingerprint_success);
                  TextView label = (TextView)LockScreenActivity.this.findCachedViewById(R.id.tvFingerprint);
                  Intrinsics.checkExpressionValueIsNotNull(label, "tvFingerprint");
                  label.setText(LockScreenActivity.this.getString(R.string.fingerprint_success));
                  ((TextView)LockScreenActivity.this.findCachedViewById(R.id.tvFingerprint)).setTextColor(ContextCompat.getColor(LockScreenActivity.this.getApplicationContext(), R.color.success_green));
                  // Success leads to the same exit as a correct PIN.
                  LockScreenActivity.this.navigateToMain();
               }

               @Override
               public void onFailure(FingerprintError error) {
                  // Failure only changes the label text and colour; no retry is started here, and
                  // PIN entry stays available.
                  AppUtils.logDebug("Fingerprint authentication failed");
                  TextView label = (TextView)LockScreenActivity.this.findCachedViewById(R.id.tvFingerprint);
                  Intrinsics.checkExpressionValueIsNotNull(label, "tvFingerprint");
                  label.setText(LockScreenActivity.this.getString(R.string.fingerprint_failed));
                  ((TextView)LockScreenActivity.this.findCachedViewById(R.id.tvFingerprint)).setTextColor(ContextCompat.getColor(LockScreenActivity.this.getApplicationContext(), R.color.error_red));
               }
            }));
            break;
         }
      }
      // without fingerprint support, falls through to hide the fingerprint views
      case 0: {
         ImageView fingerprintIcon = (ImageView)this.findCachedViewById(R.id.ivFingerprint);
         Intrinsics.checkExpressionValueIsNotNull(fingerprintIcon, "ivFingerprint");
         fingerprintIcon.setVisibility(View.GONE);
         TextView fingerprintLabel = (TextView)this.findCachedViewById(R.id.tvFingerprint);
         Intrinsics.checkExpressionValueIsNotNull(fingerprintLabel, "tvFingerprint");
         fingerprintLabel.setVisibility(View.GONE);
         break;
      }
      default:
         break;
      }

      // btnDone click: savePin
      ((Button)this.findCachedViewById(R.id.btnDone)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            LockScreenActivity.this.savePin();
         }
      }));
      ((LockPinView)this.findCachedViewById(R.id.lockPinView)).post((Runnable)(new Runnable() {
         @Override
         public final void run() {
            LockScreenActivity.this.getUtil().toggleKeyboard(LockScreenActivity.this.getApplicationContext());
         }
      }));
      ((LockPinView)this.findCachedViewById(R.id.lockPinView)).setOnPinEnterListener((LockPinView.OnPinEnterListener)(new LockPinView.OnPinEnterListener() {
         @Override
         public void onPinEntered(String pin) {
            Intrinsics.checkParameterIsNotNull(pin, "pin");
            // Any entry shorter than 4 characters makes both the error view and the done button
            // invisible, whatever the mode; a three-digit entry, for example, changes nothing
            // else.
            if(pin.length() < 4) {
               TextView errorView = (TextView)LockScreenActivity.this.findCachedViewById(R.id.txt_error);
               Intrinsics.checkExpressionValueIsNotNull(errorView, "txt_error");
               errorView.setVisibility(View.INVISIBLE);
               Button doneButton = (Button)LockScreenActivity.this.findCachedViewById(R.id.btnDone);
               if(doneButton == null) {
                  Intrinsics.throwNpe();
               }

               doneButton.setVisibility(View.INVISIBLE);
            } else {
               switch(LockScreenActivity.this.mode) {
               case 0:
                  // First full entry: remember it, retitle the PIN view, clear its contents and
                  // move to the confirmation step.
                  if(LockScreenActivity.this.step == 0) {
                     LockScreenActivity.this.pin = pin;
                     ((LockPinView)LockScreenActivity.this.findCachedViewById(R.id.lockPinView)).setTitle(LockScreenActivity.this.getString(R.string.confirm_pin));
                     ((LockPinView)LockScreenActivity.this.findCachedViewById(R.id.lockPinView)).setPin("");
                     LockScreenActivity.this.step = LockScreenActivity.this.step + 1;
                  } else if(LockScreenActivity.this.step == 1) {
                     // A mismatch returns with step still 1, so the next entry is again compared
                     // with the same first PIN.
                     if(!Intrinsics.areEqual(pin, LockScreenActivity.this.pin)) {
                        TextView errorView = (TextView)LockScreenActivity.this.findCachedViewById(R.id.txt_error);
                        Intrinsics.checkExpressionValueIsNotNull(errorView, "txt_error");
                        errorView.setVisibility(View.VISIBLE);
                        Button doneButton = (Button)LockScreenActivity.this.findCachedViewById(R.id.btnDone);
                        if(doneButton == null) {
                           Intrinsics.throwNpe();
                        }

                        doneButton.setVisibility(View.INVISIBLE);
                        return;
                     }

                     // Matching confirmation: the error view becomes invisible and the done
                     // button visible; the PIN is saved only from that button.
                     TextView errorView = (TextView)LockScreenActivity.this.findCachedViewById(R.id.txt_error);
                     Intrinsics.checkExpressionValueIsNotNull(errorView, "txt_error");
                     errorView.setVisibility(View.INVISIBLE);
                     Button doneButton = (Button)LockScreenActivity.this.findCachedViewById(R.id.btnDone);
                     if(doneButton == null) {
                        Intrinsics.throwNpe();
                     }

                     doneButton.setVisibility(View.VISIBLE);
                  }
                  break;
               case 1:
                  // Unlock mode checks every entry of 4 or more characters.
                  LockScreenActivity.this.verifyPin(pin);
               }
            }

         }
      }));
   }

   /**
    * Hashes whatever the PIN view holds when done is tapped, which after a matching confirmation
    * equals the first entry; only the hash is stored.
    */
   private final void savePin() {
      AppSettings settings = this.getSettingsStore();
      String newPin = AppUtils.sha256(((LockPinView)this.findCachedViewById(R.id.lockPinView)).getPin());
      Intrinsics.checkExpressionValueIsNotNull(newPin, "Util.hash(lockPinView.pin)");
      settings.setPin(newPin);
      // Logs the lock-screen change before listeners are told about the new PIN.
      this.getAnalytics().logSetLockScreen();
      this.getEventBus().post(new AppEvent(AppEvent.EventType.EVENT_LOCK_PIN_UPDATE));
      this.finish();
   }

   private final void confirmDelete() {
      Context context = (Context)this;
      String title = this.getString(R.string.delete_pin);
      Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.delete_pin)");
      // The stored PIN is cleared only from the dialog's success callback, which also closes this
      // screen.
      PinDialog dialog = new PinDialog(context, title);
      dialog.setPinListener((PinDialog.PinSuccessListener)(new PinDialog.PinSuccessListener() {
         @Override
         public void onPinSuccess() {
            LockScreenActivity.this.getSettingsStore().clearPin();
            LockScreenActivity.this.getEventBus().post(new AppEvent(AppEvent.EventType.EVENT_LOCK_PIN_UPDATE));
            LockScreenActivity.this.finish();
         }
      }));
      dialog.show();
   }

   private final void navigateToMain() {
      MainActivity.Companion mainCompanion = MainActivity.Companion;
      Context appContext = this.getApplicationContext();
      Intrinsics.checkExpressionValueIsNotNull(appContext, "applicationContext");
      // The intent is built from the application context, and finishing afterwards removes the
      // lock screen from the back stack.
      Intent intent = mainCompanion.createBlockIntent(appContext);
      this.startActivity(intent);
      this.finish();
   }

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

   @Override
   public void onBackPressed() {
      // In unlock mode, back leaves the app (finishAffinity) instead of the default handling.
      if(this.mode == 1) {
         ActivityCompat.finishAffinity(this);
      } else {
         super.onBackPressed();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_lock_screen);
      this.setTitle(this.getString(R.string.screen_lock));
      this.setHomeUpEnabled(true);
      this.applyToolbarBackIcon();
      if(this.getIntent() != null) {
         // A missing extra keeps the current value, 0.
         this.mode = this.getIntent().getIntExtra("extra_mode", this.mode);
      }

      this.setupViews();
   }

   @Override
   public void onDestroy() {
      // A session left listening would open the main screen again at a later touch.
      if(this.fingerprintAuth != null) {
         this.fingerprintAuth.cancel();
      }

      super.onDestroy();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      Intrinsics.checkParameterIsNotNull(menu, "menu");
      this.getMenuInflater().inflate(R.menu.menu_lock_screen, menu);
      String savedPin = this.getSettingsStore().getPin();
      MenuItem menuDelete = menu.findItem(R.id.action_delete);
      Intrinsics.checkExpressionValueIsNotNull(menuDelete, "menu.findItem(R.id.action_delete)");
      boolean showDelete;
      // Delete is offered only while setting a PIN, and only when a PIN is already stored.
      if(this.mode == 0 && savedPin != null) {
         showDelete = true;
      } else {
         showDelete = false;
      }

      menuDelete.setVisible(showDelete);
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkParameterIsNotNull(item, "item");
      int itemId = item.getItemId();
      // Only the delete item is handled here; it goes through confirmDelete's PinDialog before
      // anything is cleared.
      if(itemId == R.id.action_delete) {
         this.confirmDelete();
      }

      return super.onOptionsItemSelected(item);
   }

   public static final class Companion {
      /**
       * Builds the mode 0 intent, which starts the two-step PIN setup.
       */
      public final Intent createSetPinIntent(Context context) {
         Intrinsics.checkParameterIsNotNull(context, "context");
         Intent intent = new Intent(context, LockScreenActivity.class);
         intent.putExtra("extra_mode", 0);
         return intent;
      }

      /**
       * Builds the mode 1 intent, which starts PIN or fingerprint unlock.
       */
      public final Intent createUnlockIntent(Context context) {
         Intrinsics.checkParameterIsNotNull(context, "context");
         Intent intent = new Intent(context, LockScreenActivity.class);
         intent.putExtra("extra_mode", 1);
         return intent;
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
