/*
 * A title bar that inflates its layout into itself, fills the title and right texts from XML
 * attributes, and lets code change the title and the right text's click later.
 */
package com.yc.basis.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.basis.R;

/**
 * A screen's title bar: back, title and a right text (app:title, app:rightText).
 */
public class TitleLayout extends LinearLayout {
    private final TextView title;
    private final TextView right;

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflation must come before the findViewById calls; the two text views only exist once
        // the layout is attached to this bar.
        inflate(context, R.layout.layout_title, this);
        title = findViewById(R.id.tv_title);
        right = findViewById(R.id.tv_title_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout);
        title.setText(a.getString(R.styleable.TitleLayout_title));
        right.setText(a.getString(R.styleable.TitleLayout_rightText));
        // The attribute array is recycled once both strings are read; an attribute left out yields
        // null, which shows as empty text.
        a.recycle();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setRightTvClick(OnClickListener listener) {
        right.setOnClickListener(listener);
    }
}
