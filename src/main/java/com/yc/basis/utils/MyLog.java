/*
 * Debug logs under the tag MyLog, on until close() turns them off for the rest of the process.
 */
package com.yc.basis.utils;

import android.util.Log;

public class MyLog {
    private static boolean isLog = true;

    public static void close() {
        isLog = false;
    }

    public static void d(String msg) {
        if (isLog) Log.d("MyLog", msg);
    }
}
