/*
 * Lists file entries with name, size and time, plus edit, share and delete buttons on each row.
 * Edit and delete both record the row position in a shared index field and then open one of two
 * dialogs that the constructor builds once. That dialog's ok callback reads the index to rename or
 * delete the file on disk, and then updates the list. Share passes the file path straight to the
 * system share helper.
 */
package com.yc.phototopdf.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.entity.FileEntity;
import com.yc.basis.share.SystemShareUtils;
import com.yc.basis.utils.SizeUtils;
import com.yc.basis.utils.Toaster;
import com.yc.phototopdf.R;
import com.yc.phototopdf.dialog.EditDialog;

import java.io.File;
import java.util.List;

public class ThreeAdapter extends CommonRecyclerAdapter<FileEntity> {

    /**
     * Row picked by the last edit or delete click; -1 until one happens, and both dialog callbacks
     * read it, so it must be set before either dialog is shown.
     */
    private int index = -1;

    private CommonDialog deleteDialog; //删除对话框
    private EditDialog editDialog;


    public ThreeAdapter(Context context, List<FileEntity> datas) {
        super(context, datas, R.layout.fragmet_three_item);

        deleteDialog = new CommonDialog(context);
        deleteDialog.setDesc("确定删除吗?");
        deleteDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object data) {
                try {
                    File file = new File(mDatas.get(index).url);
                    // A failed delete leaves the entry in place so the list still matches the
                    // disk; only a successful delete removes the entry and refreshes.
                    if (!file.delete()) { //删除文件
                        Toaster.toast("删除失败");
                        return;
                    }
                    Toaster.toast("删除成功");
                    mDatas.remove(index);
                    notifyDataSetChanged();
                }catch (Exception e) {
                    e.printStackTrace();
                    Toaster.toast("删除失败");
                }
            }
        });

        editDialog = new EditDialog(context);
        editDialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object data) {
                try {
                    File file = new File(mDatas.get(index).url);
                    // Keeps the directory up to and including the last slash and appends the
                    // entered name plus .pdf, e.g. a/b/old.pdf with input 报告 becomes a/b/报告.pdf.
                    String newPath = mDatas.get(index).url.substring(0, mDatas.get(index).url.lastIndexOf("/") + 1) + data + ".pdf";
                    File newFile = new File(newPath);
                    // renameTo would replace another file of that name
                    if (newFile.exists() || !file.renameTo(newFile)) {
                        Toaster.toast("修改失败");
                        return;
                    }
                    // Both url and name change, so later clicks on this row act on the renamed
                    // file.
                    mDatas.get(index).url = newPath;
                    mDatas.get(index).name = newFile.getName();
                    Toaster.toast("修改成功");
                    notifyDataSetChanged();
                }catch (Exception e) {
                    e.printStackTrace();
                    Toaster.toast("修改失败");
                }
            }
        });
    }

    @Override
    public void convert(RecyclerViewHolder v, FileEntity bean, final int position) {
        TextView item_name = v.getView(R.id.tv_three_item_name);
        TextView item_size = v.getView(R.id.tv_three_item_size);
        ImageView item_edit = v.getView(R.id.iv_three_item_edit);
        ImageView item_share = v.getView(R.id.iv_three_item_share);
        ImageView item_delete = v.getView(R.id.iv_three_item_delete);

        item_name.setText(bean.name);
        item_size.setText(SizeUtils.getSiezGB(bean.size) + " | " + bean.time);

        item_edit.setOnClickListener(v1 -> {
            index = position; //下标
            editDialog.myShow();
        });

        item_share.setOnClickListener(v1 -> {
            SystemShareUtils.shareFile(bean.url);
        });

        item_delete.setOnClickListener(v1 -> {
            index = position; //下标
            deleteDialog.myShow();
        });
    }
}
