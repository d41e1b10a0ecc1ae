/*
 * Maps string keys to CacheEntry wrappers in a ConcurrentHashMap. put overwrites without notifying
 * anyone, while replaceIfSame is a compare-and-set on the entry object that notifies the old
 * entry's listeners only on success.
 */
package crawler.schedule;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The shared, thread-safe in-memory map of named cache entries.
 */
public class CacheMap {

    private final ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<String, CacheEntry>();

    public CacheEntry getEntry(String key) {
        return entries.get(key);
    }

    public Object getValue(String key) {
        CacheEntry entry = entries.get(key);
        return entry == null ? null : entry.getValue();
    }

    public void put(String key, Object value) {
        entries.put(key, new CacheEntry(value));
    }

    public boolean replaceIfSame(String key, CacheEntry entry, Object value) {
        // CacheEntry does not override equals, so this matches by identity: it fails if the key is
        // absent or was put or replaced since entry was read.
        if (!entries.replace(key, entry, new CacheEntry(value))) {
            return false;
        }
        entry.fireChange(key, value);
        return true;
    }

    /**
     * Gives 0 or 1, since keys are unique.
     */
    public int count(String key) {
        return entries.containsKey(key) ? 1 : 0;
    }

    public boolean remove(String key) {
        return entries.remove(key) != null;
    }
}
