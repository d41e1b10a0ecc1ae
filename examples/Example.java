/*
 * Runs a short demonstration against a local CrawlDataServer. A schedule set to the current minute
 * is cached, locked twice and unlocked, replaced by putSync, and checked by a daily rule chain.
 * The same two rows are then sent three times through CrawlCallbackUtils.processCallback. The
 * server starts first because every callback URL comes from it, and it is stopped last.
 */
import com.soso.common.cron.schedule.ScheduleBean;
import com.soso.crawler.bean.CrawlDataItem;
import crawler.schedule.CallbackRequest;
import crawler.schedule.CrawlCacheService;
import crawler.schedule.CrawlCallbackUtils;
import crawler.schedule.CrawlContext;
import crawler.schedule.CrawlCounter;
import crawler.schedule.CrawlPage;
import crawler.schedule.CrawlSource;
import crawler.schedule.DailyScheduleRule;
import crawler.schedule.ScheduleRuleChain;
import stubs.CrawlDataServer;

import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

/**
 * Caches, locks and checks schedules, and sends a page's rows to the stand-in.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        CrawlDataServer server = new CrawlDataServer(0);
        CrawlContext context = new CrawlContext();
        CrawlCacheService cache = new CrawlCacheService(context);
        Date now = new Date();
        // %tR prints now as 24-hour HH:MM, so at 14:05 the text is "every day 14:05" and the
        // schedule targets the current minute.
        ScheduleBean daily = schedule(1L, String.format("every day %tR", now));
        cache.put(daily);
        // String concatenation evaluates left to right, so the calls run lock, lock, unlock; the
        // cache tests expect true false true for a cached bean.
        System.out.println("lock, lock again, unlock: " + cache.lockSchedule(daily) + " "
                + cache.lockSchedule(daily) + " " + cache.unlockSchedule(daily));
        // A second bean with the same id and time; the cache test shows putSync keeps the cached
        // object and copies fields into it, so daily stays the cached one.
        cache.putSync(schedule(1L, daily.getScheduleTime()));
        System.out.println(daily.getScheduleTime() + " due now: " + new ScheduleRuleChain(new DailyScheduleRule())
                .matchNext(daily, TimeZone.getDefault(), now));
        String[] paths = { "/form", "/hessian", "/form" };
        for (int i = 0; i < paths.length; i++) {
            // Math.min(i, 1) gives transferTypes 0, 1, 1: a form post to /form, a Hessian call to
            // /hessian, and a Hessian call to /form, for which the callback tests still expect the
            // fields when a callback URL is set, as it is here.
            System.out.println("transferType " + Math.min(i, 1) + " to " + paths[i] + ": "
                    + CrawlCallbackUtils.processCallback(context, new CrawlSource("news"), new CrawlPage(3L),
                            new CallbackRequest(server.url("/form")), new CrawlCounter(), 9L, "http://example.com/",
                            "http://example.com/1", Arrays.asList(Arrays.asList(new CrawlDataItem(5L, "title", " One ")),
                                    Arrays.asList(new CrawlDataItem(5L, "title", "Two"))),
                            "ok", null, server.url(paths[i]), 1, true, 4L, true, 0, Math.min(i, 1)));
        }
        server.stop();
    }

    private static ScheduleBean schedule(Long id, String scheduleTime) {
        ScheduleBean bean = new ScheduleBean();
        bean.setId(id);
        bean.setScheduleTime(scheduleTime);
        return bean;
    }
}
