// Stand-in for DBFlow 4's sql.QueryBuilder (own small replacement): only the quoting helper the adapters call.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    private QueryBuilder() {
    }

    /** Wraps a name in backticks unless it is already quoted or is `*`. */
    public static String quoteIfNeeded(String name) {
        if (name == null) {
            return null;
        }
        if (name.equals("*") || (name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return name;
        }
        return "`" + name.replace(".", "`.`") + "`";
    }

    /** Removes surrounding backticks. */
    public static String stripQuotes(String name) {
        if (name != null && name.length() > 1 && name.startsWith("`") && name.endsWith("`")) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }
}
