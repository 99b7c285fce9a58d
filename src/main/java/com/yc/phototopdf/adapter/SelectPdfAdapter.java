/*
 * Binds file entries to rows showing name, formatted size and a selection icon; one public index
 * field decides which row shows the selected icon, so callers set it and refresh the list to move
 * the mark.
 */
package com.yc.phototopdf.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;
import com.yc.basis.entity.FileEntity;
import com.yc.basis.utils.SizeUtils;
import com.yc.phototopdf.R;

import java.util.List;

public class SelectPdfAdapter extends CommonRecyclerAdapter<FileEntity> {

    public SelectPdfAdapter(Context context, List<FileEntity> datas) {
        super(context, datas, R.layout.activity_select_pdf_item);
    }

    /**
     * Position of the highlighted row; it starts at the first row, and a value outside the list
     * leaves every row showing the unselected icon.
     */
    public int index = 0;
    @Override
    public void convert(RecyclerViewHolder v, FileEntity bean, int position) {
        TextView tv_select_pdf_item_name = v.getView(R.id.tv_select_pdf_item_name);
        TextView tv_select_pdf_item_size = v.getView(R.id.tv_select_pdf_item_size);
        ImageView iv_select_pdf_item_icon = v.getView(R.id.iv_select_pdf_item_icon);

        tv_select_pdf_item_name.setText(bean.name);
        tv_select_pdf_item_size.setText(SizeUtils.getSiezGB(bean.size));

        // Comparing with the bound position means only the row whose position equals index is
        // marked.
        if(index == position) {
            iv_select_pdf_item_icon.setImageResource(R.drawable.selected);
        }else {
            iv_select_pdf_item_icon.setImageResource(R.drawable.unselected);
        }
    }




}
