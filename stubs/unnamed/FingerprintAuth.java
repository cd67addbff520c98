// Stand-in for the fingerprint library LockScreenActivity uses (its package is lost, the code names unnamed; not served), over the platform FingerprintManager.
package unnamed;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Reports the device's fingerprint hardware and enrolment as FingerprintManager sees them, and
 * runs one authentication until cancel: a recognised finger gives onSuccess, a rejected finger or
 * an error gives onFailure.
 */
public final class FingerprintAuth {
    /** Error code given to onFailure for a finger that was read but not recognised. */
    public static final int NOT_RECOGNIZED = -1;

    private final FingerprintManager manager;
    private CancellationSignal signal;

    public interface Listener {
        void onSuccess(String result);

        void onFailure(FingerprintError error);
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public FingerprintAuth build() {
            return new FingerprintAuth(context);
        }
    }

    private FingerprintAuth(Context context) {
        FingerprintManager fingerprintManager = null;
        if (Build.VERSION.SDK_INT >= 23) {
            fingerprintManager = context.getSystemService(FingerprintManager.class);
        }
        this.manager = fingerprintManager;
    }

    public boolean isAvailable() {
        try {
            return manager != null && manager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean isEnrolled() {
        try {
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    public void authenticate(final Listener listener) {
        if (!isAvailable() || !isEnrolled()) {
            listener.onFailure(new FingerprintError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE,
                    "no fingerprint hardware or no enrolled fingerprint"));
            return;
        }
        signal = new CancellationSignal();
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                listener.onSuccess("");
            }

            @Override
            public void onAuthenticationFailed() {
                listener.onFailure(new FingerprintError(NOT_RECOGNIZED, "fingerprint not recognized"));
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                listener.onFailure(new FingerprintError(errorCode, errString));
            }
        }, null);
    }

    /** Stops the running authentication, if any; its listener hears nothing more. */
    public void cancel() {
        if (signal != null) {
            signal.cancel();
            signal = null;
        }
    }
}
