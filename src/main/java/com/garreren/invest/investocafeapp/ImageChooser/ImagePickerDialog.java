/*
 * Shows a dialog without a title that offers gallery, camera and cancel choices, and forwards each
 * tap to an ImagePickerListener. A gallery tap sends 1 and a camera tap sends 2 to
 * onImageSelection, and cancel calls onCancelSelection. The dialog registers itself as the click
 * listener for all three views in onCreate, so no clicks reach it before the layout is set. It
 * never dismisses itself, which leaves closing it to the listener.
 */
package com.garreren.invest.investocafeapp.ImageChooser;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.R;

public class ImagePickerDialog extends Dialog implements View.OnClickListener {
    Context mContext;
    TextView image_GalleryTv, image_CameraTv;
    Button image_cancel;
    ImagePickerListener imagePickerListener;

    public ImagePickerDialog(Context context, int themeResId, ImagePickerListener imagePickerListener) {
        super(context, themeResId);
        this.mContext = context;
        this.imagePickerListener = imagePickerListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once the
        // window already has content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_picker);
        image_GalleryTv = findViewById(R.id.image_GalleryTv);
        image_CameraTv = findViewById(R.id.image_CameraTv);
        image_cancel = findViewById(R.id.image_cancel);

        image_GalleryTv.setOnClickListener(ImagePickerDialog.this);
        image_CameraTv.setOnClickListener(ImagePickerDialog.this);
        image_cancel.setOnClickListener(ImagePickerDialog.this);
    }

    @Override
    public void onClick(View v) {
        // A view with any other ID does nothing; the codes 1 and 2 are the selection values later
        // passed on to ImagePicker.
        switch (v.getId()) {
            case R.id.image_CameraTv:
                imagePickerListener.onImageSelection(2);
                break;
            case R.id.image_GalleryTv:
                imagePickerListener.onImageSelection(1);
                break;
            case R.id.image_cancel:
                imagePickerListener.onCancelSelection();
                break;
        }
    }

    /**
     * Implemented by the caller, which receives 1 for gallery or 2 for camera in onImageSelection.
     */
    public interface ImagePickerListener {
        void onImageSelection(int imageSelection);

        void onCancelSelection();
    }
}
