package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds SQL text from clause strings, as the repository's custom queries need. Values given with
 * bind (and set) are never written into the text: each ":name" becomes a "?" placeholder and
 * getArgs returns the values in placeholder order, to pass to StringQuery with the SQL.
 */
public final class QueryBuilder {
    private static final Pattern NAMED_PARAMETER = Pattern.compile(":(\\w+)\\b");

    private final List<String> columns = new ArrayList<>();
    private final List<String> joins = new ArrayList<>();
    private final List<String> conditions = new ArrayList<>();
    private final List<String> assignments = new ArrayList<>();
    private final List<String> orderings = new ArrayList<>();
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final List<Object> args = new ArrayList<>();
    private String updateTable;
    private String fromClause;
    private String groupByClause;
    private int limit = -1;

    private QueryBuilder() {
    }

    public static QueryBuilder create() {
        return new QueryBuilder();
    }

    public QueryBuilder select(String... columns) {
        for (String column : columns) {
            this.columns.add(column);
        }
        return this;
    }

    public QueryBuilder from(String table, String alias) {
        fromClause = table + " " + alias;
        return this;
    }

    /** fromAlias names the table joined onto; the on condition says how. */
    public QueryBuilder innerJoin(String fromAlias, String table, String alias, String on) {
        joins.add("INNER JOIN " + table + " " + alias + " ON " + on);
        return this;
    }

    public QueryBuilder leftJoin(String fromAlias, String table, String alias, String on) {
        joins.add("LEFT JOIN " + table + " " + alias + " ON " + on);
        return this;
    }

    /** Conditions of several calls are joined with AND. */
    public QueryBuilder where(String condition) {
        conditions.add(condition);
        return this;
    }

    public QueryBuilder groupBy(String groupBy) {
        groupByClause = groupBy;
        return this;
    }

    public QueryBuilder orderBy(String column) {
        return orderBy(column, false);
    }

    /** Replaces any ordering; descending puts the largest values first. */
    public QueryBuilder orderBy(String column, boolean descending) {
        orderings.clear();
        return thenOrderBy(column, descending);
    }

    public QueryBuilder thenOrderBy(String column, boolean descending) {
        orderings.add(column + (descending ? " DESC" : " ASC"));
        return this;
    }

    public QueryBuilder limit(int limit) {
        this.limit = limit;
        return this;
    }

    public QueryBuilder update(String table) {
        updateTable = table;
        return this;
    }

    /** Sets a column to a value, which is bound like the values of bind. */
    public QueryBuilder set(String column, String value) {
        String name = "set" + assignments.size() + "_" + column;
        assignments.add(column + " = :" + name);
        values.put(name, value);
        return this;
    }

    /** Gives the value of the ":name" placeholders in the clauses. */
    public QueryBuilder bind(String name, Object value) {
        values.put(name, value);
        return this;
    }

    /** The values of the last build, in the order of its "?" placeholders. */
    public Object[] getArgs() {
        return args.toArray();
    }

    public String build() {
        StringBuilder sql = new StringBuilder();
        if (updateTable != null) {
            sql.append("UPDATE ").append(updateTable).append(" SET ").append(String.join(", ", assignments));
        } else {
            sql.append("SELECT ").append(columns.isEmpty() ? "*" : String.join(", ", columns));
            sql.append(" FROM ").append(fromClause);
            for (String join : joins) {
                sql.append(' ').append(join);
            }
        }
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ").append(String.join(" AND ", conditions));
        }
        if (groupByClause != null) {
            sql.append(" GROUP BY ").append(groupByClause);
        }
        if (!orderings.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(", ", orderings));
        }
        if (limit > -1) {
            sql.append(" LIMIT ").append(limit);
        }

        args.clear();
        Matcher matcher = NAMED_PARAMETER.matcher(sql);
        StringBuffer query = new StringBuffer();
        while (matcher.find()) {
            String name = matcher.group(1);
            if (values.containsKey(name)) {
                args.add(values.get(name));
                matcher.appendReplacement(query, "?");
            }
        }
        matcher.appendTail(query);
        SqlLogger.log(query.toString());
        return query.toString();
    }
}
