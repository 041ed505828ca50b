package com.zalrero.dzy.common.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers for the upload screens: find the file behind a picked image, and write a
 * picture to a file compressed at a given quality.
 */
public class BitmapUtils {

    /**
     * The file path of a gallery Uri (MediaStore's DATA column); for a Uri the media store does
     * not know (a file:// Uri, for one) the Uri's own path.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (path == null) {
            path = contentUri.getPath();
        }
        return path;
    }

    /**
     * Writes bitmap to file as JPEG at quality (0-100), replacing what the file held, and returns
     * the file. A null bitmap throws NullPointerException; callers catch it.
     */
    public static File loadBitmap(Bitmap bitmap, File file, int quality) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }
}
