/*
 * Builds the main screen from a pager of four fragments and four tab labels whose ids follow the
 * page order. Clicking a label moves the pager; any page change, by click or swipe, recolors the
 * labels through selectTab, and initData colors the first one. Permission answers that reach the
 * activity are passed on to each fragment the manager holds.
 */
package com.yc.phototopdf.ui;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.widget.ViewPagerFixed;
import com.yc.phototopdf.R;
import com.yc.phototopdf.ui.fragment.MeFragment;
import com.yc.phototopdf.ui.fragment.OneFragment;
import com.yc.phototopdf.ui.fragment.ThreeFragment;
import com.yc.phototopdf.ui.fragment.TwoFragment;

/**
 * The four tabs. Only the shown tab is resumed, so each tab reloads when it is shown.
 */
public class MainActivity extends BasisBaseActivity {
    /**
     * Index i is page i: baseClick and selectTab both depend on this order matching the fragments
     * array.
     */
    private final int[] tabs = {R.id.tv_main_one, R.id.tv_main_two, R.id.tv_main_three, R.id.tv_main_me};
    private ViewPagerFixed pager;

    @Override
    protected void initView() {
        // The translucent status flag lets the layout draw under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.vp_main);
        Fragment[] fragments = {new OneFragment(), new TwoFragment(), new ThreeFragment(), new MeFragment()};
        // The adapter returns the same instance per position; FragmentPagerAdapter keeps fragments
        // it has added, so each is asked for only once.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Each label uses the activity as listener; baseClick matches the clicked id against tabs.
        for (int id : tabs) findViewById(id).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // setAdapter starts on page 0 without calling onPageSelected, so the first label is
        // colored here.
        selectTab(0);
    }

    private void selectTab(int position) {
        // Every label is set each time, the chosen index in the main color and the rest in the
        // other color, so no earlier choice stays highlighted.
        for (int i = 0; i < tabs.length; i++) {
            ((TextView) findViewById(tabs[i])).setTextColor(getResources().getColor(i == position ? R.color.main_color : R.color.color_333333));
        }
    }

    @Override
    public void baseClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // False switches pages without the scroll animation; onPageSelected still fires when
            // the page changes and recolors the labels.
            if (tabs[i] == v.getId()) pager.setCurrentItem(i, false);
        }
    }

    // The fragments ask through this activity (PermissionUtils), so the answer is handed on to them.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // getFragments lists only fragments already added, so a page never shown gets no answer;
        // each fragment has to check requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
