/*
 * Items are built around a non-null transaction and read back through getTransaction. CREATOR
 * supplies the Parcelable.Creator that the platform looks up, and its untyped createFromParcel and
 * newArray hand off to the typed createItem and createArray.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper around a BaseTransaction transaction.
 */
public final class TransactionItem implements Parcelable {

    private BaseTransaction transaction;

    public final BaseTransaction getTransaction() { return this.transaction;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled form holds no special objects such as file descriptors.
        return 0;
    }


    /**
     * The platform finds the creator through a public static field named CREATOR, so renaming it
     * breaks unparcelling.
     */
    public static final TransactionItemCreator CREATOR = new TransactionItemCreator(null);

    public static final class TransactionItemCreator implements Parcelable.Creator {
        public TransactionItem createItem(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new TransactionItem(parcel);
        }

        public TransactionItem[] createArray(int size) {
            // Returns an array of nulls of the requested size for the platform to fill.
            return new TransactionItem[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.createItem(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return this.createArray(size);
        }

        private TransactionItemCreator() {
        }

        public TransactionItemCreator(DefaultConstructorMarker marker) {
            this();
        }

    }

    protected TransactionItem(Parcel in) {
        super();
        Intrinsics.checkParameterIsNotNull(in, "in");
    }

    public TransactionItem(BaseTransaction transaction) {
        super();
        Intrinsics.checkParameterIsNotNull(transaction, "transaction");
        this.transaction = transaction;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    }
}
