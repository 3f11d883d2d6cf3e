// Stand-in for the host platform's SQL builder: SQL text with its parameters, appended piece by piece.
package kd.bos.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SqlBuilder {

    private final StringBuilder sql = new StringBuilder();

    private final List<Object> params = new ArrayList<>();

    public SqlBuilder append(String sqlPart, Object... partParams) {
        sql.append(sqlPart);
        params.addAll(Arrays.asList(partParams));
        return this;
    }

    public String getSql() {
        return sql.toString();
    }

    public Object[] getParams() {
        return params.toArray();
    }
}
