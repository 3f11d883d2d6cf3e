// Stand-in for the host platform's transaction handle: commits at the outermost close, or rolls back when marked.
package kd.bos.db.tx;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Set;

public class TXHandle {

    private final Set<Connection> connections = new LinkedHashSet<>();

    private int depth;

    private boolean rollback;

    void open() {
        depth++;
    }

    void enlist(Connection connection) throws SQLException {
        if (connections.add(connection)) {
            connection.setAutoCommit(false);
        }
    }

    public void markRollback() {
        rollback = true;
    }

    /**
     * Ends this level; the outermost close commits or rolls back every database used.
     */
    public void close() {
        if (--depth > 0) {
            return;
        }
        TX.finished();
        try {
            for (Connection connection : connections) {
                if (rollback) {
                    connection.rollback();
                } else {
                    connection.commit();
                }
                connection.setAutoCommit(true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
