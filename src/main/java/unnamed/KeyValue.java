/*
 * Plain holder for one key and one value, both strings, filled from query results; both fields
 * start null and accept null.
 */
package unnamed;

public final class KeyValue {

    private String key;
    private String value;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
