/*
 * Static helpers that turn epoch times and Dates into display text. formatRelativeTime and
 * formatTimestamp take seconds, multiply by 1000 and build a Calendar through getCalendar.
 * isSameYear, dayDiff and isSameDay pick which DATE_PATTERNS entry or relative label
 * formatRelativeTime uses; failures are caught and give an empty string.
 */
package com.qualazo.ask.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

	public static String[] MONTHS   = new String[] { "JAN", "FEB", "MAR",
			"APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC" };
	public static String[] WEEKDAYS = new String[] { "周日", "周一", "周二", "周三",
			"周四", "周五", "周六" };
	/**
	 * Read by position: entries 2, 6 and 8 are used by formatRelativeTime, so reordering changes
	 * its output.
	 */
	public static final String[] DATE_PATTERNS = new String[] {
		"yyyy-MM-dd HH:mm:ss",
		"yyyy-MM-dd",
		"HH:mm",
		"yyyy/MM/dd HH:mm:ss",
		"yyyy/MM/dd",
		"yyyyMMdd",
		"MM月dd日 HH:mm",
		"yyyyMMddHHmmssSSS",
		"yyyy年MM月dd日 HH:mm",
		"MM-dd HH:mm",
		"yyyy年MM月dd日"
	};

	/**
	 * Divides the difference by 60 as a double, so preTime 0 and nextTime 150 give 2.5.
	 */
	public static double minutesBetween(long preTime, long nextTime) {
		return (nextTime - preTime) * 1.0 / 60;
	}

	/**
	 * time is in seconds. An earlier year gets the full pattern; otherwise a dayDiff above 1 gets
	 * month, day and time, the same day of month gets a relative label, and anything else gets the
	 * yesterday label. Example: now 10:00:00, time 09:58:30 gives 90 / 60 = 1, so "1分钟前"; a future
	 * time gives "刚刚".
	 */
	public static String formatRelativeTime(long time) {
		String resultTime = "";
		try {
			Date nowTime = new Date();
			Calendar calendar = getCalendar(time * 1000);
			Date date = calendar.getTime();
			long nowTimeMillis = DateUtils.toCalendar(nowTime)
					.getTimeInMillis() / 1000;
			if (DateUtils.isSameYear(date, nowTime)) {
				resultTime = DateUtils.formatDate(date,
						DATE_PATTERNS[8]);
			} else {
				if (DateUtils.dayDiff(date, nowTime) > 1) {
					resultTime = DateUtils.formatDate(date,
							DATE_PATTERNS[6]);
				} else {
					if (DateUtils.isSameDay(date, nowTime)) {
						if (nowTimeMillis - time <= 0) {
							resultTime = "刚刚";
						} else if (nowTimeMillis - time < 60) {
							long minute = nowTimeMillis - time;
							resultTime = minute + "秒之前";
						} else if ((nowTimeMillis - time) / 60 < 60) {
							long minute = (nowTimeMillis - time) / 60;
							resultTime = minute + "分钟前";
						} else {
							resultTime = "今天 "
									+ DateUtils.formatDate(date,
											DATE_PATTERNS[2]);
						}
					} else {
						resultTime = "昨天 " + DateUtils.formatDate(date,
								DATE_PATTERNS[2]);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultTime;
	}

	public static String formatTimestamp(long time, String format) {
		String resultTime = "";
		try {
			time = time * 1000;
			resultTime = DateUtils.formatDate(getCalendar(time).getTime(),
					format);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultTime;
	}

	/**
	 * Creates a new SimpleDateFormat per call, in the default locale and time zone; an invalid
	 * pattern throws IllegalArgumentException.
	 */
	public static String formatDate(Date date, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	public static Calendar toCalendar(Date date) {
		if (date == null) {
			return null;
		}
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		return calendar;
	}

	public static boolean isSameDay(Date t1, Date t2) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(t1);
		int d1 = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.setTime(t2);
		int d2 = calendar.get(Calendar.DAY_OF_MONTH);
		return d1 == d2 ? true : false;
	}

	public static Calendar getCalendar(long time) {
		Calendar calendar = null;
		try {
			calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return calendar;
	}

	// true when t2 falls in a later year than t1
	public static boolean isSameYear(Date t1, Date t2) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(t1);
		int d1 = calendar.get(Calendar.YEAR);
		calendar.setTime(t2);
		int d2 = calendar.get(Calendar.YEAR);
		if (d2 - d1 > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Any later year returns 365 and a later month returns 30, so Jan 31 to Feb 1 gives 30 while
	 * Mar 5 to Mar 7 gives 2.
	 */
	public static double dayDiff(Date d1, Date d2) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d1);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.setTime(d2);
		int d2year = calendar.get(Calendar.YEAR);
		int d2month = calendar.get(Calendar.MONTH);
		int d2day = calendar.get(Calendar.DAY_OF_MONTH);
		if (d2year - year > 0) {
			return 365;
		} else if (d2month - month > 0) {
			return 30;
		} else {
			return d2day - day;
		}
	}
}
