/*
 * Builds a SimpleDateFormat lazily for each thread from a stored pattern and locale; DateFormatter
 * caches these objects by pattern.
 */
package app.webview.actionbar;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * SimpleDateFormat 非线程安全，每个线程通过 initialValue() 获得自己的实例。
 */
public class DateFormatThreadLocal extends ThreadLocal {
    public final String pattern;
    public final Locale locale;

    public DateFormatThreadLocal(Locale locale, String pattern) {
        this.locale = locale;
        this.pattern = pattern;
    }

    @Override
    public Object initialValue() {
        try {
            // A null locale falls back to the default locale when each thread first calls get().
            // An invalid pattern makes the constructor throw, and get() then yields null for that
            // thread.
            return locale == null ? new SimpleDateFormat(pattern, Locale.getDefault()) : new SimpleDateFormat(pattern, locale);
        } catch (Exception e) {
        }
        return null;
    }
}
