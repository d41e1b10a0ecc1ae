package crawler.schedule;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The callback of a crawl: its URL and its parameters in order.
 */
public class CallbackRequest {

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public CallbackRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }
}
