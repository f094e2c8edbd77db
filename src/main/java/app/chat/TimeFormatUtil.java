/*
 * Formats times for display: today's date as year-month-day, a second count as a clock-style
 * duration that adds hour and day fields as it grows, and a voice-message length with minute and
 * second marks.
 */
package app.chat;

import android.annotation.SuppressLint;

import java.util.Calendar;

public class TimeFormatUtil {

    /**
     * The month gets one added because Calendar months start at 0; month and day are not
     * zero-padded.
     */
    public static String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return year + "-" + month + "-" + day;
    }

    /**
     * Examples: 45 gives "00:45", 125 gives "02:05", 3725 gives "01:02:05" and 90061 gives
     * "01天01:01:01".
     */
    public static String formatDuration(long seconds) {
        String duration = "--";
        if (seconds < 60) {
            duration = padTwoDigits(0) + ":" + padTwoDigits(seconds);
        } else if (seconds < 60 * 60) {
            long minus = seconds / 60;
            long second = seconds % 60;
            duration = (padTwoDigits(minus) + ":" + padTwoDigits(second));
        } else if (seconds < 24 * 60 * 60) {
            long minus = seconds / 60;
            long hour = minus / 60;
            minus = minus % 60;
            long second = seconds % 60;
            duration = (padTwoDigits(hour) + ":" + padTwoDigits(minus) + ":" + padTwoDigits(second));
        } else if (seconds >= 24 * 60 * 60) {
            long minus = seconds / 60;
            long hour = minus / 60;
            minus = minus % 60;
            long second = seconds % 60;
            long day = hour / 24;
            hour = hour % 24;
            duration = (padTwoDigits(day) + "天" + padTwoDigits(hour) + ":" + padTwoDigits(minus) + ":" + padTwoDigits(second));
        }
        return duration;
    }

    /**
     * Pads only when the decimal text is shorter than two characters: 7 gives "07", while 12 and
     * 123 stay as they are.
     */
    public static String padTwoDigits(long value) {
        if (String.valueOf(value).length() < 2) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Null or anything below 1 gives 1". %2d pads with a space, not a zero: 7 gives " 7\"" and 65
     * gives " 1' 5\"". An hour or more switches to zero-padded fields, so 3725 gives "01:02'05\"".
     */
    @SuppressLint("DefaultLocale")
    public static String formatVoiceDuration(Integer seconds) {
        if (seconds == null || seconds < 1) {
            return "1\"";
        } else {
            int hour = seconds / 3600;
            int minute = (seconds % 3600) / 60;
            int second = (seconds % 3600) % 60;
            if (minute <= 0 && hour <= 0) {
                return String.format("%2d\"", second);
            } else {
                if (hour <= 0) {
                    return String.format("%2d'%2d\"", minute, second);
                } else {
                    return String.format("%02d:%02d'%02d\"", hour, minute, second);
                }
            }
        }
    }
}
