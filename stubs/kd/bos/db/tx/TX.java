// Stand-in for the host platform's transaction manager: one transaction per thread over the databases used while it is open.
package kd.bos.db.tx;

import java.sql.Connection;
import java.sql.SQLException;

public class TX {

    private static final ThreadLocal<TXHandle> CURRENT = new ThreadLocal<>();

    /**
     * Opens a transaction, or joins the one already open on this thread.
     */
    public static TXHandle required() {
        TXHandle handle = CURRENT.get();
        if (handle == null) {
            handle = new TXHandle();
            CURRENT.set(handle);
        }
        handle.open();
        return handle;
    }

    /**
     * Called by the SQL layer for each connection it uses: inside a transaction the connection
     * stops committing each statement until the transaction closes.
     */
    public static void enlist(Connection connection) throws SQLException {
        TXHandle handle = CURRENT.get();
        if (handle != null) {
            handle.enlist(connection);
        }
    }

    static void finished() {
        CURRENT.remove();
    }
}
