package crawler.schedule;

/**
 * A source that pages are crawled from.
 */
public class CrawlSource {

    private final String name;

    public CrawlSource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
