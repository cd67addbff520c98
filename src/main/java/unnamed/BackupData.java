/*
 * Gson model for the backup JSON that BackupImporter receives: top-level lists of bills,
 * categories, overheads and limits, each mapped by its SerializedName key. The lists start as
 * empty ArrayLists, so an object built through the constructor gives an empty list rather than
 * null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BackupData {
    @SerializedName("bills")
    private List<BillItem> bills = new ArrayList<>();
    @SerializedName("categories")
    private List<Object> categories = new ArrayList<>();
    @SerializedName("overheads")
    private List<OverheadItem> overheads = new ArrayList<>();
    @SerializedName("limits")
    private List<LimitItem> limits = new ArrayList<>();

    public List<BillItem> getBills() {
        return bills;
    }

    public List<OverheadItem> getOverheads() {
        return overheads;
    }

    public List<LimitItem> getLimits() {
        return limits;
    }

    /**
     * Budget for one category. BackupImporter applies it only when category_id is between 1 and
     * the number of categories.
     */
    public static class LimitItem {
        @SerializedName("amount_limit")
        private double amountLimit;
        @SerializedName("category_id")
        private int categoryId;

        public double getAmountLimit() {
            return amountLimit;
        }

        public int getCategoryId() {
            return categoryId;
        }
    }

    /**
     * A zero or positive amount becomes a fixed expense. A negative amount becomes a fixed income
     * holding the absolute value, and start is used as the day.
     */
    public static class OverheadItem {
        @SerializedName("name")
        private String name;
        @SerializedName("amount")
        private double amount;
        @SerializedName("category_id")
        private int categoryId;
        @SerializedName("start")
        private int start;

        public String getName() {
            return name;
        }

        public double getAmount() {
            return amount;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getStart() {
            return start;
        }
    }

    public static class BillItem {
        @SerializedName("category_id")
        private int categoryId;
        @SerializedName("note")
        private String note;
        @SerializedName("amount")
        private double amount;
        /**
         * Seconds since the epoch; the importer multiplies it by 1000 before building a DateTime.
         */
        @SerializedName("recorded")
        private long recorded;
        /**
         * Type ids 1 and 8 make the importer treat the bill as an income.
         */
        @SerializedName("type_id")
        private int typeId;

        public int getCategoryId() {
            return categoryId;
        }

        public String getNote() {
            return note;
        }

        public double getAmount() {
            return amount;
        }

        public long getRecorded() {
            return recorded;
        }

        public int getTypeId() {
            return typeId;
        }
    }
}
