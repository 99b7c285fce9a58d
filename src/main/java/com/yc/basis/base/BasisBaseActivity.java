/*
 * Base for the library's screens. Subclasses set their content in initView; the base then binds a
 * shared title bar and back button, found by id, before initData runs. It also offers a progress
 * overlay that blocks touches, built once and then added or removed on demand.
 */
package com.yc.basis.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.yc.basis.R;
import com.yc.basis.widget.TitleLayout;

/**
 * initView (sets the layout), then the title bar is found, then initData. Clicks on views given
 * this as their listener go to baseClick.
 */
public abstract class BasisBaseActivity extends FragmentActivity implements View.OnClickListener {
    protected TitleLayout titleLayout;
    protected View backLayout;
    private FrameLayout loadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must call setContentView, because the findViewById calls below search that
        // layout. setTitleText needs the layout to contain title_layout.
        initView();
        titleLayout = findViewById(R.id.title_layout);
        backLayout = findViewById(R.id.tv_title_back);
        // The back view is optional. When the layout has one, a tap on it finishes this activity.
        if (backLayout != null) backLayout.setOnClickListener(v -> finish());
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    public void setTitleText(String text) {
        titleLayout.setTitle(text);
    }

    // A progress layer over the screen that takes the touches until removeLoadLayout.
    public void showLoadLayout() {
        // The overlay is built on the first call and then reused, so its progress bar is made only
        // once.
        if (loadLayout == null) {
            loadLayout = new FrameLayout(this);
            // Being clickable makes the overlay consume touches, so views underneath cannot be
            // tapped while it shows.
            loadLayout.setClickable(true);
            loadLayout.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Adding a view that already has a parent throws, so repeated calls while the overlay is
        // shown do nothing.
        if (loadLayout.getParent() == null) {
            ((ViewGroup) findViewById(android.R.id.content)).addView(loadLayout,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void removeLoadLayout() {
        // Calling this when nothing is shown does nothing. The overlay object is kept for the next
        // showLoadLayout.
        if (loadLayout != null && loadLayout.getParent() != null) {
            ((ViewGroup) loadLayout.getParent()).removeView(loadLayout);
        }
    }
}
