/*
 * Loads the "messages" bundle once, on first use; getMessage throws MissingResourceException for
 * an unknown key.
 */
package crawler.schedule;

import java.util.ResourceBundle;

/**
 * The library's texts, from messages.properties.
 */
public final class Messages {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages");

    public static String getMessage(String key) {
        return BUNDLE.getString(key);
    }
}
