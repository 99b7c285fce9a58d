/*
 * Base for the "me" tab. It inflates a fixed layout, routes taps on three views through baseClick
 * and redraws the user and VIP views by calling the subclass's setUser and setVipText. Login, the
 * VIP page and the text shown are left to the subclass.
 */
package com.yc.basis.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.SPUtils;

/**
 * The "me" tab: the user, the VIP row and the ad switch (VIP only). The login button logs out when
 * logged in. Redrawn each time the tab resumes.
 */
public abstract class MeBasisFragment extends BaseFragment {
    protected ImageView userPhoto;
    protected TextView userName, login, vip;
    protected View vipKg;

    @Override
    protected int setLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        userPhoto = findViewById(R.id.iv_me_photo);
        userName = findViewById(R.id.tv_me_name);
        login = findViewById(R.id.tv_me_login);
        vip = findViewById(R.id.tv_me_vip);
        vipKg = findViewById(R.id.iv_me_ad);
        // Passing this routes taps through onClick to baseClick.
        login.setOnClickListener(this);
        vip.setOnClickListener(this);
        vipKg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // getView is non-null here because this runs from onViewCreated, so the root is padded
        // each time the view is created.
        StatusBarUtil.setStatusBarHeight(getView());
    }

    @Override
    public void baseClick(View view) {
        // Views are matched by reference to the fields set in initView.
        if (view == login) {
            if (SPUtils.isLogin()) {
                // Redrawn at once, so the tab shows the logged-out state without waiting for
                // onResume.
                SPUtils.logout();
                refresh();
            } else {
                login();
            }
        } else if (view == vip) {
            startVipActivity();
        } else if (view == vipKg) {
            // Only a VIP can toggle ads; anyone else is sent to the VIP page instead.
            if (SPUtils.isVip()) {
                SPUtils.setAd(!SPUtils.getAd());
                setVipText();
            } else {
                startVipActivity();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Changes made elsewhere, such as logging in or paying, appear when the user returns to
        // the tab.
        refresh();
    }

    private void refresh() {
        setUser();
        setVipText();
    }

    protected abstract void setUser();

    protected abstract void setVipText();

    protected abstract void login();

    protected abstract void startVipActivity();
}
