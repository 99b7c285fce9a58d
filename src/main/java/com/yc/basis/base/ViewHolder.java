/*
 * Caches the views found inside one item view so each id is searched only once. List adapters get
 * the holder back from a recycled view's tag; RecyclerViewHolder constructs it directly.
 */
package com.yc.basis.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Finds an item's views once and keeps them; kept as the item view's tag for reuse.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    ViewHolder(View convertView) {
        this.convertView = convertView;
        // The tag is how get finds this holder again, so a convertView passed to get must have
        // been made here.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        // layoutId is ignored when a view is reused, so each adapter should use a single layout.
        return (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A null result is stored too, so an id missing from the layout is searched again on every
        // call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
