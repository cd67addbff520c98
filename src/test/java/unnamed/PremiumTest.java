package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.valvarel.expenser.R;
import com.valvarel.expenser.view.TrialNotificationView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The 60-day trial and the premium gate (the condition the Statistics tab, the CSV export and the
 * settings rows apply: not premium and trial over), against the anjlab billing library with no
 * store on the machine. Each test starts from a fresh install: a plain Application, so that the
 * test alone sets up the database and billing and starts the trial as the first run does, on a
 * clock it controls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PremiumTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private Application context;
    private long trialStart;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppDatabase.INSTANCE.init(context, "expenser");
        PremiumBilling.INSTANCE.init(context);
        trialStart = new DateTime(2026, 3, 1, 9, 0).getMillis();
        DateTimeUtils.setCurrentMillisFixed(trialStart);
        // what the first run does
        PremiumBilling.INSTANCE.saveTrialStart();
    }

    @After
    public void tearDown() throws Exception {
        DateTimeUtils.setCurrentMillisSystem();
        // PremiumBilling keeps its state in statics: leave no fake store or queued purchase behind
        setStatic("billingHelper", null);
        setStatic("pendingPurchase", false);
        setStatic("pendingActivity", null);
        FlowManager.destroy();
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field field = PremiumBilling.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static boolean gateClosed() {
        return !PremiumBilling.INSTANCE.isPremium() && PremiumBilling.INSTANCE.isTrialOver();
    }

    private static void daysAfterStart(long start, int days) {
        DateTimeUtils.setCurrentMillisFixed(start + days * DAY);
    }

    @Test
    public void newUserIsInTheTrialWithTheGateOpen() {
        assertFalse(PremiumBilling.INSTANCE.isPremium());
        assertEquals(60, PremiumBilling.INSTANCE.getRemainingTrialDays());
        assertFalse(PremiumBilling.INSTANCE.isTrialOver());
        assertFalse(PremiumBilling.INSTANCE.isTrialEndingSoon());
        assertFalse(gateClosed());
        // the record is stored encrypted: no plain JSON in app_meta
        AppMeta record = SQLite.select().from(AppMeta.class).where(AppMetaAdapter.KEY.like("%-%")).querySingle();
        assertNotNull(record);
        assertFalse(record.getValue().contains("timestamp"));
    }

    @Test
    public void trialCountsDownInItsLastTenDaysAndClosesTheGateAfterSixty() {
        daysAfterStart(trialStart, 49);
        assertEquals(11, PremiumBilling.INSTANCE.getRemainingTrialDays());
        assertFalse(PremiumBilling.INSTANCE.isTrialEndingSoon());

        daysAfterStart(trialStart, 55);
        assertEquals(5, PremiumBilling.INSTANCE.getRemainingTrialDays());
        assertTrue(PremiumBilling.INSTANCE.isTrialEndingSoon());
        assertFalse(gateClosed());
        // the trial-ending row of the settings list
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(texts(new TrialNotificationView(activity, null))
                .contains(context.getString(R.string.trial_remaining, 5)));
        assertTrue(texts(new TrialNotificationView(activity, null)).contains(context.getString(R.string.unlock_premium)));

        daysAfterStart(trialStart, 61);
        assertTrue(PremiumBilling.INSTANCE.isTrialOver());
        assertTrue(gateClosed());
        assertTrue(texts(new TrialNotificationView(activity, null))
                .contains(context.getString(R.string.trial_ended)));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void aSecondTrialStartDoesNotRestartTheTrial() {
        daysAfterStart(trialStart, 61);
        PremiumBilling.INSTANCE.saveTrialStart();
        assertTrue(gateClosed());
    }

    @Test
    public void buyingWithoutAStoreLeavesTheUserUnpaid() {
        daysAfterStart(trialStart, 61);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PremiumBilling.INSTANCE.showPremiumDialog(activity);
        shadowOf(Looper.getMainLooper()).idle();
        PremiumDialog dialog = (PremiumDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        assertFalse(texts(dialog.findViewById(R.id.premium_info_view)).isEmpty());
        ((Button) dialog.findViewById(R.id.btn_buy)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // a purchase result arriving without the store's data does not make the user paid
        PremiumBilling.INSTANCE.handleActivityResult(32459, Activity.RESULT_OK, new Intent());
        assertFalse(PremiumBilling.INSTANCE.isPremium());
        assertTrue(gateClosed());
    }

    @Test
    public void aPaidUserPassesTheGateAfterTheTrial() throws Exception {
        daysAfterStart(trialStart, 61);
        assertTrue(gateClosed());

        FakePaidStore.install(context);

        assertTrue(PremiumBilling.INSTANCE.isPremium());
        assertFalse(gateClosed());
    }

    /**
     * Test-only billing processor that reports the premium product as bought; it takes the place
     * of the library's processor inside PremiumBilling.
     */
    static final class FakePaidStore extends BillingProcessor {
        FakePaidStore(Context context) {
            super(context, null, PremiumBilling.INSTANCE);
        }

        @Override
        public boolean isPurchased(String productId) {
            return "premium_expenser".equals(productId);
        }

        static void install(Context context) throws Exception {
            setStatic("billingHelper", new FakePaidStore(context));
        }
    }
}
