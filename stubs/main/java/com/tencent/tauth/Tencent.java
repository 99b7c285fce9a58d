// Stand-in for the QQ SDK (a sign-in service, not served here): every sign-in is refused.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ登录不可用", "the QQ sign-in stand-in refuses every sign-in"));
        return -1;
    }
}
