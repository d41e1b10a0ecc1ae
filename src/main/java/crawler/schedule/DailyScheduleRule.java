/*
 * Decides whether a daily schedule such as "every day 08:30" is due at the given time and, when it
 * is, sets the bean's last time, next time and init flag; texts not of the form "every <unit>
 * <h:m>" are passed to the next rule in the chain.
 */
package crawler.schedule;

import com.soso.common.cron.schedule.ScheduleBean;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * 每天定时规则
 * <p>
 * 
 */
public class DailyScheduleRule extends BaseScheduleRule implements ScheduleRule {

	private final static String EVERY_PATTERN = "^every (\\b.+\\b) (\\d+:\\d+)$";

	@Override
	public boolean matches(ScheduleBean scheduleBean, TimeZone timeZone,
			Date time, ScheduleRuleChain chain) {

		Pattern pattern = Pattern.compile(EVERY_PATTERN, Pattern.DOTALL);
		Matcher matcher = pattern.matcher(scheduleBean.getScheduleTime());
		if (!matcher.find()) {
			return chain.matchNext(scheduleBean, timeZone, time);
		}
		final String unit = matcher.group(1).toLowerCase();
		final String at = matcher.group(2);
		final String[] hourMin = at.split(":");
		final int hour = Integer.parseInt(hourMin[0]);
		final int min = Integer.parseInt(hourMin[1]);

		// A text that has the form but whose unit is neither "day" nor contains the rule's unit
		// keyword is rejected rather than passed on.
		if (!unit.equals("day") && unit.indexOf(getUnitKeyword()) == -1) {
			return false;
		}

		final Calendar scheduleTime = Calendar.getInstance();
		scheduleTime.setTime(time);
		// A positive interval delays the run: with "every day 08:30" and interval 5, a time of
		// 08:35 is shifted to 08:30 and matches.
		if (scheduleBean.getInterval() > 0) {
			scheduleTime.add(Calendar.MINUTE, -scheduleBean.getInterval());
		}

		if (hour == scheduleTime.get(Calendar.HOUR_OF_DAY)
				&& min == scheduleTime.get(Calendar.MINUTE)) {

			// Last time is the current clock with milliseconds cleared, not the passed time; next
			// time is that clock one day later at hour:min:00.
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.set(Calendar.MILLISECOND, 0);
			scheduleBean.setLastTime(calendar.getTime());

			calendar.add(Calendar.DATE, 1);
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, min);
			calendar.set(Calendar.SECOND, 0);
			scheduleBean.setNextTime(calendar.getTimeInMillis());
			scheduleBean.setInit(false);
			return true;
		}
		return false;
	}
}
