// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central). A popup is a full-screen
// FrameLayout that show() adds on top of the current Activity's decor view and dismiss() removes.
// Its content is the layout of getPopupLayoutId() (or, for the core subclasses, a container holding
// getImplLayoutId()). It runs initPopupContent()/onCreate() once, onShow() after each show and
// onDismiss() after each dismiss, and forwards them to the builder's XPopupCallback. Touches
// outside the content and the back key dismiss it when the PopupInfo allows it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class BasePopupView extends FrameLayout {

    private static final int SHADOW_COLOR = 0x7F000000;
    private static final long ANIMATION_MS = 220;

    public PopupInfo popupInfo;

    private View popupContentView;
    private ViewGroup implContainer;
    private boolean created;
    private boolean showing;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable afterShowTask = new Runnable() {
        @Override
        public void run() {
            afterShow();
        }
    };
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public BasePopupView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        int layoutId = getPopupLayoutId();
        if (layoutId != 0) {
            popupContentView = LayoutInflater.from(context).inflate(layoutId, this, false);
            addView(popupContentView);
        }
    }

    /** Layout that fills this popup itself; used by direct subclasses. */
    protected int getPopupLayoutId() {
        return 0;
    }

    /** Layout placed inside the container of a center, bottom, attach, ... popup. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, before the first show, after the content was built. */
    protected void initPopupContent() {
    }

    /** Runs once, before the first show, after initPopupContent(). */
    protected void onCreate() {
    }

    /** Runs after each show, once the popup is placed. */
    protected void onShow() {
    }

    /** Runs after each dismiss. */
    protected void onDismiss() {
    }

    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    public View getPopupContentView() {
        return popupContentView;
    }

    /** Builds the view that goes into the container; by default the getImplLayoutId() layout. */
    protected View createStandInContent(ViewGroup container) {
        int id = getImplLayoutId();
        return id == 0 ? null : LayoutInflater.from(getContext()).inflate(id, container, false);
    }

    /** Called once the popup is on screen, before onShow(); attached popups place themselves. */
    protected void onStandInPlace() {
    }

    /** Called at the first show, before initPopupContent(), when popupInfo is known. */
    protected void onStandInBuild() {
        if (implContainer != null) {
            View impl = createStandInContent(implContainer);
            if (impl != null) {
                implContainer.addView(impl);
            }
        }
    }

    /** Adds the frame that will hold the implementation layout and become the content view. */
    protected ViewGroup installStandInContainer(int width, int height, int gravity) {
        PopupContainer container = new PopupContainer(getContext(), this);
        implContainer = container;
        popupContentView = container;
        addView(container, new LayoutParams(width, height, gravity));
        return container;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (!created) {
            created = true;
            setBackgroundColor(Boolean.TRUE.equals(popupInfo.hasShadowBg) ? SHADOW_COLOR : Color.TRANSPARENT);
            onStandInBuild();
            initPopupContent();
            onCreate();
            if (callback != null) {
                callback.onCreated();
            }
        }
        if (callback != null) {
            callback.beforeShow();
        }
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        handler.post(afterShowTask);
        return this;
    }

    private void afterShow() {
        if (!showing) {
            return;
        }
        measureContentIfNeeded();
        onStandInPlace();
        animateContent();
        focusFirstEditText();
        // Here onShow() and the callback's onShow() run as soon as the show animation has started,
        // whereas XPopup calls them only after its show animation has finished.
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow();
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        handler.removeCallbacks(afterShowTask);
        handler.removeCallbacks(dismissTask);
        hideSoftInput();
        // The popup is removed at once, with no closing animation, and onDismiss() follows
        // directly, unlike XPopup, which first plays the dismiss animation and removes the popup
        // when it ends.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        onDismiss();
        if (popupInfo != null && popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss();
        }
    }

    /**
     * True from show() until dismiss(), with no showing or dismissing phase in between, unlike
     * XPopup, whose popup status also passes through Showing and Dismissing while it animates.
     */
    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (showing && ev.getActionMasked() == MotionEvent.ACTION_DOWN && popupInfo != null
                && Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)
                && !isInsideContent(ev.getX(), ev.getY())) {
            // Removed after this event is handed on, not while the parent is dispatching it.
            handler.post(dismissTask);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The popup is modal: touches that no content view takes stop here.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                XPopupCallback callback = popupInfo.xPopupCallback;
                if (callback != null && callback.onBackPressed()) {
                    return true;
                }
                if (Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) {
                    dismiss();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    boolean isInsideContent(float x, float y) {
        View content = popupContentView;
        if (content == null || content.getVisibility() != VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        content.getHitRect(rect);
        return rect.contains((int) x, (int) y);
    }

    int hostWidth() {
        if (getWidth() > 0) {
            return getWidth();
        }
        View parent = getParent() instanceof View ? (View) getParent() : null;
        if (parent != null && parent.getWidth() > 0) {
            return parent.getWidth();
        }
        return displayMetrics().widthPixels;
    }

    int hostHeight() {
        if (getHeight() > 0) {
            return getHeight();
        }
        View parent = getParent() instanceof View ? (View) getParent() : null;
        if (parent != null && parent.getHeight() > 0) {
            return parent.getHeight();
        }
        return displayMetrics().heightPixels;
    }

    private DisplayMetrics displayMetrics() {
        return getContext().getResources().getDisplayMetrics();
    }

    private void measureContentIfNeeded() {
        View content = popupContentView;
        if (content == null || content.getMeasuredWidth() > 0) {
            return;
        }
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        int w = hostWidth();
        int h = hostHeight();
        int ws = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), 0,
                lp == null ? LayoutParams.WRAP_CONTENT : lp.width);
        int hs = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY), 0,
                lp == null ? LayoutParams.WRAP_CONTENT : lp.height);
        content.measure(ws, hs);
    }

    private void animateContent() {
        View content = popupContentView;
        PopupAnimation animation = popupInfo.popupAnimation;
        if (content == null || animation == PopupAnimation.NoAnimation) {
            return;
        }
        content.setAlpha(0f);
        // Only these three animations are played in this stub; any other PopupAnimation value,
        // such as the translate ones, gets only the fade in, while XPopup moves the content in for
        // those.
        if (animation == PopupAnimation.ScaleAlphaFromCenter || animation == PopupAnimation.ScaleAlphaFromRightTop) {
            if (animation == PopupAnimation.ScaleAlphaFromRightTop) {
                content.setPivotX(content.getMeasuredWidth());
                content.setPivotY(0);
            }
            content.setScaleX(0.85f);
            content.setScaleY(0.85f);
        } else if (animation == PopupAnimation.ScrollAlphaFromTop) {
            content.setPivotY(0);
            content.setScaleY(0.6f);
        }
        content.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(ANIMATION_MS).start();
    }

    private void focusFirstEditText() {
        if (!popupInfo.autoFocusEditText && !Boolean.TRUE.equals(popupInfo.autoOpenSoftInput)) {
            return;
        }
        EditText editText = findEditText(this);
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        if (Boolean.TRUE.equals(popupInfo.autoOpenSoftInput)) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return view.getVisibility() == VISIBLE ? (EditText) view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void hideSoftInput() {
        if (getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
