package crawler.schedule;

/**
 * The answer to a crawl request.
 */
public class CrawlResponse {

    private final String body;

    public CrawlResponse(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
