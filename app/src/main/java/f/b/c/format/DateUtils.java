/*
 * Each call builds a new SimpleDateFormat in the default locale and time zone. The pattern follows
 * SimpleDateFormat syntax, and an invalid pattern throws.
 */
package f.b.c.format;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats points in time.
 */
public class DateUtils {

    public static String format(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
