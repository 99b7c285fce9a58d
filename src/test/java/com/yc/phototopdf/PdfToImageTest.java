/*
 * Drives the PDF-to-image flow: picking a PDF from the list, choosing a page range in
 * PdfChangeActivity, and the images and share screen that follow. The @Before method writes a
 * three-page PDF under Download with iText, and both tests convert it through convert. The second
 * test checks what stops a conversion: no sign-in, a start past the end, and a VIP dialog for a
 * range that needs one.
 */
package com.yc.phototopdf;

import static com.yc.phototopdf.AppTest.clickRight;
import static com.yc.phototopdf.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.File10Util;
import com.yc.phototopdf.dialog.LoginDialog;
import com.yc.phototopdf.ui.MainActivity;
import com.yc.phototopdf.ui.PdfChangeActivity;
import com.yc.phototopdf.ui.SelectPdfActivity;
import com.yc.phototopdf.ui.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PdfToImageTest {
    private String pdf;

    @Before
    public void threePagePdf() throws Exception {
        pdf = File10Util.getFilePath("Download", "three.pdf");
        Document doc = new Document();
        PdfWriter.getInstance(doc, new FileOutputStream(pdf));
        doc.open();
        for (int i = 1; i <= 3; i++) {
            doc.newPage();
            // Joining 100 nulls gives "null null …", so the replace yields 100 words of filler
            // text on each page.
            doc.add(new Paragraph("page " + i + " " + String.join(" ", new String[100]).replace("null", "text")));
        }
        doc.close();
    }

    /**
     * Opens the converter for the test PDF, types in the start and end pages and presses the title
     * bar's right button. Any conversion carries on after this returns, so callers wait for the
     * activity to finish.
     */
    private PdfChangeActivity convert(String start, String end) {
        PdfChangeActivity activity = Robolectric.buildActivity(PdfChangeActivity.class,
                new Intent().putExtra("path", pdf)).setup().get();
        ((EditText) activity.findViewById(R.id.et_pdf_change_start)).setText(start);
        ((EditText) activity.findViewById(R.id.et_pdf_change_end)).setText(end);
        clickRight(activity);
        return activity;
    }

    @Test
    public void chosenPagesBecomeImagesAndAreShared() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tv_one_pdfToPhoto).performClick();
        SelectPdfActivity list = Robolectric.buildActivity(SelectPdfActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The list fills in the background and must show exactly the one PDF written in @Before.
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.rlv_select_pdf)).getAdapter().getItemCount() == 1);
        clickRight(list);
        // Confirming the choice closes the list and starts the converter with the PDF's path.
        assertTrue(list.isFinishing());
        Intent change = shadowOf(list).getNextStartedActivity();
        assertEquals(new File(pdf).getPath(), change.getStringExtra("path"));

        AppTest.login("");
        PdfChangeActivity activity = convert("1", "2");
        assertEquals("1/3", ((TextView) activity.findViewById(R.id.tv_pdf_change_count)).getText().toString());
        waitFor(activity::isFinishing);
        String[] images = new File(File10Util.getBasePath("MyImage")).list();
        Arrays.sort(images);
        assertEquals(2, images.length);
        assertEquals(2, new File(File10Util.getBasePath("DCIM")).list().length);
        // After sorting, the page-2 image comes last, and DCIM also gets one file per page.
        assertTrue(images[1].endsWith("-2.jpg"));
        // the renderer paints no background: the page stays white, not black, in the JPEG
        assertEquals(0xFFFFFF, ImageIO.read(new File(File10Util.getBasePath("MyImage"), images[0])).getRGB(0, 0) & 0xF0F0F0 | 0x0F0F0F);
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share screen is handed the image of the last converted page.
        assertEquals(File10Util.getFilePath("MyImage", images[1]), share.getStringExtra("path"));

        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        shareActivity.findViewById(R.id.tv_share_fx).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void rangeIsClampedCheckedAndGated() throws Exception {
        convert("1", "2");
        // Without a sign-in nothing is converted, and the login dialog is shown instead.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

        AppTest.login("");
        convert("3", "2");
        assertEquals("开始值不能大于结束值哦", ShadowToast.getTextOfLatestToast());
        // Pages 0 to 9 are stopped by the VIP dialog before any image is written.
        convert("0", "9");
        CommonDialog vip = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(vip.isShowing());
        assertEquals(0, new File(File10Util.getBasePath("MyImage")).list().length);
        PdfChangeActivity clamped = convert("2", "9"); // pages 2-3: no VIP needed
        waitFor(clamped::isFinishing);
        // Two images show that an end of 9 was cut down to the last page, 3.
        assertEquals(2, new File(File10Util.getBasePath("MyImage")).list().length);
    }
}
