// Host stand-in for the device's media store (authority "media"): every query lists the files under
// external storage as they are now, and applies the caller's own selection, arguments and sort order.
// An insert is taken when its file is under external storage, where the next query finds it.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;

public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
                + " date_modified INTEGER, mime_type TEXT, media_type INTEGER)");
        addFiles(db, Environment.getExternalStorageDirectory());
        String where = uri.getPath().contains("/images/") ? "media_type = 1" : null;
        if (selection != null) where = where == null ? selection : where + " AND (" + selection + ")";
        return db.query("files", projection, where, selectionArgs, null, null, sortOrder);
    }

    private void addFiles(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(db, file);
                continue;
            }
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Files.FileColumns.SIZE, file.length());
            values.put(MediaStore.Files.FileColumns.DATE_MODIFIED, file.lastModified() / 1000);
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, mime);
            values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mime != null && mime.startsWith("image/") ? 1 : 0);
            db.insert("files", null, values);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        if (!file.isFile() || !file.getPath().startsWith(Environment.getExternalStorageDirectory().getPath())) return null;
        // Unlike Android's media store, this stub adds no row. The ID comes from the path's hash
        // with the sign bit cleared, so it need not match the _id a later query gives that file.
        return ContentUris.withAppendedId(uri, file.getPath().hashCode() & 0x7fffffff);
    }

    @Override
    public String getType(Uri uri) {
        // Android's media store gives the MIME type of a media URI, but this stub gives null.
        return null;
    }

    // Rows are the files themselves: nothing to update or delete here.
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
