package com.garreren.invest.investocafeapp.utilities_mypack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Writes the bytes at a URL into a file. Runs on the caller's (background) thread; a failure is
 * only logged and leaves the file as far as it got.
 */
public class FileDownloader {

    public static void downloadFile(String fileUrl, File outFile) {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(fileUrl).openConnection();
            try (InputStream inputStream = urlConnection.getInputStream();
                 FileOutputStream fileOutputStream = new FileOutputStream(outFile)) {
                byte[] buffer = new byte[8192];
                int bufferLength;
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
