/*
 * Abstract activity base that builds a shared frame layout and places an optional title bar and
 * the subclass's inflated content inside it. It also wires an MVP presenter and model, created by
 * reflection from the two generic type arguments. onCreate runs a fixed order: theme, base layout,
 * title, content insertion, view injection, presenter attachment, then initView, the error view
 * and load. That order means initView and load can rely on the views and mPresenter already
 * existing. Loading state flows through showStart and showEnd, which toggle one shared progress
 * dialog, or finish the refresh layout for list screens. RxJava disposables collected with
 * addDisposable are cleared, and the presenter detached, in onDestroy.
 */
package com.wellevio.android.sdk.sellcarassistantlib.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.melrenia.wellevio.utils.annotation.AnnotationUtils;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdNormalTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdTitle;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdTitleIconConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdTitleImpl;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdTitleIonImpl;
import com.wellevio.android.sdk.sellcarassistantlib.initialize.SellCarHostAppHelpBridge;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseModel;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseView;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.ICommonBasePresenter;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.baselist.IBaseListView;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.LogUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.ToastUtil;
import com.wellevio.android.sdk.sellcarassistantlib.views.MsgDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseActivity<T extends ICommonBasePresenter, M extends IBaseModel> extends AppCompatActivity implements IBaseView {
    /**
     * Stays null when getTitleConfig returns null or a config of neither handled kind, so callers
     * such as notifyTitleChange must null-check it.
     */
    protected HdTitle hdTitle;
    /**
     * Shared progress dialog, created lazily by showLoading or showNoCancelLoading and reused
     * afterwards; its cancel behaviour is set only on creation, so whichever method runs first
     * fixes it.
     */
    public Dialog mDialog;
    /**
     * True from showStart until showEnd.
     */
    protected boolean isLoading;
    private View shadow;
    private View ll_err_view;
    private TextView tv_err_reason;
    public ViewGroup parent;
    public T mPresenter;
    public M mModel;
    /**
     * Text for the progress dialog, applied each time the dialog is shown; showStart(String)
     * replaces it and falls back to this default for null or empty text.
     */
    private String loadMsg = "加载中...";
    private CompositeDisposable mCompositeDisposable;
    private View contentView;

    /**
     * Set by a hosted list fragment so that showStart skips the blocking dialog even though the
     * activity itself is not an IBaseListView.
     */
    private boolean isList = false;

    public void setList(boolean list) {
        isList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("SysApp-activities", getClass().getSimpleName());
        // getActTheme returns -1 by default, meaning keep the manifest theme; setTheme has to run
        // before setContentView to affect the inflated views.
        if (getActTheme() != -1){
            setTheme(getActTheme());
        }
        setContentView(R.layout.sellcar_activity_base);
        // Status bar styling failures are only printed, so they cannot abort onCreate.
        try {
            SysUtils.fullScreenAndWhileStatusBar(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        parent = (ViewGroup) findViewById(R.id.id_layout_main_parent);

        FrameLayout titleAreaLayout = (FrameLayout) findViewById(R.id.title);
        shadow = findViewById(R.id.shadow);
        // getTitleConfig is called up to three times here, so it should return the same config
        // each time; a config of any other HdBaseTitleConfig subtype leaves the title area visible
        // but empty.
        if (getTitleConfig() != null) {
            if (getTitleConfig() instanceof HdNormalTitleConfig) {
                hdTitle = new HdTitleImpl(this);
                titleAreaLayout.addView(hdTitle.initTitle(getTitleConfig()));
            }else if (getTitleConfig() instanceof HdTitleIconConfig){
                hdTitle = new HdTitleIonImpl(this);
                titleAreaLayout.addView(hdTitle.initTitle(getTitleConfig()));
            }
        } else {
            titleAreaLayout.setVisibility(View.GONE);
        }
        shadow.setVisibility(isShowShadow() ? View.VISIBLE : View.GONE);

        // Inflated with parent for layout params but not attached, so the RelativeLayout params
        // can be set before adding it.
        contentView = getLayoutInflater().inflate(getContentViewId(), parent, false);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, //宽--填充父类
                        RelativeLayout.LayoutParams.MATCH_PARENT); //高
        bgParams.addRule(RelativeLayout.BELOW, R.id.title);
        contentView.setLayoutParams(bgParams);
        int childCount = parent.getChildCount();
        // Inserted at childCount-1, so whatever view is last in the base layout stays above the
        // content in drawing order.
        parent.addView(contentView, childCount-1);
        AnnotationUtils.injectView(this, contentView);

        // Generic arguments 0 and 1; either is null if creation fails, and the presenter is
        // attached only when it exists, possibly with a null model.
        mPresenter = getT(this, 0);
        mModel = getT(this, 1);
        if (mPresenter != null) {
            mPresenter.attachModelView(mModel, this);
        }

        // Created before initView and load so both can call addDisposable straight away.
        mCompositeDisposable = new CompositeDisposable();
        initView();
        initErrView();
        load();
    }

    /**
     * Looks up the error views from the base layout; tapping the error view calls load again as a
     * retry.
     */
    private void initErrView() {
        ll_err_view = findViewById(R.id.ll_err_view);
        tv_err_reason = findViewById(R.id.tv_err_reason);
        ll_err_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
    }

    /**
     * Lets subclasses refresh the title after changing its config; does nothing when no title was
     * created.
     */
    public void notifyTitleChange() {
        if (hdTitle != null) hdTitle.notifyConfigChange();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With exactly one back-stack entry, back finishes the activity instead of popping the
        // last fragment and leaving the activity open without it.
        if (KeyEvent.KEYCODE_BACK == keyCode && getSupportFragmentManager().getBackStackEntryCount() == 1) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void hideLoading() {
        // Dismiss failures are swallowed.
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void showInfo(String msg) {
        try {
            ToastUtil.showNormalToast(this, msg, Toast.LENGTH_SHORT);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showErrInfo(String msg) {
        try {
            ToastUtil.showErrToast(this, msg, Toast.LENGTH_SHORT);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showInfoRes(int id) {
        showInfo(getResources().getString(id));
    }


    <T> T getT(Object o, int i) {
        // Reads the actual type arguments of this object's direct generic superclass and calls
        // their no-arg constructor. It returns null when the concrete activity does not extend
        // BaseActivity directly with concrete classes: either the superclass is not a
        // ParameterizedType or the argument is not a Class. It also returns null when construction
        // throws.
        try {
            return ((Class<T>)((java.lang.reflect.ParameterizedType)o.getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[i]).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending subscriptions are cleared before the presenter detaches.
        clearDisposable();
        if (mPresenter != null) {
            mPresenter.onDettach();
        }
    }

    @Override
    public void showError(String msg) {
        showErrInfo(msg);
    }

    @Override
    public void showErrorRes(int id) {
        showErrInfo(getResources().getString(id));
    }

    @Override
    public void showStart() {
        // List screens skip the blocking dialog, whether the activity itself is a list view or a
        // hosted list fragment set isList.
        if (!(this instanceof IBaseListView) && !isList){
            showLoading();
        }
        isLoading = true;
    }

    @Override
    public void showEnd() {
        // Any error view is hidden and the content revealed; both views exist only after onCreate,
        // so showEnd must not be called earlier.
        ll_err_view.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        if (this instanceof IBaseListView) {
            ((IBaseListView) this).getRefreshLayout().finishLoadMore();
            ((IBaseListView) this).getRefreshLayout().finishRefresh();
        }else {
            hideLoading();
        }
        isLoading = false;
    }

    @Override
    public void logout() {
        // Delegates to the host app's handler when the bridge has one registered; otherwise it
        // just closes this screen.
        if (SellCarHostAppHelpBridge.getHostAppHelpFunctions() != null)
            SellCarHostAppHelpBridge.getHostAppHelpFunctions().toLogout(this);
        else
            finish();
    }

    /**
     * 点击空白区域 软键盘向下隐藏 返回true隐藏  false不隐藏
     */
    public boolean clickHideSoft() {
        return true;
    }
    /**
     * 照片处理
     *
     * @param requestCode    请求编码
     * @param resultCode     结果编码
     */
    public void photoDo(int requestCode, int resultCode) {}

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard hides as a touch starts outside the focused
        // EditText, and the event is still passed on so the tapped view receives it.
        if (clickHideSoft() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                CommonUtils.hideSoftInput(this, v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its window bounds. For a field at left 100, top 200, 300 wide and 50 tall, a tap at (50,
     * 220) hides the keyboard and one at (150, 220) does not. A tap exactly on an edge, such as x
     * 100, counts as outside.
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Called once in onCreate, after the content view, injection and presenter exist and before
     * load.
     */
    public abstract void initView();

    /**
     * Return null to hide the title area; only HdNormalTitleConfig and HdTitleIconConfig produce a
     * title bar.
     */
    public abstract HdBaseTitleConfig getTitleConfig();

    /**
     * Layout resource inflated into the base frame below the title area.
     */
    public abstract int getContentViewId();

    /**
     * Called at the end of onCreate and again on each tap of the error view.
     */
    public abstract void load();

    public abstract void clickView(View v);

    protected void addDisposable(Disposable disposable) {
        // The null check covers calls made before onCreate creates the container.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    protected void clearDisposable() {
        // clear disposes every held subscription but keeps the container usable, unlike dispose.
        if (mCompositeDisposable != null) mCompositeDisposable.clear();
    }

    @Override
    public void showStart(String msg) {
        // Only stores the message; the dialog text changes the next time a loading method shows
        // the dialog, so call this before showStart().
        loadMsg = TextUtils.isEmpty(msg) ? "加载中..." : msg;
    }

    public void showLoading() {
        // Does nothing off the main thread, since dialogs must be created and shown there; if the
        // dialog is already showing, its text is not refreshed.
        if (Looper.getMainLooper() != null && Looper.getMainLooper() == Looper.myLooper()) {
            if (mDialog == null) {
                mDialog = new Dialog(this, R.style.sellcar_progress_dialog);
                mDialog.setContentView(R.layout.sellcar_progressbar_dialog_layout);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                TextView loadMsgView = mDialog.findViewById(R.id.id_tv_loadingmsg);
                loadMsgView.setText(loadMsg);
                // Show failures are ignored on creation but logged in the reuse branch below.
                try{
                    mDialog.show();
                }catch (Exception e){

                }
            } else {
                if (!mDialog.isShowing()) {
                    TextView loadMsgView = mDialog.findViewById(R.id.id_tv_loadingmsg);
                    loadMsgView.setText(loadMsg);
                    try{
                        mDialog.show();
                    }catch (Exception e){
                        LogUtils.e(e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Like showLoading but without the main-thread check; when it creates the dialog, it makes it
     * non-cancelable so back cannot dismiss it.
     */
    public void showNoCancelLoading() {
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.sellcar_progress_dialog);
            mDialog.setContentView(R.layout.sellcar_progressbar_dialog_layout);
            mDialog.setCancelable(false);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView loadMsgView = mDialog.findViewById(R.id.id_tv_loadingmsg);
            loadMsgView.setText(loadMsg);
            try{
                mDialog.show();
            }catch (Exception e){

            }
        } else {
            if (!mDialog.isShowing()) {
                TextView loadMsgView = mDialog.findViewById(R.id.id_tv_loadingmsg);
                loadMsgView.setText(loadMsg);
                try{
                    mDialog.show();
                }catch (Exception e){
                    LogUtils.e(e.getMessage());
                }
            }
        }
    }

    protected void hideSoftInput(View view) {
        // Uses the window token of the given view's root, so any view in the window works;
        // isActive guards the call.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getRootView().getApplicationWindowToken(), 0);
        }
    }

    /**
     * 单点登录
     */
    @Override
    public void singleLoing(String message) {
        // Confirm dialog whose button runs logout, so the host bridge decides how the session
        // ends.
        new MsgDialog.Builder()
                .setTitle("提示")
                .setMsg(message)
                .setPositiveStr("确定")
                .setOnConfirmClickLisener(new MsgDialog.OnConfirmClickLisener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        logout();
                    }
                }).build(this).show();
    }

    /**
     * 强制更新
     */
    @Override
    public void update(String message) {
        // Hands the forced-update message to the host app; without a registered bridge handler the
        // screen simply finishes.
        if (SellCarHostAppHelpBridge.getHostAppHelpFunctions() != null)
            SellCarHostAppHelpBridge.getHostAppHelpFunctions().updateWarnCallBack(this, message);
        else
            finish();
    }

    @Override
    public void loadSuccess() {

    }

    /**
     * -1 keeps the manifest theme; override it to apply another theme before the layout is set.
     */
    public int getActTheme(){
        return -1;
    }

    /**
     * Controls the shadow view under the title area.
     */
    public boolean isShowShadow() {
        return true;
    }
}
