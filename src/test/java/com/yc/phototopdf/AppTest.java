package com.yc.phototopdf;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yc.basis.utils.SPUtils;

import java.util.function.BooleanSupplier;

/**
 * Helpers the tests share: waiting for worker threads, and a stored login.
 */
public class AppTest {

    // Runs the main looper until the condition holds (worker threads post back to it).
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }

    // A logged-in user; vipId empty for a non-VIP. Only tests make a VIP.
    public static void login(String vipId) {
        SPUtils.setToken("test-token");
        SPUtils.setUser("{\"name\":\"测试用户\",\"photo\":\"\",\"time\":0,\"vipId\":\"" + vipId + "\"}");
    }
}
