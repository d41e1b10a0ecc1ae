/*
 * Checks the schedule cache: storage under SC_ keys, one-time locking, and putSync updating a
 * cached bean in place, including when another writer swaps the entry mid-update.
 */
package crawler.schedule;

import com.soso.common.cron.schedule.ScheduleBean;
import org.junit.Test;

import static org.junit.Assert.*;

public class CrawlCacheServiceTest {

    /**
     * JUnit makes a new instance per test, so each test starts with an empty cache and a bean with
     * id 7.
     */
    private final CrawlCacheService cache = new CrawlCacheService(new CrawlContext());
    private final ScheduleBean bean = new ScheduleBean();

    {
        bean.setId(7L);
    }

    @Test
    public void cachesUnderScKeys() {
        cache.put(bean);
        // The key is the cache name SC, an underscore and the id.
        assertSame(bean, cache.getCacheMap().getValue("SC_7"));
        assertTrue(cache.hasSchedule(7L));
        assertTrue(cache.remove(7L));
        assertFalse(cache.hasSchedule(7L));
        // Removing an absent key reports false.
        assertFalse(cache.remove(7L));
    }

    @Test
    public void locksAndUnlocksOnce() {
        // A bean not yet cached can be neither locked nor unlocked.
        assertFalse(cache.lockSchedule(bean));
        assertFalse(cache.unlockSchedule(bean));
        cache.put(bean);
        assertTrue(cache.lockSchedule(bean));
        // A second lock fails until unlock, and unlock succeeds only once.
        assertFalse(cache.lockSchedule(bean));
        assertTrue(cache.unlockSchedule(bean));
        assertFalse(cache.unlockSchedule(bean));
    }

    @Test
    public void putSyncKeepsCachedLock() {
        // With nothing cached, putSync stores the given object itself.
        cache.putSync(bean);
        assertSame(bean, cache.get(7L));
        cache.lockSchedule(bean);
        ScheduleBean update = new ScheduleBean();
        update.setId(7L);
        update.setScheduleTime("every day 09:00");
        update.setStatus(2);
        cache.putSync(update);
        // The cached object stays; only its fields change, and its lock survives.
        assertSame(bean, cache.get(7L));
        assertEquals("every day 09:00", bean.getScheduleTime());
        assertEquals(2, bean.getStatus());
        assertTrue(bean.isLock());
    }

    @Test
    public void putSyncRetriesAfterAnotherWriter() {
        cache.put(bean);
        // getStatus swaps a fresh bean in under SC_7 the one time it is read while bean is still
        // cached, so putSync's first attempt loses the race; the final status 2 shows it retried
        // on the new entry.
        ScheduleBean update = new ScheduleBean() {
            @Override
            public int getStatus() {
                if (cache.get(7L) == bean) {
                    cache.getCacheMap().put("SC_7", new ScheduleBean());
                }
                return 2;
            }
        };
        update.setId(7L);
        cache.putSync(update);
        assertEquals(2, cache.get(7L).getStatus());
    }
}
