package crawler.schedule;

import java.util.Map;

/**
 * The crawl-data service that RemoteClient calls by Hessian.
 */
public interface CrawlDataService {

    String sendCrawlData(Map<String, String> params);
}
