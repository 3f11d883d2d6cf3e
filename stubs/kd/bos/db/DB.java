// Stand-in for the host platform's SQL layer: an H2 in-memory database per route key; a route with a script <key>-schema.sql beside this class (wf) starts from it.
package kd.bos.db;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import kd.bos.db.tx.TX;

public class DB {

    /**
     * One open connection keeps each in-memory database alive; closing it drops the database.
     */
    private static final Map<String, Connection> CONNECTIONS = new HashMap<>();

    /**
     * Reads the rows of a query; may throw, and returns what it read.
     */
    @FunctionalInterface
    public interface ResultSetHandler<T> {
        T handle(ResultSet resultSet) throws Exception;
    }

    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
        try (PreparedStatement statement = prepare(route, sql, params); ResultSet resultSet = statement.executeQuery()) {
            return handler.handle(resultSet);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public static void execute(DBRoute route, String sql, Object[] params) {
        try (PreparedStatement statement = prepare(route, sql, params)) {
            statement.execute();
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public static void execute(DBRoute route, SqlBuilder sqlBuilder) {
        execute(route, sqlBuilder.getSql(), sqlBuilder.getParams());
    }

    /**
     * The statement with its parameters bound. The platform takes {ts'...'}, H2 wants {ts '...'}.
     */
    public static PreparedStatement prepare(DBRoute route, String sql, Object[] params) throws SQLException {
        PreparedStatement statement = connection(route).prepareStatement(sql.replace("{ts'", "{ts '"));
        for (int i = 0; params != null && i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }

    /**
     * The route's connection, created (and its schema script run) on first use; enlisted in the
     * open transaction of this thread, if any.
     */
    public static synchronized Connection connection(DBRoute route) throws SQLException {
        String key = route.getRouteKey();
        Connection connection = CONNECTIONS.get(key);
        if (connection == null) {
            connection = DriverManager.getConnection("jdbc:h2:mem:" + key);
            try (InputStream script = DB.class.getResourceAsStream(key + "-schema.sql")) {
                if (script != null) {
                    org.h2.tools.RunScript.execute(connection, new InputStreamReader(script, StandardCharsets.UTF_8));
                }
            } catch (java.io.IOException e) {
                throw new SQLException(e);
            }
            CONNECTIONS.put(key, connection);
        }
        TX.enlist(connection);
        return connection;
    }

    /**
     * Drops every database, so the next call starts from the schema scripts again (for tests).
     */
    public static synchronized void reset() {
        for (Connection connection : CONNECTIONS.values()) {
            try {
                connection.close();
            } catch (SQLException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
        CONNECTIONS.clear();
    }
}
