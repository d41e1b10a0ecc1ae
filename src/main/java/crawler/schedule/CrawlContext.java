/*
 * Bundles the objects a crawl shares. One cache map, callback processor, HTTP client, client
 * factory and Hessian client are created with each context and never replaced, while cookies,
 * headers, timeout and the cache switch can be set.
 */
package crawler.schedule;

import java.util.Map;

/**
 * What a crawl shares: its cache, callback processor, clients and request settings.
 */
public class CrawlContext {

    /**
     * A new CacheMap per context, so two contexts never see each other's entries here.
     */
    private final CacheMap cacheMap = new CacheMap();
    private final CallbackProcessor callbackProcessor = new CallbackProcessor();
    private final CrawlClient httpClient = new CrawlClient();
    private final ClientFactory clientFactory = new ClientFactory();
    private final RemoteClient remoteClient = new RemoteClient();
    /**
     * Null until set, like headers.
     */
    private Map<String, String> cookies;
    private Map<String, String> headers;
    /**
     * 0 until set; given to HttpURLConnection as a timeout, 0 means no limit.
     */
    private int timeout;
    /**
     * On unless turned off.
     */
    private boolean cacheEnabled = true;

    public CacheMap getCacheMap() {
        return cacheMap;
    }

    public CallbackProcessor getCallbackProcessor() {
        return callbackProcessor;
    }

    public CrawlClient getHttpClient() {
        return httpClient;
    }

    public ClientFactory getClientFactory() {
        return clientFactory;
    }

    public RemoteClient getRemoteClient() {
        return remoteClient;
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

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }
}
