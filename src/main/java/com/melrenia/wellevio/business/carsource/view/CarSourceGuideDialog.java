/*
 * Draws a full-screen dimmed overlay with a clear rounded cut-out at the rectangle given to the
 * constructor. Below the cut-out it places a bitmap snapshot of an inflated tip layout. Every draw
 * pass rebuilds both bitmaps. The tip text and button label are read only during draw, so the
 * chained setters take effect on the next draw. A tap on the popup content reports callBack(null,
 * 0) to whatever listener is set at tap time.
 */
package com.melrenia.wellevio.business.carsource.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.melrenia.wellevio.R;

public class CarSourceGuideDialog extends BasePopupView {
    /**
     * x and y are the top-left of the highlighted rectangle, and width and height are its size,
     * all in pixels of the overlay bitmap.
     */
    int x;
    int y;
    int width;
    int height;
    CallBackListener listener;

    String tipContent;
    String sureBtnStr;

    public CarSourceGuideDialog(Context context, int x, int y, int width, int height) {
        super(context);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // The listener is looked up when the click happens, so calling setListener after
        // construction still works; with no listener the tap does nothing here.
        getPopupContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.callBack(null, 0);
                }
            }
        });
    }

    public CarSourceGuideDialog setListener(CallBackListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A null or empty value keeps the layout's default text, because draw only calls setText for
     * non-empty strings.
     */
    public CarSourceGuideDialog setTipText(String text){
        this.tipContent = text;
        return this;
    }

    public CarSourceGuideDialog setSureBtnStr(String btnStr){
        this.sureBtnStr = btnStr;
        return this;
    }

    /**
     * Here Object is a type parameter that shadows java.lang.Object inside this interface; the
     * content click passes null for it.
     */
    public interface CallBackListener<Object> {
        public void callBack(Object object, int i);
    }

    @Override
    protected int getPopupLayoutId() {
        return R.layout.dealsdk_dialog_findcar_guide;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // The bitmap height adds the status and navigation bar heights to the window height, so
        // the dim layer extends over both bars.
        Bitmap mBitmap = Bitmap.createBitmap(XPopupUtils.getWindowWidth(getContext()), XPopupUtils.getWindowHeight(getContext()) + XPopupUtils.getStatusBarHeight() + XPopupUtils.getNavBarHeight(), Bitmap.Config.ARGB_8888);
        Canvas cns = new Canvas(mBitmap);
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // An alpha of 0xBF (191 of 255) gives a black layer of about 75% opacity.
        cns.drawColor(Color.argb(0xBF, 0x0, 0x0, 0x0));
        paint.setColor(Color.argb(0x0, 0x0, 0x0, 0x0));
        // SRC mode writes the paint's fully transparent color straight into the bitmap instead of
        // blending it, which punches a clear hole. Under SRC_OVER a transparent paint would leave
        // the dim layer unchanged.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        cns.drawRoundRect(new RectF(x, y, x + width, y + height), XPopupUtils.dp2px(getContext(), 8),
                XPopupUtils.dp2px(getContext(), 8), paint);
        //绘制提示内容
        paint.setColor(Color.argb(0xFF, 0x0, 0x0, 0x0));
        // Switching back to SRC_OVER lets the tip snapshot blend on top of the dim layer instead
        // of replacing it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_car_source_guide, null);
        TextView tv = view.findViewById(R.id.contentTextView);
        TextView sureBtn = view.findViewById(R.id.car_source_guide_sure_tv);
        if(!TextUtils.isEmpty(tipContent)){
            tv.setText(tipContent);
        }
        if(!TextUtils.isEmpty(sureBtnStr)){
            sureBtn.setText(sureBtnStr);
        }
        layoutView(view);
        // The left edge is the hole's centre minus 160dp, so the tip is centred only when its
        // snapshot is 320dp wide. The top edge sits 12dp below the hole. For example, at density 2
        // with x=100 and width=200, left = 200 − 320 = −120px.
        cns.drawBitmap(loadBitmapFromView(view), x + width / 2 - XPopupUtils.dp2px(getContext(), 160),
                y + height + XPopupUtils.dp2px(getContext(), 12), paint);
        //最后将这个画好图的bitmap绘制到View中
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }
    /**
     * Measures with AT_MOST screen bounds and then lays out at the measured size, so that getWidth
     * and getHeight in loadBitmapFromView return the content size. The context must be an
     * Activity, or the cast throws.
     */
    private void layoutView(View v) {
        // 整个View的大小 参数是左上角 和右下角的坐标
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        v.layout(0, 0, screenWidth, screenHeight);
        v.measure(View.MeasureSpec.makeMeasureSpec(screenWidth,
                        View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenHeight,
                        View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * The view must already be laid out. A zero width or height makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    private Bitmap loadBitmapFromView(View v){
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        /** 如果不设置canvas画布为白色，则生成透明 */
        c.drawColor(Color.TRANSPARENT);
        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }
}
