// Stand-in for DBFlow 4's SQLOperator (own small replacement): a condition that writes its SQL and its bound values.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /** Appends this condition with ? placeholders to query, and their values in order to args. */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
