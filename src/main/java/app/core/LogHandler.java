/*
 * Logging contract with one method per level from verbose to error, variants that take a
 * Throwable, a plain print, and isLoggable to ask whether a tag logs at a given level.
 */
package app.core;

/**
 * A logger with a minimum level; Logger writes through android's Log.
 */
public interface LogHandler {
    void verbose(String tag, String message);

    void debug(String tag, String message);

    void debug(String tag, String message, Throwable throwable);

    void info(String tag, String message);

    void warn(String tag, String message);

    void warn(String tag, String message, Throwable throwable);

    void error(String tag, String message);

    void error(String tag, String message, Throwable throwable);

    void print(String tag, String message);

    boolean isLoggable(String tag, int level);
}
