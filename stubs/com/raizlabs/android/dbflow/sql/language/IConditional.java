// Stand-in for DBFlow 4's IConditional (own small replacement): an operand that is itself SQL (a column), not a bound value.
package com.raizlabs.android.dbflow.sql.language;

public interface IConditional {

    String getQuery();
}
