package unnamed;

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

/**
 * Debug screen listing fixed developer actions; each row's type selects what a tap does in
 * ItemClickHandler.
 */
public final class DeveloperActivity extends BaseActivity {

    /**
     * Row order here is display order. FORCE_CRASH is handled on click but never listed, so no row
     * can trigger it.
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

    private final void initAdapter() {
        List<DeveloperItem> items = buildDeveloperItems();

        // The adapter gets the application context, so it does not hold a reference to this
        // activity.
        Context applicationContext = this.getApplicationContext();
        Intrinsics.a(applicationContext, "applicationContext");
        DeveloperItemAdapter adapter = new DeveloperItemAdapter(applicationContext, items);
        // Taps arrive as (position, item) through the two-argument function wrapper below.
        adapter.setItemClickListener(new ItemClickHandler());
        recyclerView.setAdapter(adapter);

    }

    /**
     * Two-argument callback: the first argument is the row position as a Number, the second the
     * DeveloperItem.
     */
    private final class ItemClickHandler extends Lambda implements Function2 {

        ItemClickHandler() {
            super(2);
        }

        @Override
        public Unit invoke(Object first, Object second) {
            onItemClick(((Number) first).intValue(), (DeveloperItem) second);
            return Unit.INSTANCE;
        }

        /**
         * Items with a null type, and types without a case such as INFO, do nothing when tapped.
         */
        public void onItemClick(int position, DeveloperItem item) {
            Intrinsics.b(item, "item");
            PremiumBilling billing = PremiumBilling.INSTANCE;
            DeveloperItem.Type type = item.getType();
            if (type == null) {
                return;
            }
            String product;
            switch (type) {
                case TEST_PUCHASE:
                    product = "premium_expenser";
                    // Starts a real purchase flow for this product id; the billing singleton is
                    // released in onDestroy.
                    billing.purchase(DeveloperActivity.this, product);
                    break;
                case TEST_CONSUME_PURCHASE:
                    billing.consumePurchase();
                    getViewUtil().showToast(DeveloperActivity.this, "Purchase consumed");
                    // Posts a consume event so other screens can update their premium state.
                    getEventBus().d(new AppEvent(AppEvent.Type.EVENT_CONSUME));
                    break;
                case LOAD_LEGACY_DATA:
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/*");
                    startActivityForResult(intent, getRequestCode());
                    break;
                case LOAD_MOCK_DATA:
                    getViewUtil().showProgress(DeveloperActivity.this, "", "Loading Mock Data");
                    // The callback ignores the success flag and always reports success and posts a
                    // category update.
                    getContentProvider().loadMockData(new ResultCallback<Boolean>() {
                        @Override
                        public final void onResult(boolean success, Boolean result) {
                            getViewUtil().hideProgress();
                            getViewUtil().showSnackbar(emptyView, "Data loaded successfully");
                            getEventBus().d(new AppEvent(AppEvent.Type.EVENT_CATEGORY_UPDATE));
                        }
                    });
                    break;
                // The Intrinsics.a() call throws, so text.trim() is never reached.
                case FORCE_CRASH:
                    // forces a crash: Intrinsics.a() always throws
                    String text = null;
                    Intrinsics.a();
                    text.trim();
                    break;
                case CSV_EXPORT:
                    // The first argument is passed as true; the callback reports success whatever
                    // the flag or file is.
                    getBackupManager().exportCsv(true, (ResultCallback<File>) new ResultCallback<File>() {
                        @Override
                        public final void onResult(boolean success, File file) {
                            getViewUtil().showToast(DeveloperActivity.this, "export success");
                        }
                    });
                    break;
                case BACKUP_REMINDER:
                    getBackupManager().showBackupReminder();
                    break;
                case VIEW_LOG:
                    showInfoDialog();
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
     * Runs TagCleanupTask through the chained stream and hides the progress dialog only when a
     * result arrives.
     */
    private final void cleanUpTags() {
        getViewUtil().showProgress(this, "", "Loading");
        djg.a(TagCleanupTask.INSTANCE).a(djo.a()).b(dlm.a()).a(new dkb<Object>() {
            @Override
            public final void a(Object result) {
                getViewUtil().showToast(DeveloperActivity.this, "success");
                getViewUtil().hideProgress();
            }
        });
    }

    private final void showInfoDialog() {
        new LogsDialog(this).show();
    }

    @Override
    protected void onDestroy() {
        // Release billing before the activity goes away so the singleton keeps no reference to it.
        PremiumBilling.INSTANCE.release();
        super.onDestroy();
    }

    /**
     * Caches lookups by id. A null from findViewById is stored too, so every lookup of a missing
     * id calls findViewById again.
     */
    @Override
    public View findViewCached(int id) {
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

    private HashMap viewCache;
    private BaseRecyclerView recyclerView;
    private View emptyView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        getViewUtil().showProgress(DeveloperActivity.this, "", "Loading Legacy Data");
        BackupImporter importer = BackupImporter.getInstance();
        Context applicationContext = getApplicationContext();
        // A null intent or a null data URI is passed on as a null Uri.
        Uri importUri = (data != null) ? data.getData() : null;
        importer.loadLegacyData(applicationContext, importUri, new ResultCallback<Void>() {
            @Override
            public final void onResult(boolean success, Void result) {
                getViewUtil().hideProgress();
                // On failure the progress is hidden and nothing else is shown.
                if (success) {
                    getViewUtil().showSnackbar(emptyView, "Data loaded successfully");
                    getEventBus().d(new AppEvent(AppEvent.Type.EVENT_CATEGORY_UPDATE));
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, and recyclerView must be assigned
        // before initAdapter uses it.
        this.setContentView(R.layout.activity_developer);
        this.showBackButton(true);
        this.setTitle(getString(R.string.developer_actions));
        this.emptyView = findViewById(R.id.empty_view);
        recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        initAdapter();
    }

    /**
     * Shared by every instance and never changed here, so it stays 100.
     */
    private static int requestCode = 100;

    public static final int getRequestCode() {
        return requestCode;
    }

    public static final Companion COMPANION = new Companion();

    public static final class Companion {
        private Companion() {
        }

    }

}
