/*
 * Formats millisecond timestamps, reusing one per-thread formatter per pattern from a shared map.
 * Lookup and creation happen under the class lock, while the formatting itself runs outside the
 * lock on the calling thread's own instance.
 */
package app.webview.actionbar;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatter {
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    public static String formatDate(long time, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            // A null or empty pattern falls back to a full date and time form with milliseconds.
            pattern = "yyyy-MM-dd HH:mm:ss.SSS";
        }
        // The default locale is read on every call but is used only when a pattern is first
        // cached; later calls for that pattern keep the first locale.
        Locale locale = Locale.getDefault();
        SimpleDateFormat format = null;
        synchronized (DateFormatter.class) {
            ThreadLocal<SimpleDateFormat> dateFormatThreadLocal = formatCache.get(pattern);
            if (dateFormatThreadLocal == null) {
                dateFormatThreadLocal = new DateFormatThreadLocal(locale, pattern);
                // Only a formatter that builds is cached. A bad pattern is therefore retried on
                // each call, and each attempt returns an empty string.
                if (dateFormatThreadLocal.get() != null) {
                    formatCache.put(pattern, dateFormatThreadLocal);
                }
            }
            format = dateFormatThreadLocal.get();
        }
        if (format == null) {
            return "";
        }
        String date = "";
        try {
            date = format.format(time);
        } catch (IllegalArgumentException e) {
        }
        return date;
    }
}
