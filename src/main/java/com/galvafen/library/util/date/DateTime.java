/*
 * Parses and formats BaseDate values with shared static SimpleDateFormat patterns, and labels
 * recent dates relative to now. parseFor tries the pattern with seconds before the one without.
 * getTimesAgo tests today, then yesterday, then the day before yesterday, and falls back to the
 * full Chinese pattern.
 */
package com.galvafen.library.util.date;

import com.galvafen.library.util.log.Logger;
import com.galvafen.library.util.log.LoggerFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTime extends BaseDate {

	private static Logger logger = LoggerFactory.getLogger(DateTime.class);

	/**
	 * Durations in seconds: DAYS is 24*60*60 = 86400, a month is counted as four weeks (2419200)
	 * and a year as twelve such months (29030400).
	 */
	public static final int SECONDS = 1;
	public static final int MINUTES = 60 * SECONDS;
	public static final int HOURS = 60 * MINUTES;
	public static final int DAYS = 24 * HOURS;
	private static final int WEEKS = 7 * DAYS;
	private static final int MONTHS = 4 * WEEKS;
	private static final int YEARS = 12 * MONTHS;

	public static final SimpleDateFormat FORMATTER_SHORT = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat FORMATTER_NOTSS = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat FORMATTER_CN = new SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm:ss");
	public static final SimpleDateFormat FORMATTER_CN_MM = new SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm:ss");
	public static final SimpleDateFormat FORMATTER_SLASH = new SimpleDateFormat("yy/MM/dd");
	/**
	 * SimpleDateFormat copies characters outside A-Z and a-z literally, so this formatter and the
	 * next two print a fixed day word before the hour and minute.
	 */
	public static final SimpleDateFormat FORMATTER_TODAY = new SimpleDateFormat(
			"今天 HH:mm");
	public static final SimpleDateFormat FORMATTER_YESTERDAY = new SimpleDateFormat(
			"昨天 HH:mm");
	public static final SimpleDateFormat FORMATTER_BEFORE_YESTERDAY = new SimpleDateFormat(
			"前天 HH:mm");
	public static final SimpleDateFormat FORMATTER_HH_MM = new SimpleDateFormat("HH:mm");

	/**
	 * The full pattern (with seconds) is tried first, then the pattern without seconds. If both
	 * patterns fail, null is returned.
	 */
	public static DateTime parseFor(String string) {
		java.util.Date date = null;
		try {
			date = FORMATTER.parse(string);
		} catch (ParseException e) {
			try {
				date = FORMATTER_NOTSS.parse(string);
			} catch (ParseException e1) {
				e1.printStackTrace();
				e.printStackTrace();
			}
		}
		// date stays null only when both patterns threw.
		return date == null ? null : new DateTime(date);
	}
	
	/**
	 * Date-only pattern; on failure the trace is printed and null returned, so callers must
	 * null-check.
	 */
	public static DateTime shortParseFor(String string) {
		java.util.Date date = null;
		try {
			date = FORMATTER_SHORT.parse(string);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date == null ? null : new DateTime(date);
	}

	public static String formatFor(BaseDate date) {
		return FORMATTER.format(date);
	}
	
	public static String formatFor(BaseDate date, SimpleDateFormat simpleDateFormat) {
		return simpleDateFormat.format(date);
	}

	/**
	 * Any date that is not today, yesterday or the day before, including a future one, gets the
	 * full date and time.
	 */
	public static String getTimesAgo(BaseDate eDate) {
		if(android.text.format.DateUtils.isToday(eDate.getTime())){
			return FORMATTER_TODAY.format(eDate);
		}else if(isYesterday(eDate)){
			return FORMATTER_YESTERDAY.format(eDate);
		}else if(isBeforeYesterday(eDate)){
			return FORMATTER_BEFORE_YESTERDAY.format(eDate);
		} else{
			return FORMATTER_CN_MM.format(eDate);
		}
	}

	/**
	 * Steps the current calendar back one day and compares its year, month and day with the date's
	 * in the default time zone; add rolls over month and year, so on the first of a month the
	 * target is the previous month's last day.
	 */
	public static boolean isYesterday(BaseDate eDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		int targetYear = calendar.get(Calendar.YEAR);
		int targetMonth = calendar.get(Calendar.MONTH);
		int targetDay = calendar.get(Calendar.DAY_OF_MONTH);

		// The same Calendar is reused, so the target fields must be read before this overwrites
		// its time.
		calendar.setTimeInMillis(eDate.getTime());
		int eDateYear = calendar.get(Calendar.YEAR);
		int eDateMonth = calendar.get(Calendar.MONTH);
		int eDateDay = calendar.get(Calendar.DAY_OF_MONTH);
		if(targetYear == eDateYear && targetMonth == eDateMonth && targetDay == eDateDay){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Same comparison as isYesterday, two days back.
	 */
	public static boolean isBeforeYesterday(BaseDate eDate){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -2);
		int targetYear = calendar.get(Calendar.YEAR);
		int targetMonth = calendar.get(Calendar.MONTH);
		int targetDay = calendar.get(Calendar.DAY_OF_MONTH);
		
		calendar.setTimeInMillis(eDate.getTime());
		int eDateYear = calendar.get(Calendar.YEAR);
		int eDateMonth = calendar.get(Calendar.MONTH);
		int eDateDay = calendar.get(Calendar.DAY_OF_MONTH);
		if(targetYear == eDateYear && targetMonth == eDateMonth && targetDay == eDateDay){
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Round-trips now through FORMATTER to drop milliseconds, e.g. 10:30:15.789 becomes
	 * 10:30:15.000; if the parse throws, the fallback keeps full precision.
	 */
	public static DateTime newInstance(){
		String now = FORMATTER.format(new java.util.Date());
		DateTime dateTime = null;
		try {
			dateTime = new DateTime(FORMATTER.parse(now));
		} catch (ParseException e) {
			e.printStackTrace();
			dateTime = new DateTime(System.currentTimeMillis());
		}
		return dateTime;
	}

	public DateTime() {
	}

	public DateTime(long eTime) {
		super(eTime);
	}

	/**
	 * Only the millisecond value is kept, so later changes to date do not affect this object.
	 */
	public DateTime(java.util.Date date) {
		super(date.getTime());
	}

}
