/*
 * Base for DBFlow models that gives each entity a long id, 0 until set; AppMetaAdapter treats only
 * a positive id as an existing row.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.raizlabs.android.dbflow.structure.BaseModel;

public abstract class BaseEntity<T> extends BaseModel {
    public static final Companion COMPANION = new Companion(null);
    private long id;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
