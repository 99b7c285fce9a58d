/*
 * Lists the PDF files that PdfUtils.getAllWenDan finds and lets the user pick one. A tap stores
 * its position in adapter.index. The title's right button then opens PdfChangeActivity with that
 * entry's url as path and closes this list. mData is the list the adapter shows, filled once after
 * the background search.
 */
package com.yc.phototopdf.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.entity.FileEntity;
import com.yc.phototopdf.R;
import com.yc.phototopdf.adapter.SelectPdfAdapter;
import com.yc.phototopdf.utils.PdfUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectPdfActivity extends BasisBaseActivity {
    private RecyclerView rlv;
    private SelectPdfAdapter adapter;
    private List<FileEntity> mData = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_pdf);
        rlv = findViewById(R.id.rlv_select_pdf);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectPdfAdapter(this, mData);
        rlv.setAdapter(adapter);
        // Only one entry is selected at a time, held as a single position in adapter.index.
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            adapter.index = position;
            adapter.notifyDataSetChanged();
        });
        // Loading runs on a worker thread. The adapter's list changes and is notified only through
        // rlv.post, on the main thread.
        new Thread() {
            @Override
            public void run() {
                List<FileEntity> list = PdfUtils.getAllWenDan();
                if (adapter != null) {
                    rlv.post(() -> {
                        mData.clear();
                        mData.addAll(list);
                        adapter.notifyDataSetChanged();
                    });
                }
            }
        }.start();
    }

    @Override
    protected void initData() {
        titleLayout.setRightTvClick(v -> {
            // 没有可选的pdf时不跳转
            if (adapter.index < 0 || adapter.index >= mData.size()) {
                return;
            }
            Intent intent = new Intent(getApplicationContext(), PdfChangeActivity.class);
            // The url of the chosen entry becomes the path extra, which PdfChangeActivity opens as
            // the PDF file.
            intent.putExtra("path", mData.get(adapter.index).url);
            startActivity(intent);
            finish();
        });
    }

    @Override
    public void baseClick(View view) {

    }
}
