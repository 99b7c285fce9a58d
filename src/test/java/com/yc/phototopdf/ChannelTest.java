/*
 * Checks that the channel is read from an ID-value pair in the installed APK's signing block, and
 * that BuildConfigUtils' HuaWei and date checks follow it. install writes a small base.apk and
 * points sourceDir at it, so each read sees whatever the latest install wrote.
 */
package com.yc.phototopdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.yc.basis.utils.channel.WalleChannelReader;
import com.yc.phototopdf.utils.BuildConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // An installed APK's tail: an entry, the signing block holding one ID-value pair, an empty
    // central directory and its end record.
    private void install(int id, String value) throws Exception {
        byte[] v = value.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(100 + v.length).order(ByteOrder.LITTLE_ENDIAN);
        // Signing block: a size field, one pair (its length, ID and value), the size again, then
        // the magic. Both sizes count everything after the first size field: pair 8 + 4 + v,
        // second size 8 and magic 16, so v + 36. For the 20-byte HuaWei JSON that is 56, with a
        // pair length of 24.
        b.put(new byte[16]).putLong(v.length + 36).putLong(v.length + 4).putInt(id).put(v).putLong(v.length + 36);
        b.put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        int centralDir = b.position();
        // End-of-central-directory record: the signature, eight zero bytes for disk numbers and
        // entry counts, a directory size of 0, and the directory offset. The offset puts the
        // signing block right before the directory: 80 for the 20-byte value. Last comes an empty
        // comment length.
        b.putInt(0x06054b50).putLong(0).putInt(0).putInt(centralDir).putShort((short) 0);
        File apk = new File(app.getCacheDir(), "base.apk");
        Files.write(apk.toPath(), Arrays.copyOf(b.array(), b.position()));
        app.getApplicationInfo().sourceDir = apk.getPath();
    }

    @Test
    public void channelIsReadFromTheSigningBlock() throws Exception {
        install(0x71777777, "{\"channel\":\"HuaWei\"}");
        assertEquals("HuaWei", WalleChannelReader.getChannel(app));
        assertEquals(BuildConfigUtils.isTime(), BuildConfigUtils.isHuaWei());

        install(0x7109871a, "{\"channel\":\"HuaWei\"}");
        // The same pair under another ID gives no channel, and then isHuaWei is false whatever the
        // date.
        assertNull(WalleChannelReader.getChannel(app));
        assertFalse(BuildConfigUtils.isHuaWei());
        app.getApplicationInfo().sourceDir = new File(app.getCacheDir(), "missing.apk").getPath();
        assertNull(WalleChannelReader.getChannel(app));
    }

    @Test
    public void isTimeHoldsBeforeTheBuildDate() {
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        // A yyyyMMdd integer orders the same way as the day it names, so a plain < compares dates.
        assertEquals(today < BuildConfig.time, BuildConfigUtils.isTime());
    }
}
