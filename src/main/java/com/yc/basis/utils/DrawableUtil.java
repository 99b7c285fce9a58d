/*
 * Puts a drawable resource on a TextView's left at its own size and clears the other three
 * compound drawables.
 */
package com.yc.basis.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class DrawableUtil {

    public static void drawableLeft(TextView textView, int resId) {
        Drawable drawable = textView.getResources().getDrawable(resId, null);
        // setCompoundDrawables draws with the bounds as given, so they must be set first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
