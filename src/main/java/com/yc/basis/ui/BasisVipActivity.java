/*
 * Base for the VIP purchase screen. initData registers for payment events, wires the two pay
 * buttons and loads pay types and plans. Selecting a plan updates the prices shown, and tapping a
 * pay way orders the selected plan through typeListener. A successful payment reloads the user and
 * redraws the expiry text. Subclasses supply the views, adapter, typeListener and login.
 */
package com.yc.basis.ui;

import android.view.View;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP page: plans and pay types from the backend, the chosen plan (index), and paying it by
 * Alipay or WeChat through typeListener. The subclass's initView sets the views and the adapter.
 */
public abstract class BasisVipActivity extends BasisBaseActivity {
    /**
     * Must be set by the subclass before a pay button is tapped; it receives the order result.
     */
    protected HttpVip.PayTypeListener typeListener;
    protected TextView zfbZf, wxZf;
    protected View wxZfLayout, zfbZfLayout;
    protected CommonAdapter<VipEntity> adapter;
    protected List<VipEntity> mData = new ArrayList<>();
    /**
     * Position of the selected plan in mData; it is meaningful only once plans have loaded.
     */
    protected int index;
    protected HttpVip.PayType payType = new HttpVip.PayType();
    /**
     * Kept so a successful payment can redraw the same view; it stays null until setTimeText is
     * called.
     */
    private TextView timeView;

    @Override
    protected void initData() {
        // Registration is undone in onDestroy. zfbZfLayout, wxZfLayout and adapter are used here,
        // so the subclass's initView must set them.
        EventBus.getDefault().register(this);
        zfbZfLayout.setOnClickListener(v -> pay("zfb"));
        wxZfLayout.setOnClickListener(v -> pay("wx"));
        // Both buttons start hidden because the default PayType has both flags false.
        showPayType();
        HttpVip.getPayType(new BaseHttpListener() {
            @Override
            public void success(Object data) {
                payType = (HttpVip.PayType) data;
                showPayType();
            }

            @Override
            public void error(String error) {
                // shown by HttpCommon; no pay button is offered
            }
        });
        HttpVip.getVipList(new BaseHttpListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void success(Object data) {
                mData.clear();
                mData.addAll((List<VipEntity>) data);
                // The first plan becomes selected. With no plans, nothing is selected and pay
                // returns early.
                if (!mData.isEmpty()) setIndex(0);
            }

            @Override
            public void error(String error) {
                // shown by HttpCommon; the page stays without plans
            }
        });
    }

    private void showPayType() {
        zfbZfLayout.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
        wxZfLayout.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    // Selects the plan; the pay buttons show its prices.
    public void setIndex(int index) {
        this.index = index;
        // Lets the adapter redraw rows against the new index. index must be within mData.
        adapter.notifyDataSetChanged();
        VipEntity vip = mData.get(index);
        zfbZf.setText("支付宝支付 " + DataUtils.getYuan() + vip.zfbMoney);
        wxZf.setText("微信支付 " + DataUtils.getYuan() + vip.wxMoney);
    }

    // user may be null
    public void setTimeText(User user, TextView textView) {
        timeView = textView;
        // A non-VIP sees this text whatever time holds.
        if (user == null || !SPUtils.isVip()) {
            textView.setText("您还不是会员");
        } else if (user.time > 1000) {
            textView.setText("到期时间:" + DataUtils.timeToData(user.time, "yyyy-MM-dd"));
        } else {
            textView.setText("永久会员");
        }
    }

    private void pay(String payWay) {
        // Login is checked before plans, so a logged-out user is sent to login even with no plans
        // loaded.
        if (!SPUtils.isLogin()) {
            login();
            return;
        }
        if (mData.isEmpty()) return;
        // The overlay stays until removeLoadLayout is called, which this class does not do itself.
        showLoadLayout();
        HttpVip.pay(mData.get(index).id, payWay, typeListener);
    }

    protected abstract void login();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEntity payEntity) {
        Toaster.toast(payEntity.msg);
        // Only a success reloads the user; getUserInfo stores it before success, so
        // SPUtils.getUser returns the new expiry.
        if ("支付成功".equals(payEntity.msg)) {
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object data) {
                    if (timeView != null) setTimeText(SPUtils.getUser(), timeView);
                }

                @Override
                public void error(String error) {
                    // shown by HttpCommon
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
