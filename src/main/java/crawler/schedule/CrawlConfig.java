package crawler.schedule;

/**
 * The shared default settings of a crawl request.
 */
public class CrawlConfig {

    private static final CrawlConfig DEFAULT_CONFIG = new CrawlConfig();

    public static CrawlConfig getDefaultConfig() {
        return DEFAULT_CONFIG;
    }

    public String getCharset() {
        return "UTF-8";
    }
}
