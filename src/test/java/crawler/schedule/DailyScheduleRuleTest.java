/*
 * Checks DailyScheduleRule on fixed times today: which texts it accepts, when a daily time is due,
 * and what a match writes back to the bean.
 */
package crawler.schedule;

import com.soso.common.cron.schedule.ScheduleBean;
import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.*;

public class DailyScheduleRuleTest {

    private static Calendar today(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        // Seconds and milliseconds are zeroed so nextTime can be compared exactly.
        time.set(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DATE), hour, minute, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    private static boolean due(ScheduleBean bean, int hour, int minute) {
        // A rule that always answers true follows DailyScheduleRule, so handing on gives true
        // rather than the end-of-chain false.
        return new ScheduleRuleChain(new DailyScheduleRule(), (b, zone, time, chain) -> true)
                .matchNext(bean, TimeZone.getDefault(), today(hour, minute).getTime());
    }

    private static ScheduleBean bean(String scheduleTime) {
        ScheduleBean bean = new ScheduleBean();
        bean.setScheduleTime(scheduleTime);
        // init starts true so the test can see the first match clear it.
        bean.setInit(true);
        return bean;
    }

    @Test
    public void matchesDailyRules() {
        ScheduleBean bean = bean("every day 08:30");
        // 08:31 is not due for 08:30, and 08:30 is.
        assertFalse(due(bean, 8, 31));
        assertTrue(due(bean, 8, 30));
        Calendar next = today(8, 30);
        next.add(Calendar.DATE, 1);
        assertEquals(next.getTimeInMillis(), bean.getNextTime());
        assertNotNull(bean.getLastTime());
        assertFalse(bean.isInit());
        bean.setInterval(15);
        // After the 08:30 run, interval 15 makes 08:30 not due and 08:45 due.
        assertFalse(due(bean, 8, 30));
        assertTrue(due(bean, 8, 45));
        assertTrue(due(bean("every 2 days 08:30"), 8, 30));
        // "every week" gives false even with the always-true rule after it.
        assertFalse(due(bean("every week 08:30"), 8, 30));
        assertTrue(due(bean("0 30 8 * * ?"), 8, 30));
        // With no rule after it and a null zone and time, the result is false.
        assertFalse(new ScheduleRuleChain(new DailyScheduleRule()).matchNext(bean("0 30 8 * * ?"), null, null));
    }
}
