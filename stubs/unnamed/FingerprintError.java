// Stand-in for the fingerprint library's error type used by LockScreenActivity (its package is lost, the code names unnamed; not served): the platform's error code and message.
package unnamed;

public final class FingerprintError {
    private final int code;
    private final CharSequence message;

    public FingerprintError(int code, CharSequence message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "FingerprintError(" + code + ", " + message + ")";
    }
}
