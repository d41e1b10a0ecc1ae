package crawler.schedule;

import java.util.logging.Level;

/**
 * Reports a caught error to the log with its stack trace.
 */
public final class ErrorReporter {

    public static void report(Throwable error) {
        Log.LOGGER.log(Level.SEVERE, error.getMessage(), error);
    }
}
