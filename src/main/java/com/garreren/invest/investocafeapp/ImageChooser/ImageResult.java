/*
 * Callback that receives a picked image's GalleryModel, or an error message together with a
 * Context.
 */
package com.garreren.invest.investocafeapp.ImageChooser;

import android.content.Context;

public interface ImageResult {

    public void getImageResult(GalleryModel imageModel);

    public void onImageFailure(Context mContext, String error);

}
