/*
 * Mutable carrier of one form post, read by CrawlClient.execute. Only config is fixed at
 * construction; the rest start as null or 0 and are set before execute.
 */
package crawler.schedule;

import java.util.Map;

/**
 * A form post of the crawler: the URL, its parameters, cookies, headers and timeout in ms.
 */
public class CrawlRequest {

    /**
     * Supplies the charset used both to encode the body and to decode the reply.
     */
    private final CrawlConfig config;
    private String url;
    /**
     * Each name maps to its values; null values are skipped and several values repeat the name.
     */
    private Map<String, String[]> params;
    /**
     * May stay null, and execute then sends no Cookie header.
     */
    private Map<String, String> cookies;
    private Map<String, String> headers;
    /**
     * Connect and read timeout in milliseconds; 0 waits without limit.
     */
    private int timeout;

    public CrawlRequest(CrawlConfig config) {
        this.config = config;
    }

    public CrawlConfig getConfig() {
        return config;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String[]> getParams() {
        return params;
    }

    public void setParams(Map<String, String[]> params) {
        this.params = params;
    }

    public Map<String, String> getCookies() {
        return cookies;
    }

    public void setCookies(Map<String, String> cookies) {
        this.cookies = cookies;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
