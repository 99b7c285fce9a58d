/*
 * Everything lives in one private preferences file that is read afresh on each call. Writes use
 * apply, so later reads see them at once while the disk write happens in the background. Login is
 * judged only by a non-blank token, while VIP status also needs the stored user JSON to parse.
 */
package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.basis.entity.User;
import com.yc.basis.entrance.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login state (token and the user as the backend sent it), the agreement tick and the ad switch.
 */
public class SPUtils {

    private static SharedPreferences sp() {
        return MyApplication.context.getSharedPreferences("basis", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void setToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    // the user's JSON: name, photo, time, vipId
    public static void setUser(String json) {
        sp().edit().putString("user", json).apply();
    }

    public static User getUser() {
        try {
            // With no stored user the default "" is not valid JSON, so the result is null rather
            // than an empty user; missing fields come back as "" or 0.
            JSONObject o = new JSONObject(sp().getString("user", ""));
            User user = new User();
            user.name = o.optString("name");
            user.photo = o.optString("photo");
            user.time = o.optLong("time");
            user.vipId = o.optString("vipId");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean isLogin() {
        return !DataUtils.isEmpty(getToken());
    }

    // A plan id and an expiry not yet past (1000 or less: no expiry).
    public static boolean isVip() {
        User user = getUser();
        // Expiry is compared with the clock in milliseconds: vipId "1" with time 0 is VIP without
        // end, a time already past is not, and a blank vipId never is.
        return isLogin() && user != null && !DataUtils.isEmpty(user.vipId)
                && (user.time <= 1000 || user.time > System.currentTimeMillis());
    }

    public static void logout() {
        // Removing token and user together makes both isLogin and isVip false; the agree and ad
        // flags stay.
        sp().edit().remove("token").remove("user").apply();
    }

    public static boolean getAgree() {
        return sp().getBoolean("agree", false);
    }

    public static void setAgree(boolean agree) {
        sp().edit().putBoolean("agree", agree).apply();
    }

    public static boolean getAd() {
        return sp().getBoolean("ad", false);
    }

    public static void setAd(boolean ad) {
        sp().edit().putBoolean("ad", ad).apply();
    }
}
