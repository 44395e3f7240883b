/*
 * Binds a list of chat message beans to the rows of a list view. Each message gets one of 22 row
 * layouts, chosen from two codes: its type (0 for the current user's own message, 1 for the other
 * party's) and its type2 (the content kind). getItemViewType turns the pair into an index. getView
 * inflates the matching layout only when no recycled row is passed, then hands the row to a binder
 * for that kind. Each binder fills its widgets and then calls the shared setBlackView, setHeard
 * and setTime helpers. Taps call back into the hosting V40MessageChattingActivity. Voice rows
 * share one player and the lastImage, lastType and lastId fields, so only one clip plays and
 * animates at a time.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureSelector;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.McgjCustomerSdk;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.melrenia.wellevio.ChMapActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40MessageChattingActivity;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.MessageListBean;
import com.melrenia.wellevio.untils.ase.MD5;
import com.melrenia.wellevio.utils.TabAuthcationPopUtlis;
import com.melrenia.wellevio.utils.ViewUtils;
import com.melrenia.wellevio.utils.voice.EaseChatRowVoicePlayer;
import com.melrenia.wellevio.view.MessageTextView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.entity.Progress;

/**
 * Applies to the whole class, so lint does not flag ignored return values, such as the result of
 * the download call in downVoice.
 */
@SuppressLint("CheckResult")
public class V40MessageChattingAdapter extends BaseAdapter {
    /**
     * Must match the number of distinct values getItemViewType can return (0 through 21), because
     * the list view keeps one recycle bin per view type.
     */
    private static final int MESSAGE_TYPES_COUNT = 22;

    /**
     * Stored as passed, not copied, so the activity's own list decides row count and order;
     * setBlackView and PicOnClickListener also read it directly.
     */
    private List<MessageListBean.LBeanX.ChartMessageBean> chMessages;


    /**
     * Starts detail screens, supplies resources, and receives every retry, invite and toast
     * callback from the rows.
     */
    private V40MessageChattingActivity exActivity;

    /**
     * Holds the animation last started by startVoicePlayAnimation; stopVoicePlayAnimation stops
     * this one, whichever row it belongs to.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * One instance is shared by all image and video thumbnails. Its key is constant, so Picasso
     * treats every use as the same transformation.
     */
    CropSquareTransformation cropSquareTransformation = new CropSquareTransformation();

    private Picasso picasso;
    /**
     * Id of the other party; setHeard opens this profile when a received message's avatar is
     * tapped.
     */
    private String ruid;
    /**
     * Single player shared by every voice row, so starting one clip goes through the same object
     * that reports whether another is still playing.
     */
    private EaseChatRowVoicePlayer player;
    private LayoutInflater mInflater;


    public V40MessageChattingAdapter(Context context, List<MessageListBean.LBeanX.ChartMessageBean> chMessages, String ruid) {
        this.mInflater = LayoutInflater.from(context);
        // The cast throws ClassCastException unless the context is a V40MessageChattingActivity,
        // so the adapter can only be built inside that screen.
        this.exActivity = (V40MessageChattingActivity) context;
        this.chMessages = chMessages;
        this.ruid = ruid;
        this.picasso = Picasso.with(context);
        // Taken once here and reused by every voice row's click handler and by playVoice.
        this.player = EaseChatRowVoicePlayer.getInstance(exActivity);
    }

    @Override
    public int getCount() {
        return chMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return chMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so ids are not stable when messages are inserted
        // or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The list view calls this once when the adapter is set, so the count must cover every
        // index getView can receive.
        return MESSAGE_TYPES_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Both codes are parsed as integers, so a null or non-numeric type or type2 throws
        // NumberFormatException for that row.
        MessageListBean.LBeanX.ChartMessageBean m = chMessages.get(position);
        int type = Integer.parseInt(m.getType());
        int type2 = Integer.parseInt(m.getType2());
        // Received (type 1) pairs map to even indices and sent (type 0) pairs to odd ones: index =
        // type2 * 2 + (1 - type). For example, type "0" with type2 "7" gives 7 * 2 + 1 = 15, a
        // sent voice row.
        if (type == 1 && type2 == 0) {
            return 0;//接收文本
        } else if (type == 0 && type2 == 0) {
            return 1;//发送文本
        } else if (type == 1 && type2 == 1) {
            return 2;//接收图片
        } else if (type == 0 && type2 == 1) {
            return 3;//发送图片
        } else if (type == 1 && type2 == 2) {
            return 4;//接收车源卡片
        } else if (type == 0 && type2 == 2) {
            return 5;//发送车源卡片
        } else if (type == 1 && type2 == 3) {
            return 6;//接收车源卡片
        } else if (type == 0 && type2 == 3) {
            return 7;//发送车源卡片
        } else if (type == 1 && type2 == 4) {
            return 8;//接收找车卡片
        } else if (type == 0 && type2 == 4) {
            return 9;//发送找车卡片
        } else if (type == 1 && type2 == 5) {
            return 10;//接收邀请
        } else if (type == 0 && type2 == 5) {
            return 11;//发送邀请
        } else if (type == 1 && type2 == 6) {
            return 12;//地理位置  接收
        } else if (type == 0 && type2 == 6) {
            return 13;//地理位置  发送
        } else if (type == 1 && type2 == 7) {
            return 14;//语音  接收
        } else if (type == 0 && type2 == 7) {
            return 15;//语音  发送
        } else if (type == 1 && type2 == 8) {
            return 16;//视频  接收
        } else if (type == 0 && type2 == 8) {
            return 17;//视频  发送
        } else if (type == 1 && type2 == 9) {
            return 18;//电话  接收
        } else if (type == 0 && type2 == 9) {
            return 19;//电话  发送
        } else if (type == 1 && type2 == 10) {
            return 20;//订单  接收
        } else if (type == 0 && type2 == 10) {
            return 21;//订单  发送
        }
        // Any other pair, such as type2 "11" or type "2", is drawn as a received text row.
        return 0;
    }


    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final MessageListBean.LBeanX.ChartMessageBean msg = chMessages.get(position);
        // The view type is recomputed here instead of read from the recycled row. The list view
        // only passes a convertView inflated for the same view type, which is why each case
        // inflates only when convertView is null.
        int type = getItemViewType(position);

        switch (type) {
            //接收文本
            case 0:
                if (convertView == null) {
                    // Inflating with a null parent means the root layout parameters in each row's
                    // XML are not applied; the list view assigns its own.
                    convertView = mInflater.inflate(R.layout.v40_chatting_item_from, null);
                }
                setTextView(convertView, 1, msg, position);
                break;
            //发送文本
            case 1:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.v40_chatting_item_to, null);
                }
                setTextView(convertView, 0, msg, position);
                break;
            //接收图片
            case 2:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.v40_chatting_item_from_img, null);
                }
                setImageView(convertView, 1, msg, position);
                break;
            //发送图片
            case 3:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.v40_chatting_item_to_img, null);
                }
                setImageView(convertView, 0, msg, position);
                break;
            //接收车源卡片
            case 4:
            // Indices 4 and 6 (type2 2 and 3) share one card layout and binder, but they stay
            // separate view types, so their recycled rows are kept apart.
            case 6:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.v40_chatting_item_from_hasimg_cards, null);
                }
                setImageCardsView(convertView, 1, msg, position);
                break;
            //发送车源卡片
            case 5:
            case 7:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.v40_chatting_item_to_hasimg_cards, null);
                }
                setImageCardsView(convertView, 0, msg, position);
                break;
            //接收找车卡片
            case 8:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.v40_chatting_item_from_findcard, null);
                }
                setFindCardView(convertView, 1, msg, position);
                break;
            //发送找车卡片
            case 9:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.v40_chatting_item_to_findcard, null);
                }
                setFindCardView(convertView, 0, msg, position);
                break;
            //接收邀请
            case 10:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.commom_list_message_chat_invite_received, null);
                }
                setInviteLeft(convertView, msg);
                break;
            //发送邀请
            case 11:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.commom_list_message_chat_invite_send, null);
                }
                setInviteRight(convertView, 0, msg, position);
                break;
            //地理位置 接收
            case 12:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.commom_list_message_location_received, null);
                }
                setLocation(convertView, 1, msg, position);
                break;
            //地理位置 发送
            case 13:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.commom_list_message_location_send, null);
                }
                setLocation(convertView, 0, msg, position);
                break;
            //语音  接收
            case 14:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.commom_list_message_voice_received, null);

                }
                // Unlike the other binders, setVoiceView receives the view-type index (14 or 15)
                // rather than a 0/1 direction and converts it itself.
                setVoiceView(convertView, msg, 14, position);

                break;
            //语音  发送
            case 15:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.commom_list_message_voice_send, null);

                }
                setVoiceView(convertView, msg, 15, position);

                break;
            //视频  接收
            case 16:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.v40_chatting_item_from_video, null);
                }
                setVideoView(convertView, 1, msg, position);
                break;
            //视频  发送
            case 17:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.v40_chatting_item_to_video, null);
                }
                setVideoView(convertView, 0, msg, position);
                break;
            //电话  接收
            case 18:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.v40_chatting_item_from_voicephone, null);
                }
                setVoiceCallView(convertView, 1, msg, position);
                break;
            //电话  发送
            case 19:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.v40_chatting_item_to_voicephone, null);
                }
                setVoiceCallView(convertView, 0, msg, position);
                break;
            // Order rows for received messages; the card body is identical for both directions and
            // only the layout differs.
            case 20:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.v40_chatting_item_from_orders, null);
                }
                setImageOrdersView(convertView, 1, msg, position);
                break;
            case 21:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.v40_chatting_item_to_orders, null);
                }
                setImageOrdersView(convertView, 0, msg, position);
                break;
            // Reached only if getItemViewType returns a value outside 0–21; the row then shows a
            // plain line layout with no data bound.
            default:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.v40_common_list_items_line, null);
                }
                break;

        }
        return convertView;
    }

    /**
     * 设置普通文本消息
     */
    private void setTextView(View view, final int type, final MessageListBean.LBeanX.ChartMessageBean msg, int position) {
        // Here type is the direction, 0 for sent and 1 for received, as in every binder below
        // except setVoiceView. isLoading "1" shows the spinner, "2" shows the error icon, and any
        // other value, including null, shows neither.
        final MessageTextView itv = (MessageTextView) view.findViewById(R.id.chatting_content_itv);
        final ProgressBar progress_loading = (ProgressBar) view.findViewById(R.id.progress_loading);
        final ImageView iv_erro = (ImageView) view.findViewById(R.id.iv_erro);
        ImageView ivVoiceIcon = view.findViewById(R.id.ivVoiceIcon);
        itv.setText(msg.getContent());
        String isLoading = msg.getIsLoading();
        // Text rows always hide the phone icon that setVoiceCallView shows in its own layouts.
        ivVoiceIcon.setVisibility(View.GONE);


        if (type == 0) {
            itv.setLinkTextColor(Color.parseColor("#1A1A1A"));
        } else {
            itv.setLinkTextColor(Color.parseColor("#1A1A1A"));
        }
        if ("1".equals(isLoading)) {
            progress_loading.setVisibility(View.VISIBLE);
            iv_erro.setVisibility(View.GONE);
        } else if ("2".equals(isLoading)) {
            progress_loading.setVisibility(View.GONE);
            iv_erro.setVisibility(View.VISIBLE);
        } else {
            progress_loading.setVisibility(View.GONE);
            iv_erro.setVisibility(View.GONE);
        }
        // Runs after the loading states. For a sent row (type 0) this overrides the error icon: it
        // ends up visible only when is_black is 1, whatever isLoading said.
        setBlackView(view, msg, position, type);
        iv_erro.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the error icon hands the same bean back to the activity with empty text,
                // so the activity works from the stored message.
                exActivity.sendMessage("", msg);
            }
        });

        setHeard(view, msg);
        setTime(view, msg);

    }

    /**
     * 设置语音通话消息
     */
    private void setVoiceCallView(View view, final int type, final MessageListBean.LBeanX.ChartMessageBean msg, int position) {
        // Mirrors setTextView for phone-call records: same loading and error rules, but the phone
        // icon is shown and the content text is a plain TextView.
        final TextView itv = (TextView) view.findViewById(R.id.chatting_content_itv);
        final ProgressBar progress_loading = (ProgressBar) view.findViewById(R.id.progress_loading);
        final ImageView iv_erro = (ImageView) view.findViewById(R.id.iv_erro);
        final LinearLayout llCenter = (LinearLayout) view.findViewById(R.id.llCenter);
        ImageView ivVoiceIcon = view.findViewById(R.id.ivVoiceIcon);
        itv.setText(msg.getContent());
        String isLoading = msg.getIsLoading();
        ivVoiceIcon.setVisibility(View.VISIBLE);

        if ("1".equals(isLoading)) {
            progress_loading.setVisibility(View.VISIBLE);
            iv_erro.setVisibility(View.GONE);
        } else if ("2".equals(isLoading)) {
            progress_loading.setVisibility(View.GONE);
            iv_erro.setVisibility(View.VISIBLE);
        } else {
            progress_loading.setVisibility(View.GONE);
            iv_erro.setVisibility(View.GONE);
        }
        setBlackView(view, msg, position, type);
        iv_erro.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                exActivity.sendMessage("", msg);
            }
        });

        setHeard(view, msg);
        setTime(view, msg);
        // The centre area gets a listener that does nothing, so taps on the bubble are consumed
        // without any action.
        llCenter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * 设置图片消息
     */
    private void setImageView(View view, final int type, final MessageListBean.LBeanX.ChartMessageBean msg, int position) {
        // The thumbnail comes from extracontent and the full-size address from extracontent2. The
        // second is stored as the image's tag, so PicOnClickListener can locate this picture among
        // all image messages.
        final ImageView image = (ImageView) view.findViewById(R.id.chatting_image_itv);
        final ProgressBar progress_loading = (ProgressBar) view.findViewById(R.id.progress_loading);
        final ImageView iv_erro = (ImageView) view.findViewById(R.id.iv_erro);
        String isLoading = msg.getIsLoading();
        // When extracontent is empty, no load is issued, and a recycled row keeps the bitmap it
        // already showed.
        if (!TextUtils.isEmpty(msg.getExtracontent())) {
            picasso.load(msg.getExtracontent()).transform(cropSquareTransformation).into(image);
        }
        if ("1".equals(isLoading)) {
            progress_loading.setVisibility(View.VISIBLE);
            iv_erro.setVisibility(View.GONE);
        } else if ("2".equals(isLoading)) {
            progress_loading.setVisibility(View.GONE);
            iv_erro.setVisibility(View.VISIBLE);
        } else {
            progress_loading.setVisibility(View.GONE);
            iv_erro.setVisibility(View.GONE);
        }
        setBlackView(view, msg, position, type);
        iv_erro.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retries the image send with three empty strings and the original bean.
                exActivity.sendImage("", "", "", msg);
            }
        });

        image.setTag(msg.getExtracontent2());
        image.setOnClickListener(new PicOnClickListener());
        setHeard(view, msg);
        setTime(view, msg);
    }

    /**
     * 设置视频消息
     */
    private void setVideoView(View view, final int type, final MessageListBean.LBeanX.ChartMessageBean msg, int position) {
        // Needs a non-null extraobj; getImageUrl is called on it directly. An empty imageUrl falls
        // back to the default banner picture, so a recycled row never keeps another video's
        // thumbnail.
        final ImageView image = (ImageView) view.findViewById(R.id.chatting_image_itv);
        final ImageView iv_play = (ImageView) view.findViewById(R.id.iv_play);
        final ProgressBar progress_loading = (ProgressBar) view.findViewById(R.id.progress_loading);
        final ImageView iv_erro = (ImageView) view.findViewById(R.id.iv_erro);
        String isLoading = msg.getIsLoading();
        MessageListBean.LBeanX.ChartMessageBean.ExtraobjBean extraobj = msg.getExtraobj();
        if (!TextUtils.isEmpty(extraobj.getImageUrl())) {
            picasso.load(extraobj.getImageUrl()).transform(cropSquareTransformation).into(image);
        } else {
            picasso.load(R.drawable.banner_default_pic).transform(cropSquareTransformation).into(image);
        }
        // The play icon appears only when the message is neither uploading ("1") nor failed ("2").
        if ("1".equals(isLoading)) {
            progress_loading.setVisibility(View.VISIBLE);
            iv_erro.setVisibility(View.GONE);
            iv_play.setVisibility(View.GONE);
        } else if ("2".equals(isLoading)) {
            progress_loading.setVisibility(View.GONE);
            iv_erro.setVisibility(View.VISIBLE);
            iv_play.setVisibility(View.GONE);
        } else {
            progress_loading.setVisibility(View.GONE);
            iv_erro.setVisibility(View.GONE);
            iv_play.setVisibility(View.VISIBLE);
        }
        setBlackView(view, msg, position, type);
        iv_erro.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The retry rebuilds the send request from the bean: its id plus the video and
                // cover addresses from extraobj.
                Map<String, String> extra = new HashMap<>();
                extra.put("id", msg.getId());
                extra.put("url", msg.getExtraobj().getUrl());
                extra.put("imageUrl", msg.getExtraobj().getImageUrl());
                exActivity.sendVideo(extra);
            }
        });
        iv_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setHeard(view, msg);
        setTime(view, msg);


    }


    /**
     * Here type is the view-type index, 15 for sent and 14 for received, and it also chooses the
     * animation and static icon drawables. The content text and the convert area are hidden on
     * every bind.
     */
    private void setVoiceView(View view, final MessageListBean.LBeanX.ChartMessageBean msg, final int type, final int position) {

        final ImageView iv_voice = (ImageView) view.findViewById(R.id.iv_voice);
        TextView tv_length = (TextView) view.findViewById(R.id.tv_length);
        TextView contentTv = (TextView) view.findViewById(R.id.content);
        ProgressBar progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);
        ImageView iv_erro = (ImageView) view.findViewById(R.id.iv_erro);
        LinearLayout bubbleLl = (LinearLayout) view.findViewById(R.id.bubble);
        RelativeLayout rlConvert = view.findViewById(R.id.rlConvert);

        // Shows the stored length followed by two apostrophes; for example, length "7" displays as
        // 7''.
        tv_length.setText(msg.getExtraobj().getLength() + "''");
        contentTv.setText(msg.getExtraobj().getContent());
        contentTv.setVisibility(View.GONE);
        int voiceSeconds = 0;
        try {
            // Caps the length at 10 for sizing. For example, "25" becomes 10 and "4" stays 4. A
            // null or non-numeric length throws, is caught, and leaves 0.
            voiceSeconds = Integer.parseInt(msg.getExtraobj().getLength()) > 10 ? 10 : Integer.parseInt(msg.getExtraobj().getLength());
        } catch (Exception e) {

        }
        // 气泡宽度随语音时长（最多 10 秒）增加
        tv_length.setPadding(type == 15 ? (SizeUtils.dp2px(voiceSeconds) * 10) : 0, 0, type == 15 ? SizeUtils.dp2px(6) : (SizeUtils.dp2px(voiceSeconds) * 10), 0);

        rlConvert.setVisibility(View.GONE);

        if ("1".equals(msg.getIsLoading())) {
            progress_bar.setVisibility(View.VISIBLE);
            iv_erro.setVisibility(View.GONE);
        } else if ("2".equals(msg.getIsLoading())) {
            progress_bar.setVisibility(View.GONE);
            iv_erro.setVisibility(View.VISIBLE);
        } else {
            progress_bar.setVisibility(View.GONE);
            iv_erro.setVisibility(View.GONE);
        }
        // Converts the view-type index to the 0/1 direction setBlackView expects.
        setBlackView(view, msg, position, type == 15 ? 0 : 1);
        iv_erro.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resends the voice clip using its locally recorded file, with an empty extra map.
                exActivity.sendVoice(new HashMap<String, String>(), msg.getExtraobj().getLocationUrl(), msg);
            }
        });
        bubbleLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping while something plays always stops it first. If the tapped message is
                // the one last started, its icon is reset and the handler returns, so a second tap
                // on a playing clip acts as stop.
                if (player.isPlaying()) {
                    player.stop();
                    stopVoicePlayAnimation(iv_voice, type);
                    if (TextUtils.equals(lastId, msg.getId()) && lastImage != null) {
                        if (lastType == 14) {
                            lastImage.setImageResource(R.drawable.ease_chatfrom_voice_playing);
                        } else {
                            lastImage.setImageResource(R.drawable.ease_chatto_voice_playing);
                        }
                        return;
                    }
                }
                // Records this row as the current clip. If another row was recorded before, its
                // icon is first reset to the static drawable for its own direction.
                if (lastImage == null) {
                    lastImage = iv_voice;
                    lastType = type;
                    lastId = msg.getId();
                } else {
                    if (lastType == 14) {
                        lastImage.setImageResource(R.drawable.ease_chatfrom_voice_playing);
                    } else {
                        lastImage.setImageResource(R.drawable.ease_chatto_voice_playing);
                    }
                    lastImage = iv_voice;
                    lastType = type;
                    lastId = msg.getId();
                }
                // Picks the audio source in this order: the bean's own local path (set after
                // recording or an earlier download), then a cached file found by isDownVoice, and
                // only then a fresh download.
                if (!TextUtils.isEmpty(msg.getExtraobj().getLocationUrl())) {
                    LogUtils.v("ChatVoice", "播放本地视频" + msg.getExtraobj().getLocationUrl());
                    playVoice(msg.getExtraobj().getLocationUrl(), iv_voice, type);
                } else {
                    String locationUrl = isDownVoice(msg.getExtraobj());
                    if (!TextUtils.isEmpty(locationUrl)) {
                        // Storing the found path on the bean lets later taps skip the disk check.
                        msg.getExtraobj().setLocationUrl(locationUrl);
                        LogUtils.v("ChatVoice", "播放下载本地的视频" + msg.getExtraobj().getLocationUrl());
                        playVoice(msg.getExtraobj().getLocationUrl(), iv_voice, type);
                    } else {
                        progress_bar.setVisibility(View.VISIBLE);
                        LogUtils.v("ChatVoice", "开始下载视频");
                        downVoice(msg.getExtraobj(), progress_bar, iv_voice, type, iv_erro);
                    }

                }
            }
        });


        setHeard(view, msg);
        setTime(view, msg);


    }


    /**
     * 设置车源卡片
     */
    private void setImageCardsView(View view, final int type, final MessageListBean.LBeanX.ChartMessageBean msg, int position) {
        // Requires extraobj and a tag_msg list with at least one entry; get(0) throws on an empty
        // list. Only the first tag is shown.
        final MessageListBean.LBeanX.ChartMessageBean.ExtraobjBean obj = msg.getExtraobj();
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
        ImageView iv_cards = (ImageView) view.findViewById(R.id.iv_cards);
        TextView tv_card_title = (TextView) view.findViewById(R.id.tv_card_title);
        TextView tv_card_money = (TextView) view.findViewById(R.id.tv_card_money);
        TextView tv_card_des = (TextView) view.findViewById(R.id.tv_card_des);
        TextView tv_card_color = (TextView) view.findViewById(R.id.tv_card_color);
        QMUIRoundButton tv_tag = view.findViewById(R.id.tv_tag);
        tv_tag.setText(obj.getTag_msg().get(0));

        tv_card_title.setText(obj.getTitle());
        tv_card_color.setText(obj.getTitle2());
        tv_card_money.setText(obj.getPrice());
        tv_card_des.setText(obj.getPrice2());

        // With no image address, no load is issued and a recycled row keeps its previous picture;
        // otherwise a placeholder shows while loading and on failure.
        if (!TextUtils.isEmpty(obj.getImage())) {
            picasso.load(obj.getImage()).error(R.drawable.v600_default_img).placeholder(R.drawable.v600_default_img).into(iv_cards);
        }
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the car detail screen for the card's id, with the reffer extra fixed at 0.
                Intent intent = new Intent(exActivity, V40CarDetailActivity.class);
                intent.putExtra("carID", obj.getCardId());
                intent.putExtra("reffer", 0);
                exActivity.startActivity(intent);
            }
        });
        setBlackView(view, msg, position, type);
        setHeard(view, msg);
        setTime(view, msg);

    }

    /**
     * Acts only on sent rows (type 0); for received rows nothing is changed. When is_black is 1,
     * the error icon is shown and the tvBlack notice appears only on the last row. For example,
     * with 5 messages, is_black 1 at position 4 shows tvBlack, while the same flag at position 2
     * hides it.
     */
    public void setBlackView(View view, MessageListBean.LBeanX.ChartMessageBean msg, int position, int type) {
        if (type == 0) {
            ImageView iv_erro = view.findViewById(R.id.iv_erro);
            iv_erro.setVisibility(msg.getIs_black() == 1 ? View.VISIBLE : View.GONE);
            TextView tv_black = (TextView) view.findViewById(R.id.tvBlack);
            if (msg.getIs_black() == 1) {
                tv_black.setVisibility(position == chMessages.size() - 1 ? View.VISIBLE : View.GONE);
            } else {
                tv_black.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置订单
     */
    private void setImageOrdersView(View view, final int type, final MessageListBean.LBeanX.ChartMessageBean msg, int position) {
        // Fills the order card from extraobj with fixed text prefixes; the agreed price gets a
        // unit suffix. Tapping the card passes the order id and type on to goOrderDetail.
        final MessageListBean.LBeanX.ChartMessageBean.ExtraobjBean obj = msg.getExtraobj();
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_order_title);
        TextView tv_guide_price = (TextView) view.findViewById(R.id.tvGuidePrice);
        TextView tv_color = (TextView) view.findViewById(R.id.tv_order_color);
        TextView tv_ding = (TextView) view.findViewById(R.id.tv_order_ding);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_order_price);
        TextView tv_id = (TextView) view.findViewById(R.id.tv_order_id);
        TextView createdata = (TextView) view.findViewById(R.id.tv_order_createdata);
        tv_title.setText(obj.getTitle());
        tv_guide_price.setText("指导价:" + obj.getGuidePrice());
        tv_color.setText(obj.getTitle2());
        tv_ding.setText("订金:" + obj.getDeposit());
        tv_price.setText("成交价:" + obj.getQuotedPrice() + "万");
        tv_id.setText("订单编号:" + obj.getOrderNum());
        createdata.setText("创建时间:" + obj.getCreateTime());

        setBlackView(view, msg, position, type);


        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order type is turned into text by concatenation, so a value of 1 arrives as
                // "1"; a null object arrives as "null".
                goOrderDetail(obj.getId(), obj.getOrderType() + "");
            }
        });
        setHeard(view, msg);
        setTime(view, msg);

    }

    /**
     * 进订单详情
     *
     * @param orderId
     * @param orderType
     */
    private void goOrderDetail(String orderId, String orderType) {
        // Type "1" opens the buy-side order detail and "2" the sell-side one. Any other value
        // opens nothing, so the tap is silently ignored.
        if ("1".equals(orderType)) {
            DealSdkActivityService.getInstance().startMyBuyOrderDetail(exActivity, orderId, 1);
        } else if ("2".equals(orderType)) {
            DealSdkActivityService.getInstance().startMySellOrderDetail(exActivity, orderId, 1);
        }
    }

    /**
     * 设置找车卡片
     */
    private void setFindCardView(View view, final int type, final MessageListBean.LBeanX.ChartMessageBean msg, int position) {
        // Requires extraobj with a non-null isMy (equals is called on it) and at least one entry
        // in tag_msg, because get(0) is read.
        final MessageListBean.LBeanX.ChartMessageBean.ExtraobjBean obj = msg.getExtraobj();
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_find_card_title);
        TextView tv_des = (TextView) view.findViewById(R.id.tv_find_card_des);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_find_card_time);
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);

        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A card marked "1" opens the find-car detail by card id; any other card opens the
                // web view through startWithTagAndId with the fixed arguments shown.
                if (obj.getIsMy().equals("1")) {
                    RealCarWebViewActivity.startFindCarDetail(exActivity, obj.getCardId());
                } else {
                    RealCarWebViewActivity.startWithTagAndId(exActivity, 19, obj.getCardId(), 5);
                }
            }
        });
        setBlackView(view, msg, position, type);

        tv_tag.setText(obj.getTag_msg().get(0));
        tv_title.setText(obj.getTitle());
        tv_des.setText(obj.getColor());
        tv_time.setText(obj.getTimelimit());
        setHeard(view, msg);
        setTime(view, msg);


    }

    /**
     * 设置地理位置
     */
    private void setLocation(View view, final int type, final MessageListBean.LBeanX.ChartMessageBean msg, int position) {
        // Binds a shared location. The name and address pass through StringNullUtils.getString,
        // and the map snapshot loads only when extraobj has a url. Tapping the snapshot opens
        // ChMapActivity with name, address, lat and lng extras.
        final MessageListBean.LBeanX.ChartMessageBean.ExtraobjBean obj = msg.getExtraobj();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
        final ImageView image = (ImageView) view.findViewById(R.id.chatting_image_itv);
        final ProgressBar progress_loading = (ProgressBar) view.findViewById(R.id.progress_loading);
        final ImageView iv_erro = (ImageView) view.findViewById(R.id.iv_erro);
        String isLoading = msg.getIsLoading();
        tv_title.setText(StringNullUtils.getString(obj.getName()));
        tv_des.setText(StringNullUtils.getString(obj.getAddress()));
        if (!TextUtils.isEmpty(obj.getUrl())) {
            picasso.load(obj.getUrl()).into(image);
        }
        if ("1".equals(isLoading)) {
            progress_loading.setVisibility(View.VISIBLE);
            iv_erro.setVisibility(View.GONE);
        } else if ("2".equals(isLoading)) {
            progress_loading.setVisibility(View.GONE);
            iv_erro.setVisibility(View.VISIBLE);
        } else {
            progress_loading.setVisibility(View.GONE);
            iv_erro.setVisibility(View.GONE);
        }
        setBlackView(view, msg, position, type);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(exActivity, ChMapActivity.class);
                intent.putExtra("name", obj.getName());
                intent.putExtra("address", obj.getAddress());
                intent.putExtra("lat", obj.getLat());
                intent.putExtra("lng", obj.getLng());
                exActivity.startActivity(intent);
            }
        });
        setHeard(view, msg);
        setTime(view, msg);
    }

    /**
     * 设置发送的邀请消息
     */
    private void setInviteRight(View view, int type, MessageListBean.LBeanX.ChartMessageBean msg, int position) {
        // Shows the state of an invite the current user sent. Only status "4" to "7" change the
        // label; any other status leaves the recycled label and icon as they were.
        TextView title_tv = view.findViewById(R.id.title_tv);
        TextView content_tv = view.findViewById(R.id.content_tv);
        TextView refuse_btn = view.findViewById(R.id.refuse_btn);
        ImageView chatting_avatar = view.findViewById(R.id.chatting_avatar);
        chatting_avatar.setTag(msg.getExtracontent2());
        setTime(view, msg);
        setHeard(view, msg);
        title_tv.setText(msg.getExtraobj().getTitle());
        content_tv.setText(msg.getExtraobj().getContent());
        if ("4".equals(msg.getExtraobj().getStatus())) {
            refuse_btn.setText("待对方接受");
            refuse_btn.setCompoundDrawables(null, null, null, null);
        } else if ("5".equals(msg.getExtraobj().getStatus())) {
            refuse_btn.setText("对方已拒绝");
            refuse_btn.setCompoundDrawables(null, null, null, null);
        } else if ("6".equals(msg.getExtraobj().getStatus())) {
            refuse_btn.setText("邀请已失效");
            refuse_btn.setCompoundDrawables(null, null, null, null);
        } else if ("7".equals(msg.getExtraobj().getStatus())) {
            refuse_btn.setText("对方已同意");
            // Only the accepted state carries an icon; its bounds must be set before
            // setCompoundDrawables, or it would draw with zero size.
            Drawable drawable = exActivity.getResources().getDrawable(R.drawable.icon_agree);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            refuse_btn.setCompoundDrawables(drawable, null, null, null);
        }
        setBlackView(view, msg, position, type);
        // The status label is display-only for sent invites, so clicks on it are disabled.
        refuse_btn.setClickable(false);
    }

    /**
     * Shows an invite received from the other party; unlike the other binders, it does not call
     * setBlackView. Status "0" means still open: both buttons show, and agree calls requestApi
     * with 1 while refuse calls it with 2.
     */
    private void setInviteLeft(View view, MessageListBean.LBeanX.ChartMessageBean msg) {
        TextView title_tv = view.findViewById(R.id.title_tv);
        TextView content_tv = view.findViewById(R.id.content_tv);
        TextView agree_btn = view.findViewById(R.id.agree_btn);
        TextView refuse_btn = view.findViewById(R.id.refuse_btn);
        ImageView chatting_avatar = view.findViewById(R.id.chatting_avatar);
        chatting_avatar.setTag(msg.getExtracontent2());
        setTime(view, msg);
        setHeard(view, msg);
        title_tv.setText(msg.getExtraobj().getTitle());
        content_tv.setText(msg.getExtraobj().getContent());
        if ("0".equals(msg.getExtraobj().getStatus())) {
            agree_btn.setVisibility(View.VISIBLE);
            refuse_btn.setVisibility(View.VISIBLE);
            agree_btn.setText("同意");
            refuse_btn.setText("拒绝");
            refuse_btn.setBackground(exActivity.getResources().getDrawable(R.drawable.line_gray_3));
            agree_btn.setTextColor(exActivity.getResources().getColor(R.color.white));
            refuse_btn.setTextColor(exActivity.getResources().getColor(R.color.base_font_black_01));
            refuse_btn.setCompoundDrawables(null, null, null, null);
            agree_btn.setOnClickListener(v -> exActivity.requestApi(msg, 1));
            refuse_btn.setOnClickListener(v -> exActivity.requestApi(msg, 2));
        } else if ("1".equals(msg.getExtraobj().getStatus())) {
            // For states "1" to "3", only the status label stays visible. Listeners are cleared
            // because a recycled row could otherwise still carry the callbacks of an earlier open
            // invite.
            agree_btn.setVisibility(View.GONE);
            refuse_btn.setVisibility(View.VISIBLE);
            refuse_btn.setText("我已拒绝");
            refuse_btn.setBackground(exActivity.getResources().getDrawable(R.drawable.line_gray_3));
            refuse_btn.setTextColor(exActivity.getResources().getColor(R.color.base_font_gray_01));
            refuse_btn.setCompoundDrawables(null, null, null, null);
            agree_btn.setOnClickListener(null);
            refuse_btn.setOnClickListener(null);
        } else if ("2".equals(msg.getExtraobj().getStatus())) {
            agree_btn.setVisibility(View.GONE);
            refuse_btn.setVisibility(View.VISIBLE);
            refuse_btn.setText("邀请已失效");
            refuse_btn.setBackground(exActivity.getResources().getDrawable(R.drawable.line_gray_3));
            refuse_btn.setTextColor(exActivity.getResources().getColor(R.color.base_font_gray_01));
            refuse_btn.setCompoundDrawables(null, null, null, null);
            agree_btn.setOnClickListener(null);
            refuse_btn.setOnClickListener(null);
        } else if ("3".equals(msg.getExtraobj().getStatus())) {
            agree_btn.setVisibility(View.GONE);
            refuse_btn.setVisibility(View.VISIBLE);
            refuse_btn.setText("我已同意");
            refuse_btn.setBackground(exActivity.getResources().getDrawable(R.drawable.line_gray_4));
            refuse_btn.setTextColor(exActivity.getResources().getColor(R.color.color_b2ccff));
            Drawable drawable = exActivity.getResources().getDrawable(R.drawable.icon_agree);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            refuse_btn.setCompoundDrawables(drawable, null, null, null);
            agree_btn.setOnClickListener(null);
            refuse_btn.setOnClickListener(null);
        } else {
            agree_btn.setOnClickListener(null);
            refuse_btn.setOnClickListener(null);
        }
    }

    /**
     * 设置头像
     */
    private void setHeard(View view, MessageListBean.LBeanX.ChartMessageBean msg) {

        // Loads the avatar, or a fixed person icon when there is none, so recycled rows never show
        // a stale face. The click reads type at tap time: "0" opens the current user's profile
        // from Global, anything else opens ruid; a null type throws on tap.
        ImageView chatting_avatar = (ImageView) view.findViewById(R.id.chatting_avatar);
        if (!TextUtils.isEmpty(msg.getAvatar())) {
            picasso.load(msg.getAvatar()).into(chatting_avatar);
        } else {
            picasso.load(R.drawable.person_manager_icon).into(chatting_avatar);
        }
        chatting_avatar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String uid = msg.getType().equals("0") ? Global.getInstance().getUid() : ruid;
                Intent intent = new Intent(exActivity, V40UserDetailActivity.class);
                intent.putExtra("uid", uid);
                exActivity.startActivity(intent);
            }
        });

    }

    /**
     * 设置时间
     */
    private void setTime(View view, MessageListBean.LBeanX.ChartMessageBean msg) {
        // Prefers the server text pdate_txt, even an empty one, which hides the time view.
        // Otherwise pdate is read as seconds since the epoch, multiplied by 1000 and formatted as
        // HH:mm in the device time zone. For example, "3600" becomes 3,600,000 ms, shown as 01:00
        // in UTC. Any exception, such as a null or non-numeric pdate, is swallowed and leaves the
        // view unchanged.
        try {
            TextView chatting_time_tv = (TextView) view.findViewById(R.id.chatting_time_tv);
            String dateStr = null;
            if (msg.getPdate_txt() != null) {
                dateStr = msg.getPdate_txt();
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                Date date = new Date(Long.valueOf(msg.getPdate()) * 1000);
                dateStr = sdf.format(date);
            }
            if (!TextUtils.isEmpty(dateStr)) {
                chatting_time_tv.setText(dateStr);
                chatting_time_tv.setVisibility(View.VISIBLE);
            } else {
                chatting_time_tv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Direction (14 or 15) of the clip last started; setVoiceView uses it to pick the static icon
     * when resetting lastImage.
     */
    private int lastType;
    /**
     * Icon of the row whose clip was last started; it is reset to its static drawable when another
     * clip starts or this one is stopped.
     */
    private ImageView lastImage;
    /**
     * Id of the message last started, compared in the click handler to tell a stop tap from a
     * switch to another clip.
     */
    private String lastId;

    /**
     * Builds the cache file name from the current SDK uid plus the MD5 of the remote url, with a
     * .wav suffix, inside the app's external files folder. It returns that path only if the file
     * already exists, otherwise "". The path rules must stay identical to those in downVoice, or
     * downloaded clips will never be found.
     */
    private String isDownVoice(MessageListBean.LBeanX.ChartMessageBean.ExtraobjBean body) {
        File fileDir = exActivity.getExternalFilesDir("/wellevio/voice");
        String voiceDir = fileDir.getAbsolutePath();
        File file = new File(voiceDir);
        if (!file.exists()) {
            //如果文件夹不存在，则创建新的文件夹
            file.mkdir();
        }
        String path = file.getPath();
        String tempUrl = body.getUrl();
        String md5 = MD5.GetMD5Code(tempUrl);
        String localAudioPath = path + "/" + McgjCustomerSdk.getUid() + md5 + ".wav";
        File file2 = new File(localAudioPath);
        if (file2.exists()) {
            return localAudioPath;
        } else {
            return "";
        }
    }

    /**
     * Downloads the clip to the same cache path isDownVoice checks. On success, the path is stored
     * on the bean, the clip plays and the spinner hides. On failure, the spinner and error icon
     * both hide and a toast is shown. Progress updates are only logged.
     */
    private void downVoice(MessageListBean.LBeanX.ChartMessageBean.ExtraobjBean body, ProgressBar progress_bar, ImageView img, int type, ImageView iv_erro) {

        File fileDir = exActivity.getExternalFilesDir("/wellevio/voice");
        String voiceDir = fileDir.getAbsolutePath();
        File file = new File(voiceDir);
        if (!file.exists()) {
            //如果文件夹不存在，则创建新的文件夹
            file.mkdir();
        }
        String path = file.getPath();
        String tempUrl = body.getUrl();
        String md5 = MD5.GetMD5Code(tempUrl);
        String localAudioPath = path + "/" + McgjCustomerSdk.getUid() + md5 + ".wav";
        McgjHttpRequestWithYilu.getAsDownload(body.getUrl(), localAudioPath, new Consumer<Progress<String>>() {
            @Override
            public void accept(Progress<String> progress) throws Exception {
                LogUtils.vTag("getAsDownload", progress);

            }
        }, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                LogUtils.vTag("accept", s);
                // Saving the path on the bean means the next tap plays straight from disk, without
                // the existence check or a new download.
                body.setLocationUrl(localAudioPath);
                playVoice(localAudioPath, img, type);
                progress_bar.setVisibility(View.GONE);
                iv_erro.setVisibility(View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.eTag("ChatVoice", throwable);
                progress_bar.setVisibility(View.GONE);
                iv_erro.setVisibility(View.GONE);
                exActivity.showToast("语音下载失败");
            }
        });

    }

    /**
     * Starts the icon animation before playback. When the clip finishes, the animation stops and
     * the icon returns to the static drawable for its direction (14 received, otherwise sent).
     */
    public void playVoice(String filePath, ImageView img, int type) {
        startVoicePlayAnimation(img, type);
        player.play(filePath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopVoicePlayAnimation(img, type);
                if (type == 14) {
                    img.setImageResource(R.drawable.ease_chatfrom_voice_playing);
                } else {
                    img.setImageResource(R.drawable.ease_chatto_voice_playing);
                }
            }
        });
    }

    /**
     * Set to the icon most recently given an animation by startVoicePlayAnimation.
     */
    private ImageView imageView;

    /**
     * The R.anim resource must be an animation-list, so that getDrawable returns an
     * AnimationDrawable; any other drawable would make the cast throw.
     */
    public void startVoicePlayAnimation(ImageView icon, int type) {
        if (type == 14) {
            icon.setImageResource(R.anim.voice_from_icon);
        } else {
            icon.setImageResource(R.anim.voice_to_icon);
        }
        voiceAnimation = (AnimationDrawable) icon.getDrawable();
        voiceAnimation.start();
        imageView = icon;
    }

    /**
     * Stops the animation stored in voiceAnimation, not one tied to the icon passed in; the icon
     * and type arguments are not read.
     */
    public void stopVoicePlayAnimation(ImageView icon, int type) {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
    }

    /**
     * Opens the full-screen preview for a tapped image message. It gathers every message with
     * type2 "1", in both directions and in list order, using extracontent2 as the path. It then
     * starts at the entry matching the tapped view's tag. For example, with [text, image A, text,
     * image B], tapping B builds [A, B] and opens at index 1.
     */
    class PicOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // 查看大图片
            List<LocalMedia> listLocal = new ArrayList<>();
            for (int i = 0; i < chMessages.size(); i++) {
                if ("1".equals(chMessages.get(i).getType2())) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(chMessages.get(i).getExtracontent2());
                    listLocal.add(localMedia);
                }
            }
            // The tag is set in setImageView; a null tag throws on equals, and a path not found in
            // the list opens at index 0.
            String path = (String) v.getTag();
            int index = 0;
            for (int i = 0; i < listLocal.size(); i++) {
                if (path.equals(listLocal.get(i).getPath())) {
                    index = i;
                    break;
                }
            }
            McgjPictureSelector.previewPicture(exActivity, index, listLocal);


        }

    }

    /**
     * 设置图片圆角
     */
    public class CropSquareTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // Draws a rounded rectangle with a 3 dp corner radius onto a blank bitmap the size of
            // the source. It then paints the source with SRC_ATOP, so pixels survive only where
            // the rectangle was drawn, which rounds the corners without cropping.
            int width = source.getWidth();
            int height = source.getHeight();

            int toCurve = ViewUtils.dip2px(exActivity, 3);
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            final Rect rect = new Rect(0, 0, width, height);
            final RectF rectF = new RectF(rect);
            canvas.drawRoundRect(rectF, toCurve, toCurve, paint);
            final Paint bitmapPaint = new Paint();
            bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(source, 0, 0, bitmapPaint);
            // Picasso's contract requires recycling the input when a new bitmap is returned.
            source.recycle();

            return output;
        }

        @Override
        public String key() {
            // Picasso uses this key in its cache key, so the returned text must change if the
            // drawing above ever changes.
            return "square()";
        }
    }


    /**
     * Shows the voice message menu anchored to the tapped view. The first action reveals the
     * content text and sets showDelType to 1; the second hides it and sets 0. Both type and
     * hasContent are passed to the menu unchanged.
     */
    public void showVoicePopupWindow(View anchor, TextView contentTv, int type, boolean hasContent, MessageListBean.LBeanX.ChartMessageBean msg) {
        TabAuthcationPopUtlis.getInstance().showMenu(anchor.getContext(), anchor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentTv.setVisibility(View.VISIBLE);
                msg.setShowDelType(1);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentTv.setVisibility(View.GONE);
                msg.setShowDelType(0);
            }
        }, type, hasContent);

    }


}
