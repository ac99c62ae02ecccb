/*
 * onCreate reads the extras, shows a progress dialog and starts RenderPdf with the path or URL.
 * The task downloads a web address into the cache and renders every page into a white bitmap that
 * fits both the screen width and a share of the heap. onPostExecute dismisses the dialog, then
 * either stacks one full-width ImageView per page in llPages or shows a toast on failure.
 */
package com.garreren.invest.investocafeapp;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garreren.invest.investocafeapp.utilities_mypack.FileDownloader;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the PDF named by the extra PDF_URL (downloaded first when it is a web address), one image
 * per page; the toolbar shows PDF_TITLE.
 */
public class PDFView_Activity extends AppCompatActivity {

    Toolbar toolbar;
    LinearLayout llPages;
    String pdfUrl = "", pdfTitle = "";
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_view_pages);

        pdfUrl = getIntent().getStringExtra("PDF_URL");
        pdfTitle = getIntent().getStringExtra("PDF_TITLE");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(pdfTitle == null ? "PDF" : pdfTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        llPages = (LinearLayout) findViewById(R.id.ll_pdf_pages);

        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        utilitiesPrasenterImplement.showProgressDialog(this);
        // A missing URL becomes "", which opens no file, so the task returns null and the user
        // sees the toast.
        new RenderPdf().execute(pdfUrl == null ? "" : pdfUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the rendered pages, or null when the file can't be had or read as a PDF.
     */
    private class RenderPdf extends AsyncTask<String, Void, ArrayList<Bitmap>> {

        @Override
        protected ArrayList<Bitmap> doInBackground(String... strings) {
            File pdfFile = new File(strings[0]);
            // startsWith("http") also matches https. Every download overwrites the same cache file
            // view.pdf; local paths are opened as given.
            if (strings[0].startsWith("http")) {
                pdfFile = new File(getCacheDir(), "view.pdf");
                FileDownloader.downloadFile(strings[0], pdfFile);
            }
            int width = getResources().getDisplayMetrics().widthPixels;
            ArrayList<Bitmap> pages = new ArrayList<>();
            ParcelFileDescriptor fd = null;
            PdfRenderer renderer = null;
            try {
                fd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                renderer = new PdfRenderer(fd);
                // Every page is kept at once, so together they get at most a quarter of the heap:
                // a page is narrowed below the screen's width when its share needs it.
                long pageBytes = Runtime.getRuntime().maxMemory() / 4 / Math.max(1, renderer.getPageCount());
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    try {
                        // ARGB_8888 takes 4 bytes a pixel, so the share allows pageBytes/4 pixels.
                        // Solving w times w*H/W = pixels gives w = sqrt(pixels*W/H). Continuing
                        // the example, 1677721 pixels for a 612x792 page give about 1138, so a
                        // 1080-pixel screen wins and the bitmap is 1080x1397.
                        int pageWidth = (int) Math.min(width, Math.sqrt(pageBytes / 4.0 * page.getWidth() / page.getHeight()));
                        Bitmap bitmap = Bitmap.createBitmap(pageWidth, pageWidth * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                        // PdfRenderer draws only page content, so the bitmap is painted white
                        // first to give each page an opaque background.
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        pages.add(bitmap);
                    } finally {
                        // The renderer allows one open page at a time, so each page is closed
                        // before the next opens, even when rendering throws.
                        page.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // Once built, the renderer owns the descriptor and closes it; fd is closed by hand
                // only when the renderer was never created.
                if (renderer != null) {
                    renderer.close();
                } else if (fd != null) {
                    try {
                        fd.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return pages;
        }

        @Override
        protected void onPostExecute(ArrayList<Bitmap> pages) {
            utilitiesPrasenterImplement.dismissProgressDialog();
            if (pages == null) {
                utilitiesPrasenterImplement.makeMyToast(PDFView_Activity.this, "Unable to open the PDF");
                return;
            }
            for (Bitmap page : pages) {
                ImageView imageView = new ImageView(PDFView_Activity.this);
                // With MATCH_PARENT width and WRAP_CONTENT height, adjustViewBounds keeps each
                // page's aspect ratio.
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(page);
                llPages.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
