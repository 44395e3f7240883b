/*
 * Full-screen pager for a list of images and videos passed in as JSON, opened at a given position.
 * Each banner page gets a Glide-loaded bitmap in a large image view and, for video items, a
 * looping player whose image view is hidden. mediaIndex tracks the selected page, so players on
 * other pages pause at their first frame. Scrolling and destroy act on the page view that
 * getCurChild_vp finds among the pager's children.
 */
package com.melrenia.wellevio;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.aliyun.player.source.UrlSource;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melrenia.wellevio.utils.ToastUtil;
import com.obvavo.app.android.sdk.chshortvideo.view.play.VodPlayerView;
import com.shizhefei.view.largeimage.LargeImageView;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.XBannerViewPager;
import com.melrenia.wellevio.bean.MediaBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MediaPreViewActivity extends V40ObvaVo168Activity {

    private XBanner mBanner;
    private int mediaIndex = 0;
    private ImageView ivBack;
    private List<MediaBean> mediaList = new ArrayList<>();
    private XBannerViewPager mBannerViewPager;

    @Override
    public int getContentViewId() {
        return R.layout.activity_media_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        // requireNonNull throws if the activity was started with no extras at all; a missing
        // position falls back to 0.
        mediaIndex = Objects.requireNonNull(getIntent().getExtras()).getInt("position", 0);
        String mediaArray = getIntent().getExtras().getString("mediaArray");
        if (mediaArray != null) {
            // Without mediaArray the list stays empty and initBanner does nothing.
            mediaList = GsonUtils.fromJson(mediaArray, GsonUtils.getListType(MediaBean.class));
        }
        mBanner = findViewById(R.id.banner);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(view -> finish());
        initBanner();
    }

    private void initBanner() {
        if (mediaList != null && mediaList.size() > 0) {
            mBanner.setAutoPlayAble(false);

            // Called for each page as the banner binds it; every page layout holds both an image
            // view and a player view, and the item type decides which one is kept.
            mBanner.loadImage((banner, m, view, position) -> {
                MediaBean bannerInfo = (MediaBean) m;
                LargeImageView imageView = view.findViewById(R.id.image_view);
                VodPlayerView videoView = view.findViewById(R.id.aliyunRenderView);
                String url = bannerInfo.getUrl();
                // The bitmap is loaded for every item, videos included, although for a video the
                // image view is hidden below.
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(url)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                imageView.setImage(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                if (TextUtils.equals(bannerInfo.getType(), "video")) {
                    videoView.setControlBarCanShow(true);
                    videoView.closeControlViewAutoHide();
                    //设置封面
                    videoView.setCoverUri(url);
                    //设置循环播放
                    videoView.setLoop(true);
                    UrlSource urlSource = new UrlSource();
                    //设置播放地址
                    urlSource.setUri(bannerInfo.getUrl());
                    videoView.setLocalSource(urlSource);
                    videoView.setOnErrorListener(errorInfo -> ToastUtil.show(MediaPreViewActivity.this, errorInfo.getMsg()));
                    // Neighbouring pages are bound ahead of time, so a player whose page is not
                    // the selected one pauses as soon as its first frame shows.
                    videoView.setOnFirstFrameStartListener(() -> {
                        //首帧显示
                        if (position != mediaIndex) {
                            videoView.pause();
                        }
                    });
                    videoView.setOnCompletionListener(() -> {
                    });

                    videoView.setOnInfoListener(infoBean -> {
                    });
                    // Clearing the image view's listeners and hiding it leaves touches to the
                    // player and its control bar.
                    imageView.setOnClickListener(null);
                    imageView.setOnLongClickListener(null);
                    imageView.setOnCreateContextMenuListener(null);
                    imageView.setOnTouchListener(null);
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    // Image pages have no use for the player, so it is torn down here.
                    videoView.onDestroy();
                }
            });

            mBanner.setBannerData(R.layout.gallery_image_layout, mediaList);

            mBannerViewPager = mBanner.getViewPager();
            if (mBannerViewPager != null) {
                // The pager stays hidden until the delayed jump below moves it to the start page,
                // and only then is shown.
                mBannerViewPager.setVisibility(View.GONE);
            }
            // The bounds check means an out-of-range position leaves the pager hidden.
            if (mBannerViewPager != null && mediaIndex < mediaList.size()) {
                mBannerViewPager.postDelayed(() -> {
                    if (mBannerViewPager != null) {
                        mBannerViewPager.setVisibility(View.VISIBLE);
                        mBannerViewPager.setCurrentItem(mediaIndex);
                    }
                }, 100);
            }
            //滑动的监听
            mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    //暂停播放
                    playerStop();
                }

                @Override
                public void onPageSelected(int i) {
                    // Keeps the first-frame check above in step with the page the user is on.
                    mediaIndex = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            mBanner.onPageSelected(mediaIndex);
        }
    }

    private void downLoadImage() {

    }

    /**
     * Pauses only the player in the page view that getCurChild_vp picks; if no view or player is
     * found it does nothing.
     */
    private void playerStop() {
        if (mBannerViewPager != null) {
            View curChild_vp = getCurChild_vp(mBannerViewPager);
            if (curChild_vp != null) {
                VodPlayerView vodPlayerView = curChild_vp.findViewById(R.id.aliyunRenderView);
                if (vodPlayerView != null) {
                    vodPlayerView.pause();
                }
            }
        }
    }

    /**
     * Same lookup as playerStop, but releases that player instead of pausing it.
     */
    private void playerStopDestory() {
        if (mBannerViewPager != null) {
            View curChild_vp = getCurChild_vp(mBannerViewPager);
            if (curChild_vp != null) {
                VodPlayerView vodPlayerView = curChild_vp.findViewById(R.id.aliyunRenderView);
                if (vodPlayerView != null) {
                    vodPlayerView.onDestroy();
                }
            }
        }
    }

    /**
     * Sorts the loaded children left to right and picks the index of the current page: the middle
     * slot (offscreen limit) when a full window is loaded, otherwise the index that fits an edge.
     * With a limit of 1 and 5 items: current 0 has 2 children and gives index 0; current 4 has 2
     * children and gives index 1; current 2 has 3 children and gives index 1.
     */
    public View getCurChild_vp(ViewPager vp) {
        int child_count = vp.getChildCount();//获取子控件的个数
        int itme_count = vp.getAdapter().getCount();//adapter数量
        int current = vp.getCurrentItem();//当前Item位置
        int sele_id;
        if (child_count < vp.getOffscreenPageLimit() * 2 + 1)//可见的
        {
            // Fewer children than items with a short window means the current page sits at the
            // start or end of the list.
            if (child_count != itme_count)//最前或最后面
            {
                if (current - vp.getOffscreenPageLimit() >= 0)
                    sele_id = vp.getOffscreenPageLimit();
                else
                    sele_id = current;
            } else {
                sele_id = current;
            }
        } else {
            sele_id = vp.getOffscreenPageLimit();
        }

        List<View> listViews = new ArrayList<View>();
        for (int i = 0; i < child_count; i++) {
            listViews.add(vp.getChildAt(i));
        }
        Collections.sort(listViews, (o1, o2) -> {
            if (o1.getLeft() > o2.getLeft()) {
                return 1;
            } else if (o1.getLeft() < o2.getLeft()) {
                return -1;
            } else {
                return 0;
            }
        });
        // Returns null when fewer children are loaded than the chosen index needs.
        if (listViews.size() > sele_id) {
            return listViews.get(sele_id);
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // The current player is released before the base class tears the activity down.
        playerStopDestory();
        super.onDestroy();
    }
}
