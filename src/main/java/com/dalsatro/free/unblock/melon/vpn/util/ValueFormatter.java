package com.dalsatro.free.unblock.melon.vpn.util;

import java.util.Locale;

/**
 * Formats byte counts for display.
 */
public class ValueFormatter {

    /**
     * A byte count as readable text: steps of 1000 ("1.5 kB") when si, else of 1024 ("1.5 KiB").
     */
    public static String format(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }
}
