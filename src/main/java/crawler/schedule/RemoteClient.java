/*
 * Merges the callback's parameters into the given map, makes a Hessian proxy for CrawlDataService
 * at url, and returns the reply of one sendCrawlData call.
 */
package crawler.schedule;

import com.caucho.hessian.client.HessianProxyFactory;

import java.io.IOException;
import java.util.Map;

/**
 * Sends a callback's data by one Hessian call to the crawl-data service.
 */
public class RemoteClient {

    public String sendRequest(CallbackRequest callback, Map<String, String> params, String url)
            throws IOException {
        // Callback parameters overwrite equal keys, and the caller's map is changed.
        params.putAll(callback.getParams());
        CrawlDataService service = (CrawlDataService) new HessianProxyFactory().create(CrawlDataService.class, url);
        try {
            return service.sendCrawlData(params);
        } catch (RuntimeException e) {
            throw new CrawlException(e.getMessage(), e);
        }
    }
}
