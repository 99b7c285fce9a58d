package com.yc.basis.dialog;

import android.content.Context;

/**
 * Asked when a non-VIP leaves the VIP page; ok leaves.
 */
public class VipKeepDialog extends CommonDialog {

    public VipKeepDialog(Context context) {
        super(context);
        setDesc("开通会员即可使用全部功能，确定要离开吗？");
        setOk("确定离开");
    }
}
