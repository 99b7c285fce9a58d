/*
 * Fills the profile screen's inherited fields (photo, name, login button, VIP switch and label)
 * from values stored in SPUtils, and routes the login and VIP actions. Login state for display is
 * decided by whether the stored token is empty.
 */
package com.yc.phototopdf.ui.fragment;

import android.content.Intent;

import com.yc.basis.entity.User;
import com.yc.basis.ui.fragment.MeBasisFragment;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.phototopdf.R;
import com.yc.phototopdf.dialog.LoginDialog;
import com.yc.phototopdf.ui.VipActivity;

public class MeFragment extends MeBasisFragment {

    @Override
    protected void setUser() {
        // An empty token means logged out, and the stored user is read only in the else branch.
        if(DataUtils.isEmpty(SPUtils.getToken())){//未登录
            userPhoto.setImageResource(R.drawable.user_default);
            userName.setText("未登录");
            login.setText("登录");
        }else{//已登录
            User user= SPUtils.getUser();
            GlideUtil.userPhoto(user.photo, userPhoto);
            userName.setText(user.name);
            login.setText("退出登录");
        }

    }

    @Override
    protected void setVipText() {
        if(SPUtils.isVip()){
            // The switch follows the stored getAd() flag only for VIP users; for non-VIP users it
            // is always shown off.
            vipKg.setSelected(SPUtils.getAd());
            long endTime=SPUtils.getUser().time;
            // Only an end time above 1000 counts as a real expiry and is shown as yyyy-MM-dd;
            // smaller values show the plain label.
            if(endTime>1000){
                vip.setText("会员中心   到期时间:"+DataUtils.timeToData(endTime,"yyyy-MM-dd"));
            }else{
                vip.setText("会员中心");
            }

        }else{
            vipKg.setSelected(false);
            vip.setText("会员中心");
        }
    }

    @Override
    protected void login() {
        //弹窗登录
        if(!SPUtils.isLogin()){
            // The dialog opens only when not logged in; when logged in, this override does
            // nothing.
            LoginDialog.login(getActivity());
        }
    }

    @Override
    protected void startVipActivity() {
        startActivity(new Intent(getContext(), VipActivity.class));
    }
}
