// Stand-in for android-pdf-viewer's error listener (see PDFView): told a page that could not be
// shown (page 0 when the document itself could not be opened).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {

    void onPageError(int page, Throwable t);
}
