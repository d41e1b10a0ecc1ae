/*
 * Holds a page id fixed at construction; the tests show it in the no-data text as "(page 3)".
 */
package crawler.schedule;

/**
 * A crawled page.
 */
public class CrawlPage {

    private final Long pageId;

    public CrawlPage(Long pageId) {
        this.pageId = pageId;
    }

    public Long getPageId() {
        return pageId;
    }
}
