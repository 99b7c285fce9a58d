/*
 * Finds PDF documents on shared storage by querying MediaStore's external files table with a LIKE
 * filter on the path for each extension in wjEnd, newest modification first. Each row of at least
 * 1024 bytes becomes a FileEntity with file name, path, MediaStore id, type "3" and a combined
 * size-and-date string in time.
 */
package com.yc.phototopdf.utils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.yc.basis.entity.FileEntity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SizeUtils;
import com.yc.phototopdf.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 *     desc   :删选pdf
 */
public class PdfUtils {

    //文档格式
    private static List<String> wjEnd = new ArrayList<String>() {
        {
            // The extensions matched by the query; adding one here widens the filter with no other
            // change.
            add("pdf");
        }
    };

    /**
     * 查找全部pdf
     */
  public static List<FileEntity> getAllWenDan() {
        List<FileEntity> list = new ArrayList<>();
        Uri fileUri = MediaStore.Files.getContentUri("external");
        Cursor cursor = MyApp.context.getContentResolver()
                .query(fileUri, null, getAllWenDanSelect(wjEnd.toArray(new String[wjEnd.size()])), null, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                FileEntity bean = new FileEntity();
                //小于1kb跳过
                bean.size=cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                // Inside do-while, continue still reaches moveToNext, so a small file is skipped
                // without ending the loop; for example, a 900-byte file is dropped and a 1024-byte
                // file is kept.
                if(bean.size<1024) continue;
                String  name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                // The name is the path text after the last slash.
                bean.name = name.substring(name.lastIndexOf("/") + 1);
                bean.url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                // DATE_MODIFIED is in seconds, and multiplying by 1000 gives the milliseconds used
                // for formatting.
                long time = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED))*1000L;
                // time holds the size text, then " |  ", then a yyyy-MM-dd HH:mm stamp.
                bean.time = SizeUtils.getSiezGB(bean.size)+" |  "+ DataUtils.timeToData(time,"yyyy-MM-dd HH:mm");
                bean.id=""+cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                bean.type="3";
                list.add(bean);
            } while (cursor.moveToNext());
        }
        // The cursor is closed whether or not it had rows; with no rows, an empty list is
        // returned.
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }



    /**
     * For {"pdf"} this builds "(_data LIKE '%.pdf')", and each further extension adds " or " plus
     * another LIKE clause; SQLite's LIKE ignores ASCII case, so ".PDF" also matches.
     */
    private static String getAllWenDanSelect(String[] type) {
        // 过滤文档
        String selection = "(";
        for (int i = 0; i < type.length; i++) {
            selection += MediaStore.Files.FileColumns.DATA + " LIKE '%." + type[i] + "'";
            if (i < type.length - 1)  selection += " or ";
        }
        selection += ")";
        return selection;
    }

}
