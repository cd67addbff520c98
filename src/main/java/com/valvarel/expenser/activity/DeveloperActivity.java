/*
 * Shows a list of developer actions and runs the one the user taps. onCreate sets the layout and
 * finds the empty view and the recycler view, then initAdapter builds the fixed item list and
 * registers ItemClickHandler as the adapter's click listener. The handler switches on the item
 * type. Some actions run at once, such as billing calls, the backup notification and dialogs.
 * Others start background work whose callbacks dismiss the progress dialog and report the outcome
 * on screen. The legacy file pick leaves through startActivityForResult under the static request
 * code, and onActivityResult imports the file only when that same code returns with RESULT_OK.
 */
package com.valvarel.expenser.activity;

import com.valvarel.expenser.R;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.guster.androidxylib.view.list.BaseRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import unnamed.AppEvent;
import unnamed.BackupImporter;
import unnamed.BaseActivity;
import unnamed.Callback;
import unnamed.DeveloperItem;
import unnamed.DeveloperItemAdapter;
import unnamed.LogsDialog;
import unnamed.PremiumBilling;
import unnamed.RateDialog;
import unnamed.TagCleanupTask;

public final class DeveloperActivity extends BaseActivity {

    /**
     * Builds the menu rows in display order. INFO has no case in the click switch, so tapping that
     * row falls through and does nothing.
     */
    private final List<DeveloperItem> buildDeveloperItems() {
        ArrayList<DeveloperItem> items = new ArrayList<DeveloperItem>();
        items.add(new DeveloperItem(DeveloperItem.Type.INFO, "Build Info: playstoreProd (release)"));
        items.add(new DeveloperItem(DeveloperItem.Type.TEST_PUCHASE, "Test Purchase"));
        items.add(new DeveloperItem(DeveloperItem.Type.TEST_CONSUME_PURCHASE, "Test Consume Purchase"));
        items.add(new DeveloperItem(DeveloperItem.Type.LOAD_LEGACY_DATA, "Load Legacy Data"));
        items.add(new DeveloperItem(DeveloperItem.Type.LOAD_MOCK_DATA, "Load Mock Data"));
        items.add(new DeveloperItem(DeveloperItem.Type.CSV_EXPORT, "Test CSV Export"));
        items.add(new DeveloperItem(DeveloperItem.Type.BACKUP_REMINDER, "Backup Reminder"));
        items.add(new DeveloperItem(DeveloperItem.Type.VIEW_LOG, "View Logs"));
        items.add(new DeveloperItem(DeveloperItem.Type.SHOW_RATE_DIALOG, "Show rating dialog"));
        items.add(new DeveloperItem(DeveloperItem.Type.CLEAN_AND_READ_TAGS, "Clean Re-add Tags"));
        return items;
    }

    /**
     * Must run after onCreate assigns recyclerView, because the adapter is set on that field. The
     * adapter receives the application context, not the activity.
     */
    private final void initAdapter() {
        List<DeveloperItem> items = buildDeveloperItems();

        Context applicationContext = this.getApplicationContext();
        // Throws IllegalStateException if the application context is null, before the adapter is
        // created.
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
        DeveloperItemAdapter adapter = new DeveloperItemAdapter(applicationContext, items);
        adapter.setItemClickListener(new ItemClickHandler());
        recyclerView.setAdapter(adapter);

    }

    /**
     * Bridges the adapter's two-argument Kotlin click callback to onItemClick. super(2) declares
     * the lambda's arity.
     */
    private final class ItemClickHandler extends Lambda implements Function2 {

        ItemClickHandler() {
            super(2);
        }

        @Override
        public Unit invoke(Object first, Object second) {
            // The adapter must pass the position first, as a boxed Number, and the DeveloperItem
            // second, or these casts throw ClassCastException.
            onItemClick(((Number) first).intValue(), (DeveloperItem) second);
            return Unit.INSTANCE;
        }

        public void onItemClick(int position, DeveloperItem item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            PremiumBilling billing = PremiumBilling.INSTANCE;
            DeveloperItem.Type type = item.getType();
            // A null type returns early because switching on a null enum would throw
            // NullPointerException.
            if (type == null) {
                return;
            }
            String product;
            switch (type) {
                case TEST_PUCHASE:
                    product = "premium_expenser";
                    // Starts a real purchase flow for this product id.
                    billing.purchase(DeveloperActivity.this, product);
                    break;
                case TEST_CONSUME_PURCHASE:
                    // The message and EVENT_CONSUME are posted as soon as consumePurchase returns,
                    // with no result from it awaited.
                    billing.consumePurchase();
                    getViewUtil().showMessage(DeveloperActivity.this, "Purchase consumed");
                    getEventBus().post(new AppEvent(AppEvent.EventType.EVENT_CONSUME));
                    break;
                case LOAD_LEGACY_DATA:
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/*");
                    startActivityForResult(intent, getRequestCode());
                    break;
                case LOAD_MOCK_DATA:
                    // The progress dialog opens before the insert starts and is dismissed only
                    // inside the callback.
                    getViewUtil().showProgress(DeveloperActivity.this, "", "Loading Mock Data");
                    // The callback reports the success flag and posts a category update.
                    getSampleDataHelper().insertSampleData(new Callback<Boolean>() {
                        @Override
                        public final void onResult(boolean success, Boolean result) {
                            getViewUtil().dismissProgressDialog();
                            getViewUtil().showSnackbar(emptyView, success ? "Data loaded successfully" : "Loading mock data failed");
                            // Posted even when loading failed, so category listeners refresh in
                            // either case.
                            getEventBus().post(new AppEvent(AppEvent.EventType.EVENT_CATEGORY_UPDATE));
                        }
                    });
                    break;
                // The Intrinsics.throwNpe() call throws, so text.trim() is never reached.
                case FORCE_CRASH:
                    // forces a crash: Intrinsics.throwNpe() always throws
                    String text = null;
                    Intrinsics.throwNpe();
                    text.trim();
                    break;
                case CSV_EXPORT:
                    // The first argument is passed as true; the callback reports the success flag.
                    getBackupManager().exportExpensesCsv(true, (Callback<File>) new Callback<File>() {
                        @Override
                        public final void onResult(boolean success, File file) {
                            getViewUtil().showMessage(DeveloperActivity.this, success ? "export success" : "export failed");
                        }
                    });
                    break;
                case BACKUP_REMINDER:
                    getBackupManager().showBackupNotification();
                    break;
                case VIEW_LOG:
                    showLogsDialog();
                    break;
                case SHOW_RATE_DIALOG:
                    new RateDialog(DeveloperActivity.this).show();
                    break;
                case CLEAN_AND_READ_TAGS:
                    cleanUpTags();
                    break;
            }
        }
    }

    /**
     * Runs TagCleanupTask through the chained stream and hides the progress dialog when a result
     * or an error arrives.
     */
    private final void cleanUpTags() {
        getViewUtil().showProgress(this, "", "Loading");
        // subscribeOn(Schedulers.io()) runs TagCleanupTask.subscribe on an IO thread wherever it
        // sits in the chain. observeOn moves both consumers to the main thread so they can show
        // messages. The task emits once and then completes, so the success consumer runs at most
        // once.
        Observable.create(TagCleanupTask.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object result) {
                getViewUtil().showMessage(DeveloperActivity.this, "success");
                getViewUtil().dismissProgressDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                getViewUtil().showMessage(DeveloperActivity.this, "failed");
                getViewUtil().dismissProgressDialog();
            }
        });
    }

    private final void showLogsDialog() {
        new LogsDialog(this).show();
    }

    @Override
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<Integer, View>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Maps boxed view ids to views. It is filled only by findCachedViewById.
     */
    private HashMap viewCache;
    private BaseRecyclerView recyclerView;
    /**
     * Anchor for snackbars. It stays null until onCreate assigns it.
     */
    private View emptyView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the legacy file pick is answered here; other results (a purchase) are not a file.
        if (resultCode != RESULT_OK || requestCode != getRequestCode()) {
            return;
        }
        // Shown before the import starts and dismissed in its callback whatever the outcome.
        getViewUtil().showProgress(DeveloperActivity.this, "", "Loading Legacy Data");
        BackupImporter importer = BackupImporter.getInstance(getApplicationContext());
        Context applicationContext = getApplicationContext();
        // A null Intent yields a null Uri, which is still passed on to importFile.
        Uri importUri = (data != null) ? data.getData() : null;
        importer.importFile(applicationContext, importUri, new Callback<Void>() {
            @Override
            public final void onResult(boolean success, Void result) {
                // A failed import only closes the dialog and shows no message.
                getViewUtil().dismissProgressDialog();
                if (success) {
                    getViewUtil().showSnackbar(emptyView, "Data loaded successfully");
                    getEventBus().post(new AppEvent(AppEvent.EventType.EVENT_CATEGORY_UPDATE));
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById. initAdapter comes last because it needs
        // recyclerView.
        this.setContentView(R.layout.activity_developer);
        this.setHomeUpEnabled(true);
        this.setTitle(getString(R.string.developer_actions));
        this.emptyView = findViewById(R.id.empty_view);
        recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        initAdapter();
    }

    /**
     * Read through getRequestCode both when the picker is started and when its result is checked,
     * so the two always use the same value.
     */
    private static int requestCode = 100;

    public static final int getRequestCode() {
        return requestCode;
    }

    public static final Companion COMPANION = new Companion();

    /**
     * Has no members. Its private constructor leaves COMPANION as the only instance.
     */
    public static final class Companion {
        private Companion() {
        }

    }

}
