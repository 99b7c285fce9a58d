/*
 * Runs a phone-number login by SMS code. The send button requests a code and, on success, starts a
 * 60-second countdown that locks the button. The login button checks the number, the code and the
 * stored agreement flag, then calls the login request and closes the screen on success. initData
 * reads value and xy, which initView sets, so it must run after initView. A tap on the agreement
 * line toggles the flag, while its two colored span links open pages of their own.
 */
package com.yc.phototopdf.ui;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.phototopdf.R;

/**
 * 描述：登录
 */
public class LoginActivity extends BasisBaseActivity {
    /**
     * phone holds the number and yzm the code; baseClick checks both only by exact length.
     */
    private EditText phone, yzm;
    private TextView send, xy;
    private CountDownTimer timer;
    /**
     * value is built from desc and desc2, so both always occur in it and the indexOf calls in
     * initData never return -1.
     */
    private String value;
    private String desc = "用户协议";
    private String desc2 = "隐私政策";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.et_login_phone);
        yzm = findViewById(R.id.et_login_yzm);
        send = findViewById(R.id.tv_login_send);
        xy = findViewById(R.id.tv_login_xy);
        value = "我已阅读并同意" + getString(R.string.app_name) + desc + "与" + desc2;
        send.setOnClickListener(this);
        xy.setOnClickListener(this);
        findViewById(R.id.tv_login_dl).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Each link covers [index, index + length); for example, desc has four characters, so a
        // start of s gives the span s to s + 4.
        int index_desc = value.indexOf(desc);
        int index_desc2 = value.indexOf(desc2);
        SpannableString spannableString = new SpannableString(value);
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        xy.setEnabled(false);
                        BasisInfo.startXY();
                        xy.postDelayed(() -> {
                            xy.setEnabled(true);
                        }, 200);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setUnderlineText(false);
                    }
                }, index_desc,
                index_desc + desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        xy.setEnabled(false);
                        BasisInfo.startZC();
                        xy.postDelayed(() -> {
                            xy.setEnabled(true);
                        }, 200);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setUnderlineText(false);
                    }
                }, index_desc2,
                index_desc2 + desc2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color spans use the same ranges as the clickable spans, so the colored text is
        // exactly the clickable text.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color))
                , index_desc, index_desc + desc.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color))
                , index_desc2, index_desc2 + desc2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        xy.setText(spannableString);
        xy.setHighlightColor(getResources().getColor(R.color.color_00000000));
        //可以实现点击事件
        xy.setMovementMethod(LinkMovementMethod.getInstance());
        // The stored agreement flag is set to false each time the data is initialized, before the
        // icon is picked from it.
        SPUtils.setAgree(false);
        if (SPUtils.getAgree()) {
            DrawableUtil.drawableLeft(xy, R.drawable.login_y);
        } else {
            DrawableUtil.drawableLeft(xy, R.drawable.login_n);
        }
    }

    /**
     * Counts down 60000 ms in 1000 ms ticks. Each tick shows the whole seconds left by integer
     * division; for example, 59400 ms shows 59S. send stays disabled until onFinish enables it and
     * restores its label.
     */
    private void time() {
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                send.setEnabled(false);
                send.setText(millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                send.setEnabled(true);
                send.setText("获取");
            }
        };
        timer.start();
    }

    /**
     * Cancelling stops tick and finish callbacks from touching send after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void baseClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_send:
                // Only the length is checked, so any 11 characters pass.
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    return;
                }
                showLoadLayout();
                // The countdown starts only after the SMS request succeeds. On error only the
                // loading layer is removed, so send stays enabled for another try.
                HttpCommon.sms(phone.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object userData) {
                        time();
                        Toaster.toast("发送成功");
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String error) {
                        removeLoadLayout();
                    }
                });
                break;
            case R.id.tv_login_dl:
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    return;
                }
                // Login needs an 11-character number, a 6-character code and the agreement flag,
                // checked in that order. The first failure shows its message and stops.
                if (yzm.getText().toString().length() != 6) {
                    Toaster.toast("请输入正确的验证码");
                    return;
                }
                if (!SPUtils.getAgree()) {
                    Toaster.toast("请先阅读和同意协议");
                    return;
                }
                showLoadLayout();
                HttpCommon.mobileLogin(phone.getText().toString(), yzm.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object userData) {
                        Toaster.toast("登录成功");
                        // On success this screen is finished first, and the loading layer is
                        // removed after that.
                        finish();
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String error) {
                        removeLoadLayout();
                    }
                });
                break;
            case R.id.tv_login_xy:
                // Flips the stored flag and swaps the left icon to match the new state.
                if (SPUtils.getAgree()) {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_n);
                    SPUtils.setAgree(false);
                } else {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_y);
                    SPUtils.setAgree(true);
                }
                break;
        }
    }
}
