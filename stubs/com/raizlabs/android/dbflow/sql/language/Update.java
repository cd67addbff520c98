// Stand-in for DBFlow 4's Update (own small replacement): UPDATE table SET ...
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class Update<T> {
    private final Class<T> table;

    /**
     * No conflict action such as OR REPLACE can be set here, unlike DBFlow's Update.
     */
    Update(Class<T> table) {
        this.table = table;
    }

    /** Each condition (e.g. column.eq(value)) becomes one "column=?" assignment. */
    public Set<T> set(SQLOperator... assignments) {
        return new Set<>(table, assignments);
    }

    public static class Set<T> extends BaseModelQueriable<T> {
        private final SQLOperator[] assignments;

        Set(Class<T> table, SQLOperator[] assignments) {
            super(table);
            this.assignments = assignments;
        }

        public Where<T> where(SQLOperator... conditions) {
            return new Where<>(this, conditions);
        }

        @Override
        public String buildQuery(List<Object> args) {
            StringBuilder query = new StringBuilder("UPDATE ").append(FlowManager.getTableName(getTable())).append(" SET ");
            for (int i = 0; i < assignments.length; i++) {
                if (i > 0) {
                    query.append(',');
                }
                assignments[i].appendConditionToQuery(query, args);
            }
            return query.toString();
        }

        @Override
        public boolean isSelect() {
            return false;
        }
    }
}
