/*
 * Builds the share screen's first page: a video cover card showing car or shop details, an
 * editable caption, and an action that saves the video file itself. setArguments caches the bean,
 * and onCreateView inflates the layout and calls successView. successView sizes the cover, fills
 * either the car or the shop variant of the card and puts the caption on the clipboard. toShare,
 * called by the activity, downloads the video URL into the Movies directory behind a loading
 * dialog and reports the result on the UI thread.
 */
package com.melrenia.wellevio.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.melrenia.wellevio.router.FileRouterManager;
import com.melrenia.wellevio.router.downfile.DownLoadUtils;
import com.melrenia.wellevio.router.downfile.OnFileDownListener;
import com.lanvitor.android.sdk.media.util.DpUtils;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.utils.ImageUtils;

public class VideoSharePyqFragment extends ObvaVo168Fragment {

    ShortVideoToFcBeanM bean;

    private NestedScrollView scrollView;
    private EditText editContent;

    private View rootView;
    private CardView rlCardView;
    private ImageView ivBg;
    private ImageView ivQrCode;
    private TextView tvTitle, tvPhone, tvDesc, tvLib;
    private RelativeLayout rlImage;

    public static VideoSharePyqFragment getInstance(ShortVideoToFcBeanM bean) {
        VideoSharePyqFragment fragment = new VideoSharePyqFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean",bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        bean = (ShortVideoToFcBeanM) args.getSerializable("bean");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_videoshare_video_tab1, container, false);
        initView();
        return rootView;
    }

    private void initView(){
        scrollView = rootView.findViewById(R.id.scrollView);
        rlCardView = rootView.findViewById(R.id.rlCardView);
        ivBg = rootView.findViewById(R.id.ivCover);
        ivQrCode = rootView.findViewById(R.id.ivQrCode);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvPhone = rootView.findViewById(R.id.tvPhone);
        tvDesc = rootView.findViewById(R.id.tvDesc);
        tvLib = rootView.findViewById(R.id.tvLib);
        rlImage = rootView.findViewById(R.id.rlImage);
        editContent = rootView.findViewById(R.id.editContent);
        scrollView.setVisibility(View.VISIBLE);
        successView();
    }

    private void successView(){
        // Missing video data leaves the card unfilled and the clipboard untouched. Once a video
        // exists, getCarInfo is dereferenced without a check, so it must be non-null.
        if (bean.getPyq() == null || bean.getPyq().getVideo() == null) {
            return;
        }

        // Cover height is derived from a 266dp width and the video orientation
        int cannedWidth = DpUtils.dp2px(266,getActivity());
        float reductionToWidthRatio;
        if (bean.getPyq().getVideo().getIsWidth() == 1) {
            reductionToWidthRatio = 0.56390977F;
        } else {
            reductionToWidthRatio = 1.3345865F;
        }
        float finalHeight = cannedWidth * reductionToWidthRatio;
        rlImage.getLayoutParams().height = (int)finalHeight;
        Glide.with(this).load(bean.getPyq().getVideo().getCoverUrl()).into(ivBg);
        // A non-empty model name selects the car variant, which shows the model, the price text
        // and the contact line and hides tvLib and the QR code. Otherwise the shop name becomes
        // the title, the price line is hidden, and tvLib and the QR code image are shown.
        if (!TextUtils.isEmpty(bean.getPyq().getVideo().getCarInfo().getShow_model_name())) {
            tvTitle.setText(bean.getPyq().getVideo().getCarInfo().getShow_model_name());
            tvPhone.setText(bean.getPyq().getVideo().getCarInfo().getShow_price_text());
            // The contact line is the name and the phone joined by three spaces, and both branches
            // build it the same way.
            tvDesc.setText(bean.getPyq().getVideo().getName() + "   " + bean.getPyq().getVideo().getTel());
            tvPhone.setVisibility(View.VISIBLE);
            tvLib.setVisibility(View.GONE);
            ivQrCode.setVisibility(View.GONE);
        } else {
            tvTitle.setText(bean.getPyq().getVideo().getShop_name());
            tvDesc.setText(bean.getPyq().getVideo().getName() + "   " + bean.getPyq().getVideo().getTel());
            Glide.with(this).load(bean.getPyq().getVideo().getQr()).into(ivQrCode);
            tvPhone.setVisibility(View.GONE);
            tvLib.setVisibility(View.VISIBLE);
            ivQrCode.setVisibility(View.VISIBLE);
        }

        // An empty caption leaves whatever text the layout gives the edit box.
        if(!TextUtils.isEmpty(bean.getPyq().getVideo().getCotent())){
            editContent.setText(bean.getPyq().getVideo().getCotent());
        }

        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(bean.getPyq().getVideo().getCotent());
    }

    /**
     * Saves the video into the phone's Movies folder; the caption is already on the clipboard, so
     * the user posts both from the album.
     */
    public void toShare(){
        showLoadingDialog("2","正在保存");
        // Missing video data gives an empty URL, which is passed to the downloader as is.
        String url = bean.getPyq() == null || bean.getPyq().getVideo() == null ? "" : bean.getPyq().getVideo().getVideoUrl();
        DownLoadUtils.getInstance().downLoadFile(getActivity(), url, "", Environment.DIRECTORY_MOVIES, new OnFileDownListener() {
            @Override
            public void onFileDownStatus(int status, Object data, int progress, long done, long total) {
                // Callbacks with status 0 are ignored. Any other status closes the dialog and
                // shows a toast, with 1 taken as success and every other value as failure. The
                // activity check drops results that arrive once the fragment has no activity.
                if (status != 0 && getActivity() != null) {
                    // The dialog and toast are posted to the UI thread, so the listener can be
                    // called from any thread.
                    getActivity().runOnUiThread(() -> {
                        hideLoadingDialog();
                        showToast(status == 1 ? "视频已保存到相册，文案已复制，可到朋友圈发布" : "保存失败");
                    });
                }
            }
        });
    }

    /**
     * Stores a snapshot of this page's card view through the same helper the card page uses.
     */
    public void saveImg(){
        Bitmap bitmap = ImageUtils.viewToBitmap(rlCardView);
        FileRouterManager.saveImageBitmap(getActivity(),bitmap);
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
