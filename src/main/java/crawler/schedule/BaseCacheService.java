package crawler.schedule;

/**
 * Base of the cache services: the shared cache map and keys made from the cache's name and an id.
 */
public abstract class BaseCacheService {

    private final CacheMap cacheMap;

    public BaseCacheService(CacheMap cacheMap) {
        this.cacheMap = cacheMap;
    }

    public CacheMap getCacheMap() {
        return cacheMap;
    }

    public String buildKey(Long id) {
        return getCacheName() + "_" + id;
    }

    public abstract String getCacheName();
}
