/*
 * Runs an Alipay payment off the main thread and reports the outcome through EventBus. startAlipay
 * stores the activity and the order string in static fields, then starts a thread that passes them
 * to PayTask.payV2. The result map is sent to a Handler, which posts a PayEntity carrying either
 * success or failure text.
 */
package com.yc.phototopdf.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.entity.PayEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ZFBPay {

    private static final int SDK_PAY_FLAG = 1001;
    private static Activity myActivity = null;
    /**
     * Read by payRunnable on the worker thread, so it must be set before the thread starts, as
     * startAlipay does.
     */
    private static String orderInfo = "";

    public static void startAlipay(Activity activity, String info) {
        myActivity = activity;
        orderInfo = info;
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(myActivity);
            // payV2 blocks until the user finishes paying, which is why it runs on its own thread;
            // true asks the SDK to show its loading view.
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // Handing the result to mHandler moves processing back to that handler's thread.
            mHandler.sendMessage(msg);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that initialises this class.
     */
    private static Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only resultStatus decides the outcome; any value other than 9000, including a
                // missing one, is reported as failure.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    //判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        //支付成功
                        EventBus.getDefault().post(new PayEntity("支付成功"));
                    } else {
                        //支付失败
                        EventBus.getDefault().post(new PayEntity("支付失败"));
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };
}
