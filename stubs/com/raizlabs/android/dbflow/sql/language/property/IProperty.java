// Stand-in for DBFlow 4's IProperty (own small replacement): a column expression usable in SELECT, ORDER BY and GROUP BY.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    String getQuery();
}
