package crawler.schedule;

import com.soso.common.cron.schedule.ScheduleBean;

import java.util.Date;
import java.util.TimeZone;

/**
 * Schedule rules asked in order, each one able to hand the schedule on to the next.
 */
public class ScheduleRuleChain {

    private final ScheduleRule[] rules;
    private int next;

    public ScheduleRuleChain(ScheduleRule... rules) {
        this.rules = rules;
    }

    public boolean matchNext(ScheduleBean scheduleBean, TimeZone timeZone, Date time) {
        if (next >= rules.length) {
            return false;
        }
        return rules[next++].matches(scheduleBean, timeZone, time, this);
    }
}
