package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * FixedIncome adds no fields of its own and uses only what BaseFixedTransaction defines.
 */
public final class FixedIncome extends BaseFixedTransaction {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
