/*
 * Shows one quotation as a poster card built in code: a white panel with the car model, the price
 * and a new-car or parallel-import label, filled from the info/getInfoEdit reply for the offer id.
 * The first onResume of each view starts the request, and onDestroyView cancels it and resets the
 * flag so a recreated view loads again. showShareDialog opens a bottom sheet with two buttons.
 * Either button renders the card's current pixels to a PNG in the cache and hands that file path
 * to McgjShareEngine.
 */
package com.wellevio.mcgj.android.sdk.materialcenter.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.quotationshare.bean.QuotationPriceEditInfoBean;
import com.wellevio.mcgj.android.sdk.share.McgjShareEngine;
import com.wellevio.mcgj.android.sdk.share.interfaces.IShareActionCallBack;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The poster of a quotation: the car and its price on a card, loaded from info/getInfoEdit for the
 * offer. showShareDialog offers the card as a picture to a WeChat friend or to Moments.
 */
public class PosterBaoJiaDetailsFragment extends Fragment {

    /**
     * Bundle keys written by getInstance; loadPoster reads the offer id back as the request's
     * "id".
     */
    private static final String KEY_OFFER_ID = "offerId";
    private static final String KEY_ACT_ID = "actId";

    private LinearLayout mPosterView;
    private TextView mModelTv;
    private TextView mPriceTv;
    private TextView mModeTv;
    /**
     * The pending request; onDestroyView disposes it so a late reply is not delivered after the
     * views are released.
     */
    private Disposable mDisposable;
    /**
     * Keeps onResume from reloading each time the fragment resumes; onDestroyView clears it so a
     * recreated view is filled again.
     */
    private boolean mLoaded;

    public static PosterBaoJiaDetailsFragment getInstance(String offerId, String actId) {
        PosterBaoJiaDetailsFragment fragment = new PosterBaoJiaDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_OFFER_ID, offerId);
        bundle.putString(KEY_ACT_ID, actId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Converted through display metrics, so at density 2.0 this is 32 px; getResources needs
        // the fragment attached.
        int padding = dp(16);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);

        mPosterView = new LinearLayout(inflater.getContext());
        mPosterView.setOrientation(LinearLayout.VERTICAL);
        mPosterView.setGravity(Gravity.CENTER_HORIZONTAL);
        mPosterView.setBackgroundColor(Color.WHITE);
        mPosterView.setPadding(padding, padding * 2, padding, padding * 2);
        // The order of these calls is the top-to-bottom order on the card: model, price, label.
        mModelTv = addText(mPosterView, 18, Color.parseColor("#1B1C33"), true);
        mPriceTv = addText(mPosterView, 24, Color.parseColor("#FF4B33"), true);
        mModeTv = addText(mPosterView, 13, Color.parseColor("#666666"), false);
        // The card fills the width and wraps its three texts; this measured size is what
        // savePoster captures.
        root.addView(mPosterView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Makes a centred text view sized in sp, so it follows the user's font scale, appends it to
     * parent and returns it so the caller can set its text later.
     */
    private TextView addText(LinearLayout parent, int sizeSp, int color, boolean bold) {
        TextView textView = new TextView(parent.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp(6), 0, dp(6));
        if (bold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        parent.addView(textView);
        return textView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mLoaded) {
            mLoaded = true;
            loadPoster();
        }
    }

    private void loadPoster() {
        Map<String, String> params = new HashMap<>(1);
        // With no arguments the id is sent as ""; Bundle.getString gives null if the key was never
        // put.
        params.put("id", getArguments() == null ? "" : getArguments().getString(KEY_OFFER_ID));
        mDisposable = McgjHttpRequestWithYilu.postFormEncryptDefault("info/getInfoEdit", params, QuotationPriceEditInfoBean.class,
                new Consumer<QuotationPriceEditInfoBean>() {
                    @Override
                    public void accept(QuotationPriceEditInfoBean bean) throws Exception {
                        // mModelTv is null once onDestroyView has run, so a reply arriving after
                        // that changes nothing.
                        if (bean == null || mModelTv == null) {
                            return;
                        }
                        mModelTv.setText(bean.getMname());
                        // A price gets the unit suffix 万, so "25.8" shows as "25.8万"; a null or
                        // empty price shows nothing.
                        mPriceTv.setText(TextUtils.isEmpty(bean.getPrice()) ? "" : bean.getPrice() + "万");
                        // Only the value 1 selects the parallel-import label; any other value
                        // shows the new-car label.
                        mModeTv.setText(bean.getIsParallelImportS() == 1 ? "平行进口车报价" : "新车报价");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the texts keep whatever they showed before, empty on a first
                        // load.
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                });
    }

    /**
     * Offers the poster to a WeChat friend or to Moments; the poster is shared as a picture.
     */
    public void showShareDialog() {
        // Does nothing before the view is created or while no activity is attached.
        if (getActivity() == null || mPosterView == null) {
            return;
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(16), dp(16), dp(16), dp(16));
        // The flag picks the target in sharePoster: false shares to a friend, true to Moments.
        addShareButton(content, "微信好友", dialog, false);
        addShareButton(content, "朋友圈", dialog, true);
        dialog.setContentView(content);
        dialog.show();
    }

    private void addShareButton(LinearLayout parent, String text, final BottomSheetDialog dialog, final boolean circle) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sharePoster(circle);
            }
        });
        parent.addView(button);
    }

    private void sharePoster(boolean circle) {
        // The snapshot is taken at click time, so it shows the texts as they are now; a null path
        // ends the share with no message.
        String path = savePoster();
        if (path == null || getActivity() == null) {
            return;
        }
        McgjShareEngine.initShareEngine(getActivity());
        // Only an error that carries a message reaches the user, as a toast; completion and cancel
        // are ignored.
        IShareActionCallBack callBack = new IShareActionCallBack() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String msg) {
                if (getActivity() != null && !TextUtils.isEmpty(msg)) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (circle) {
            McgjShareEngine.shareToWeChatCircle(getActivity(), path, 0, callBack);
        } else {
            McgjShareEngine.shareToWeChatFriend(getActivity(), path, 0, callBack);
        }
    }

    /**
     * The poster card as a PNG in the app's cache; null when it has no size yet or cannot be
     * written.
     */
    private String savePoster() {
        // Before the first layout pass the size is 0, and Bitmap.createBitmap throws for a zero
        // width or height.
        if (mPosterView.getWidth() == 0 || mPosterView.getHeight() == 0) {
            return null;
        }
        // ARGB_8888 costs 4 bytes per pixel, so a 1000 x 600 px card takes about 2.4 MB.
        Bitmap bitmap = Bitmap.createBitmap(mPosterView.getWidth(), mPosterView.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the card and its children as laid out now, white background included.
        mPosterView.draw(new Canvas(bitmap));
        // The millisecond timestamp gives each share its own file name.
        File file = new File(requireContext().getCacheDir(), "poster_" + System.currentTimeMillis() + ".png");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless; Android ignores the quality value for it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Closes the stream even when compress throws; the outer catch then returns null.
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including success, since only the written file is used
            // afterwards.
            bitmap.recycle();
        }
    }

    private int dp(int dp) {
        // The cast truncates: 6 dp at density 1.75 is 10.5, which gives 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onDestroyView() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Dropping the views makes mModelTv null, which is the check the success callback relies
        // on.
        mPosterView = null;
        mModelTv = null;
        // Without this reset, a view recreated from the back stack would stay empty.
        mLoaded = false;
        super.onDestroyView();
    }
}
