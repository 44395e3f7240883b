/*
 * Shows a full-screen, swipeable gallery of one listing's images and videos, with a bottom bar for
 * title, price, seller and a call button. onCreate reads the launch extras, lets the window draw
 * behind the status bar and calls getData. Only when the detail response parses does initView
 * build the save button and the banner, so mBannerViewPager stays null until then. Page selection
 * updates the shared position field, which the save button and the context menu read to pick the
 * current item. Scrolling, onPause and onStop pause the player in the current page view. The call
 * flow runs from the phone tap through an auth route callback to telSelect, a contact chooser,
 * toTelTongji and the dialer.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.obvavo.app.android.sdk.chshortvideo.view.play.VodPlayerView;
import com.obvavo.permissions.PermissionCheckUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.XBannerViewPager;
import com.melrenia.wellevio.bean.PublishCarMediaBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BottomPhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryForVideoAndPicActivity extends V40ObvaVo168Activity {
    private static final String TAG = "GalleryForVideoAndPicAc";
    private TextView rightButton;
    /**
     * Listing id from the launch intent. It is sent as infoId to infoDetail and as targetid to
     * clickTel, and it is passed on as carID when the title is tapped.
     */
    private String infoId;
    /**
     * Starts empty so the size checks in the save handlers hold before loading. getData replaces
     * it with the parsed media list, which becomes the banner's data.
     */
    private List<PublishCarMediaBean> mData = new ArrayList<>();
    private XBanner mBanner;
    private XBannerViewPager mBannerViewPager;
    /**
     * Starting page from the intent (default 0). onPageSelected then keeps it on the shown page;
     * saving and the first-frame pause rule both read it.
     */
    private int position;
    private TextView tv_title;
    private TextView tv_price;
    private TextView tv_phone;
    private TextView tv_dess;
    /**
     * Both stay empty strings until the user block of the detail response is parsed. sellUid goes
     * to clickTel as targetuid.
     */
    private String sellUid = "";
    private String sellName = "";
    /**
     * Token from the detail response that clickTel requires as its "key" parameter.
     */
    private String telKey;
    /**
     * Only selects which completion event name is tracked; the value 3 picks the alternate name.
     */
    private int infotype;
    /**
     * Built alongside telList, one contact name per index, so tel_arr[i] names the contact in
     * telList.get(i).
     */
    private String[] tel_arr;
    private List<Map<String, String>> telList;
    /**
     * Phone of the contact picked in the chooser; telDo dials it.
     */
    private String tel_selected;
    /**
     * When non-empty, the title tap closes this screen instead of opening a detail page, and the
     * seller tap also closes it after opening the user page.
     */
    private String fromActivity;
    private LinearLayout ll_bottom;

    public interface UpdateDataListener {
        public void updateData(boolean added, int startupdateTag);

        public void downLoadFail(String message);

        public void downLoadSuccess(File file);

        public void hideLoadView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_for_video_and_pic_layout);

        // Missing extras leave infoId and fromActivity null, and position and infotype 0.
        if (getIntent() != null) {
            infoId = getIntent().getStringExtra("infoId");
            position = getIntent().getIntExtra("position", 0);
            infotype = getIntent().getIntExtra("infotype", 0);
            fromActivity = getIntent().getStringExtra("fromActivity");
        }

        fullScreen(GalleryForVideoAndPicActivity.this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_dess = (TextView) findViewById(R.id.tv_dess);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // Asynchronous. Views are filled and the banner is built only in the success callback.
        getData();
    }


    /**
     * Expects root.l to hold telKey, a user object and an array l of groups, each holding an item
     * array l. Each item is tagged by t: a "media" item carries the gallery list and a "model"
     * item carries title and price. Example:
     * {"l":{"telKey":"k","user":{...},"l":[{"l":[{"t":"media","list":[...]},{"t":"model","title":"..."}]}]}}.
     */
    private void getData() {
        showProgressLoading("正在加载...");
        Map<String, Object> ajaxParams = new HashMap<String, Object>();

        // The c and m parameters select the server module and method; the post path itself is
        // empty.
        ajaxParams.put("c", "info");
        ajaxParams.put("m", "infoDetail");
        ajaxParams.put("infoId", infoId);
        NetWorkUtils.post("", ajaxParams, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void success(String res) {
                // Any missing object or array makes an opt call return null and the next access
                // throws. The catch below then shows the load-failure toast.
                try {
                    JSONObject root = new JSONObject(res);
                    JSONObject jl = root.optJSONObject("l");
                    telKey = jl.optString("telKey");

                    JSONArray jlArray = jl.optJSONArray("l");
                    for (int i = 0; i < jlArray.length(); i++) {
                        for (int j = 0; j < jlArray.optJSONObject(i).optJSONArray("l").length(); j++) {
                            JSONObject jlItem = jlArray.optJSONObject(i).optJSONArray("l").optJSONObject(j);
                            String t = jlItem.optString("t");
                            if ("media".equals(t)) {
                                // optString turns a nested JSON array into its JSON text, which
                                // Gson then parses into beans. A later media item replaces an
                                // earlier one.
                                String list = jlItem.optString("list");
                                mData = new Gson().fromJson(list, new TypeToken<List<PublishCarMediaBean>>() {
                                }.getType());
                            } else if ("model".equals(t)) {
                                String title = jlItem.optString("title");
                                String price = jlItem.optString("price");
                                tv_title.setText(title);
                                tv_price.setText(price);
                                tv_title.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Without fromActivity this opens the car detail for the
                                        // same infoId with reffer 0. With it, finishing returns to
                                        // the screen that launched this one.
                                        if (TextUtils.isEmpty(fromActivity)){
                                            Intent intent = new Intent(GalleryForVideoAndPicActivity.this, V40CarDetailActivity.class);
                                            intent.putExtra("carID", infoId);
                                            intent.putExtra("reffer", 0);
                                            startActivity(intent);
                                        }else {
                                            finish();
                                        }

                                    }
                                });
                            }
                        }
                    }
                    // title and sellName are read from the same user field, and uid and sellUid
                    // likewise.
                    String title = jl.optJSONObject("user").optString("title");
                    String uid = jl.optJSONObject("user").optString("uid");
                    sellUid = jl.optJSONObject("user").optString("uid");
                    sellName = jl.optJSONObject("user").optString("title");
                    tv_dess.setText("卖家：" + title);
                    // Runs after mData is filled. If it throws (for example on an empty media
                    // list), control jumps to the catch, so the seller and phone listeners below
                    // are never attached.
                    initView();
                    tv_dess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(GalleryForVideoAndPicActivity.this, V40UserDetailActivity.class);
                            intent.putExtra("uid", uid);
                            startActivity(intent);
                            // The user page is started first, then this screen closes only when it
                            // was launched with fromActivity.
                            if (!TextUtils.isEmpty(fromActivity)){
                                finish();
                            }

                        }
                    });

                    tv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Map<String, Object> params = new HashMap<>();
                            // targetId is always present, as an empty string when infoId is empty.
                            params.put("scene", 4);
                            if (!TextUtils.isEmpty(infoId)) {
                                params.put("targetId", infoId);
                            } else {
                                params.put("targetId", "");
                            }
                            // Opens an auth alert through the router. Only an authType of "10000"
                            // in the result continues to tracking and telSelect; any other value
                            // ends the call flow there.
                            RouteIntent intent = RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params);
                            Router.parse(intent).call(GalleryForVideoAndPicActivity.this, new Callback() {
                                @Override
                                public void onResult(Map<String, Object> map) {
                                    if (map.get("authType").equals("10000")) {
                                        CheEventTracker.onEvent("CH168_CY_SP_DHZX");
                                        telSelect();
                                    }
                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("加载失败");
                }

            }

            @Override
            public void hitLoading() {
                // Dismisses the loading indicator shown at the start of getData once the request
                // settles.
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable throwable, int code, String strMsg) {
                // Base failure handling runs first, then the loading indicator is dismissed.
                super.onFailure(throwable, code, strMsg);
                disProgressLoading();
            }
        });
    }

    /**
     * Asks the server for the seller's contact list for this listing. Response l must hold
     * actionTelId and an array l of contacts, each with name, phone and id. A missing key makes
     * getString throw, which is caught and only printed.
     */
    public void telSelect() {
        Map<String, Object> ajaxParams = new HashMap<>();
        ajaxParams.put("c", "user");
        ajaxParams.put("m", "clickTel");
        ajaxParams.put("type", "1");
        ajaxParams.put("targetid", infoId);
        ajaxParams.put("targetuid", sellUid);
        ajaxParams.put("key", telKey);
        NetWorkUtils.post("", ajaxParams, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void hitLoading() {

            }

            @Override
            public void success(String res) {
                try {
                    JSONObject obj = new JSONObject(res);
                    JSONObject content;
                    content = obj.getJSONObject("l");
                    final String actionTelId = content.getString("actionTelId");
                    JSONArray phoneArray = content.getJSONArray("l");
                    telList = new ArrayList<Map<String, String>>();
                    // Sized to the contact count. With zero contacts, tel_arr and telList are both
                    // empty.
                    tel_arr = new String[phoneArray.length()];
                    for (int i = 0; i < phoneArray.length(); i++) {
                        Map<String, String> listem = new HashMap<String, String>();
                        listem.put("name", phoneArray.getJSONObject(i).getString("name"));
                        listem.put("phone", phoneArray.getJSONObject(i).getString("phone"));
                        listem.put("id", phoneArray.getJSONObject(i).getString("id"));
                        telList.add(listem);
                        //联系人名
                        tel_arr[i] = telList.get(i).get("name");
                    }
                    // tel_arr was assigned just above, so the chooser opens even when the contact
                    // list is empty.
                    if (tel_arr != null) {
                        //底部弹出选项

                        final BottomPhotoView dialog = new BottomPhotoView(GalleryForVideoAndPicActivity.this, telList);
                        // The popup's position is an index into telList, and it shadows the
                        // gallery's position field. Example: picking the second row reads
                        // telList.get(1), reports its id, then dials its phone.
                        dialog.setOnSelectListener(new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Guards the lookup so an empty list never dials.
                                if (telList.size() > 0) {
                                    tel_selected = telList.get(position).get("phone");
                                    // The report request and the dial start without waiting on
                                    // each other.
                                    toTelTongji(telList.get(position).get("id"), actionTelId);
                                    telDo();
                                }
                            }
                        });

                        // Dimmed background, draggable, back button closes it, and it is not moved
                        // for the keyboard.
                        new XPopup.Builder(GalleryForVideoAndPicActivity.this)
                                .setPopupCallback(new SimpleCallback() {
                                    @Override
                                    public void onCreated() {
                                    }
                                })
                                .hasShadowBg(true)
                                .autoDismiss(true)
                                .enableDrag(true)
                                .moveUpToKeyboard(false)
                                .dismissOnBackPressed(true)
                                .asCustom(dialog).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable, int code, String strMsg) {
                // The toast is shown before the base failure handling runs.
                showToast("网络连接失败");
                super.onFailure(throwable, code, strMsg);
            }

        });
    }

    /**
     * Reports which contact was chosen, keyed by the actionTelId from clickTel. Success and
     * failure are both ignored.
     */
    private void toTelTongji(String id, String actionTelId) {
        Map<String, Object> ajaxParams = new HashMap<>();
        ajaxParams.put("c", "user");
        ajaxParams.put("m", "clickTelExt");
        ajaxParams.put("contantId", id);
        ajaxParams.put("actionTelId", actionTelId);
        NetWorkUtils.post("", ajaxParams, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void success(String res) {

            }

            @Override
            public void hitLoading() {

            }

            @Override
            public void onFailure(Throwable throwable, int code, String strMsg) {

            }
        });
    }

    /**
     * 使用系统电话拨打
     */
    private void telDo() {
        // tel_selected is set in the chooser callback right before this runs. Dialing goes through
        // a permission check first.
        PermissionCheckUtil.checkSystemCallPhoneAndStart(this, tel_selected);
    }

    /**
     * Builds the save button, the banner and the back button. It needs mData already loaded, since
     * initBanner reads mData.get(0).
     */
    private void initView() {
        rightButton = (TextView) this.findViewById(R.id.rightText);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("保存");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Skips silently when position is past the list, for example position 5 with
                    // three items.
                    if (mData.size() > position) {
                        // Videos route to the saveVideo page with the raw video URL. Any other
                        // type routes to saveToUrl with the big image URL encoded, so that URL's
                        // own query characters stay inside the url parameter.
                        if (TextUtils.equals(mData.get(position).getType(), "video")) {
                            String video_url = mData.get(position).getVideo_url();
                            if (!TextUtils.isEmpty(video_url)) {
                                Router.start(GalleryForVideoAndPicActivity.this, "mcgj://saveVideo/saveImageNew?url=" + video_url);
                            }
                        } else {
                            String url = "mcgj://saveToUrl/saveImageNew?url=" + Uri.encode(mData.get(position).getImageUrlBig());
                            Router.start(GalleryForVideoAndPicActivity.this, url);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mBanner = (XBanner) this.findViewById(R.id.banner);
        initBanner();
        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    private void fullScreen(Activity instance) {
        // On API 21 and up, layout extends under the status bar and the bar color is 0 (fully
        // transparent). On API 19 and 20, the translucent-status flag is used. Below 19, the
        // window is unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = instance.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0);
            } else {
                Window window = instance.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Binds each page from layout video_image_layoout, which holds an image_view and a player
     * view. Page views get reused, so each branch undoes the other branch's setup.
     */
    private void initBanner() {
        XBanner.OnItemClickListener onItemClickListener = new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
            }
        };
        mBanner.setOnItemClickListener(onItemClickListener);

        // Auto-play is off, so pages change only by swiping or by the initial setCurrentItem.
        mBanner.setAutoPlayAble(false);
        mBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, final int position) {
                final PublishCarMediaBean model1 = (PublishCarMediaBean) model;
                final ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
                String url;
                // A type of "image" shows the big image. Every other type shows the video cover,
                // so an unknown type lands in the image branch below with the cover URL.
                if (TextUtils.equals(model1.getType(), "image")) {
                    url = model1.getImageUrlBig();
                } else {
                    url = model1.getVideo_cover();
                }
                // The same default icon covers both loading and failure.
                Glide.with(getApplicationContext()).load(url).placeholder(R.drawable.app_recharge_list_default_icon).error(R.drawable.app_recharge_list_default_icon).into(imageView);
                final VodPlayerView mAliyunVodPlayer = (VodPlayerView) view.findViewById(R.id.aliyunRenderView);
                // A video page gets a looping player with the cover and the source URL, and its
                // image view is hidden.
                if (TextUtils.equals(model1.getType(), "video")) {
                    mAliyunVodPlayer.setControlBarCanShow(true);
                    mAliyunVodPlayer.closeControlViewAutoHide();
                    mAliyunVodPlayer.setCoverUri(url);
                    mAliyunVodPlayer.setLoop(true);
                    UrlSource urlSource = new UrlSource();
                    urlSource.setUri(model1.getVideo_url());
                    mAliyunVodPlayer.setLocalSource(urlSource);
                    mAliyunVodPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
                        @Override
                        public void onError(ErrorInfo errorInfo) {
                            ToastUtil.show(GalleryForVideoAndPicActivity.this, errorInfo.getMsg());
                        }
                    });
                    mAliyunVodPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared() {

                        }
                    });
                    mAliyunVodPlayer.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
                        @Override
                        public void onRenderingStart() {
                            // Reads the field at render time. Example: opened at position 2, the
                            // video on page 2 renders its first frame and is paused at once; only
                            // while page 0 is current does playback continue.
                            if (GalleryForVideoAndPicActivity.this.position > 0) {
                                mAliyunVodPlayer.pause();
                            }

                        }
                    });
                    mAliyunVodPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion() {
                            // infotype 3 tracks one completion event; every other value tracks the
                            // other.
                            if (infotype == 3) {
                                CheEventTracker.onEvent("CH168_CY_YXCY_CYXQ_SPWC_C");
                            } else {
                                CheEventTracker.onEvent("CH168_CY_CYXQ_SPWC_C");
                            }
                        }
                    });
                    mAliyunVodPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
                        @Override
                        public void onInfo(InfoBean infoBean) {
                            LogUtil.i(TAG, "Info:" + infoBean.getExtraMsg());
                        }
                    });
                    // Clears the listeners this reused view may have received as an image page,
                    // then hides it so the player shows.
                    imageView.setOnClickListener(null);
                    imageView.setOnLongClickListener(null);
                    imageView.setOnCreateContextMenuListener(null);
                    imageView.setOnTouchListener(null);
                    imageView.setVisibility(View.GONE);
                } else {
                    // An image page gets a no-op click, and a long click that returns false so the
                    // context menu below can open. The menu's save item is handled in
                    // onContextItemSelected.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });
                    imageView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                        @Override
                        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                            menu.setHeaderTitle("操作");
                            menu.add(0, 0, 0, "保存");
                        }

                    });
                    // Re-enables long press on the first finger and disables it when a second
                    // finger lands, so a two-finger gesture does not open the menu. getAction()
                    // keeps the pointer index bits, so each constant matches only one pointer
                    // index. It returns false so other touch handling still runs.
                    imageView.setOnTouchListener( new View.OnTouchListener(){
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                imageView.setLongClickable(true);
                            }else if ((event.getAction() == MotionEvent.ACTION_POINTER_DOWN)) {
                                imageView.setLongClickable(false);
                            }
                            else if ((event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN)) {
                                imageView.setLongClickable(false);
                            }

                            return false;
                        }
                    });
                    imageView.setVisibility(View.VISIBLE);

                    // Releases any player left in this reused view from an earlier video binding.
                    mAliyunVodPlayer.onDestroy();
                }

            }
        });
        mBanner.setBannerData(R.layout.video_image_layoout, mData);
        // Kept so getCurChild_vp can find the current page view for pausing and replay.
        mBannerViewPager = mBanner.getViewPager();
        // Needs at least one media item. An empty list throws here, and the caller's catch reports
        // it.
        setBottomView(mData.get(0));
        ll_bottom.setVisibility(View.VISIBLE);
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Fires repeatedly while dragging, pausing the current page's player before the
                // next page comes in.
                playerStop();
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the shared position in step with the shown page, then adjusts the bottom
                // bar.
                GalleryForVideoAndPicActivity.this.position = i;
                PublishCarMediaBean model = mData.get(i);
                setBottomView(model);


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Jumps to the starting page without animation.
        mBannerViewPager.setCurrentItem(position, false);

    }

    /**
     * Video pages get 64dp of bottom padding and other types get 34dp; sides are 16dp and top is
     * 0. A null model changes nothing.
     */
    private void setBottomView(PublishCarMediaBean model) {
        if (model != null) {
            if (TextUtils.equals(model.getType(), "video")) {
                ll_bottom.setPadding(SysUtils.Dp2Px(getContext(), 16), 0, SysUtils.Dp2Px(getContext(), 16), SysUtils.Dp2Px(getContext(), 64));
            } else {
                ll_bottom.setPadding(SysUtils.Dp2Px(getContext(), 16), 0, SysUtils.Dp2Px(getContext(), 16), SysUtils.Dp2Px(getContext(), 34));
            }
        }
    }

    /**
     * Only for video items. In the current page view it hides the image and play icon, shows the
     * player, sets the video URL as its cover, and starts it with auto-play on.
     */
    private void replay(PublishCarMediaBean model) {
        if (TextUtils.equals(model.getType(), "video")) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(model.getVideo_url());
            if (mBannerViewPager != null) {
                View childView_vp = getCurChild_vp(mBannerViewPager);
                if (childView_vp != null) {
                    ImageView imageView = childView_vp.findViewById(R.id.image_view);
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                    ImageView play_iv = childView_vp.findViewById(R.id.play_iv);
                    if (play_iv != null) {
                        play_iv.setVisibility(View.GONE);
                    }
                    VodPlayerView mAliyunVodPlayer = (VodPlayerView) childView_vp.findViewById(R.id.aliyunRenderView);
                    if (mAliyunVodPlayer != null) {
                        mAliyunVodPlayer.isLoop();
                        mAliyunVodPlayer.setVisibility(View.VISIBLE);
                        String coverUri = model.getVideo_url();
                        mAliyunVodPlayer.setCoverUri(coverUri);
                        mAliyunVodPlayer.setAutoPlay(true);
                        mAliyunVodPlayer.start();
                    }
                }
            }


        }
    }

    /**
     * Pauses only the current page's player. Nothing happens before the banner exists or when no
     * current child is found.
     */
    private void playerStop() {
        if (mBannerViewPager != null) {
            View childView_vp = getCurChild_vp(mBannerViewPager);
            if (childView_vp != null) {
                VodPlayerView vodPlayerView = childView_vp.findViewById(R.id.aliyunRenderView);
                if (vodPlayerView != null) {
                    vodPlayerView.pause();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses on both onPause and onStop. A repeated pause on an already paused player is a
        // second call to the same method.
        playerStop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        playerStop();
    }


    /**
     * Unlike playerStop, this visits every attached page view and destroys each player found, not
     * just the current one.
     */
    private void release() {
        if (mBannerViewPager != null) {
            for (int i = 0; i < mBannerViewPager.getChildCount(); i++) {
                View childView_vp = mBannerViewPager.getChildAt(i);
                if (childView_vp != null) {
                    VodPlayerView vodPlayerView = childView_vp.findViewById(R.id.aliyunRenderView);
                    if (vodPlayerView != null) {

                        vodPlayerView.onDestroy();
                    }
                }
            }
        }
    }

    /**
     * ViewPager children are not kept in page order, so this sorts them by left edge and picks an
     * index. With offscreen limit L, a full cache holds 2L+1 children and the current page is the
     * middle one, index L. Example with L=1 and 5 pages: on page 4 only pages 3 and 4 are
     * attached, 2 < 3 and 4-1 >= 0, so index 1 (page 4) is picked. On page 0, 0-1 < 0 keeps index
     * 0. The adapter must be set before this is called.
     */
    public static View getCurChild_vp(ViewPager mViewPager) {
        int childCount = mViewPager.getChildCount();
        int adapterCount = mViewPager.getAdapter().getCount();
        int currentItem = mViewPager.getCurrentItem();
        if (childCount < mViewPager.getOffscreenPageLimit() * 2 + 1) {  //小于默认缓存时
            if (childCount != adapterCount && currentItem - mViewPager.getOffscreenPageLimit() >= 0) {
                currentItem = mViewPager.getOffscreenPageLimit();//取缓存的中间
            }
        } else {
            //正常情况
            currentItem = mViewPager.getOffscreenPageLimit();
        }
        // Copies the children so sorting does not touch the pager's own order.
        List<View> vlist = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            vlist.add(mViewPager.getChildAt(i));
        }
        //排序
        Collections.sort(vlist, new Comparator<View>() {
            @Override
            public int compare(View o1, View o2) {
                // Ascending by left edge. Equal edges return 0, and Collections.sort keeps their
                // existing order.
                if (o1.getLeft() > o2.getLeft()) {
                    return 1;
                } else if (o1.getLeft() < o2.getLeft()) {
                    return -1;
                }
                return 0;
            }
        });

        // Returns null when the computed index has no child, for example during layout with too
        // few children attached.
        if (vlist.size() > currentItem) {
            return vlist.get(currentItem);
        } else {
            return null;
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        try {
            // Every context item, including the single save entry added on image pages, runs the
            // same save routing as the save button. Then the base result is returned.
            if (mData.size() > position) {
                if (TextUtils.equals(mData.get(position).getType(), "video")) {
                    String video_url = mData.get(position).getVideo_url();
                    if (!TextUtils.isEmpty(video_url)) {
                        Router.start(GalleryForVideoAndPicActivity.this, "mcgj://saveVideo/saveImageNew?url=" + video_url);
                    }
                } else {
                    String url = "mcgj://saveToUrl/saveImageNew?url=" + Uri.encode(mData.get(position).getImageUrlBig());
                    Router.start(GalleryForVideoAndPicActivity.this, url);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onContextItemSelected(item);
    }

    /**
     * 增加投诉
     */
    private void toBack() {
        // The complaint target is the listing and its seller. res_type is fixed at 1, and the
        // route result is ignored.
        Map<String, Object> params = new HashMap<>();
        params.put("infoId", infoId);
        params.put("res_type", "1");
        params.put("target_uid", sellUid);
        params.put("name", sellName);
        RouteIntent intent = RouteIntent.createWithParams("ch168OpenPage", "showFeedBackAlert", params);
        Router.parse(intent).call(this, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player of every attached page is destroyed. If the banner was never built,
        // mBannerViewPager is null and nothing happens.
        release();
    }

    /**
     * Static, so it is shared by every instance. handleMessage only passes messages to the default
     * handling.
     */
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


}
