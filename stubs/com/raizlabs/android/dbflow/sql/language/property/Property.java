// Stand-in for DBFlow 4's Property (own small replacement): a table column and the conditions made on it.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.IConditional;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * DBFlow's Property also has ordering, alias and arithmetic helpers such as asc, desc, as and
 * plus, which this one does not offer.
 */
public class Property<T> implements IProperty, IConditional {
    private final Class<?> table;
    private final String columnName;
    private final boolean withTable;

    public Property(Class<?> table, String columnName) {
        this(table, columnName, false);
    }

    protected Property(Class<?> table, String columnName, boolean withTable) {
        this.table = table;
        this.columnName = columnName;
        this.withTable = withTable;
    }

    /** All columns of the table: `table`.* */
    public static Property<String> allProperty(Class<?> table) {
        return new Property<>(table, "*", true);
    }

    public Class<?> getTable() {
        return table;
    }

    public String getColumnName() {
        return columnName;
    }

    /** The same column qualified by its table name. */
    public Property<T> withTable() {
        return new Property<>(table, columnName, true);
    }

    @Override
    public String getQuery() {
        String column = QueryBuilder.quoteIfNeeded(columnName);
        if (withTable) {
            return FlowManager.getTableName(table) + "." + column;
        }
        return column;
    }

    /** The value stored in the database for a model value; plain properties store it as it is. */
    public Object convertValue(Object value) {
        return value;
    }

    @Override
    public String toString() {
        return getQuery();
    }

    private Operator<T> op(String operation, Object value) {
        return new Operator<>(this, operation, value, true, true);
    }

    public Operator<T> eq(T value) {
        return op("=", value);
    }

    public Operator<T> eq(IConditional conditional) {
        return op("=", conditional);
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> notEq(T value) {
        return op("!=", value);
    }

    public Operator<T> notEq(IConditional conditional) {
        return op("!=", conditional);
    }

    public Operator<T> greaterThan(T value) {
        return op(">", value);
    }

    public Operator<T> greaterThanOrEq(T value) {
        return op(">=", value);
    }

    public Operator<T> lessThan(T value) {
        return op("<", value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return op("<=", value);
    }

    public Operator<T> like(String pattern) {
        return new Operator<>(this, " LIKE ", pattern, true, false);
    }

    public Operator<T> notLike(String pattern) {
        return new Operator<>(this, " NOT LIKE ", pattern, true, false);
    }

    public Operator<T> isNull() {
        return new Operator<>(this, " IS NULL", null, false, false);
    }

    public Operator<T> isNotNull() {
        return new Operator<>(this, " IS NOT NULL", null, false, false);
    }

    public Operator.Between<T> between(T value) {
        return new Operator.Between<>(this, value);
    }

    @SafeVarargs
    public final Operator.In<T> in(T firstValue, T... values) {
        List<T> list = new ArrayList<>();
        list.add(firstValue);
        list.addAll(Arrays.asList(values));
        return new Operator.In<>(this, list, true);
    }

    public Operator.In<T> in(Collection<T> values) {
        return new Operator.In<>(this, values, true);
    }

    @SafeVarargs
    public final Operator.In<T> notIn(T firstValue, T... values) {
        List<T> list = new ArrayList<>();
        list.add(firstValue);
        list.addAll(Arrays.asList(values));
        return new Operator.In<>(this, list, false);
    }

    public Operator.In<T> notIn(Collection<T> values) {
        return new Operator.In<>(this, values, false);
    }
}
