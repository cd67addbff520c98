// Stand-in for DBFlow 4's Operator (own small replacement): one column condition; values are bound, never inlined.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Operator<T> implements SQLOperator {
    private final Property<?> property;
    private final String operation;
    private final Object value;
    private final boolean hasValue;
    private final boolean convertValue;

    /** A condition "column operation ?" whose value is converted by the property first if convertValue. */
    public Operator(Property<?> property, String operation, Object value, boolean hasValue, boolean convertValue) {
        this.property = property;
        this.operation = operation;
        this.value = value;
        this.hasValue = hasValue;
        this.convertValue = convertValue;
    }

    public Object value() {
        return value;
    }

    public String operation() {
        return operation;
    }

    protected Property<?> property() {
        return property;
    }

    /**
     * Each plain value becomes a ? that is bound later, whereas DBFlow writes values into the SQL
     * as escaped literals; only IConditional operands, such as columns, are written out as SQL
     * text.
     */
    protected void appendValue(StringBuilder query, List<Object> args, Object operand, boolean convert) {
        if (operand instanceof IConditional) {
            query.append(((IConditional) operand).getQuery());
        } else {
            query.append('?');
            args.add(convert ? property.convertValue(operand) : operand);
        }
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(property.getQuery()).append(operation);
        if (hasValue) {
            appendValue(query, args, value, convertValue);
        }
    }

    /** column BETWEEN ? AND ? */
    public static class Between<T> extends Operator<T> {
        private T secondValue;

        public Between(Property<?> property, T value) {
            super(property, " BETWEEN ", value, true, true);
        }

        public Between<T> and(T secondValue) {
            this.secondValue = secondValue;
            return this;
        }

        public T secondValue() {
            return secondValue;
        }

        @Override
        public void appendConditionToQuery(StringBuilder query, List<Object> args) {
            query.append(property().getQuery()).append(" BETWEEN ");
            appendValue(query, args, value(), true);
            query.append(" AND ");
            appendValue(query, args, secondValue, true);
        }
    }

    /** column IN (?, ...) or NOT IN; an empty list gives IN (). */
    public static class In<T> extends Operator<T> {
        private final List<T> values;

        public In(Property<?> property, Collection<T> values, boolean in) {
            super(property, in ? " IN " : " NOT IN ", null, false, true);
            this.values = new ArrayList<>(values);
        }

        public In<T> and(T value) {
            values.add(value);
            return this;
        }

        @Override
        public void appendConditionToQuery(StringBuilder query, List<Object> args) {
            query.append(property().getQuery()).append(operation()).append('(');
            for (int i = 0; i < values.size(); i++) {
                if (i > 0) {
                    query.append(',');
                }
                appendValue(query, args, values.get(i), true);
            }
            query.append(')');
        }
    }
}
