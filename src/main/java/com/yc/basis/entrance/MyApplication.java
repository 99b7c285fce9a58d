package com.yc.basis.entrance;

import android.app.Application;

/**
 * Keeps the application context for the base library's utils.
 */
public class MyApplication {

    public static Application context;

    public static void init(Application application) {
        context = application;
    }
}
