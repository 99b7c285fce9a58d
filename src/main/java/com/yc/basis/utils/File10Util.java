package com.yc.basis.utils;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import com.yc.basis.entrance.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's folders under external storage.
 */
public class File10Util {

    // The folder's path with a trailing "/"; the folder is made when missing.
    public static String getBasePath(String dir) {
        File file = new File(Environment.getExternalStorageDirectory(), dir);
        file.mkdirs();
        return file.getAbsolutePath() + "/";
    }

    public static String getFilePath(String dir, String name) {
        return getBasePath(dir) + name;
    }

    // Writes the bitmap as a JPEG and returns its path, or null when it can't be written.
    public static String saveBitmap(String dir, String name, Bitmap bitmap) {
        String path = getFilePath(dir, name);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return path;
        } catch (IOException e) {
            MyLog.d("保存图片失败:" + e);
            return null;
        }
    }

    // A copy in DCIM, added to the media store so the photo album shows it.
    public static void savePhotoAlbum(Bitmap bitmap) {
        String path = saveBitmap(Environment.DIRECTORY_DCIM, System.nanoTime() + ".jpg", bitmap);
        if (path == null) return;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        MyApplication.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
