/*
 * Plain holder of a trial token and its start time in epoch milliseconds; PremiumBilling turns it
 * into JSON with Gson and stores it encrypted.
 */
package unnamed;

public final class TrialRecord {
    public static final TrialRecord.Companion COMPANION = new TrialRecord.Companion();
    private String token;
    private long timestamp;

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
