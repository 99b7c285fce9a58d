/*
 * Gates behaviour on the distribution channel read from the installed package and on a build-time
 * cutoff day stored in BuildConfig.time.
 */
package com.yc.phototopdf.utils;

import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.channel.WalleChannelReader;
import com.yc.phototopdf.BuildConfig;
import com.yc.phototopdf.MyApp;

/**
 *     desc   : 判断是否为华为渠道
 */
public class BuildConfigUtils {

    //华为渠道且在时间限制内
    public static boolean isHuaWei(){
        // True only for one fixed channel name, compared case-insensitively, and only while isTime
        // holds.
        return "huawei".equalsIgnoreCase(WalleChannelReader.getChannel(MyApp.context))&&isTime();
    }

    //当前日期(yyyyMMdd)小于BuildConfig.time
    public static boolean isTime(){
        // Today as yyyyMMdd becomes an eight-digit integer whose numeric order matches calendar
        // order, so this is true strictly before the cutoff day.
        return DataUtils.StrToInt(DataUtils.timeToData(System.currentTimeMillis(),"yyyyMMdd"))<BuildConfig.time;
    }

}
