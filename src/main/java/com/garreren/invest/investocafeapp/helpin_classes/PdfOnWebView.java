package com.garreren.invest.investocafeapp.helpin_classes;

import com.garreren.invest.investocafeapp.PDFView_Activity;

/**
 * Shows the PDF at the extra PDF_URL under the title PDF_TITLE, as PDFView_Activity does.
 */
public class PdfOnWebView extends PDFView_Activity {
}
