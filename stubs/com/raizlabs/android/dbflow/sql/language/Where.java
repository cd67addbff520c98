// Stand-in for DBFlow 4's Where (own small replacement): WHERE, GROUP BY, HAVING, ORDER BY, LIMIT and OFFSET of a statement.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

public class Where<TModel> extends BaseModelQueriable<TModel> {
    private final BaseModelQueriable<TModel> base;
    private final OperatorGroup conditions = OperatorGroup.nonGroupingClause();
    private final List<IProperty> groupBy = new ArrayList<>();
    private final OperatorGroup having = OperatorGroup.nonGroupingClause();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    Where(BaseModelQueriable<TModel> base, SQLOperator... conditions) {
        super(base.getTable());
        this.base = base;
        this.conditions.andAll(conditions);
    }

    /** Adds a condition to this statement (in place) and returns it. */
    public Where<TModel> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<TModel> or(SQLOperator condition) {
        conditions.or(condition);
        return this;
    }

    public Where<TModel> andAll(SQLOperator... conditions) {
        this.conditions.andAll(conditions);
        return this;
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<TModel> groupBy(IProperty... properties) {
        for (IProperty property : properties) {
            groupBy.add(property);
        }
        return this;
    }

    public Where<TModel> having(SQLOperator... conditions) {
        having.andAll(conditions);
        return this;
    }

    public Where<TModel> limit(int count) {
        this.limit = count;
        return this;
    }

    public Where<TModel> offset(int offset) {
        this.offset = offset;
        return this;
    }

    @Override
    public String buildQuery(List<Object> args) {
        StringBuilder query = new StringBuilder(base.buildQuery(args));
        if (conditions.size() > 0) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        if (!groupBy.isEmpty()) {
            query.append(" GROUP BY ");
            for (int i = 0; i < groupBy.size(); i++) {
                if (i > 0) {
                    query.append(',');
                }
                query.append(groupBy.get(i).getQuery());
            }
        }
        if (having.size() > 0) {
            query.append(" HAVING ");
            having.appendConditionToQuery(query, args);
        }
        if (!orderBy.isEmpty()) {
            query.append(" ORDER BY ").append(String.join(",", orderBy));
        }
        // With only an offset set, this writes LIMIT -1 before OFFSET, which SQLite reads as no
        // limit; DBFlow's Where adds LIMIT only when a limit was given.
        if (limit > -1 || offset > -1) {
            query.append(" LIMIT ").append(limit);
        }
        if (offset > -1) {
            query.append(" OFFSET ").append(offset);
        }
        return query.toString();
    }

    @Override
    public boolean isSelect() {
        return base.isSelect();
    }

    @Override
    protected boolean isCountQuery() {
        return base.isCountQuery();
    }
}
