// Stand-in for the LitePal ORM's query chain (LitePal is served by no registry), written from the
// app's calls: LitePal.where/select, then limit, then find.
package org.litepal;

import java.util.List;

/**
 * One query being built: the conditions with their arguments, the columns to fill and a row limit.
 */
public class Query {

    private String[] conditionsAndArgs;
    private String[] columns;
    private String limit;

    Query() {
    }

    /** The first string is the condition with ? marks, the rest are its arguments in order. */
    public Query where(String... conditionsAndArgs) {
        this.conditionsAndArgs = conditionsAndArgs;
        return this;
    }

    /** Only these columns (and the id) are read; other fields keep their initial values. */
    public Query select(String... columns) {
        this.columns = columns;
        return this;
    }

    public Query limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, columns, conditionsAndArgs, null, limit);
    }
}
