/*
 * Checks the management actions on the main screen's My Images and My PDFs tabs, using files
 * written straight into MyImage and MyPdf. tab opens the main screen, switches tab and waits until
 * that tab's list shows the expected count. dialogClick presses a button in whichever dialog
 * opened last, so it must follow the click that opens that dialog.
 */
package com.yc.phototopdf;

import static com.yc.phototopdf.AppTest.item;
import static com.yc.phototopdf.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.utils.File10Util;
import com.yc.phototopdf.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private static MainActivity tab(int tabId, int recyclerId, int count) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(tabId).performClick();
        waitFor(() -> ((RecyclerView) main.findViewById(recyclerId)).getAdapter().getItemCount() == count);
        return main;
    }

    private static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void myImagesDeletesTheTickedOnesAfterConfirming() throws Exception {
        // Three 8-byte files named 0.jpg, 1.jpg and 2.jpg; only their names and number matter
        // here.
        for (int i = 0; i < 3; i++) Files.write(new File(File10Util.getBasePath("MyImage"), i + ".jpg").toPath(), new byte[8]);
        MainActivity main = tab(R.id.tv_main_two, R.id.rlv_two, 3);
        TextView right = main.findViewById(R.id.tv_two_right);
        right.performClick();
        // The first press enters selection mode and turns the button into Delete (删除).
        assertEquals("删除", right.getText().toString());
        item(main, R.id.rlv_two, 0).findViewById(R.id.iv_select_photo_item_select).performClick();
        item(main, R.id.rlv_two, 2).findViewById(R.id.iv_select_photo_item_select).performClick();
        // The second press asks for confirmation, and cancelling leaves all three files.
        right.performClick();
        dialogClick(R.id.tv_dialog_cancel);
        assertEquals(3, new File(File10Util.getBasePath("MyImage")).list().length);
        right.performClick();
        dialogClick(R.id.tv_dialog_ok);
        // Confirming deletes the two ticked files and leaves one, and the button returns to Manage
        // (管理).
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rlv_two)).getAdapter().getItemCount() == 1);
        assertEquals(1, new File(File10Util.getBasePath("MyImage")).list().length);
        assertEquals("管理", right.getText().toString());
    }

    @Test
    public void myPdfsRenameShareAndDelete() throws Exception {
        Files.write(new File(File10Util.getBasePath("MyPdf"), "1.pdf").toPath(), new byte[8]);
        MainActivity main = tab(R.id.tv_main_three, R.id.rlv_three, 1);
        item(main, R.id.rlv_three, 0).findViewById(R.id.iv_three_item_edit).performClick();
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_desc);
        name.setText("abc"); // only Chinese can be typed
        dialogClick(R.id.tv_dialog_ok);
        // The letters are dropped, so the name is empty and the rename is refused.
        assertEquals("文件名称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("报告");
        dialogClick(R.id.tv_dialog_ok);
        // The rename keeps the .pdf extension, and the list shows the new name.
        assertTrue(new File(File10Util.getBasePath("MyPdf"), "报告.pdf").exists());
        TextView shown = item(main, R.id.rlv_three, 0).findViewById(R.id.tv_three_item_name);
        assertEquals("报告.pdf", shown.getText().toString());

        item(main, R.id.rlv_three, 0).findViewById(R.id.iv_three_item_share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Sharing a PDF goes through the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        item(main, R.id.rlv_three, 0).findViewById(R.id.iv_three_item_delete).performClick();
        // Delete asks first, and OK removes both the file and its list item.
        dialogClick(R.id.tv_dialog_ok);
        assertEquals(0, new File(File10Util.getBasePath("MyPdf")).list().length);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rlv_three)).getAdapter().getItemCount());
    }
}
