/*
 * Shows the device's JPEG and PNG images in a four-column grid and lets the user tick them. The
 * title bar's right text confirms the selection. The image query runs on a worker thread, and its
 * paths are added to the grid on the UI thread. Ticks toggle membership in select, limited by max,
 * and confirming is refused below min.
 */
package com.yc.basis.ui;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.R;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks between "min" (1 unless given) and "max" of the device's images, newest first. The result
 * extra "data" holds the paths in the order they were ticked.
 */
public class SelectPhotoActivity extends BasisBaseActivity {
    /**
     * Filled once by the background query, always on the UI thread.
     */
    private final List<String> mData = new ArrayList<>();
    /**
     * Kept as an ArrayList because putStringArrayListExtra needs one. Paths stay in tick order.
     */
    private final ArrayList<String> select = new ArrayList<>();
    private CommonRecyclerAdapter<String> adapter;
    private int max, min;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_photo);
        // With no extra given, max is 1 and only one image can be picked.
        max = getIntent().getIntExtra("max", 1);
        min = getIntent().getIntExtra("min", 1);
        RecyclerView rlv = findViewById(R.id.rlv_select_photo);
        rlv.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new CommonRecyclerAdapter<String>(this, mData, R.layout.activity_select_photo_item) {
            @Override
            public void convert(RecyclerViewHolder holder, String path, int position) {
                GlideUtil.filletPhoto(path, holder.getView(R.id.iv_select_photo_item_icon), 4);
                holder.getView(R.id.iv_select_photo_item_select).setSelected(select.contains(path));
                holder.getView(R.id.iv_select_photo_item_y).setVisibility(select.contains(path) ? View.VISIBLE : View.GONE);
            }
        };
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            String path = mData.get(position);
            if (select.contains(path)) {
                // Unticking is always allowed, even at the limit.
                select.remove(path);
            } else if (select.size() >= max) {
                Toaster.toast("最多只能选择" + max + "张图片");
                return;
            } else {
                select.add(path);
            }
            // The whole grid is refreshed so every row's tick state is redrawn.
            adapter.notifyDataSetChanged();
        });
        rlv.setAdapter(adapter);
        // The query runs off the main thread; mData is changed only inside runOnUiThread, so the
        // adapter never sees it change on another thread.
        new Thread(() -> {
            List<String> photos = queryPhotos();
            runOnUiThread(() -> {
                mData.addAll(photos);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    @Override
    protected void initData() {
        // This needs title_layout in the layout, since titleLayout is found by id.
        titleLayout.setRightTvClick(v -> {
            // For example, with min 2 and one ticked, the toast shows and the screen stays open.
            if (select.size() < min) {
                Toaster.toast("请至少选择" + min + "张图片");
                return;
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("data", select));
            finish();
        });
    }

    private List<String> queryPhotos() {
        List<String> list = new ArrayList<>();
        // Reads the DATA column, which holds file paths, for JPEG and PNG images only, newest by
        // modification time.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor yields an empty grid.
        if (cursor != null) {
            while (cursor.moveToNext()) list.add(cursor.getString(0));
            cursor.close();
        }
        return list;
    }

    @Override
    public void baseClick(View v) {

    }
}
