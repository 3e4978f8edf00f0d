/*
 * Turns a byte count into B up to TB, with one decimal above bytes; negatives count as 0.
 */
package app.clean.core.util.rubbish;

import java.util.Locale;

/** Formats a byte count as "number unit", e.g. "12.5 MB". */
public final class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private SizeFormatter() {
    }

    public static String format(long bytes) {
        double value = Math.max(bytes, 0);
        int unit = 0;
        // For example, 12,800,000 divides to 12,500 and then 12.2, giving "12.2 MB", while 1023
        // stays "1023 B".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            return String.format(Locale.US, "%d %s", (long) value, UNITS[unit]);
        }
        return String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
    }
}
