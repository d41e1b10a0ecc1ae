/*
 * Keeps schedule beans in a cache map taken from the crawl context, keyed by buildKey of each
 * schedule id. The synchronized methods read the current entry, change the cached bean and write
 * it back with replaceIfSame, so a write lands only when the entry is unchanged since it was read.
 * put, get, hasSchedule and remove go straight to the map without that check.
 */
package crawler.schedule;

import com.soso.common.cron.schedule.ScheduleBean;

public final class CrawlCacheService extends BaseCacheService {

    /**
     * Supplies the cache map at construction and the enabled flag that putSync reads on each
     * retry.
     */
    private CrawlContext crawlContext;

    public CrawlCacheService(CrawlContext crawlContext) {
        super(crawlContext.getCacheMap());
        this.crawlContext = crawlContext;
    }

    public synchronized void putSync(ScheduleBean scheduleBean) {
        String key = buildKey(scheduleBean.getId());
        // Starts true so the insert branch, which never calls replaceIfSame, ends the loop after
        // one pass.
        boolean done = true;
        final CacheMap cacheMap = getCacheMap();
        do {
            CacheEntry entry = cacheMap.getEntry(key);
            // When a bean is already cached, only last time, init flag, schedule time and status
            // come from the incoming bean; other cached fields such as the lock flag are kept.
            ScheduleBean temp = (ScheduleBean) cacheMap.getValue(key);
            if (temp == null) {
                temp = scheduleBean;
            } else {
                temp.setLastTime(scheduleBean.getLastTime());
                temp.setInit(scheduleBean.isInit());
                temp.setScheduleTime(scheduleBean.getScheduleTime());
                temp.setStatus(scheduleBean.getStatus());
            }
            if (entry == null) {
                cacheMap.put(key, temp);
            } else {
                entry.addListener(new CacheEntry.ChangeListener() {

                    @Override
                    public void onChange(String name, Object value) {
                        cacheMap.put(name, value);
                    }
                });
                // replaceIfSame fails when the entry changed after getEntry; the loop then rereads
                // entry and value and merges again.
                done = cacheMap.replaceIfSame(key, entry, temp);
            }
        } while (!done && isEnabled());
        if (!done) {
            Log.error("Concurrent modification exception in ScheduleCacheService.putBySync(ScheduleBean scheduleBean)");
        }
    }

    public synchronized boolean lockSchedule(ScheduleBean scheduleBean) {
        String key = buildKey(scheduleBean.getId());
        final CacheMap cacheMap = getCacheMap();
        CacheEntry entry = cacheMap.getEntry(key);
        // Locking needs an existing entry; a schedule never put into the cache gives false.
        if (entry == null) {
            Log.error("Sync cache exception.");
            return false;
        }

        ScheduleBean temp = (ScheduleBean) cacheMap.getValue(key);
        if (temp == null) {
            temp = scheduleBean;
        }
        // A bean that is already locked gives false without a write; true comes only when the flag
        // went from false to true and replaceIfSame accepted it.
        if (!temp.isLock()) {
            temp.setLock(true);
            entry.addListener(new CacheEntry.ChangeListener() {

                @Override
                public void onChange(String name, Object value) {
                    cacheMap.put(name, value);
                }
            });
            if (cacheMap.replaceIfSame(key, entry, temp))
                return true;
        }
        return false;
    }

    public synchronized boolean unlockSchedule(ScheduleBean scheduleBean) {
        String key = buildKey(scheduleBean.getId());
        final CacheMap cacheMap = getCacheMap();
        CacheEntry entry = cacheMap.getEntry(key);
        if (entry == null) {
            Log.error("Sync cache exception.");
            return false;
        }

        ScheduleBean temp = (ScheduleBean) cacheMap.getValue(key);
        if (temp == null) {
            temp = scheduleBean;
        }
        // Mirrors lockSchedule: false when the bean is not locked, there is no entry, or the
        // replace fails.
        if (temp.isLock()) {
            temp.setLock(false);
            entry.addListener(new CacheEntry.ChangeListener() {

                @Override
                public void onChange(String name, Object value) {
                    cacheMap.put(name, value);
                }
            });
            if (cacheMap.replaceIfSame(key, entry, temp))
                return true;
        }
        return false;
    }

    /**
     * Overwrites any cached bean with no entry comparison, unlike putSync.
     */
    public void put(ScheduleBean scheduleBean) {
        String key = buildKey(scheduleBean.getId());
        getCacheMap().put(key, scheduleBean);
    }

    public ScheduleBean get(Long scheduleId) {
        String key = buildKey(scheduleId);
        return (ScheduleBean) getCacheMap().getValue(key);
    }

    public boolean hasSchedule(Long scheduleId) {
        String key = buildKey(scheduleId);
        return getCacheMap().count(key) > 0;
    }

    public boolean remove(Long scheduleId) {
        String key = buildKey(scheduleId);
        return getCacheMap().remove(key);
    }

    @Override
    public String getCacheName() {
        return ScheduleType.SC.name();
    }

    public boolean isEnabled() {
        return this.crawlContext.isCacheEnabled();
    }
}
