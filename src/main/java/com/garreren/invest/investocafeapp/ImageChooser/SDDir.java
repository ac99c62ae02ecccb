/*
 * Builds File objects for a base picture folder and named subfolders beneath it, creating each
 * directory on disk only when it does not exist yet.
 */
package com.garreren.invest.investocafeapp.ImageChooser;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SDDir {

    /**
     * The returned File names the base folder; later subfolder calls take it as their parent.
     */
    public static File createSDCardDir() {
        // create a File object for the parent directory
        File sddir =new File(Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES  ) + "SDImage");
        // have the object build the directory, if needed.
        if(!sddir.exists()) {
            sddir.mkdir();
        }
        return sddir;
    }

    public static File createImageSubDir(Context context,File sddir){
        File audioFileDir = new File(sddir, "ImageSubDir");

        if (!audioFileDir.exists()) {

            // mkdirs also creates any missing parents, including sddir itself.
            audioFileDir.mkdirs();

        }

        return audioFileDir;
    }

    /**
     * Works the same way as createImageSubDir, but uses the download subfolder name.
     */
    public static File createDownloadSubDir(Context context,File sddir){
        File audioFileDir = new File(sddir, "DownloadSubDir");

        if (!audioFileDir.exists()) {

            audioFileDir.mkdirs();

        }

        return audioFileDir;
    }

}
