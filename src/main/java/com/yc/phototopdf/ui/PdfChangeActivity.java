/*
 * Turns the pages of a PDF, whose path arrives as the path extra, into images. show renders every
 * page into a white-backed bitmap in mData while the screen is built, and the pager displays them.
 * The title button saves a page range as JPEG files and to the photo album. type chooses a typed
 * range from start and end (1) or the whole document (2). The range travels through the shared
 * fields startPage and endPage, which the click handler sets and the save thread consumes. Any
 * export needs login, and ranges of three or more pages need VIP.
 */
package com.yc.phototopdf.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.basis.widget.ViewPagerFixed;
import com.yc.phototopdf.R;
import com.yc.phototopdf.dialog.LoginDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfChangeActivity extends BasisBaseActivity {
    private ViewPagerFixed pager;
    private TextView count, buFen, all;
    private EditText start, end;
    private LinearLayout layout;
    private PagerAdapter adapter;
    /**
     * number is the page count, or only the pages rendered before a failure. It caps endPage and
     * feeds the n/number counter.
     */
    private int number;
    private CommonDialog vipDialog;
    /**
     * Holds one bitmap per page, with index 0 for page 1. All pages are kept in memory for the
     * screen's lifetime.
     */
    private List<Bitmap> mData = new ArrayList<>();
    private String path;
    private ParcelFileDescriptor mFileDescriptor;
    /**
     * PDF渲染器
     */
    private PdfRenderer mPdfRenderer;

    /**
     * 当前page
     */
    private PdfRenderer.Page mCurrentPage;
    private Bitmap bitmap;
    private RequestOptions options = RequestOptions
            .errorOf(R.drawable.error_img)
            .placeholder(R.drawable.zwt)
            .diskCacheStrategy(DiskCacheStrategy.DATA);
    private int type = 1;// 1是部分 2是全部

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pdf_change);
        pager = findViewById(R.id.vp_pdf_change_photo);
        count = findViewById(R.id.tv_pdf_change_count);
        buFen = findViewById(R.id.tv_pdf_change_buFen);
        all = findViewById(R.id.tv_pdf_change_All);
        start = findViewById(R.id.et_pdf_change_start);
        end = findViewById(R.id.et_pdf_change_end);
        layout = findViewById(R.id.ll_pdf_change_layout);
        buFen.setOnClickListener(this);
        all.setOnClickListener(this);
        path = getIntent().getStringExtra("path");
        adapter = new PagerAdapter() {
            // Builds a fresh full-size ImageView per page from mData. destroyItem removes it, and
            // isViewFromObject matches by identity because the view itself is the key object.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PdfChangeActivity.this);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setAdjustViewBounds(true);
                imageView.setLayoutParams(params);
                imageView.setImageBitmap(mData.get(position));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        pager.setAdapter(adapter);
        // Positions are 0-based, so the counter shows position + 1; for example, the third page
        // reads 3/number.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                count.setText((position + 1) + "/" + number);
            }
        });
        show();
        // The VIP prompt is built once and reused, and its OK button opens VipActivity.
        vipDialog = new CommonDialog(this);
        vipDialog.setDesc("开通VIP可以享受pdf超过2页转图片的功能哦！\n普通用户只能使用2页以下pdf转图片。");
        vipDialog.setOk("前往开通");
        vipDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object o) {
                startActivity(new Intent(getApplicationContext(), VipActivity.class));
            }
        });
    }

    /**
     * Opens the file read-only and renders each page in turn on the calling thread. Each page is
     * closed before the next is opened, because PdfRenderer allows only one open page at a time.
     * On success the counter starts at 1/number and end is prefilled with the page count.
     */
    private void show() {
        try {
            mFileDescriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            mPdfRenderer = new PdfRenderer(mFileDescriptor);
            number = mPdfRenderer.getPageCount();
            for (int i = 0; i < number; i++) {
                mCurrentPage = mPdfRenderer.openPage(i);
                bitmap = Bitmap.createBitmap(mCurrentPage.getWidth(), mCurrentPage.getHeight(), Bitmap.Config.ARGB_8888);
                // The page paints no background of its own: white, or the JPEGs show it black.
                bitmap.eraseColor(Color.WHITE);
                mCurrentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                mData.add(bitmap);
                mCurrentPage.close();
            }
            adapter.notifyDataSetChanged();
            count.setText("1/" + number);
            end.setText(number + "");
        } catch (Exception e) {
            // On failure, number counts only the pages rendered before it, which save() can index.
            e.printStackTrace();
            number = mData.size();
        }
    }

    int startPage, endPage;

    @Override
    protected void initData() {
        // In partial mode a start below 1 becomes 1 and an end above number becomes number. After
        // that, start > end or end < 1 is rejected. For example, with 5 pages, 0 to 9 becomes 1 to
        // 5, and then the VIP check applies.
        titleLayout.setRightTvClick(v -> {
            if (type == 1) {
                startPage = DataUtils.StrToInt(start.getText().toString());
                endPage = DataUtils.StrToInt(end.getText().toString());
                if (startPage < 1) {
                    startPage = 1;
                }
                // 结束页不能超过PDF总页数
                if (endPage > number) {
                    endPage = number;
                }
                if (startPage > endPage) {
                    Toaster.toast("开始值不能大于结束值哦");
                    return;
                }
                if (endPage < 1) {
                    Toaster.toast("结束值不能小于1哦");
                    return;
                }
                if (!SPUtils.isLogin()) {
                    LoginDialog.login(this);
                    return;
                }
                // endPage - startPage < 2 allows at most two pages: 2..3 gives 1 and saves, while
                // 1..3 gives 2 and needs VIP.
                if (endPage - startPage < 2 || SPUtils.isVip()) {
                    save();
                } else {
                    vipDialog.myShow();
                }
            } else {
                // Whole mode ignores the fields and uses pages 1 to number. A two-page PDF saves
                // freely, a three-page one needs VIP, and zero pages is rejected.
                startPage = 1;
                endPage = number;
                if (endPage < 1) {
                    Toaster.toast("结束值不能小于1哦");
                    return;
                }
                if (!SPUtils.isLogin()) {
                    LoginDialog.login(this);
                    return;
                }
                if (endPage - startPage < 2 || SPUtils.isVip()) {
                    save();
                } else {
                    vipDialog.myShow();
                }
            }
        });
    }

    /**
     * Runs on a new thread and advances startPage itself, so afterwards startPage is endPage + 1.
     * Page p is read from mData index p - 1. Each page is written under MyImage with a
     * time-and-page file name and is also added to the album. imagePath keeps the last file
     * written. Opening ShareActivity with that path and closing this screen are posted back to the
     * main thread through titleLayout.
     */
    private void save() {
        showLoadLayout();
        new Thread() {
            @Override
            public void run() {
                while (startPage <= endPage) {
                    imagePath = File10Util.saveBitmap("MyImage", System.currentTimeMillis() + "-" + startPage + ".jpg", mData.get(startPage - 1));
                    File10Util.savePhotoAlbum(mData.get(startPage - 1));
                    startPage++;
                }
                titleLayout.post(() -> {
                    removeLoadLayout();
                    Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
                    intent.putExtra("path", imagePath);
                    startActivity(intent);
                    finish();
                });
            }
        }.start();
    }

    /**
     * Mode 1 highlights buFen and makes start and end editable. Mode 2 highlights all, greys out
     * both fields and makes them non-focusable, so no range can be typed.
     */
    private void setType() {
        if (type == 1) {
            buFen.setBackgroundResource(R.drawable.bg_main_10dp);
            buFen.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            all.setBackgroundResource(R.drawable.bg_f3f3f3_10dp);
            all.setTextColor(getResources().getColor(R.color.color_333333));
            start.setBackgroundResource(R.drawable.bk_main_fff_10dp);
            start.setTextColor(getResources().getColor(R.color.main_color));
            start.setFocusable(true);
            start.setFocusableInTouchMode(true);
            end.setBackgroundResource(R.drawable.bk_main_fff_10dp);
            end.setTextColor(getResources().getColor(R.color.main_color));
            end.setFocusable(true);
            end.setFocusableInTouchMode(true);
            layout.requestLayout();
        } else {
            all.setBackgroundResource(R.drawable.bg_main_10dp);
            all.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            buFen.setBackgroundResource(R.drawable.bg_f3f3f3_10dp);
            buFen.setTextColor(getResources().getColor(R.color.color_333333));
            start.setBackgroundResource(R.drawable.bg_f3f3f3_10dp);
            start.setTextColor(getResources().getColor(R.color.color_CCCCCC));
            start.setFocusable(false);
            start.setFocusableInTouchMode(false);
            end.setBackgroundResource(R.drawable.bg_f3f3f3_10dp);
            end.setTextColor(getResources().getColor(R.color.color_CCCCCC));
            end.setFocusable(false);
            end.setFocusableInTouchMode(false);
        }
    }

    /**
     * The descriptor is closed before the renderer. A descriptor close failure is rethrown
     * unchecked, while renderer close errors are ignored.
     */
    @Override
    protected void onDestroy() {
        if (mFileDescriptor != null) {
            try {
                mFileDescriptor.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        if (mPdfRenderer != null) {
            try {
                mPdfRenderer.close();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    /**
     * Path of the last saved image, written on the save thread and read in its posted block.
     */
    String imagePath = "";

    @Override
    public void baseClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pdf_change_buFen:
                type = 1;
                setType();
                break;
            case R.id.tv_pdf_change_All:
                type = 2;
                setType();
                break;
        }
    }
}
