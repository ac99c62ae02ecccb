/*
 * Runs ImagePicker.getImageSelector on a background thread with the returned Intent and selection
 * code. When it finishes, the resulting GalleryModel is passed to ImageResult.getImageResult on
 * the UI thread.
 */
package com.garreren.invest.investocafeapp.ImageChooser;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

public class ImageAsyTask extends AsyncTask<Void, GalleryModel, GalleryModel> {
    Intent data;
    Context mContext;
    ImageResult imageResult;
    ImagePicker imagePicker;
    int imagePickerSelection;
    private ProgressDialog pDialog;

    /**
     * imagePickerSelection is passed unchanged to the picker; ImagePickerDialog reports 1 for
     * gallery and 2 for camera.
     */
    public ImageAsyTask(Intent data, Context mContext, ImageResult imageResult, int imagePickerSelection) {
        this.data = data;
        this.mContext = mContext;
        this.imageResult = imageResult;
        this.imagePickerSelection = imagePickerSelection;
        imagePicker = new ImagePicker();
    }

    @Override
    protected GalleryModel doInBackground(Void... voids) {
        return imagePicker.getImageSelector(data, mContext, imagePickerSelection);
    }

    @Override
    protected void onPostExecute(GalleryModel models) {
        super.onPostExecute(models);
        // Only the success callback is invoked here, with whatever model the picker returned.
        imageResult.getImageResult(models);
    }
}
