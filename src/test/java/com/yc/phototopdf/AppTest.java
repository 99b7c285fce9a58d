package com.yc.phototopdf;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.SPUtils;

import java.awt.image.BufferedImage;
import java.io.File;

import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Helpers the tests share: waiting for worker threads, and a stored login.
 */
public class AppTest {

    // Runs the main looper until the condition holds (worker threads post back to it).
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }

    public static String image(String name, int width, int height) throws Exception {
        File file = new File(File10Util.getBasePath("Pictures"), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    public static View item(Activity activity, int recyclerId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rlv = activity.findViewById(recyclerId);
        return rlv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void clickItem(Activity activity, int recyclerId, int position) {
        item(activity, recyclerId, position).performClick();
    }

    public static void clickRight(Activity activity) {
        activity.findViewById(R.id.tv_title_right).performClick();
    }

    // A logged-in user; vipId empty for a non-VIP. Only tests make a VIP.
    public static void login(String vipId) {
        SPUtils.setToken("test-token");
        SPUtils.setUser("{\"name\":\"测试用户\",\"photo\":\"\",\"time\":0,\"vipId\":\"" + vipId + "\"}");
    }
}
