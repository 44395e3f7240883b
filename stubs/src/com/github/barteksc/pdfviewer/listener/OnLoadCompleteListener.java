// Stand-in for android-pdf-viewer's load listener (see PDFView): told the page count once the
// document is open.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
