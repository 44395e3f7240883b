// Stand-in for PDFView (com.github.barteksc.pdfviewer; android-pdf-viewer is not served by Maven
// Central): shows the pages of a PDF file one under the other, rendered by the platform's
// android.graphics.pdf.PdfRenderer at the view's width. Only the pages near the visible part hold
// a bitmap. With swipe disabled the pages move only through the scroll handle.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.IOException;

/**
 * Renders with the platform PdfRenderer rather than the library's Pdfium core and loads on the
 * calling thread before load returns. It has no zoom or double-tap, both of which the library's
 * PDFView offers.
 */
public class PDFView extends FrameLayout {

    private final PageScrollView scrollView;
    private final LinearLayout pageList;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private Bitmap[] bitmaps = new Bitmap[0];
    private boolean swipeEnabled = true;
    private int currentPage = -1;
    private OnPageChangeListener onPageChangeListener;
    private OnPageErrorListener onPageErrorListener;
    private DefaultScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new PageScrollView(context);
        pageList = new LinearLayout(context);
        pageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pageList, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Part of the document scrolled past, 0 at the top and 1 at the bottom.
     */
    private float getPositionOffset() {
        int range = pageList.getHeight() - scrollView.getHeight();
        return range <= 0 ? 0 : Math.min(1f, Math.max(0f, scrollView.getScrollY() / (float) range));
    }

    /**
     * Scrolls so that offset (0 to 1) of the document is scrolled past.
     */
    public void setPositionOffset(float offset) {
        int range = pageList.getHeight() - scrollView.getHeight();
        scrollView.scrollTo(0, Math.round(Math.max(0, range) * Math.min(1f, Math.max(0f, offset))));
    }

    public class Configurator {

        private final File file;
        private int defaultPage;
        private int spacingDp;
        private boolean enableSwipe = true;
        private OnPageChangeListener onPageChange;
        private OnLoadCompleteListener onLoad;
        private OnPageErrorListener onPageError;
        private DefaultScrollHandle handle;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChange = listener;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /**
         * The platform renderer draws the annotations of a page meant for display in any case.
         */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            // The flag is ignored here, whereas the library leaves annotations out unless it is
            // set to true.
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoad = listener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            this.handle = handle;
            return this;
        }

        public Configurator spacing(int spacingDp) {
            this.spacingDp = spacingDp;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            this.onPageError = listener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }

    private void load(final Configurator config) {
        recycle();
        swipeEnabled = config.enableSwipe;
        onPageChangeListener = config.onPageChange;
        onPageErrorListener = config.onPageError;
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
            scrollHandle = null;
        }
        int pageCount;
        try {
            descriptor = ParcelFileDescriptor.open(config.file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            pageCount = renderer.getPageCount();
        } catch (IOException | RuntimeException | LinkageError e) {
            // LinkageError: a platform without the native PDF renderer (a JVM test host)
            recycle();
            // A document that cannot be opened is reported to onPageError as page 0; the library
            // sends this failure to a separate onError listener, which this stub does not have.
            if (onPageErrorListener != null) {
                onPageErrorListener.onPageError(0, e);
            }
            return;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.spacingDp,
                getResources().getDisplayMetrics()));
        bitmaps = new Bitmap[pageCount];
        for (int i = 0; i < pageCount; i++) {
            int height = width;
            try {
                PdfRenderer.Page page = renderer.openPage(i);
                height = Math.round(width * page.getHeight() / (float) page.getWidth());
                page.close();
            } catch (RuntimeException e) {
                if (onPageErrorListener != null) {
                    onPageErrorListener.onPageError(i, e);
                }
            }
            ImageView pageView = new ImageView(getContext());
            pageView.setScaleType(ImageView.ScaleType.FIT_XY);
            pageView.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.topMargin = i == 0 ? 0 : spacing;
            pageList.addView(pageView, params);
        }
        if (config.handle != null) {
            scrollHandle = config.handle;
            scrollHandle.setupLayout(this);
        }
        if (config.onLoad != null) {
            // Fires before load returns, on the thread that called it; in the library it comes
            // only after the document has been decoded in the background.
            config.onLoad.loadComplete(pageCount);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (config.defaultPage > 0 && config.defaultPage < pageList.getChildCount()) {
                    scrollView.scrollTo(0, pageList.getChildAt(config.defaultPage).getTop());
                }
                onScrolled();
            }
        });
    }

    /**
     * Renders the pages within a screen of the visible part, drops the bitmaps of the others and
     * tells the listeners the page now in the middle of the view.
     */
    private void onScrolled() {
        if (renderer == null) {
            return;
        }
        int top = scrollView.getScrollY();
        int height = scrollView.getHeight();
        int middle = top + height / 2;
        int page = 0;
        for (int i = 0; i < pageList.getChildCount(); i++) {
            ImageView pageView = (ImageView) pageList.getChildAt(i);
            boolean near = pageView.getBottom() >= top - height && pageView.getTop() <= top + 2 * height;
            if (near && bitmaps[i] == null) {
                render(i, pageView);
            } else if (!near && bitmaps[i] != null) {
                pageView.setImageBitmap(null);
                bitmaps[i].recycle();
                bitmaps[i] = null;
            }
            if (pageView.getTop() <= middle) {
                page = i;
            }
        }
        if (page != currentPage) {
            currentPage = page;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(page, bitmaps.length);
            }
        }
        if (scrollHandle != null) {
            scrollHandle.setScroll(getPositionOffset());
            scrollHandle.setPageNum(page + 1);
        }
    }

    private void render(int index, ImageView pageView) {
        int width = pageView.getWidth();
        int height = pageView.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        try {
            PdfRenderer.Page page = renderer.openPage(index);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            bitmaps[index] = bitmap;
            pageView.setImageBitmap(bitmap);
        } catch (RuntimeException | LinkageError e) {
            if (onPageErrorListener != null) {
                onPageErrorListener.onPageError(index, e);
            }
        }
    }

    private void recycle() {
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null) {
                bitmaps[i].recycle();
            }
        }
        bitmaps = new Bitmap[0];
        pageList.removeAllViews();
        currentPage = -1;
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                // nothing left to free
            }
            descriptor = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        onScrolled();
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private class PageScrollView extends ScrollView {

        PageScrollView(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return swipeEnabled && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return swipeEnabled && super.onTouchEvent(ev);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            onScrolled();
        }
    }
}
