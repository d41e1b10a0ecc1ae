/*
 * Drives processCallback against a local server and compares the fields that arrive, as the
 * server's name-sorted map text.
 */
package crawler.schedule;

import com.soso.crawler.bean.CrawlDataItem;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.CrawlDataServer;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class CrawlCallbackUtilsTest {

    /**
     * countRows 12 is the counter's 10 plus 2 rows, crawlData holds the trimmed rows as JSON,
     * rulesVerId 5 is the first item's id, and own=x comes from the callback parameters.
     */
    private static final String SENT = "{countRows=12, crawlData=[{\"title\":\"One\"},{\"title\":\"Two\"}], crawlDataLogId=4, "
            + "crawlUrl=c, exceptionTimes=1, isError=false, nextLink=n, originalUrl=o, originalUrlId=9, own=x, pageTimes=2, "
            + "rulesVerId=5, status=ok}";
    private static CrawlDataServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new CrawlDataServer(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Fixed arguments: originalUrlId 9, originalUrl o, crawlUrl c, nextLink n, pageTimes 2,
     * crawlDataLogId 4, exceptionTimes 1; withRows false passes null rows.
     */
    private static String send(String callbackUrl, boolean withRows, boolean sendAll, String path, int transferType) {
        CallbackRequest callback = new CallbackRequest(callbackUrl);
        callback.addParam("own", "x");
        CrawlCounter counter = new CrawlCounter();
        counter.add(10);
        List<List<CrawlDataItem>> rows = Arrays.asList(Arrays.asList(new CrawlDataItem(5L, "title", " One ")),
                Arrays.asList(new CrawlDataItem(6L, "title", "Two")));
        return CrawlCallbackUtils.processCallback(new CrawlContext(), new CrawlSource("news"), new CrawlPage(3L),
                callback, counter, 9L, "o", "c", withRows ? rows : null, "ok", "n", server.url(path), 2, sendAll, 4L,
                false, 1, transferType);
    }

    @Test
    public void postsRowsAsForm() {
        assertEquals(SENT, send("", true, true, "/form", 0));
        // Without sendAll only the first row goes: 10 + 1 = 11.
        assertTrue(send("", true, false, "/form", 0).startsWith("{countRows=11, crawlData=[{\"title\":\"One\"}], "));
    }

    @Test
    public void sendsByHessianOrFallsBackToForm() {
        assertEquals(SENT, send("", true, true, "/hessian", 1));
        assertEquals(SENT, send(server.url("/form"), true, true, "/form", 1));
        // With no callback URL the Hessian error text is returned, while a failed form post
        // returns null.
        assertTrue(send("", true, true, "/none", 1).startsWith("HessianProxy cannot connect"));
        assertNull(send("", true, true, "/none", 0));
    }

    @Test
    public void sendsFailedPageAsError() {
        // Null rows fail the page: isError is true, errorLog holds the processor's text, crawlData
        // is absent, the count stays at 10 and rulesVerId is 0.
        assertEquals("{countRows=10, crawlDataLogId=4, crawlUrl=c, errorLog=No data was extracted from c (page 3) "
                + "of source news, exceptionTimes=1, isError=true, nextLink=n, originalUrl=o, originalUrlId=9, own=x, "
                + "pageTimes=2, rulesVerId=0, status=ok}",
                send("", false, true, "/form", 0));
    }

    @Test
    public void sendsNothingWithoutCallbackUrl() {
        // A null callback URL sends nothing.
        assertNull(send(null, true, true, "/form", 0));
    }
}
