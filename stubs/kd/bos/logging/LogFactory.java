// Stand-in for the host platform's log factory: prints INFO and above with {} placeholders filled.
package kd.bos.logging;

public class LogFactory {

    public static Log getLog(Class<?> type) {
        return new PrintLog(type.getSimpleName());
    }

    private static class PrintLog implements Log {
        private final String name;

        PrintLog(String name) {
            this.name = name;
        }

        @Override
        public boolean isInfoEnabled() {
            return true;
        }

        @Override
        public boolean isDebugEnabled() {
            // Debug is always off in this stub and debug calls print nothing, whereas a platform
            // logger takes its levels from its configuration.
            return false;
        }

        @Override
        public void debug(String format, Object... args) {
        }

        @Override
        public void info(String format, Object... args) {
            print("INFO", format, args);
        }

        @Override
        public void warn(String format, Object... args) {
            print("WARN", format, args);
        }

        @Override
        public void error(String format, Object... args) {
            print("ERROR", format, args);
        }

        private void print(String level, String format, Object... args) {
            StringBuilder text = new StringBuilder(format);
            for (Object arg : args) {
                int at = text.indexOf("{}");
                if (at >= 0) {
                    text.replace(at, at + 2, String.valueOf(arg));
                } else if (arg instanceof Throwable) {
                    text.append(' ').append(arg);
                }
            }
            System.out.println(level + " " + name + " - " + text);
        }
    }
}
