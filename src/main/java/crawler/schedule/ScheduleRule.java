package crawler.schedule;

import com.soso.common.cron.schedule.ScheduleBean;

import java.util.Date;
import java.util.TimeZone;

/**
 * A rule that tells whether a schedule is due at a time, or hands it on along the chain.
 */
public interface ScheduleRule {

    boolean matches(ScheduleBean scheduleBean, TimeZone timeZone, Date time, ScheduleRuleChain chain);
}
