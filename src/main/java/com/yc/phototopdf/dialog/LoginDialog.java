/*
 * Bottom-anchored sheet offering QQ or phone login plus a cancel button; the static login method
 * builds and shows a fresh instance on each call. Each choice starts its login flow and then
 * dismisses the dialog.
 */
package com.yc.phototopdf.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.qq.QqUtils;
import com.yc.phototopdf.R;
import com.yc.phototopdf.pay.WeChatPay;
import com.yc.phototopdf.ui.LoginActivity;

public class LoginDialog extends BaseDialog implements View.OnClickListener{

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_login);
        // The layout is set before setWidth and setGravity so that they apply to the inflated
        // window.
        setWidth();

        setGravity(Gravity.BOTTOM);

        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_sj).setOnClickListener(this);
        findViewById(R.id.iv_dialog_cancel).setOnClickListener(this); //取消

        // The WeChat icon is hidden, so its case in onClick cannot be reached from this layout.
        findViewById(R.id.iv_login_wx).setVisibility(View.GONE); //隐藏微信登陆
    }

    //静态--登陆
    public static void login(Context context) {
        LoginDialog dialog = new LoginDialog(context);
        dialog.myShow();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_qq: //qq登陆
                // The cast needs the dialog built with an Activity context; any other Context type
                // throws ClassCastException here.
                QqUtils.getInstance().login((Activity) context);
                myDismiss();
                break;

            case R.id.iv_login_wx: //微信登陆
                WeChatPay.weChatLogin(context);
                myDismiss();
                break;

            case R.id.iv_login_sj: //手机登陆
                // Starts the phone login screen from the dialog's own context.
                context.startActivity(new Intent(context, LoginActivity.class));
                myDismiss();
                break;

            case R.id.iv_dialog_cancel: //取消
                myDismiss();
                break;
        }
    }

}
