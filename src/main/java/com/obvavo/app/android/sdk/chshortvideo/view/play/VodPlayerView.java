/*
 * Stacks three children: the VideoView at the bottom, a cover image above it and a play/pause text
 * bar on top. The MediaPlayer callbacks set prepared, carry out a start asked for before
 * preparation, hide the cover on the first rendered frame, and pass events on as IPlayer listener
 * calls. A tap on the view shows the bar, and the hideControl runnable takes it away again.
 */
package com.obvavo.app.android.sdk.chshortvideo.view.play;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;

/**
 * Video player view of the car media galleries. The platform's VideoView plays the source; a
 * cover picture shows until the first frame; a control bar (a play/pause button) shows when
 * allowed (again on a tap) and hides after 3 s unless auto-hide is closed. Events go to the IPlayer
 * listeners.
 */
public class VodPlayerView extends FrameLayout {

    /**
     * Delay in milliseconds before the shown control bar hides.
     */
    private static final long CONTROL_HIDE_DELAY = 3000;

    private final VideoView videoView;
    private final ImageView coverView;
    private final TextView controlBar;

    private boolean loop;
    private boolean autoPlay;
    private boolean controlBarCanShow;
    private boolean controlAutoHide = true;
    /**
     * Prepared is true only between onPrepared and the next source change or onDestroy, because
     * VideoView cannot start before then.
     */
    private boolean prepared;
    /**
     * Set when start is called before preparation, so that onPrepared starts playback.
     */
    private boolean startWhenPrepared;

    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnRenderingStartListener onFirstFrameStartListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private IPlayer.OnInfoListener onInfoListener;
    private IPlayer.OnErrorListener onErrorListener;

    /**
     * Posted on this view and removed again whenever the bar is shown afresh or auto-hide is
     * closed, so only the latest delay counts.
     */
    private final Runnable hideControl = new Runnable() {
        @Override
        public void run() {
            controlBar.setVisibility(GONE);
        }
    };

    public VodPlayerView(Context context) {
        this(context, null);
    }

    public VodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // Children added later are drawn above earlier ones, which puts the cover over the video
        // and the bar over both.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controlBar = new TextView(context);
        controlBar.setTextColor(Color.WHITE);
        controlBar.setBackgroundColor(Color.parseColor("#80000000"));
        // Twelve dp of horizontal padding and half that vertically: at density 3.0 that is 36 px
        // and 18 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        controlBar.setPadding(padding, padding / 2, padding, padding / 2);
        controlBar.setVisibility(GONE);
        addView(controlBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        controlBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar toggles between playing and paused based on the player's live state, not
                // a stored flag.
                if (videoView.isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showControlBar();
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is applied from the flag as it stands at preparation; setLoop alone
                // changes only the flag.
                prepared = true;
                mp.setLooping(loop);
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (autoPlay || startWhenPrepared) {
                    start();
                }
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The first rendered frame hides the cover; every other info event is forwarded as
                // the text "what:extra".
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    coverView.setVisibility(GONE);
                    if (onFirstFrameStartListener != null) {
                        onFirstFrameStartListener.onRenderingStart();
                    }
                } else if (onInfoListener != null) {
                    InfoBean infoBean = new InfoBean();
                    infoBean.setExtraMsg(what + ":" + extra);
                    onInfoListener.onInfo(infoBean);
                }
                // Returning false leaves the info event to the player's default handling.
                return false;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After completion the bar reads "播放" again.
                updateControlText();
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (onErrorListener != null) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setMsg("视频播放失败(" + what + "," + extra + ")");
                    onErrorListener.onError(errorInfo);
                }
                // Returning true marks the error handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        updateControlText();
    }

    public void setLocalSource(UrlSource source) {
        // A new source needs a new preparation; a null source or empty URI clears the flag and
        // sets no video.
        prepared = false;
        if (source != null && !TextUtils.isEmpty(source.getUri())) {
            videoView.setVideoURI(Uri.parse(source.getUri()));
        }
    }

    public void setCoverUri(String coverUri) {
        // An empty URI leaves the cover as it is.
        if (TextUtils.isEmpty(coverUri)) {
            return;
        }
        coverView.setVisibility(VISIBLE);
        Glide.with(getContext()).load(coverUri).into(coverView);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setControlBarCanShow(boolean canShow) {
        controlBarCanShow = canShow;
        if (canShow) {
            showControlBar();
        } else {
            controlBar.setVisibility(GONE);
        }
    }

    /** The control bar, once shown, stays. */
    public void closeControlViewAutoHide() {
        controlAutoHide = false;
        removeCallbacks(hideControl);
    }

    public void start() {
        // Before preparation the request is only remembered, and onPrepared carries it out.
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        videoView.start();
        updateControlText();
    }

    public void pause() {
        // Cancels any remembered start, so a pause before preparation keeps the video from
        // starting.
        startWhenPrepared = false;
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        updateControlText();
    }

    public void onDestroy() {
        // Drops a pending hide and clears both flags, so nothing starts after playback is stopped.
        removeCallbacks(hideControl);
        videoView.stopPlayback();
        prepared = false;
        startWhenPrepared = false;
    }

    private void showControlBar() {
        // Does nothing until setControlBarCanShow(true) is called.
        if (!controlBarCanShow) {
            return;
        }
        updateControlText();
        controlBar.setVisibility(VISIBLE);
        // Restarts the 3 s timer on each showing.
        removeCallbacks(hideControl);
        if (controlAutoHide) {
            postDelayed(hideControl, CONTROL_HIDE_DELAY);
        }
    }

    private void updateControlText() {
        // The text names the action a tap will take: "暂停" while playing, "播放" otherwise.
        controlBar.setText(videoView.isPlaying() ? "暂停" : "播放");
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }
}
