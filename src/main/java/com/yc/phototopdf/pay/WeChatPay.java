/*
 * Both methods register an app id with the WeChat SDK and then send one request. Only a refused
 * send is handled here: it is posted at once on the default EventBus, as a failed payment or as a
 * login event carrying "0".
 */
package com.yc.phototopdf.pay;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.phototopdf.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands a signed order, or a sign-in request, to WeChat. A request WeChat does not take is a
 * failed payment or login.
 */
public class WeChatPay {

    public static void pay(Activity activity, WeChatPayEntity entity) {
        // Payment registers the app id that came with the order entity, while login uses the one
        // from string resources.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, entity.appId);
        api.registerApp(entity.appId);
        PayReq req = new PayReq();
        req.appId = entity.appId;
        req.partnerId = entity.partnerId;
        req.prepayId = entity.prepayId;
        req.packageValue = entity.packageValue;
        req.nonceStr = entity.nonceStr;
        req.timeStamp = entity.timeStamp;
        req.sign = entity.sign;
        if (!api.sendReq(req)) {
            // sendReq returns false when the request could not be handed to WeChat; the payment is
            // then reported as failed.
            EventBus.getDefault().post(new PayEntity("支付失败"));
        }
    }

    public static void weChatLogin(Context context) {
        String appId = context.getString(R.string.wx_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        // The userinfo scope asks for a code that can fetch the user's profile; the state value is
        // returned with WeChat's answer.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        if (!api.sendReq(req)) {
            EventBus.getDefault().post(new LoginEventEntity("0"));
        }
    }
}
