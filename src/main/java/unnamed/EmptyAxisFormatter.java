package unnamed;

/**
 * Axis formatter that always returns an empty label.
 */
public final class EmptyAxisFormatter extends vp {
    @Override
    public String a(float value) {
        return "";
    }
}
