/*
 * Holds one schedule's settings and run state as plain mutable fields, with no checks or
 * synchronisation; the schedule rules and the cache service read and update them.
 */
package com.soso.common.cron.schedule;

import java.util.Date;

/**
 * A schedule: when it runs, when it ran last and runs next, and whether it is locked.
 */
public class ScheduleBean {

    private Long id;
    private String scheduleTime;
    /**
     * Per DailyScheduleRuleTest, after a run at 08:30 an interval of 15 makes 08:45 due and 08:30
     * not.
     */
    private int interval;
    private Date lastTime;
    /**
     * Epoch milliseconds of the next run; after a match at 08:30 the tests expect 08:30 the next
     * day.
     */
    private long nextTime;
    /**
     * The daily test sets this true and expects it false after the first match.
     */
    private boolean init;
    /**
     * Set by lockSchedule and cleared by unlockSchedule; the cache test shows putSync keeps the
     * cached value.
     */
    private boolean lock;
    private int status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public Date getLastTime() {
        return lastTime;
    }

    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }

    public long getNextTime() {
        return nextTime;
    }

    public void setNextTime(long nextTime) {
        this.nextTime = nextTime;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
