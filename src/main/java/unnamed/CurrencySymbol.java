/*
 * Plain value holder for one currency code plus the id it inherits, which CurrencySymbol_Table
 * creates through the no-argument constructor and fills with setters.
 */
package unnamed;

/**
 * Single currency code, stored as one row in `currencies` by CurrencySymbol_Table.
 */
public final class CurrencySymbol extends BaseEntity<CurrencySymbol> {
    public static final Companion Companion = new Companion();

    private String currency;

    public CurrencySymbol() {
        
    }

    public CurrencySymbol(String currency) {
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

    @Override
    public String toString() {
        // A null currency prints as an empty string rather than "null".
        return currency != null ? currency : "";
    }
}
