/*
 * Writes to the "crawler.schedule" java.util.logging logger: info at INFO, error at SEVERE.
 */
package crawler.schedule;

import java.util.logging.Logger;

/**
 * The library's log, on java.util.logging.
 */
public final class Log {

    static final Logger LOGGER = Logger.getLogger("crawler.schedule");

    public static void info(String message) {
        LOGGER.info(message);
    }

    public static void error(String message) {
        LOGGER.severe(message);
    }
}
