/*
 * Formats a byte count with two decimals in steps of 1024, never above GB.
 */
package com.yc.basis.utils;

import java.util.Locale;

public class SizeUtils {

    // 512 -> 512B, 1536 -> 1.50KB, up to GB
    public static String getSiezGB(long size) {
        if (size < 1024) return size + "B";
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // The unit cap keeps terabyte sizes in GB: 2^40 bytes gives 1024.00GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
