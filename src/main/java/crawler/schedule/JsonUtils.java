/*
 * Turns any object into JSON through one Gson instance reused by every call.
 */
package crawler.schedule;

import com.google.gson.Gson;

/**
 * JSON through Gson.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
