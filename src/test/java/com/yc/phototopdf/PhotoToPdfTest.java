/*
 * Drives the photo-to-PDF flow from the main screen: the permission request, the photo picker, the
 * list of chosen photos in SelectPhotoOkActivity, and the PDF it writes under MyPdf. The other
 * tests check what stops a conversion: no photos, no sign-in, no VIP, or a missing file. They also
 * check the 15-photo limit, which reaches the picker through its max extra as the number of places
 * still free. okActivity opens the list screen straight from a list of paths, skipping the picker.
 */
package com.yc.phototopdf;

import static com.yc.phototopdf.AppTest.clickItem;
import static com.yc.phototopdf.AppTest.clickRight;
import static com.yc.phototopdf.AppTest.image;
import static com.yc.phototopdf.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfReader;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.ui.SelectPhotoActivity;
import com.yc.basis.utils.File10Util;
import com.yc.phototopdf.dialog.LoginDialog;
import com.yc.phototopdf.ui.MainActivity;
import com.yc.phototopdf.ui.SelectPhotoOkActivity;
import com.yc.phototopdf.ui.VipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;


@RunWith(RobolectricTestRunner.class)
public class PhotoToPdfTest {

    static SelectPhotoOkActivity okActivity(String... photos) {
        Intent intent = new Intent().putStringArrayListExtra("photos", new ArrayList<>(Arrays.asList(photos)));
        return Robolectric.buildActivity(SelectPhotoOkActivity.class, intent).setup().get();
    }

    @Test
    public void photosBecomeOneA4PageEach() throws Exception {
        // Wide, tall and tiny images must each still come out as one page.
        image("wide.png", 1200, 400);
        image("tall.png", 300, 1600);
        image("small.png", 50, 50);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tv_one_photoToPdf).performClick();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        int code = shadowOf(main).getLastRequestedPermission().requestCode;
        // Robolectric records the permission request as a started activity. Taking it off the
        // queue leaves the checks below seeing only what the app itself starts.
        shadowOf(main).getNextStartedActivity(); // the system's permission screen
        main.onRequestPermissionsResult(code, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // With both permissions denied, nothing is started.
        assertNull(shadowOf(main).peekNextStartedActivity());
        shadowOf(main.getApplication()).grantPermissions(asked);
        main.onRequestPermissionsResult(code, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(main).getNextStartedActivity();
        // Nothing has been chosen yet, so all 15 places are free.
        assertEquals(15, pick.getIntExtra("max", 0));

        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class, pick).setup().get();
        waitFor(() -> ((RecyclerView) picker.findViewById(R.id.rlv_select_photo)).getAdapter().getItemCount() == 3);
        // Photos are ticked out of list order: 2, 0, then 1.
        for (int i : new int[]{2, 0, 1}) clickItem(picker, R.id.rlv_select_photo, i);
        clickRight(picker);
        ArrayList<String> chosen = shadowOf(picker).getResultIntent().getStringArrayListExtra("data");
        assertEquals(3, chosen.size());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Hands the picker's result to the main screen, which opens the chosen-photo screen with
        // the same paths in the same order.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent ok = shadowOf(main).getNextStartedActivity();
        assertEquals(chosen, ok.getStringArrayListExtra("photos"));
        // Signed in with "1", the conversion goes ahead without the VIP dialog, unlike the tests
        // that sign in with an empty string.
        AppTest.login("1");
        SelectPhotoOkActivity activity = Robolectric.buildActivity(SelectPhotoOkActivity.class, ok).setup().get();
        clickRight(activity);
        waitFor(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] pdfs = new File(File10Util.getBasePath("MyPdf")).listFiles();
        assertEquals(1, pdfs.length);
        PdfReader reader = new PdfReader(pdfs[0].getPath());
        assertEquals(3, reader.getNumberOfPages());
        // 595 points is the width of an A4 page.
        assertEquals(595, (int) reader.getPageSize(1).getWidth());
    }

    @Test
    public void aPhotoGoneBeforeConvertingIsReported() throws Exception {
        AppTest.login("1");
        // The path names a file that was never written.
        SelectPhotoOkActivity activity = okActivity(File10Util.getFilePath("Pictures", "gone.png"));
        clickRight(activity);
        waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // Checks that the failure leaves no extra view stacked in the content view.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void convertNeedsPhotosThenLoginThenVip() throws Exception {
        // An empty photo list is refused before sign-in is checked.
        clickRight(okActivity());
        assertEquals("请先添加图片", ShadowToast.getTextOfLatestToast());

        SelectPhotoOkActivity activity = okActivity(image("a.png", 10, 10));
        clickRight(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

        AppTest.login("");
        clickRight(activity);
        // Signed in with an empty string, the user gets the VIP dialog. Its OK button opens
        // VipActivity, and no PDF is written.
        CommonDialog vipDialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(vipDialog.isShowing());
        vipDialog.findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, new File(File10Util.getBasePath("MyPdf")).listFiles().length);
    }

    @Test
    public void atMostFifteenPhotos() throws Exception {
        String[] photos = new String[15];
        // image returns the file's path, so the same photo fills all 15 places.
        Arrays.fill(photos, image("a.png", 10, 10));
        SelectPhotoOkActivity full = okActivity(photos);
        // Position 15 is the tile after the last photo. With 15 photos, clicking it only shows the
        // limit toast.
        clickItem(full, R.id.rlv_select_photo_ok, 15);
        assertEquals("最多只能选择15张图片哦", ShadowToast.getTextOfLatestToast());

        SelectPhotoOkActivity activity = okActivity(Arrays.copyOf(photos, 13));
        clickItem(activity, R.id.rlv_select_photo_ok, 13);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // With 13 photos, the picker may add 15 - 13 = 2.
        assertEquals(2, pick.getIntExtra("max", 0));

        image("b.png", 10, 10);
        // Together with a.png, these make three pictures to pick from.
        image("c.png", 10, 10);
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class, pick).setup().get();
        waitFor(() -> ((RecyclerView) picker.findViewById(R.id.rlv_select_photo)).getAdapter().getItemCount() == 3);
        for (int i = 0; i < 3; i++) clickItem(picker, R.id.rlv_select_photo, i);
        // The third tick is refused, so only two are returned.
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        clickRight(picker);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The 13 photos, plus the 2 picked, plus the extra tile, give 16 items.
        assertEquals(16, ((RecyclerView) activity.findViewById(R.id.rlv_select_photo_ok)).getAdapter().getItemCount());
    }
}
