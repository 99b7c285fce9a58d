/*
 * Android application entry point: it keeps the application context in a static field, initialises
 * the shared base library, then switches logging off.
 */
package com.yc.phototopdf;

import android.app.Application;
import android.content.Context;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.MyLog;

public class MyApp extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
        MyApplication.init(this);

        MyLog.close(); //关闭日志
    }
}
