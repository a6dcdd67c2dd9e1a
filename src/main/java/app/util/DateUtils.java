/*
 * Formats and parses millisecond timestamps with SimpleDateFormat patterns, builds Chinese
 * relative-time labels, renders second counts through string resources, and counts whole days
 * between two times. Each call creates its own SimpleDateFormat, so no formatter is shared between
 * threads.
 */
package app.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.xcy.zj.R;

public class DateUtils {

    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String YEAR_MONTH_PATTERN = "yyyy-MM";

    public static String formatDateTime(long time) {
        return new SimpleDateFormat(DATE_TIME_PATTERN).format(new Date(time));
    }

    public static String formatYearMonth(long time) {
        return new SimpleDateFormat(YEAR_MONTH_PATTERN).format(new Date(time));
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat(DATE_PATTERN).format(new Date(time));
    }

    public static String formatRelativeTime(long time) {
        StringBuffer sb = new StringBuffer();

        long nowTime = System.currentTimeMillis();
        long betweenTime = nowTime - time;
        long seconds = (long) Math.ceil(betweenTime / 1000);
        // Each unit divides in whole numbers first, and only the final division by 1000F is
        // rounded up, so any part of a unit counts as a whole one. For example, 90,000 ms gives
        // minutes = ceil(1500/1000F) = 2, hours and days 1, and months 0.
        long minutes = (long) Math.ceil((betweenTime / 60) / 1000F);
        long hours = (long) Math.ceil((betweenTime / 60 / 60) / 1000F);
        long days = (long) Math.ceil((betweenTime / 24 / 60 / 60) / 1000F);
        long months = (long) Math.ceil((betweenTime / 30 / 24 / 60 / 60) / 1000F);

        // Each branch tests the unit minus 1, so a unit is chosen only when it rounds up to 2 or
        // more. The 90,000 ms example skips days and hours and yields 2分钟前, while anything under a
        // minute falls through to 1分钟.
        if (months - 1 > 0) {
            return formatDate(time);
        } else if (days - 1 > 0) {
            // Days of 30 or more while months is still at most 1 are shown as 1个月.
            if (days >= 30) {
                sb.append(1 + "个月");
            } else {
                sb.append(days + "天");
            }
        } else if (hours - 1 > 0) {
            if (hours >= 24) {
                sb.append(1 + "天");
            } else {
                sb.append(hours + "个小时");
            }
        } else if (minutes - 1 > 0) {
            if (minutes == 60) {
                sb.append(1 + "个小时");
            } else {
                sb.append(minutes + "分钟");
            }
        } else {
            sb.append(1 + "分钟");
        }

        // Every path reaching this line has months at most 1, so 前 is appended to each label, for
        // example 3天前.
        if (months <= 12 && !"刚刚".equals(sb.toString())) {
            sb.append("前");
        }

        return sb.toString();
    }

    public static String formatDateWithPattern(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * Parses in the default time zone to midnight milliseconds. On unparseable input the
     * ParseException is printed and d stays null, so getTime throws a NullPointerException to the
     * caller.
     */
    public static long parseDate(String source) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
        Date d = null;
        try {
            d = dateFormat.parse(source);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }

    /**
     * 把秒数转化为多小时多分多秒的形式
     */
    public static String formatDuration(Context context, int time) {
        if (time < 60) {
            // 几秒钟
            int s = time;
            return context.getString(R.string.diamonds_record_details_to_second, String.valueOf(s));
        } else if (time < 3600){
            // 几分几秒
            int s = time % 60;
            int m = time / 60;
            return context.getString(R.string.diamonds_record_details_to_minute, String.valueOf(m), String.valueOf(s));
        } else {
            // 几小时几分几秒
            int s = time % 60;
            // For 3725 seconds: h = 1, m = 3725 % 3600 / 60 = 2, s = 5, and these fill the hour
            // resource.
            int m = time % 3600 / 60;
            int h = time / 3600;
            return context.getString(R.string.diamonds_record_details_to_hour, String.valueOf(h), String.valueOf(m), String.valueOf(s));
        }
    }

    /**
     * 返回两个时间（毫秒）之间相差的整天数
     */
    public static int daysBetween(long time1, long time2) {
        // 1000 * 3600 * 24 = 86,400,000 fits in an int. The division truncates toward zero, so 47
        // hours gives 1, and time2 before time1 gives zero or a negative count.
        return (int) ((time2 - time1) / (1000 * 3600 * 24));
    }

}
