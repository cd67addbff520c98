package unnamed;

/**
 * Single currency code, stored as one row in `currencies` by CurrencyAdapter.
 */
public final class Currency2 extends BaseEntity<Currency2> {
    public static final Companion Companion = new Companion();

    private String currency;

    public Currency2() {
        
    }

    public Currency2(String currency) {
        this.currency = currency;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final String getCurrency() {
        return currency;
    }

    public static final class Companion {
        private Companion() {
            
        }
    }

    /**
     * Returns an empty string instead of "null" when no currency is set.
     */
    @Override
    public String toString() {
        return currency != null ? currency : "";
    }
}
