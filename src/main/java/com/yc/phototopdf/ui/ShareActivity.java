/*
 * Shows the image at the "path" extra with Glide, using half-size thumbnails first, and passes
 * that same path to the system share sheet when the share button is tapped.
 */
package com.yc.phototopdf.ui;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.share.SystemShareUtils;
import com.yc.phototopdf.R;

public class ShareActivity extends BasisBaseActivity {
    private ImageView photo;
    private String path;
    /**
     * Shows a placeholder while the image loads and an error image if it fails; only the original
     * source data is kept in the disk cache.
     */
    private RequestOptions options = RequestOptions.errorOf(R.drawable.error_img).placeholder(R.drawable.zwt).diskCacheStrategy(DiskCacheStrategy.DATA);

    @Override
    protected void initView() {
        setContentView(R.layout.activity_share);
        photo = findViewById(R.id.iv_share_photo);
        path = getIntent().getStringExtra("path");
        Glide.with(this).load(path).thumbnail(0.5f).apply(options).into(photo);
    }

    @Override
    protected void initData() {
        findViewById(R.id.tv_share_fx).setOnClickListener(v->{
            // Shares the file itself, using the path read in initView.
            SystemShareUtils.shareFile(path);
        });
    }

    @Override
    public void baseClick(View v) {

    }
}
