// Stand-in for the HR base layer's database utility: batch statements through the stand-in SQL layer (kd.bos.db.DB).
package kd.hr.hbp.common.util;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

public class HRDBUtil {

    /**
     * Runs the statement once for each parameter row, as one batch.
     */
    public static void executeBatch(DBRoute route, String sql, List<Object[]> paramsList) {
        try (PreparedStatement statement = DB.prepare(route, sql, null)) {
            for (Object[] params : paramsList) {
                for (int i = 0; i < params.length; i++) {
                    statement.setObject(i + 1, params[i]);
                }
                statement.addBatch();
            }
            statement.executeBatch();
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
