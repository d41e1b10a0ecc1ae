package crawler.schedule;

/**
 * Names of the schedule caches.
 */
public enum ScheduleType {
    SC
}
