package crawler.schedule;

/**
 * Makes the crawler's HTTP clients.
 */
public class ClientFactory {

    public CrawlClient createClient() {
        return new CrawlClient();
    }
}
