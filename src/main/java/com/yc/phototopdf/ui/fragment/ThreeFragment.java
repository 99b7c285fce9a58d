/*
 * Lists the PDF files in the app's "MyPdf" folder. Each onResume starts a worker thread that reads
 * the folder and builds one FileEntity per file, holding its name, byte size, absolute path and
 * formatted modification time. It then posts to the RecyclerView so that the shared list is
 * replaced and the adapter refreshed on the UI thread. initView must have run before a reload,
 * because the post goes through rlv.
 */
package com.yc.phototopdf.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.entity.FileEntity;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.File10Util;
import com.yc.phototopdf.R;
import com.yc.phototopdf.adapter.ThreeAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThreeFragment extends BaseFragment {

    private RecyclerView rlv;
    private ThreeAdapter adapter;
    /**
     * This is the same list instance given to ThreeAdapter, so it is only changed in place and
     * never reassigned.
     */
    private List<FileEntity>mData=new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.fragment_three;
    }

    @Override
    protected void initView() {
        rlv=findViewById(R.id.rlv_three);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new ThreeAdapter(getActivity(),mData);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.fl_title));
    }

    @Override
    public void baseClick(View view) {

    }

    /**
     * 加载本地PDF
     */
    private void loadData(){
        new Thread(){
            @Override
            public void run() {
                File[]files=new File(File10Util.getBasePath("MyPdf")).listFiles();
                // The adapter holds mData, so it is refilled in place, on the UI thread with the refresh.
                List<FileEntity> list = new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    File file=files[i];
                    FileEntity entity=new FileEntity();
                    entity.name=file.getName();
                    entity.size=file.length();
                    entity.url=file.getAbsolutePath();
                    // The time is kept as a display string down to the minute; entries stay in
                    // listFiles order with no sorting.
                    entity.time= DataUtils.timeToData(file.lastModified(),"yyyy-MM-dd HH:mm");
                    list.add(entity);
                }
                // Posting through rlv runs the swap on the UI thread, where the adapter reads the
                // list.
                if(adapter!=null)rlv.post(()->{
                    mData.clear();
                    mData.addAll(list);
                    adapter.notifyDataSetChanged();
                });
            }
        }.start();
    }

    @Override
    public void onResume() {
        // Reloading on every resume picks up PDFs created while another screen was in front.
        super.onResume();
        loadData();
    }

}
