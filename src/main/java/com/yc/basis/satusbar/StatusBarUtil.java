package com.yc.basis.satusbar;

import android.content.res.Resources;
import android.view.View;

public class StatusBarUtil {

    // Pads the view's top by the status bar's height, for screens drawn under a translucent bar.
    public static void setStatusBarHeight(View view) {
        Resources resources = view.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + resources.getDimensionPixelSize(id),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
