/*
 * Shows the photo paths received in the "photos" extra as a four-column grid that ends with an add
 * tile, and turns them into a PDF. The list keeps a trailing null entry that draws as the add
 * tile, so most index checks use mData.size() - 1. Users can delete photos, drag them into a new
 * order, or add more through the picker, up to 15 in total. The title's right button checks that
 * there is a photo, a login and VIP status, then writes the PDF on a worker thread with imgToPdf.
 * When the write succeeds, the activity closes on the UI thread.
 */
package com.yc.phototopdf.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.ui.SelectPhotoActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.MyLog;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.basis.widget.RlvMoveItem;
import com.yc.phototopdf.R;
import com.yc.phototopdf.dialog.LoginDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 已经选择好的照片
 */
public class SelectPhotoOkActivity extends BasisBaseActivity {
    /**
     * Largest width in points an image keeps before it is scaled down; it fits inside an A4 page
     * (595 points wide) minus the 20-point side margins set in imgToPdf.
     */
    private static int MAX_WIDTH = 550;
    /**
     * Request code for the photo picker, matched again in onActivityResult.
     */
    private final int photoCode = 10103;
    private static int MAX_HEIGHT = 750;
    private RecyclerView rlv;
    private CommonRecyclerAdapter<String> adapter;
    private CommonDialog vipDialog;
    /**
     * Selected image paths followed by one null entry that stands for the add tile.
     */
    private ArrayList<String> mData = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_photo_ok);
        mData.addAll(getIntent().getStringArrayListExtra("photos"));
        // The null sentinel must stay last: the bind, move, click, result and export code all
        // treat index size() - 1 as the add tile.
        mData.add(null);
        rlv = findViewById(R.id.rlv_select_photo_ok);
        rlv.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new CommonRecyclerAdapter<String>(this, mData, R.layout.activity_select_photo_ok_item) {
            @Override
            public void convert(RecyclerViewHolder holder, final String s, final int i) {
                ImageView iv_photo_ok_item_icon = holder.getView(R.id.iv_photo_ok_item_icon);
                ImageView iv = holder.getView(R.id.iv_photo_ok_item_delete);
                // Only the null sentinel is empty, so it gets the add icon and no delete button,
                // which means it can never be removed.
                if (DataUtils.isEmpty(s)) {
                    GlideUtil.loadImage(R.drawable.photo_tianjia, iv_photo_ok_item_icon);
                    iv.setVisibility(View.GONE);
                } else {
                    GlideUtil.filletPhoto(s, iv_photo_ok_item_icon, 4);
                    iv.setVisibility(View.VISIBLE);
                }
                // Removes by the position captured when the row was bound; the full
                // notifyDataSetChanged rebinds every row, so each listener picks up its new index.
                iv.setOnClickListener(v -> {
                    mData.remove(i);
                    adapter.notifyDataSetChanged();
                });
            }
        };
        rlv.setAdapter(adapter);
        new ItemTouchHelper(new RlvMoveItem() {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Refuses any move from or onto the last slot, which keeps the add tile at the
                // end; the adapter and the list are moved together so the order shown matches
                // mData.
                if (viewHolder.getAdapterPosition() != mData.size() - 1 && target.getAdapterPosition() != mData.size() - 1) {
                    adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    Collections.swap(mData, viewHolder.getAdapterPosition(), target.getAdapterPosition());
                    return true;
                }
                Toaster.toast("添加图片功能不能移动");
                return false;
            }
        }).attachToRecyclerView(rlv);


        vipDialog = new CommonDialog(this);
        vipDialog.setDesc("开通VIP可以享受多张图片转pdf的功能哦！\n普通用户只能使用单张图片转pdf。");
        vipDialog.setOk("前往开通");
        vipDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object o) {
                startActivity(new Intent(getApplicationContext(), VipActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        titleLayout.setRightTvClick(v -> {
            // A size below 2 means only the sentinel is left and there is nothing to convert.
            if (mData.size() < 2) {
                Toaster.toast("请先添加图片");
                return;
            }
            if (!SPUtils.isLogin()) {
                LoginDialog.login(this);
                return;
            }
            if (!SPUtils.isVip()) {
                vipDialog.myShow();
                return;
            }
            // Copies the list and drops the sentinel, so the worker thread gets only real paths
            // and is not affected by later changes to mData.
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.addAll(mData);
            arrayList.remove(arrayList.size() - 1);
            showLoadLayout();
            new Thread() {
                @Override
                public void run() {
                    // The file is named after the current time in milliseconds inside the "MyPdf"
                    // folder.
                    imgToPdf(arrayList, File10Util.getFilePath("MyPdf", System.currentTimeMillis() + ".pdf"));
                }
            }.start();

        });
        adapter.setRecyclerOnIntemClickListener((v, position) -> {
            // Only the add tile reacts to clicks; taps on photos do nothing here.
            if (position == mData.size() - 1) {
                // A size of 16 means 15 photos plus the sentinel, which is the cap.
                if (mData.size() >= 16) {
                    Toaster.toast("最多只能选择15张图片哦");
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), SelectPhotoActivity.class);
                // Asks for only the slots left: with 10 photos, size is 11, so max is 15 - 10 = 5.
                intent.putExtra("max", 15 - (mData.size() - 1));
                intent.putExtra("min", 0);
                startActivityForResult(intent, photoCode);
            }
        });
    }

    @Override
    public void baseClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == photoCode && resultCode == RESULT_OK) {
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("data");
            // Inserts the picked paths just before the sentinel, so the add tile stays last.
            mData.addAll(mData.size() - 1, stringArrayListExtra);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Runs on the worker thread. Each path becomes one centred image on its own A4 page. It
     * returns the written file, or null when writing fails or the file does not exist afterwards.
     */
    public File imgToPdf(ArrayList<String> list, String dest) {
        FileOutputStream fos = null;
        // A4 page with a 20-point margin on every side.
        Document doc = new Document(PageSize.A4, 20, 20, 20, 20);
        try {
            fos = new FileOutputStream(dest);
            // Binds a writer to the stream; it must happen before doc.open() so that the content
            // goes into the file.
            PdfWriter.getInstance(doc, fos);
            doc.open();
            for (int i = 0; i < list.size(); i++) {
                Image img = Image.getInstance(list.get(i));
                //获得图片的实际高度
                float imageHeight = img.getScaledHeight();
                //获得图片的宽度
                float imageWidth = img.getScaledWidth();
                // Images within both limits keep their natural size.
                int percent = 100;
                //按较长边等比例缩放，使图片适合页面
                if (imageWidth >= imageHeight) {
                    if (imageWidth > MAX_WIDTH) {
                        // Scales by the longer side. For example, a 1100x800 image gives round(550
                        // / 1100 * 100) - 3 = 47%, so it ends up about 517 points wide; the -3
                        // leaves extra room under the cap.
                        percent = Math.round(MAX_WIDTH / imageWidth * 100) - 3;
                    }
                } else {
                    if (imageHeight > MAX_HEIGHT) {
                        // Portrait case: a 1500-high image gives round(750 / 1500 * 100) - 3 =
                        // 47%, about 705 points tall.
                        percent = Math.round(MAX_HEIGHT / imageHeight * 100) - 3;
                    }
                }
                img.scalePercent(percent);
                img.setAlignment(Image.ALIGN_CENTER);
                doc.newPage();
                doc.add(img);
            }
            Toaster.toast("保存成功");
            // UI changes are posted to the main thread because this method runs off it.
            runOnUiThread(() -> {
                removeLoadLayout();
                finish();
            });
        } catch (Exception e) {
            MyLog.d("{}图片合成失败:{}" + dest + e.getMessage() + e);
            Toaster.toast("保存失败");
            runOnUiThread(() -> removeLoadLayout());
            return null;
        } finally {
            try {
                // Closing the document flushes the PDF into fos, so it has to come before the
                // stream is closed.
                doc.close();
            } catch (Exception e) {
                // With no page added, closing the document throws.
                MyLog.d("关闭文档失败。。。");
            }
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                MyLog.d("关闭文档失败。。。");
            }
        }
        // Checks that the output exists before returning it; otherwise it returns null.
        File file = new File(dest);
        if (!file.exists()) {
            file.deleteOnExit();
            return null;
        }

        return file;
    }
}
