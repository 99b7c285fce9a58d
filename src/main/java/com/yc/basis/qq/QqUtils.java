/*
 * Lets a user sign in with QQ. The SDK reports to this object, and onComplete passes QQ's
 * credentials to HttpCommon.qqLogin. A successful backend login posts LoginEventEntity "1" from
 * HttpCommon. A cancel, SDK error or backend error posts "0", so each finished sign-in ends in one
 * event.
 */
package com.yc.basis.qq;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yc.basis.R;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * QQ sign-in: QQ's openid and access token are exchanged at the backend for the app's login.
 * A failure posts LoginEventEntity "0".
 */
public class QqUtils implements IUiListener {
    private static QqUtils instance;

    public static QqUtils getInstance() {
        // One shared instance is the SDK's listener for every login call.
        if (instance == null) instance = new QqUtils();
        return instance;
    }

    public void login(Activity activity) {
        // A Tencent client is created on each login from the qq_app_id setting.
        Tencent tencent = Tencent.createInstance(activity.getString(R.string.qq_app_id), activity.getApplicationContext());
        tencent.login(activity, "all", this);
    }

    @Override
    public void onComplete(Object response) {
        JSONObject o = (JSONObject) response;
        HttpCommon.qqLogin(o.optString("openid"), o.optString("access_token"), new BaseHttpListener() {
            @Override
            public void success(Object data) {
                // No event is posted here; HttpCommon.login has already posted "1" before this
                // runs.
                Toaster.toast("登录成功");
            }

            @Override
            public void error(String error) {
                // The backend error has already been shown by HttpCommon, so only the failure
                // event is posted.
                EventBus.getDefault().post(new LoginEventEntity("0"));
            }
        });
    }

    @Override
    public void onError(UiError uiError) {
        // SDK errors are shown here because HttpCommon is never reached.
        Toaster.toast(uiError.errorMessage);
        EventBus.getDefault().post(new LoginEventEntity("0"));
    }

    @Override
    public void onCancel() {
        EventBus.getDefault().post(new LoginEventEntity("0"));
    }
}
