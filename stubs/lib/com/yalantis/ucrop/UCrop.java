// Stand-in for uCrop: there is no crop screen. start() writes the source image, centre-cropped to
// the aspect ratio and scaled down to the maximum size, to the destination right away (the
// callers read no crop result back); a source that is not a decodable image is copied as it is.
package com.yalantis.ucrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Imitates uCrop without its crop screen. start() decodes, centre-crops and scales the image and
 * writes it to the destination on the calling thread, so no result reaches onActivityResult,
 * whereas the library opens its crop activity for a result.
 */
public class UCrop {
    private final Uri source;
    private final Uri destination;
    private float aspectX;
    private float aspectY;
    private int maxWidth;
    private int maxHeight;
    private int quality = 90;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    public UCrop withOptions(Options options) {
        quality = options.compressionQuality;
        return this;
    }

    public void start(Activity activity) {
        try {
            byte[] bytes = read(activity, source);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            OutputStream out = activity.getContentResolver().openOutputStream(destination);
            try {
                if (bitmap == null) {
                    out.write(bytes);
                } else {
                    // The format comes from the destination's file extension here; the library
                    // uses the compression format set in its options, JPEG unless changed.
                    Bitmap.CompressFormat format = destination.toString().toLowerCase().endsWith(".png")
                            ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                    crop(bitmap).compress(format, quality, out);
                }
            } finally {
                out.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.e("UCrop", "crop failed: " + e);
        }
    }

    private Bitmap crop(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int x = 0;
        int y = 0;
        if (aspectX > 0 && aspectY > 0) {
            if (w * aspectY > h * aspectX) {
                int cw = Math.round(h * aspectX / aspectY);
                x = (w - cw) / 2;
                w = cw;
            } else {
                int ch = Math.round(w * aspectY / aspectX);
                y = (h - ch) / 2;
                h = ch;
            }
        }
        float scale = 1f;
        if (maxWidth > 0 && w > maxWidth) {
            scale = Math.min(scale, (float) maxWidth / w);
        }
        if (maxHeight > 0 && h > maxHeight) {
            scale = Math.min(scale, (float) maxHeight / h);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, w, h);
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)),
                    Math.max(1, Math.round(h * scale)), true);
        }
        return cropped;
    }

    private static byte[] read(Activity activity, Uri uri) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Only the compression quality matters here; the colours and controls belong to the crop screen. */
    public static class Options {
        private int compressionQuality = 90;

        public void setToolbarColor(int color) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setHideBottomControls(boolean hide) {
        }

        public void setCompressionQuality(int quality) {
            compressionQuality = quality;
        }
    }
}
