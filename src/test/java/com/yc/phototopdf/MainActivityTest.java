/*
 * Starts the main screen and clicks its four tabs in turn. After each click it checks that the
 * tab's own fragment is the only resumed one and that the ViewPager is on the matching page.
 */
package com.yc.phototopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yc.phototopdf.ui.MainActivity;
import com.yc.phototopdf.ui.fragment.MeFragment;
import com.yc.phototopdf.ui.fragment.OneFragment;
import com.yc.phototopdf.ui.fragment.ThreeFragment;
import com.yc.phototopdf.ui.fragment.TwoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsAndEachTabShowsItsFragment() {
        // The app's static context is already the Robolectric application when a test begins.
        assertEquals(RuntimeEnvironment.getApplication(), MyApp.context);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Starting at tab two means each click changes page. The expected index (i + 1) % 4 maps
        // two, three, me and one to pages 1, 2, 3 and 0.
        int[] tabs = {R.id.tv_main_two, R.id.tv_main_three, R.id.tv_main_me, R.id.tv_main_one};
        Class<?>[] fragments = {TwoFragment.class, ThreeFragment.class, MeFragment.class, OneFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // Runs queued main-thread work so the page change and the fragment lifecycle settle
            // before they are checked.
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> resumed = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(Fragment::isResumed).collect(Collectors.toList());
            // Only the shown page's fragment may be resumed, not any neighbour the pager keeps
            // created.
            assertEquals(1, resumed.size());
            assertSame(fragments[i], resumed.get(0).getClass());
            assertEquals((i + 1) % 4, ((ViewPager) activity.findViewById(R.id.vp_main)).getCurrentItem());
        }
    }
}
