/*
 * Drives the lock-PIN feature under Robolectric through the screens a user would touch, and checks
 * each result in the stored settings, the activity's finishing state and the intents it starts.
 * The Settings lock row opens the lock screen, and the tests expect typed digits to be checked as
 * soon as the main looper runs. Each test seeds or reads the PIN through settings() in its
 * AppUtils.sha256 form. The shared SettingsTest helpers start the app, open tabs and follow
 * started activities. Because getNextStartedActivity pops intents one at a time, earlier starts
 * are consumed before later ones are checked.
 */
package com.valvarel.expenser;

import static com.valvarel.expenser.SettingsTest.clickSetting;
import static com.valvarel.expenser.SettingsTest.follow;
import static com.valvarel.expenser.SettingsTest.idle;
import static com.valvarel.expenser.SettingsTest.openSettings;
import static com.valvarel.expenser.SettingsTest.settings;
import static com.valvarel.expenser.SettingsTest.startApp;
import static com.valvarel.expenser.SettingsTest.textContains;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvarel.expenser.activity.LockScreenActivity;
import com.valvarel.expenser.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;

import unnamed.AppUtils;
import unnamed.PinDialog;
import unnamed.SettingItem;
import unnamed.SettingsFragment;

/**
 * The lock PIN: set from Settings (typed twice), asked at the next start, and deleted after it is
 * confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @org.junit.After
    public void resetApp() throws Exception {
        StartTest.resetApp();
    }

    /**
     * Sets the whole PIN at once and then idles. No submit button is pressed, so each caller
     * expects the screen to act on the text alone once the looper has run.
     */
    private static void type(LockScreenActivity lock, String pin) {
        ((EditText) lock.findViewById(R.id.edt_pin)).setText(pin);
        idle();
    }

    @Test
    public void pinIsSetByTypingItTwice() {
        MainActivity main = startApp();
        SettingsFragment settingsTab = openSettings(main);
        clickSetting(settingsTab, SettingItem.SettingType.LOCKSCREEN);
        // The lock row's click starts the lock screen, and follow builds it from that exact
        // intent, so it runs in whatever mode the settings row asked for.
        LockScreenActivity lock = follow(main, LockScreenActivity.class);

        // A first entry of four digits moves to the confirm step: the title changes and the field
        // is emptied for the second entry.
        type(lock, "1234");
        assertEquals(lock.getString(R.string.confirm_pin),
                ((TextView) lock.findViewById(R.id.lockPinView).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("", ((EditText) lock.findViewById(R.id.edt_pin)).getText().toString());

        // A second entry that differs, 4321 against 1234, shows the error and keeps Done hidden,
        // so a mismatched PIN cannot be saved.
        type(lock, "4321");
        assertEquals(View.VISIBLE, lock.findViewById(R.id.txt_error).getVisibility());
        assertTrue(lock.findViewById(R.id.btnDone).getVisibility() != View.VISIBLE);

        // Typing the first PIN again clears the error and offers Done, so the first entry survived
        // the mismatch.
        type(lock, "1234");
        assertTrue(lock.findViewById(R.id.txt_error).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.btnDone).getVisibility());
        lock.findViewById(R.id.btnDone).performClick();
        idle();

        // Settings is expected to hold only the sha256 form of the PIN, never the digits
        // themselves.
        assertEquals(AppUtils.sha256("1234"), settings().getPin());
        assertTrue(lock.isFinishing());
        assertTrue("settings tells the PIN was saved",
                textContains(main.getWindow().getDecorView(), main.getString(R.string.lock_pin_set)));
    }

    @Test
    public void nextStartIsLockedAndOnlyTheRightPinOpensMain() {
        // A PIN stored before startApp makes the launch go through the lock screen.
        settings().setPin(AppUtils.sha256("1234"));
        MainActivity main = startApp();
        LockScreenActivity lock = follow(main, LockScreenActivity.class);
        // The unlock start must carry extra_mode 1; 0 is only the fallback for a missing extra, so
        // a missing extra fails here.
        assertEquals(1, lock.getIntent().getIntExtra("extra_mode", 0));
        assertTrue("no Done to pass the lock", lock.findViewById(R.id.btnDone).getVisibility() != View.VISIBLE);

        type(lock, "9999");
        assertEquals(View.VISIBLE, lock.findViewById(R.id.txt_error).getVisibility());
        // A wrong PIN leaves the lock screen open and starts nothing.
        assertFalse(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());

        // The right PIN starts the main screen with extra_blk set and finishes the lock screen.
        type(lock, "1234");
        Intent next = shadowOf(lock).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("extra_blk", false));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void theFingerprintStopsListeningWhenThePinUnlocks() {
        // The shadow fingerprint manager reports hardware and one enrolled fingerprint, which the
        // test expects to make the fingerprint icon visible.
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        settings().setPin(AppUtils.sha256("1234"));
        // Built straight from the unlock intent rather than through startApp, so the controller
        // can later drive pause, stop and destroy.
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class,
                LockScreenActivity.companion.createUnlockIntent(RuntimeEnvironment.getApplication())).setup();
        LockScreenActivity lock = controller.get();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.ivFingerprint).getVisibility());

        type(lock, "1234");
        // This pops the intent the PIN unlock started, so the last check sees only starts made
        // after the teardown.
        assertNotNull(shadowOf(lock).getNextStartedActivity());
        // Tearing the screen down before the touch models a fingerprint that arrives after the
        // lock screen has gone.
        controller.pause().stop().destroy();
        // The shadow throws IllegalStateException when no authentication is pending, which is the
        // expected outcome if listening was cancelled. A callback that is still delivered must
        // start nothing.
        try {
            sensor.authenticationSucceeds();
        } catch (IllegalStateException noScan) {
            // Nothing listens any more.
        }
        assertNull("a later touch opens no second main screen", shadowOf(lock).getNextStartedActivity());
    }

    @Test
    public void pinIsDeletedAfterConfirmingIt() {
        settings().setPin(AppUtils.sha256("1234"));
        MainActivity main = startApp();
        // The start asks for the PIN first; that screen is covered above.
        shadowOf(main).getNextStartedActivity();
        // The lock screen's intent was discarded just before, so any started intent from here on
        // comes from this test's clicks.
        SettingsFragment settingsTab = openSettings(main);

        // With a PIN stored, the lock row first asks for the current PIN in a PinDialog instead of
        // opening the lock screen.
        clickSetting(settingsTab, SettingItem.SettingType.LOCKSCREEN);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof PinDialog);
        ((EditText) ask.findViewById(R.id.edit_text)).setText("0000");
        idle();
        assertTrue("a wrong PIN keeps the dialog", ask.isShowing());
        // The wrong PIN 0000 starts nothing and leaves the dialog up.
        assertNull(shadowOf(main).getNextStartedActivity());
        ((EditText) ask.findViewById(R.id.edit_text)).setText("1234");
        idle();
        // Only the right PIN leads on to the lock screen.
        LockScreenActivity lock = follow(main, LockScreenActivity.class);

        // With a PIN stored, the lock screen's menu is expected to show the delete action.
        assertTrue(shadowOf(lock).getOptionsMenu().findItem(R.id.action_delete).isVisible());
        shadowOf(lock).clickMenuItem(R.id.action_delete);
        // Deleting asks for the PIN once more, in a second PinDialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof PinDialog);
        ((EditText) confirm.findViewById(R.id.edit_text)).setText("1234");
        idle();

        // Confirming sets the stored PIN to null, finishes the lock screen and makes the settings
        // tab report the removal.
        assertNull(settings().getPin());
        assertTrue(lock.isFinishing());
        assertTrue("settings tells the PIN was removed",
                textContains(main.getWindow().getDecorView(), main.getString(R.string.lock_pin_removed)));
    }
}
