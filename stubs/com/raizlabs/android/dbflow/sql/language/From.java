// Stand-in for DBFlow 4's From (own small replacement): SELECT/DELETE ... FROM table [JOIN ...].
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

public class From<TModel> extends BaseModelQueriable<TModel> {
    private final Object statement;
    private final List<Join<?, TModel>> joins = new ArrayList<>();

    From(Object statement, Class<TModel> table) {
        super(table);
        this.statement = statement;
    }

    /**
     * Only INNER and LEFT OUTER joins exist in this stub; DBFlow's From also offers cross and
     * natural joins and table aliases.
     */
    public <TJoin> Join<TJoin, TModel> innerJoin(Class<TJoin> table) {
        Join<TJoin, TModel> join = new Join<>(this, table, "INNER");
        joins.add(join);
        return join;
    }

    public <TJoin> Join<TJoin, TModel> leftOuterJoin(Class<TJoin> table) {
        Join<TJoin, TModel> join = new Join<>(this, table, "LEFT OUTER");
        joins.add(join);
        return join;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public Where<TModel> groupBy(IProperty... properties) {
        return where().groupBy(properties);
    }

    public Where<TModel> limit(int count) {
        return where().limit(count);
    }

    public Where<TModel> offset(int offset) {
        return where().offset(offset);
    }

    @Override
    public String buildQuery(List<Object> args) {
        StringBuilder query = new StringBuilder();
        if (statement instanceof Select) {
            query.append(((Select) statement).buildQuery());
        } else {
            query.append("DELETE");
        }
        query.append(" FROM ").append(FlowManager.getTableName(getTable()));
        for (Join<?, TModel> join : joins) {
            join.appendTo(query, args);
        }
        return query.toString();
    }

    @Override
    public boolean isSelect() {
        return statement instanceof Select;
    }

    @Override
    protected boolean isCountQuery() {
        return statement instanceof Select && ((Select) statement).isCount();
    }
}
