/*
 * Screen with two actions: backup hands off to the backup manager, and restore asks it to let
 * the user pick a file under request code 1. A file URI can arrive three ways: the picked result,
 * the launching intent, or a new intent delivered to the running screen. Every path funnels into
 * confirmRestore, which restores only after the user accepts the confirmation dialog. When an app
 * event reports a successful restore, the screen relaunches MainActivity with the extra_rfs flag
 * and closes itself.
 */
package com.valvarel.expenser.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AppEvent;
import unnamed.BaseActivity;
import com.valvarel.expenser.R;

public final class BackupRestoreActivity extends BaseActivity {
   public static final BackupRestoreActivity.Companion companion = new BackupRestoreActivity.Companion((DefaultConstructorMarker)null);
   private HashMap viewCache;

   /**
    * A null URI, such as from an intent without data, does nothing; otherwise the restore runs
    * only from the dialog's positive button, and no negative handler is set.
    */
   private final void confirmRestore(Uri fileUri) {
      if(fileUri != null) {
         String title = this.getString(R.string.restore);
         String message = this.getString(R.string.restore_confirm_message);
         String positiveText = this.getString(R.string.restore);
         this.getViewUtil().buildDialog((Activity)this, title, message, positiveText, (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
               BackupRestoreActivity.this.getBackupManager().restoreFromUri(fileUri);
            }
         }), null, null);
      }

   }

   /**
    * Same lazy per-id view lookup cache as the other screens: each id is found once, then served
    * from the map.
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

   public final void startBackup() {
      this.getBackupManager().shareBackup((Activity)this);
   }

   public final void startRestore() {
      // Request code 1 here must match the case in onActivityResult that reads the picked file.
      this.getBackupManager().pickBackupFile((Activity)this, 1);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only RESULT_OK results are handled; any other result leaves the screen unchanged.
      if(resultCode == RESULT_OK) {
         switch(requestCode) {
         case 1:
            // The returned intent may be null, which yields a null URI that confirmRestore
            // ignores.
            Uri fileUri = data != null?data.getData():null;
            this.confirmRestore(fileUri);
            break;
         case 102:
            // Deletes the app-private file named by getBackupFileName, then shows a snackbar on
            // the root layout and logs the backup.
            this.deleteFile(this.getBackupManager().getBackupFileName());
            this.getViewUtil().showSnackbar(this.findCachedViewById(R.id.lyt_root), this.getString(R.string.backup_success));
            this.getAnalytics().logBackup();
         }
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_backup_restore);
      this.setHomeUpEnabled(true);
      this.applyToolbarBackIcon();
      this.setTitle(this.getString(R.string.backup_restore_title));
      // Opening the screen with a data URI goes straight to the restore confirmation.
      if(this.getIntent() != null) {
         Intent intent = this.getIntent();
         Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
         this.confirmRestore(intent.getData());
      }

      ((TextView)this.findCachedViewById(R.id.txt_backup)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            BackupRestoreActivity.this.startBackup();
         }
      }));
      ((TextView)this.findCachedViewById(R.id.txt_restore)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            BackupRestoreActivity.this.startRestore();
         }
      }));
   }

   @Override
   public void onEvent(AppEvent event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      switch(event.getEvent()) {
      case EVENT_BACKUP_RESTORE:
         Toast.makeText(this.getApplicationContext(), this.getString(R.string.restore_success), Toast.LENGTH_LONG).show();
         // MainActivity is started with extra_rfs set to true and the given flags, and this screen
         // finishes right after.
         Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
         intent.putExtra("extra_rfs", true);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
         this.startActivity(intent);
         this.finish();
         break;
      default:
         break;
      }

   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Handles a URI delivered to an already running instance the same way as onCreate does.
      if(intent != null) {
         this.confirmRestore(intent.getData());
      }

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
