/*
 * Membership purchase screen built on BasisVipActivity, filling in the view, adapter and listener
 * fields it declares. A grid lists the VipEntity plans, highlighting the selected index and
 * showing a price only for each enabled payment method. Buying goes through typeListener, which
 * hands the order to the WeChat or Alipay client and clears the loading overlay. On start it asks
 * a signed-out user to log in; otherwise it shows the stored expiry time and refreshes it from the
 * server. Back, either the button or the system key, shows a keep-membership dialog to non-VIP
 * users and simply closes for VIP users.
 */
package com.yc.phototopdf.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.VipKeepDialog;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.ui.BasisVipActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.phototopdf.R;
import com.yc.phototopdf.dialog.LoginDialog;
import com.yc.phototopdf.pay.WeChatPay;
import com.yc.phototopdf.pay.ZFBPay;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BasisVipActivity {
    private GridView gv;
    private TextView time;
    private TextView vipName;
    private VipKeepDialog dialog;
    private User user;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);
        // Assigned before the views are looked up. Every branch, including error, removes the
        // loading overlay once the order has been handed off or has failed.
        typeListener = new HttpVip.PayTypeListener() {
            @Override
            public void weChat(WeChatPayEntity weChatPayEntity) {
                WeChatPay.pay(VipActivity.this, weChatPayEntity);
                removeLoadLayout();
            }

            @Override
            public void aliPay(String orderMsg) {
                ZFBPay.startAlipay(VipActivity.this, orderMsg);
                removeLoadLayout();
            }

            @Override
            public void error() {
                removeLoadLayout();
            }
        };

        vipName = findViewById(R.id.tv_vip_name);
        time = findViewById(R.id.tv_vip_time);
        // These four payment views are stored in fields declared in the base class, not in this
        // one.
        zfbZf = findViewById(R.id.tv_vip_zfb);
        wxZf = findViewById(R.id.tv_vip_wx);
        wxZfLayout = findViewById(R.id.fl_vip_wx);
        zfbZfLayout = findViewById(R.id.fl_vip_zfb);
        gv = findViewById(R.id.gv_vip);
        adapter = new CommonAdapter<VipEntity>(this, mData, R.layout.activity_vip_item) {
            @Override
            public void convert(ViewHolder holder, VipEntity model, int position) {
                View view = holder.getView(R.id.ll_vip_item);
                TextView tv_vip_item_name = holder.getView(R.id.tv_vip_item_name);
                TextView tv_vip_item_zfb = holder.getView(R.id.tv_vip_item_zfb);
                TextView tv_vip_item_wx = holder.getView(R.id.tv_vip_item_wx);
                ImageView iv = holder.getView(R.id.iv_vip_tj);
                // index belongs to the base class and is changed through setIndex when a grid item
                // is tapped.
                view.setSelected(position == index);
                tv_vip_item_name.setText(model.name);
                tv_vip_item_zfb.setText(DataUtils.getYuan() + model.zfbMoney);
                tv_vip_item_wx.setText(DataUtils.getYuan() + model.wxMoney);
                tv_vip_item_wx.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                tv_vip_item_zfb.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);

                // user is null until login, so the current plan name is only filled in when the
                // user's vipId matches a plan's id.
                if (user != null) {
                    if (!DataUtils.isEmpty(user.vipId) && user.vipId.equals(model.id)) {
                        vipName.setText(model.name);
                    }
                }
                // The badge image is shown only on the last plan in the list.
                if (position == mData.size() - 1) {
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
            }
        };
        gv.setAdapter(adapter);
        gv.setOnItemClickListener((parent, view, position, id) -> setIndex(position));

        dialog = new VipKeepDialog(this);
        // Confirming the dialog closes the screen; otherwise the user stays on it.
        dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object o) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("会员中心");
        if (!SPUtils.isLogin()) {
            new LoginDialog(this).myShow();
        } else {
            user = SPUtils.getUser();
            // Shows the stored user's time at once, then re-reads the stored user and updates the
            // text after the request succeeds; an error keeps the first text.
            setTimeText(user, time);
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object o) {
                    user = SPUtils.getUser();
                    setTimeText(user, time);
                }

                @Override
                public void error(String values) {

                }
            });
        }

        // Sends the title back button through the same VIP check as the system back key.
        backLayout.setOnClickListener(v -> back());

    }

    /**
     * Receives login results on the main thread. A flag of "1" means success and reloads the user;
     * on failure user is unchanged, but the time text is still redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity loginEventEntity) {
        if ("1".equals(loginEventEntity.flag)) {
            Toaster.toast("登录成功");
            user = SPUtils.getUser();
        } else {
            Toaster.toast("登录失败");
        }
        setTimeText(user, time);
    }

    @Override
    public void baseClick(View v) {

    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Non-VIP users see the keep-membership dialog instead of leaving right away; VIP users close
     * the screen.
     */
    private void back() {
        if (!SPUtils.isVip()) {
            dialog.myShow();
        } else {
            finish();
        }
    }

    @Override
    protected void login() {
        new LoginDialog(this).myShow();
    }
}
