/*
 * Home tab with two entries: PDF-to-photo opens the PDF picker, and photo-to-PDF opens a photo
 * picker capped at 15 picks whose chosen paths go on to SelectPhotoOkActivity. Both entries first
 * need read and write external storage permission. If it is not held, the request code (2100 or
 * 2101) tells onRequestPermissionsResult which action to resume once it is granted. The photo
 * picker answers through onActivityResult under 2102.
 */
package com.yc.phototopdf.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.ui.SelectPhotoActivity;
import com.yc.basis.utils.PermissionUtils;
import com.yc.phototopdf.R;
import com.yc.phototopdf.ui.SelectPdfActivity;
import com.yc.phototopdf.ui.SelectPhotoOkActivity;

import java.util.ArrayList;

public class OneFragment extends BaseFragment {
    /**
     * Request code for the photo picker result, distinct from both permission codes so
     * onActivityResult reacts only to the picker.
     */
    private static final int photoCode=2102;
    private static final int code1=2100;
    private static final int code2=2101;
    @Override
    protected int setLayout() {
        return R.layout.fragment_one;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_one_pdfToPhoto).setOnClickListener(this);
        findViewById(R.id.tv_one_photoToPdf).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.title));
    }

@Override
    public void baseClick(View view) {
        switch (view.getId()){
            case R.id.tv_one_pdfToPhoto:
                    // Launches right away when permission is already held; otherwise the same
                    // launch happens later in onRequestPermissionsResult.
                    if(isPermission(code1))startActivity(new Intent(getContext(), SelectPdfActivity.class));
                break;
            case R.id.tv_one_photoToPdf:
                if(isPermission(code2)){
                    Intent intent = new Intent(getContext(),  SelectPhotoActivity.class);
                    // "max" caps the selection at 15 photos, and the permission callback path sets
                    // the same value.
                    intent.putExtra("max",15);
                    startActivityForResult(intent, photoCode);
                }
                break;
        }
    }

    /**
     * The code is passed on so that a permission request raised here returns with that code.
     */
    private boolean isPermission(int code){
        return PermissionUtils.isPermission(getActivity(),new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each branch repeats the launch from baseClick, so granting permission completes the
        // action the user tapped.
        if(requestCode==code1&&PermissionUtils.verificationPermission(getActivity(), permissions, grantResults))startActivity(new Intent(getContext(), SelectPdfActivity.class));
        if(requestCode==code2&&PermissionUtils.verificationPermission(getActivity(), permissions, grantResults)) {
            Intent intent = new Intent(getContext(), SelectPhotoActivity.class);
            intent.putExtra("max", 15);
            startActivityForResult(intent, photoCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==photoCode && resultCode==Activity.RESULT_OK){
            // The picker returns the selected paths under "data", and they are passed on unchanged
            // as "photos".
            ArrayList<String> photos=data.getStringArrayListExtra("data");
            Intent intent=new Intent(getActivity(), SelectPhotoOkActivity.class);
            intent.putExtra("photos",photos);
            startActivity(intent);

        }
    }
}
