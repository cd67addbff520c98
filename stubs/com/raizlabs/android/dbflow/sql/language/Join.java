// Stand-in for DBFlow 4's Join (own small replacement): INNER / LEFT OUTER JOIN table ON conditions.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class Join<TModel, TFromModel> {
    private final From<TFromModel> from;
    private final Class<TModel> table;
    private final String type;
    private final OperatorGroup on = OperatorGroup.nonGroupingClause();

    Join(From<TFromModel> from, Class<TModel> table, String type) {
        this.from = from;
        this.table = table;
        this.type = type;
    }

    /**
     * ON is the only join condition here; DBFlow's Join also offers USING.
     */
    public From<TFromModel> on(SQLOperator... conditions) {
        on.andAll(conditions);
        return from;
    }

    void appendTo(StringBuilder query, List<Object> args) {
        query.append(' ').append(type).append(" JOIN ").append(FlowManager.getTableName(table));
        if (on.size() > 0) {
            query.append(" ON ");
            on.appendConditionToQuery(query, args);
        }
    }
}
