/*
 * Key and value pair stored as one row, with its id inherited from BaseEntity; AppMetaAdapter maps
 * it to the app_meta table.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppMeta extends BaseEntity<AppMeta> {

    public static final Companion COMPANION = new Companion(null);
    private String key;

    private String value;

    public AppMeta() {
    }

    /**
     * Both arguments must be non-null here, while the no-argument constructor leaves them null and
     * the setters accept null.
     */
    public AppMeta(String key, String value) {
        this();
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.key = key;
        this.value = value;
    }

    public final void setKey(String str) {
        key = str;
    }

    public final String getKey() {
        return key;
    }

    public final void setValue(String str) {
        value = str;
    }

    public final String getValue() {
        return value;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
