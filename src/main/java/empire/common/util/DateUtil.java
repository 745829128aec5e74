/*
 * Converts between epoch milliseconds, Date objects and formatted strings. Every call builds its
 * own SimpleDateFormat, so no formatter instance is shared between calls or threads.
 */
package empire.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期处理类
 */
public final class DateUtil {
    /**
     * 时间戳转换成日期格式字符串
     */
    public static String formatTime(long timeMillis) {
    	// Zero and negative timestamps give null here, while the two-argument overload still
    	// formats zero as the epoch.
    	return timeMillis <= 0 ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeMillis));
    }
    /**
     * 时间戳转指定格式日期字符串
     * @param dateFormat 为空时使用 yyyy-MM-dd HH:mm:ss
     */
    public static String formatTime(long timeMillis, String dateFormat) {
    	// A null or empty pattern falls back to the same default pattern the one-argument overload
    	// uses.
    	dateFormat = null == dateFormat || "".equals(dateFormat) ? "yyyy-MM-dd HH:mm:ss" : dateFormat;
    	return timeMillis < 0 ? null : new SimpleDateFormat(dateFormat).format(new Date(timeMillis));
    }
    
    /**
     * Date类型转String类型
     */
    public static String formatDate(Date date, String dateFormat) {
    	SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
    	return sdf.format(date);
    }
    
    /**
     * String类型转Date类型，解析失败返回null
     */
    public static Date parseDate(String str, String dateFormat) {
    	SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
    	Date d = null;
    	try {
			// If parsing fails, d stays null. DateFormat.parse may stop before the end of the
			// text, so "2020-01-02x" with "yyyy-MM-dd" still succeeds.
			d = sdf.parse(str);
		} catch (ParseException e) {
		}
    	return d;
    }
}
