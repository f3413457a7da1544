/*
 * Counts calendar days between two epoch-millisecond strings in the default time zone.
 */
package cn.gallevel.bbfowner.util;

import java.util.Calendar;

public class DataUtils {

    /**
     * 两个毫秒时间所在日期（默认时区）之间相差的天数；参数有误时返回 0
     */
    public static int getGapCount(String startMillis, String endMillis) {
        try {
            // Both ends are cut to midnight, so 23:00 one day and 01:00 the next count as 1; if
            // the end comes before the start, the result is negative.
            long start = startOfDay(Long.parseLong(startMillis.trim()));
            long end = startOfDay(Long.parseLong(endMillis.trim()));
            // 四舍五入抵消夏令时带来的一小时偏差
            return (int) Math.round((end - start) / (24d * 60 * 60 * 1000));
        } catch (RuntimeException e) {
            // Null or non-numeric input throws a runtime exception here, and the result becomes 0.
            return 0;
        }
    }

    /**
     * Midnight of the given instant's day in the default zone.
     */
    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
