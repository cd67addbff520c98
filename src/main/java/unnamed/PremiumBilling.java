/*
 * Wraps one BillingProcessor for the single product "premium_expenser" and tracks a 60-day trial
 * stored encrypted in the AppMeta table. init must run before purchase, isPremium,
 * getPurchaseDetails, consumePurchase, release or handleActivityResult, because each of them reads
 * the static billingHelper that init sets. The processor reports back to this object, which logs
 * each callback and passes it to the one listener set by setBillingListener. A purchase that
 * cannot start is retried when onBillingInitialized next fires, and a successful result coming
 * through handleActivityResult is broadcast as EVENT_PURCHASE_SUCCESS.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.valvarel.expenser.util.NativeStore;
import com.valvarel.expenser.view.PremiumInfoView;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.ReadableInstant;

@SuppressLint("StaticFieldLeak")
public final class PremiumBilling implements BillingProcessor.IBillingHandler {
    public static final PremiumBilling INSTANCE = new PremiumBilling();
    /**
     * Set by init; null until then.
     */
    private static BillingProcessor billingHelper;
    /**
     * Holds one listener at a time; setting another replaces it, and null stops forwarding.
     */
    private static BillingProcessor.IBillingHandler billingListener;
    private static boolean pendingPurchase;
    private static Activity pendingActivity;

    private PremiumBilling() {
    }

    /**
     * Decrypts an embedded constant with a value from NativeStore; init passes the result as the
     * key when it builds the processor.
     */
    private String getBillingKey() {
        PasswordCipher cipher = PasswordCipher.INSTANCE;
        String endek = NativeStore.getEndek();
        return cipher.decryptToBase64("Scw4akD3y2nsyX6KwOF2PG1Cncl6s/BkJBnSD0ZKYqhrib+tlp749UKEEIipzUGCBmELIxznmfews/IJEaxSl0qDd+N45y3mEYpLoJkf58tNXkslfUj0h2lNqS0LH7Yom3QdQTs/0efhJg0c7qdqW1EBKYfTZ4bahJp/VGa1RD+oSFpVZaeNBp9TfpkG1MIEBDUOC97RPvdxUWlMU/q4CuYRYQcZNrA7FZPIUmXMQqzwSAM486toCCEA36/aP1l21rNl1CWdY5v3oZ17/APGnVgYnos1KeFJM37SxL+XNbXHEyoPDt2LpyeJPC9jBBmJpByGFrzawVpHZ0fc/7dZ2g54kOkgxlqOFY1udl5kjKd6byxHBZ+f5Ed15QoyFwgg3lo8LOZjsRSY0q0rGP+v2Q==", endek);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        AppUtils.logDebug("onPurchaseHistoryRestored");
        if (PremiumBilling.billingListener != null) {
            BillingProcessor.IBillingHandler listener = PremiumBilling.billingListener;
            listener.onPurchaseHistoryRestored();
        }

    }

    public final void handleActivityResult(int requestCode, int resultCode, Intent result) {
        BillingProcessor helper = billingHelper;
        // Counts as success only when the processor handled the request and resultCode is -1,
        // which is Activity.RESULT_OK; any other result posts nothing.
        if (helper.handleActivityResult(requestCode, resultCode, result) && resultCode == -1) {
            EventBus.getDefault().post(new AppEvent(AppEvent.EventType.EVENT_PURCHASE_SUCCESS));
        }

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        AppUtils.logError("onBillingError: " + errorCode + ", " + error, error);
        if (PremiumBilling.billingListener != null) {
            BillingProcessor.IBillingHandler listener = PremiumBilling.billingListener;
            listener.onBillingError(errorCode, error);
        }

    }

    public final void showPremiumDialog(final Activity activity) {
        PremiumDialog premiumDialog = new PremiumDialog((Context) activity);
        premiumDialog.setCallback((PremiumInfoView.Callback) (new PremiumPromptListener(activity, premiumDialog)));
        premiumDialog.show();
    }

    public final void init(Context context) {
        // Each call builds and initializes a new processor, replacing the previous one in
        // billingHelper.
        PremiumBilling.billingHelper = BillingProcessor.newBillingProcessor(context, this.getBillingKey(), (BillingProcessor.IBillingHandler) this);
        BillingProcessor helper = PremiumBilling.billingHelper;
        helper.initialize();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails purchaseInfo) {
        AppUtils.logDebug("onProductPurchased: " + productId + ", " + purchaseInfo);
        if (PremiumBilling.billingListener != null) {
            BillingProcessor.IBillingHandler listener = PremiumBilling.billingListener;
            listener.onProductPurchased(productId, purchaseInfo);
        }

    }

    public final void setBillingListener(BillingProcessor.IBillingHandler listener) {
        PremiumBilling.billingListener = listener;
    }

    public final boolean purchase(Activity activity, String productId) {
        BillingProcessor helper = PremiumBilling.billingHelper;
        // When the start fails, only the activity is remembered; the retry always buys
        // "premium_expenser", whatever productId was passed.
        boolean started = helper.purchase(activity, productId);
        if (!started) {
            // billing is not ready yet; retry once it has been initialized
            PremiumBilling.pendingPurchase = true;
            PremiumBilling.pendingActivity = activity;
        }

        return started;
    }

    @Override
    public void onBillingInitialized() {
        AppUtils.logDebug("onBillingInitialized");
        // purchase may set pendingPurchase again if it still cannot start, but the lines after it
        // clear the flag, so each failure gets at most one retry.
        if (PremiumBilling.pendingPurchase) {
            this.purchase(PremiumBilling.pendingActivity, "premium_expenser");
            PremiumBilling.pendingPurchase = false;
            PremiumBilling.pendingActivity = (Activity) null;
        }

        if (PremiumBilling.billingListener != null) {
            BillingProcessor.IBillingHandler listener = PremiumBilling.billingListener;
            listener.onBillingInitialized();
        }

    }

    public final boolean isPremium() {
        BillingProcessor helper = PremiumBilling.billingHelper;
        return helper.isPurchased("premium_expenser");
    }

    public final SkuDetails getPurchaseDetails() {
        BillingProcessor helper = PremiumBilling.billingHelper;
        return helper.getPurchaseListingDetails("premium_expenser");
    }

    public final boolean isTrialOver() {
        // With no stored trial, remaining is 0, so the trial counts as over.
        return this.getRemainingTrialDays() <= 0;
    }

    public final boolean isTrialEndingSoon() {
        // Also true once the trial is over, because remaining days are then at most 0.
        return this.getRemainingTrialDays() <= 10;
    }

    public final int getRemainingTrialDays() {
        int remaining = 0;
        // the trial record is stored under a UUID key
        AppMeta record = (AppMeta) SQLite.select().from(AppMeta.class).where((SQLOperator) AppMetaAdapter.KEY.like("%-%")).querySingle();
        if (record != null) {
            // The decryption key is the row's key plus a fixed suffix, matching how saveTrialStart
            // builds its encryption key.
            String cryptoKey = new StringBuilder().append(record.getKey()).append("bUhjeq3I6I").toString();
            String json = PasswordCipher.INSTANCE.decrypt(record.getValue(), cryptoKey);
            TrialRecord trial = (new GsonHelper()).getGson().fromJson(json, TrialRecord.class);
            if (trial != null) {
                DateTime current = new DateTime();
                DateTime recorded = new DateTime(trial.getTimestamp());
                Days days = Days.daysBetween((ReadableInstant) current, (ReadableInstant) recorded);
                // The distance is absolute, so a timestamp 15 days in the past or 15 days in the
                // future both give 45. After 70 days the result is -10.
                remaining = 60 - Math.abs(days.getDays());
            }
        }

        return remaining;
    }

    public final void consumePurchase() {
        BillingProcessor helper = PremiumBilling.billingHelper;
        helper.consumePurchase("premium_expenser");
    }

    public final void release() {
        BillingProcessor helper = PremiumBilling.billingHelper;
        helper.release();
    }

    public final void saveTrialStart() {
        // Skipped for premium users. Each call makes a fresh UUID token, so a second call saves
        // under a different key instead of reusing the first one.
        if (!this.isPremium()) {
            long timestamp = (new DateTime()).getMillis();
            TrialRecord trial = new TrialRecord();
            trial.setToken(UUID.randomUUID().toString());
            trial.setTimestamp(timestamp);
            String json = (new GsonHelper()).getGson().toJson(trial);
            String ekey = trial.getToken() + "bUhjeq3I6I";
            PasswordCipher cipher = PasswordCipher.INSTANCE;
            String encryptedValue = cipher.encrypt(json, ekey);
            // The token is both the stored key and the start of the encryption key, which lets
            // getRemainingTrialDays rebuild the key from the row alone.
            String token = trial.getToken();
            (new AppMeta(token, encryptedValue)).save();
        }

    }
}
