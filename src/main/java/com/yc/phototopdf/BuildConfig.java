package com.yc.phototopdf;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.yc.phototopdf";
    /**
     * yyyyMMdd: the channel check (BuildConfigUtils.isTime) holds before this day.
     */
    public static final int time = 20270301;
}
