/*
 * Shows the caller's current picture, then opens a picker dialog that cannot be cancelled; the
 * choice leads to a gallery pick (request 1) or a camera capture (request 2), with a camera
 * permission request first when it is not yet granted. A successful result Intent goes to
 * ImageAsyTask, which calls back getImageResult or onImageFailure. forCameraOrGalary and
 * pickedData are set in onActivityResult and read later in getImageResult. Every path ends in
 * finish().
 */
package com.garreren.invest.investocafeapp.upload_pic_latest_test;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.Toast;

import com.garreren.invest.investocafeapp.ImageChooser.GalleryModel;
import com.garreren.invest.investocafeapp.ImageChooser.ImageAsyTask;
import com.garreren.invest.investocafeapp.ImageChooser.ImagePickerDialog;
import com.garreren.invest.investocafeapp.ImageChooser.ImageResult;
import com.garreren.invest.investocafeapp.R;

import java.io.File;

/**
 * Lets the user pick a new profile picture from the gallery or take one with the camera, and
 * returns it to MyFrontProfile: forCameraOrGalary (1 gallery, 2 camera), FileName (Uri) and
 * BitmapImg (the picture, scaled down).
 */
public class UploadLatestPIcTest extends Activity implements ImagePickerDialog.ImagePickerListener, ImageResult {

    Toolbar toolbar;
    ImageView ivPicture;
    ImagePickerDialog imagePickerDialog;
    /**
     * Set from the dialog choice, then overwritten by the request code in onActivityResult, so it
     * matches the request that produced the data.
     */
    int forCameraOrGalary = 0;
    /**
     * Kept because getImageResult needs getData() from it for gallery picks, after the task has
     * finished.
     */
    Intent pickedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_latest_pic);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Profile Picture");
        ivPicture = (ImageView) findViewById(R.id.iv_upload_pic);
        // If the caller sent no "BitmapImage" extra, the cast yields null and the view stays
        // empty.
        ivPicture.setImageBitmap((Bitmap) getIntent().getParcelableExtra("BitmapImage"));

        imagePickerDialog = new ImagePickerDialog(this, 0, this);
        imagePickerDialog.setCancelable(false);
        // Not cancelable, so the user leaves the dialog only through onImageSelection or
        // onCancelSelection.
        imagePickerDialog.show();
    }

    @Override
    public void onImageSelection(int imageSelection) {
        forCameraOrGalary = imageSelection;
        imagePickerDialog.dismiss();
        // Any value other than 1 takes the camera path.
        if (imageSelection == 1) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
        } else {
            // Request code 2; the answer arrives in onRequestPermissionsResult, which starts the
            // camera if the permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
        }
    }

    @Override
    public void onCancelSelection() {
        imagePickerDialog.dismiss();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults counts as a denial; requestCode is not checked because this
        // activity makes only this one request.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
        } else {
            onImageFailure(this, "Camera permission is needed to take a picture");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling, or getting a null Intent, closes the activity without setResult, so the
        // caller sees RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null) {
            pickedData = data;
            forCameraOrGalary = requestCode;
            // The request code (1 gallery, 2 camera) goes to the task along with the data.
            new ImageAsyTask(data, this, this, requestCode).execute();
        } else {
            finish();
        }
    }

    @Override
    public void getImageResult(GalleryModel imageModel) {
        if (imageModel == null) {
            onImageFailure(this, "Unable to read the picture");
            return;
        }
        // Gallery picks return the content Uri the picker gave; for a camera shot (value 2) a file
        // Uri is built from the path the task reports.
        Uri fileName = forCameraOrGalary == 1 ? pickedData.getData() : Uri.fromFile(new File(imageModel.getFilePath()));
        Intent result = new Intent();
        result.putExtra("forCameraOrGalary", forCameraOrGalary);
        result.putExtra("FileName", fileName);
        result.putExtra("BitmapImg", imageModel.getResizeBitmap());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onImageFailure(Context mContext, String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        // No result is set, so the caller sees every failure as a cancellation.
        finish();
    }
}
