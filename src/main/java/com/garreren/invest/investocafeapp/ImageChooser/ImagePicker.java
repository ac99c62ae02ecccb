/*
 * Fills one GalleryModel in one of two ways. A gallery pick looks up the media-store file path,
 * then decodes the picture twice: once for its size only, then subsampled so no side stays above
 * MAX_SIDE. Any other selection treats the intent as a camera result: the bitmap from its extras
 * is written as a JPEG into the app cache, and that file's path is stored.
 */
package com.garreren.invest.investocafeapp.ImageChooser;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Turns a picker result into a GalleryModel: selection 1 is a gallery pick (its media-store path
 * and the picture scaled down), 2 a camera shot (its picture, saved to a file). Null on failure.
 */
public class ImagePicker {

    /**
     * Upper bound in pixels for each side of a gallery picture after subsampling.
     */
    private static final int MAX_SIDE = 300;

    /**
     * Any selection other than 1 takes the camera branch.
     */
    public GalleryModel getImageSelector(Intent data, Context ctx, int selection) {
        GalleryModel galleryModel = new GalleryModel();
        try {
            if (selection == 1) {
                Uri uri = data.getData();
                ContentResolver resolver = ctx.getContentResolver();
                Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                // A missing cursor or an empty result leaves the file path unset; the bitmap is
                // still decoded from the URI.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        galleryModel.setFilePath(cursor.getString(0));
                    }
                    cursor.close();
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                InputStream in = resolver.openInputStream(uri);
                BitmapFactory.decodeStream(in, null, options);
                in.close();
                options.inSampleSize = 1;
                // Doubling keeps the factor a power of two. Example: 1200x800 goes 1 (1200>300),
                // then 2 (600>300), then 4 (300 and 200 both fit), giving about 300x200.
                while (options.outWidth / options.inSampleSize > MAX_SIDE || options.outHeight / options.inSampleSize > MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                // The bounds pass used up the first stream, so a fresh one is opened for the real
                // decode.
                options.inJustDecodeBounds = false;
                in = resolver.openInputStream(uri);
                galleryModel.setResizeBitmap(BitmapFactory.decodeStream(in, null, options));
                in.close();
            } else {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                File file = new File(ctx.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                galleryModel.setFilePath(file.getAbsolutePath());
                galleryModel.setResizeBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // A decode that yields no bitmap counts as failure too.
        return galleryModel.getResizeBitmap() == null ? null : galleryModel;
    }
}
