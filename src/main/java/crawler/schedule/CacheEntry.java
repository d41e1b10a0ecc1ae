/*
 * Wraps one cache value with change listeners. Its value is final, so CacheMap swaps in a whole
 * new entry and then tells the old entry's listeners the new value.
 */
package crawler.schedule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A value of the cache map and the listeners told when it is replaced.
 */
public class CacheEntry {

    public interface ChangeListener {
        void onChange(String name, Object value);
    }

    private final Object value;
    /**
     * Copy-on-write lets fireChange iterate while another thread adds a listener; a listener added
     * during firing is not called in that round.
     */
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();

    public CacheEntry(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Listeners run on the caller's thread in the order added; an exception from one stops the
     * rest and reaches the caller.
     */
    void fireChange(String name, Object value) {
        for (ChangeListener listener : listeners) {
            listener.onChange(name, value);
        }
    }
}
