/*
 * Holds one picked image as a file path plus a resized Bitmap; ImageAsyTask hands one of these to
 * an ImageResult.
 */
package com.garreren.invest.investocafeapp.ImageChooser;

import android.graphics.Bitmap;

import java.io.Serializable;

public class GalleryModel implements Serializable {

    String filePath;
    Bitmap resizeBitmap;

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns the same path it stores, so a caller can assign and use it in one expression.
     */
    public String setFilePath(String filePath) {
        this.filePath = filePath;
        return filePath;
    }


    public Bitmap getResizeBitmap() {
        return resizeBitmap;
    }

    public void setResizeBitmap(Bitmap resizeBitmap) {
        this.resizeBitmap = resizeBitmap;
    }
}
