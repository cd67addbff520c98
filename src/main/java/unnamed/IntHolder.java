/*
 * Wraps a single int that is fixed at construction and read through getValue.
 */
package unnamed;

public final class IntHolder {
    public final int getValue() {
        return value;
    }

    private final int value;

    public IntHolder(int val) {
        super();
        value = val;
    }

}
