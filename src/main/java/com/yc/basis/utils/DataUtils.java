/*
 * Helpers for strings, input fields, dates and the currency sign, where whitespace-only text
 * counts as empty.
 */
package com.yc.basis.utils;

import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isEmpty(EditText editText) {
        return isEmpty(editText.getText().toString());
    }

    // 0 when s is not a whole number
    public static int StrToInt(String s) {
        try {
            // Null, blank, decimal or out-of-range text all end in the catch: " 42 " gives 42,
            // "4.2" gives 0.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String timeToData(long time, String pattern) {
        // A new formatter is made on each call.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getYuan() {
        return "¥";
    }
}
