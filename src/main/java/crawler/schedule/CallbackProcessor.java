/*
 * Decides success by size alone. Above 0 it succeeds with no text; 0 or less it fails with text
 * such as "No data was extracted from c (page 3) of source news".
 */
package crawler.schedule;

import com.soso.crawler.bean.CrawlDataItem;

import java.util.List;

/**
 * Decides whether a crawled page's rows can be sent.
 */
public class CallbackProcessor {

    public ProcessResult handleCallback(CrawlSource source, List<List<CrawlDataItem>> rows,
            Long originalUrlId, String crawlUrl, Long pageId, int size) {
        if (size > 0) {
            return new ProcessResult(true, null);
        }
        return new ProcessResult(false, "No data was extracted from " + crawlUrl + " (page " + pageId
                + ") of source " + source.getName());
    }
}
