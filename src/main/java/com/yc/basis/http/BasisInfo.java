/*
 * Builds backend addresses and opens the user agreement and privacy pages in an external viewer.
 */
package com.yc.basis.http;

import android.content.Intent;
import android.net.Uri;

import com.yc.basis.R;
import com.yc.basis.entrance.MyApplication;

/**
 * The backend's address (the server_url setting) and its pages.
 */
public class BasisInfo {

    public static String url(String path) {
        // The path is appended as-is, so the setting must already end with any separator it needs.
        return MyApplication.context.getString(R.string.server_url) + path;
    }

    // 用户协议
    public static void startXY() {
        open("xy.html");
    }

    // 隐私政策
    public static void startZC() {
        open("zc.html");
    }

    private static void open(String page) {
        // The intent starts from the application context, so it needs NEW_TASK.
        MyApplication.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url(page)))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
