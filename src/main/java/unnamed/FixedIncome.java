package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * FixedIncome adds no fields of its own and uses only what BaseFixedIncome defines.
 */
public final class FixedIncome extends BaseFixedIncome {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
