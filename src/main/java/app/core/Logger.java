/*
 * Writes Android log messages when their priority reaches a fixed threshold or when the platform
 * enables that tag at that priority. The no-argument constructor sets the threshold to DEBUG and
 * the byte constructor sets it to INFO. Every write method checks isLoggable first.
 */
package app.core;

import android.util.Log;

public final class Logger implements LogHandler {
    /**
     * Lowest priority that is written whatever the tag settings are, compared against Log's
     * priority constants.
     */
    private int level;

    public Logger() {
        this.level = Log.DEBUG;
    }

    public Logger(byte b) {
        this.level = Log.INFO;
    }

    @Override
    public final void verbose(String tag, String message) {
        if (isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message, null);
        }
    }

    @Override
    public final void debug(String tag, String message) {
        debug(tag, message, null);
    }

    @Override
    public final void debug(String tag, String message, Throwable throwable) {
        if (isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message, throwable);
        }
    }

    @Override
    public final void info(String tag, String message) {
        if (isLoggable(tag, Log.INFO)) {
            Log.i(tag, message, null);
        }
    }

    @Override
    public final void warn(String tag, String message) {
        warn(tag, message, null);
    }

    @Override
    public final void warn(String tag, String message, Throwable throwable) {
        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, message, throwable);
        }
    }

    @Override
    public final void error(String tag, String message) {
        error(tag, message, null);
    }

    @Override
    public final void error(String tag, String message, Throwable throwable) {
        if (isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, throwable);
        }
    }

    /**
     * Writes at INFO priority through println, with no throwable attached.
     */
    @Override
    public final void print(String tag, String message) {
        if (isLoggable(tag, Log.INFO)) {
            Log.println(Log.INFO, tag, message);
        }
    }

    @Override
    public final boolean isLoggable(String tag, int level) {
        // With the DEBUG threshold (3), verbose (2) fails 3 <= 2 and is written only if
        // Log.isLoggable enables the tag at VERBOSE. Error (6) always passes.
        return this.level <= level || Log.isLoggable(tag, level);
    }
}
