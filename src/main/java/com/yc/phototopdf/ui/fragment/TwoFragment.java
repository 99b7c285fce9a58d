/*
 * Shows the images in the "MyImage" folder in a four-column grid and lets the user delete several
 * at once. The header button switches modes through adapter.isDelete. The first tap enters
 * selection mode and relabels the button "删除", and the next tap opens a confirmation dialog.
 * Confirming deletes every path in adapter.selectPhoto, clears the selection, restores the "管理"
 * label and normal mode, and reloads the folder. Loading runs on a worker thread, swaps the list
 * on the UI thread, and happens on each onResume and after each deletion.
 */
package com.yc.phototopdf.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.File10Util;
import com.yc.phototopdf.R;
import com.yc.phototopdf.adapter.TwoPhotoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TwoFragment extends BaseFragment {

    private RecyclerView rlv;
    private TextView right;
    private TwoPhotoAdapter adapter;
    private CommonDialog dialog;
    /**
     * Shared with TwoPhotoAdapter and refilled only in place.
     */
    private List<String>mData=new ArrayList<>();
    @Override
    protected int setLayout() {
        return R.layout.fragment_two;
    }

    @Override
    protected void initView() {
        right=findViewById(R.id.tv_two_right);
        right.setOnClickListener(this);
        rlv=findViewById(R.id.rlv_two);
        rlv.setLayoutManager(new GridLayoutManager(getContext(),4));
        adapter=new TwoPhotoAdapter(getActivity(),mData);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.fl_title));
       // Built once here and reused for every delete confirmation.
       dialog=new CommonDialog(getActivity());
        dialog.setDesc("确定删除吗？");
       dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object data) {
               for (int i = 0; i < adapter.selectPhoto.size(); i++) {
                   // Each file is deleted independently, so an exception on one does not stop the
                   // rest; a file that stays on disk reappears after the reload.
                   try {
                       new File(adapter.selectPhoto.get(i)).delete();
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
               // Clearing the selection and isDelete returns the grid to normal mode before it is
               // rebuilt.
               adapter.selectPhoto.clear();
                right.setText("管理");
                adapter.isDelete=false;
               // Rebuilding from disk means the grid shows what was actually removed.
               loadImage();
            }
        });
    }

    @Override
    public void baseClick(View view) {
        if(view.getId()==R.id.tv_two_right){
            // In selection mode the button asks to confirm deletion; otherwise it enters selection
            // mode and redraws the grid so items can be picked.
            if(adapter.isDelete){
                dialog.myShow();
            }else{
                adapter.isDelete=true;
                right.setText("删除");
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 加载全部图片
     */
    private void loadImage(){
        new Thread(){
            @Override
            public void run() {
                File[]files=new File(File10Util.getBasePath("MyImage")).listFiles();
                // Same pattern as the PDF list: read on a worker thread, then refill the shared list
                // in place with the refresh on the UI thread.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < files.length; i++) {
                    list.add(files[i].getAbsolutePath());
                }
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
        super.onResume();
        // Reloading on every resume picks up images saved by other screens.
        loadImage();
    }
}
