package crawler.schedule;

/**
 * A failure of a crawl's call to another system.
 */
public class CrawlException extends RuntimeException {

    public CrawlException(String message, Throwable cause) {
        super(message, cause);
    }
}
