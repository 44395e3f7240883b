/*
 * Binds one tile of a media selection grid. A bean whose image field is the marker string "添加"
 * becomes an add tile drawn with add_media_icon_new, and any other bean becomes a photo or
 * video-cover thumbnail with a delete button. bind() installs the tap, long-press and delete
 * handlers and finishes by calling refreTxt(), which loads the picture through Picasso and sets
 * the delete button, status label and play icon. All actions are forwarded to a single
 * LongPressListener registered with setLister(), and each handler does nothing while it is null.
 */
package com.melrenia.wellevio.business.carsource.imgs.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.PublishCarMediaBean;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.picassoTransform.PicassoRoundTransform;

public class SelectNewImgHolder extends RecyclerView.ViewHolder {

    /**
     * Written on each bind(). The delete click reads it at click time, so a rebound holder reports
     * its new position.
     */
    int mPosition;
    View ivDel;
    /**
     * Null until setLister() is called. Every handler in bind() checks it before forwarding.
     */
    private LongPressListener listener;
    Context mContext;
    FrameLayout frameLayoutImgs;
    ImageView ivImg;
    private ImageView video_play_icon;
    private TextView status_tv;

    public SelectNewImgHolder(View convertView, Context context) {
        super(convertView);
        mContext = context;
        ivDel = convertView.findViewById(R.id.delete_btn);
        ivImg = (ImageView) convertView.findViewById(R.id.upload_image);
        status_tv = convertView.findViewById(R.id.status_tv);
        video_play_icon = (ImageView) convertView.findViewById(R.id.video_play_icon);
    }

    /**
     * Call on every rebind, because recycled holders keep old handlers. The delete click is wired
     * even for the add tile, whose delete view refreTxt() hides.
     */
    public void bind(PublishCarMediaBean url, int position) {
        mPosition = position;
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.delPicture(url, mPosition);
                }
            }
        });
        // For the add tile, the long-click handler is removed so that a handler from an earlier
        // media binding cannot survive recycling. A tap sends the tracking event and then calls
        // addPicture().
        if (TextUtils.equals(url.getImage(), "添加")) {
            ivImg.setOnLongClickListener(null);
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        CheEventTracker.onEvent("CH168_FBCY_BJ_TPXSP_SC_C");
                        listener.addPicture();
                    }
                }
            });
        } else {
            ivImg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.longPress(SelectNewImgHolder.this);
                    }
                    // False leaves the long press unconsumed from the view system's point of view.
                    return false;
                }
            });
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the bind() parameter captured in this closure, rather than
                        // reading mPosition.
                        listener.showPicture(position);
                    }
                }
            });
        }

        refreTxt(url);
    }

    /**
     * Called last in bind(). Sets the thumbnail, the delete button, the status label and the play
     * icon for one bean.
     */
    void refreTxt(PublishCarMediaBean bean) {

        if (!TextUtils.equals(bean.getImage(), "添加")) {
            String url = "";
            // The type must equal "image" exactly to use getImageUrl(). Every other value, null
            // included, falls to getVideo_cover().
            if (TextUtils.equals(bean.getType(), "image")) {
                url = bean.getImageUrl();
            } else {
                url = bean.getVideo_cover();
            }
            // The resize dimensions are read from upload_image's layout params, which hold
            // negative constants for MATCH_PARENT or WRAP_CONTENT, so the layout must give that
            // view fixed pixel sizes.
            Picasso.with(mContext)
                    .load(url)
                    .transform(new PicassoRoundTransform())
                    .resize(ivImg.getLayoutParams().width, ivImg.getLayoutParams().height)
                    .centerCrop()
                    .into(ivImg);
            ivDel.setVisibility(View.VISIBLE);
        } else {
            Picasso.with(mContext)
                    .load(R.drawable.add_media_icon_new)
                    .transform(new PicassoRoundTransform())
                    .resize(ivImg.getLayoutParams().width, ivImg.getLayoutParams().height)
                    .centerCrop()
                    .into(ivImg);
            ivDel.setVisibility(View.GONE);
        }

        // Statuses 0 and 2 show a non-empty description, and color it only when a color string is
        // given; Color.parseColor throws IllegalArgumentException on text it cannot read. Status 1
        // hides the label, and other values do not touch it.
        if (bean.getStatus() == 0 || bean.getStatus() == 2) {
            if (!TextUtils.isEmpty(bean.getStatus_desc())) {
                status_tv.setVisibility(View.VISIBLE);
                status_tv.setText(bean.getStatus_desc());
                if (!TextUtils.isEmpty(bean.getStatus_color())) {
                    status_tv.setTextColor(Color.parseColor(bean.getStatus_color()));
                }
                status_tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_btn_black1111));
            } else {
                status_tv.setVisibility(View.GONE);
            }
        } else if (bean.getStatus() == 1) {
            status_tv.setVisibility(View.GONE);
        }

        // Play icon on for "video" and off for "image". Other types keep what the last binding
        // set.
        if (TextUtils.equals(bean.getType(), "video")) {
            video_play_icon.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(bean.getType(), "image")) {
            video_play_icon.setVisibility(View.GONE);
        }
    }

    /**
     * Works on a raw string. The marker value hides the image view, and any other value, including
     * null, makes it visible.
     */
    void isShowAdd(String url) {
        if ("添加".equals(url)) {
            ivImg.setVisibility(View.GONE);
        } else {
            ivImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overwrites the previous listener and returns the holder so it can be chained onto the
     * constructor.
     */
    public SelectNewImgHolder setLister(LongPressListener lister) {
        this.listener = lister;
        return this;
    }

    /**
     * longPress gets this holder, delPicture the bean with its position, showPicture just the
     * position, and addPicture no arguments.
     */
    public interface LongPressListener {
        void longPress(SelectNewImgHolder holder);

        void delPicture(PublishCarMediaBean imgLocalLoadUrl, int mPosition);

        void showPicture(int position);

        void addPicture();
    }
}
