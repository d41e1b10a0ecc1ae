package crawler.schedule;

/**
 * The rows already sent in this crawl.
 */
public class CrawlCounter {

    private int count;

    public int getCount() {
        return count;
    }

    public void add(int rows) {
        count += rows;
    }
}
