/*
 * Formats millisecond durations as mm:ss text through a Formatter that writes into one shared
 * static StringBuilder.
 */
package f.b.c.format;

import java.util.Formatter;
import java.util.Locale;

public class DurationFormat {

    public static final StringBuilder buffer = new StringBuilder();

    public static final Formatter formatter = new Formatter(buffer, Locale.getDefault());

    /**
     * 将毫秒格式化为 mm:ss
     */
    public static String formatDuration(long duration) {
        if (duration < 0) {
            return "00:00";
        }
        // Minutes are not capped at 59: 3,725,000 ms gives 62 minutes and 5 seconds, "62:05".
        long timeS = duration % 60000 / 1000;
        long timeM = duration / 60000;
        buffer.setLength(0);
        return formatter.format("%02d:%02d", timeM, timeS).toString();
    }

}
