// Stand-in for the host platform's logger.
package kd.bos.logging;

public interface Log {

    boolean isInfoEnabled();

    boolean isDebugEnabled();

    void debug(String format, Object... args);

    void info(String format, Object... args);

    void warn(String format, Object... args);

    void error(String format, Object... args);
}
