/*
 * VIP calls built on HttpCommon.post. Plans and pay types are parsed on the worker thread, while
 * an order's data is turned into a WeChat request or an Alipay string on the main thread and
 * handed to a PayTypeListener.
 */
package com.yc.basis.http.response;

import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP plans, the pay types the backend enables, and orders.
 */
public class HttpVip {

    /**
     * Only one of weChat, aliPay or error is called for each pay call.
     */
    public interface PayTypeListener {
        void weChat(WeChatPayEntity entity);

        void aliPay(String orderMsg);

        void error();
    }

    /**
     * Both flags start false, so a pay way is offered only after the backend enables it.
     */
    public static class PayType {
        public boolean isWxPay;
        public boolean isZfbPay;
    }

    // success gets a PayType
    public static void getPayType(BaseHttpListener listener) {
        // An empty parameter string still sends a POST with an empty body.
        HttpCommon.post("payType", "", data -> {
            PayType payType = new PayType();
            // A missing key reads as false, so that pay way stays hidden.
            payType.isWxPay = data.optBoolean("wx");
            payType.isZfbPay = data.optBoolean("zfb");
            return payType;
        }, listener);
    }

    // success gets a List<VipEntity>
    public static void getVipList(BaseHttpListener listener) {
        HttpCommon.post("vipList", "", data -> {
            List<VipEntity> list = new ArrayList<>();
            // A missing list throws, so the call ends in error rather than returning an empty
            // list.
            JSONArray array = data.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                VipEntity vip = new VipEntity();
                // Missing fields become empty strings.
                vip.id = o.optString("id");
                vip.name = o.optString("name");
                vip.zfbMoney = o.optString("zfbMoney");
                vip.wxMoney = o.optString("wxMoney");
                list.add(vip);
            }
            return list;
        }, listener);
    }

    // Creates an order for the plan; payWay "zfb" hands its order string to aliPay, "wx" its
    // signed request to weChat.
    public static void pay(String vipId, String payWay, PayTypeListener listener) {
        String params = HttpCommon.params("token", SPUtils.getToken(), "vipId", vipId, "payWay", payWay);
        // With an identity parser, the order's data is handled below on the main thread.
        HttpCommon.post("order", params, data -> data, new BaseHttpListener() {
            @Override
            public void success(Object data) {
                JSONObject o = (JSONObject) data;
                // Any payWay other than "wx", not only "zfb", takes the Alipay branch.
                if ("wx".equals(payWay)) {
                    WeChatPayEntity entity = new WeChatPayEntity();
                    entity.appId = o.optString("appId");
                    entity.partnerId = o.optString("partnerId");
                    entity.prepayId = o.optString("prepayId");
                    entity.packageValue = o.optString("packageValue");
                    entity.nonceStr = o.optString("nonceStr");
                    entity.timeStamp = o.optString("timeStamp");
                    entity.sign = o.optString("sign");
                    listener.weChat(entity);
                } else {
                    listener.aliPay(o.optString("orderInfo"));
                }
            }

            @Override
            public void error(String error) {
                // The message is dropped because HttpCommon has already shown it.
                listener.error();
            }
        });
    }
}
