// Host stand-in for Android's PDF renderer, which throws under Robolectric: the page count and the
// page sizes (in points) are read from the file with iText; render paints nothing. Registered for
// every run in robolectric.properties.
package stubs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject
    private PdfRenderer realRenderer;
    private final List<Rectangle> pages = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws Exception {
        PdfReader reader = new PdfReader(new FileInputStream(input.getFileDescriptor()));
        for (int i = 1; i <= reader.getNumberOfPages(); i++) pages.add(reader.getPageSizeWithRotation(i));
        reader.close();
    }

    @Implementation
    protected int getPageCount() {
        return pages.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        PdfRenderer.Page page = Shadow.newInstance(PdfRenderer.Page.class, new Class<?>[]{PdfRenderer.class, int.class},
                new Object[]{realRenderer, index});
        ShadowPage shadow = Shadow.extract(page);
        // Out-of-range indexes throw IndexOutOfBoundsException here, where Android throws
        // IllegalArgumentException; a second open page is also allowed, unlike Android, which
        // throws IllegalStateException.
        shadow.size = pages.get(index);
        return page;
    }

    @Implementation
    protected void close() {
        // After close, getPageCount returns 0 here rather than throwing IllegalStateException as
        // Android does.
        pages.clear();
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private Rectangle size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            // the size is set by openPage
        }

        @Implementation
        protected int getWidth() {
            return (int) size.getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) size.getHeight();
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            // paints nothing
        }

        @Implementation
        protected void close() {
            size = null;
        }
    }
}
