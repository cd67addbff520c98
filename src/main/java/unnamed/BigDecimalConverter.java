package unnamed;

import com.raizlabs.android.dbflow.annotation.TypeConverter;

import java.math.BigDecimal;

@TypeConverter
public final class BigDecimalConverter extends com.raizlabs.android.dbflow.converter.TypeConverter {
    /**
     * Converts a {@link BigDecimal} into its database {@link String}
     *
     * @param model represents a {@link BigDecimal}
     */
    @Override
    public Object getDBValue(Object model) {
        return formatDecimal((BigDecimal) model);
    }

    public String formatDecimal(BigDecimal model) {
        if (model != null) {
            String text = model.toString();
            if (text != null) {
                return text;
            }
        }

        // Null becomes "0", so a missing amount is stored as zero.
        return "0";
    }

    /**
     * Converts the {@link String} from the database into an object in {@link BigDecimal}
     *
     * @param data represents a {@link String}
     */
    @Override
    public Object getModelValue(Object data) {
        return parseDecimal((String) data);
    }

    public BigDecimal parseDecimal(String data) {
        BigDecimal decimal;
        if (data != null) {
            // Throws NumberFormatException on text that is not a decimal, including an empty
            // string.
            decimal = new BigDecimal(data);
        } else {
            decimal = new BigDecimal(0);
        }

        return decimal;
    }
}
