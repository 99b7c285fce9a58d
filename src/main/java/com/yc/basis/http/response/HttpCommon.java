/*
 * Every backend call goes through post. Form parameters are encoded by params, the request runs on
 * a new thread, and a per-call Parser turns the JSON data object into the value given to success.
 * Login calls also store the token and user and post a login event.
 */
package com.yc.basis.http.response;

import android.os.Handler;
import android.os.Looper;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Calls to the backend: a form POST answered by {"code":200,"msg":..,"data":{..}}. The call runs on
 * a worker thread; the listener is called on the main thread, and an error's message is shown.
 */
public class HttpCommon {

    /**
     * Runs on the worker thread. Any exception it throws, such as a missing key, becomes an error
     * with the "网络错误:" prefix.
     */
    interface Parser {
        Object parse(JSONObject data) throws Exception;
    }

    public static void sms(String phone, BaseHttpListener listener) {
        // The identity parser hands the raw data object, possibly null, to success.
        post("sms", params("phone", phone), data -> data, listener);
    }

    public static void mobileLogin(String phone, String code, BaseHttpListener listener) {
        login("login", params("phone", phone, "code", code), listener);
    }

    public static void qqLogin(String openId, String accessToken, BaseHttpListener listener) {
        login("qqLogin", params("openid", openId, "access_token", accessToken), listener);
    }

    // Stores the token and the user, and posts LoginEventEntity "1".
    private static void login(String path, String params, BaseHttpListener listener) {
        // This runs on the worker thread. The "1" event is therefore posted there, before success
        // runs on the main thread. A missing token or user fails the call before any event is
        // posted.
        post(path, params, data -> {
            SPUtils.setToken(data.getString("token"));
            SPUtils.setUser(data.getJSONObject("user").toString());
            EventBus.getDefault().post(new LoginEventEntity("1"));
            return data;
        }, listener);
    }

    // Stores the user that the backend has for the stored token.
    public static void getUserInfo(BaseHttpListener listener) {
        post("userInfo", params("token", SPUtils.getToken()), data -> {
            SPUtils.setUser(data.toString());
            return data;
        }, listener);
    }

    /**
     * Keys are taken as-is and values are form-encoded in UTF-8. For example, ("phone","138
     * 0","code","12") gives "phone=138+0&code=12". A null value or an odd count throws
     * IllegalStateException.
     */
    static String params(String... pairs) {
        StringBuilder params = new StringBuilder();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                if (i > 0) params.append('&');
                params.append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return params.toString();
    }

    static void post(String path, String params, Parser parser, BaseHttpListener listener) {
        // Built with the main looper, so callbacks reach the main thread whichever thread calls
        // post.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // error is assigned on two paths and so is not effectively final; it is copied into
            // message so the lambda can capture it.
            String error;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(BasisInfo.url(path)).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Writing a body makes HttpURLConnection send a POST.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.getBytes("UTF-8"));
                }
                // Error statuses are read too, so a JSON msg in a failure body still reaches the
                // user.
                InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                // The "\A" delimiter reads the whole stream as one token. An empty body throws,
                // which lands in the catch below.
                JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                // A missing code reads as 0 and is treated as failure.
                if (json.optInt("code") == 200) {
                    Object result = parser.parse(json.optJSONObject("data"));
                    // Returning here keeps the error toast below from running after a success.
                    main.post(() -> listener.success(result));
                    return;
                }
                error = json.optString("msg", "请求失败");
            } catch (Exception e) {
                error = "网络错误:" + e.getMessage();
            }
            String message = error;
            main.post(() -> {
                Toaster.toast(message);
                listener.error(message);
            });
        }).start();
    }
}
