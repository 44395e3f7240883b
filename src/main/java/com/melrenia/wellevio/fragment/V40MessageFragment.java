/*
 * Shows a message-centre screen: a list of chat sessions plus a block of system message entries,
 * loaded from the server with the "message/messageIndex" request. initView does that load and
 * hands the parsed JSON to initMessage, which builds the row maps and creates or updates the
 * adapter. The load runs when the page is shown, on pull-to-refresh, on a broadcast while resumed,
 * after the message list returns RESULT_OK, and after "mark all read". A long press records the
 * row's uid and name, which the context menu's delete action then sends to the server. Scroll
 * position drives the title bar and status bar colours.
 */
package com.melrenia.wellevio.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.melrenia.wellevio.FindCarPushListActivity;
import com.melrenia.wellevio.LineNotifyActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40MessageChattingActivity;
import com.melrenia.wellevio.V40MessageListActivity;
import com.melrenia.wellevio.adapter.V40MessageAdapter;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.Constant;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.NotificationUtil;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.BottomListPhotoView;
import com.melrenia.wellevio.view.PageErrorLayoutFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息页
 */

public class V40MessageFragment extends ObvaVo168Fragment {
    private static final String TAG = "V40MessageFragment";
    private BaseRefreshLayout swipeLayout;
    private ListView list1;
    private V40MessageAdapter adapter;
    private RelativeLayout rlTitle;
    /**
     * Created once and then registered in every onResume and unregistered in every onPause, so
     * registrations stay paired.
     */
    private MessageNormalReceiver receiver;

    private View mCreateView;
    /**
     * Both start as empty arrays and are replaced on each successful load; initMessage reads
     * whatever the last load stored here.
     */
    private JSONArray msgs = new JSONArray();
    private JSONArray sessions = new JSONArray();
    private TextView tvTitle;
    private TextView tvStatusBar;
    /**
     * Row order built by initMessage: one "header" entry, then one "session" entry per session,
     * then one "footer" entry; for example, two sessions give four entries.
     */
    private List<Map<String, String>> dataList;
    /**
     * Optional phone from the last load; when empty, toKeFu offers only two choices.
     */
    private String adviserPhone;

    private String deleteId;
    private String deleteUid;
    private String menuTitle;
    /**
     * Last "isAuth" string from the server; empty until the first load succeeds, and toFindCar
     * acts only on "0" or "1".
     */
    private String isAuth;
    /**
     * True until the first initMessage call, which creates the list and adapter; later calls reuse
     * both.
     */
    private boolean init = true;
    private PageErrorLayoutFactory pageErrorLayoutFactory;

    private List<String> telList;

    private final String phone = Constant.SERVICE_PHONE_ACTION;

    private View listViewHeader;

    /**
     * Joined after the current uid to make a per-user preference key, so dismissing the prompt for
     * one account does not hide it for another.
     */
    private static final String CLOSED_NOTIFICATION_PARAMS = "closed_notifacation_params";

    /**
     * True when the list is scrolled away from its very top; onFullScreenAndStatusBar uses it to
     * choose white or light grey bars.
     */
    boolean isScroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The header views are looked up here, before onActivityCreated builds the list, so the
        // status bar can be sized right away.
        mCreateView = inflater.inflate(R.layout.v45_common_list, container, false);
        pageErrorLayoutFactory = new PageErrorLayoutFactory(mCreateView);
        initHeader(mCreateView);
        onFullScreenAndStatusBar();
        return mCreateView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The prompt header must exist before initViews, which decides whether to attach it.
        initListViewHeader();
        initViews(mCreateView);
    }

    /**
     * Inflated without a parent because ListView.addHeaderView takes the view as is; both buttons
     * dismiss the prompt for good for this uid.
     */
    private void initListViewHeader() {
        listViewHeader = LayoutInflater.from(activity).inflate(R.layout.message_list_header, null);

        View closedIv = listViewHeader.findViewById(R.id.closed_iv);
        closedIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNotificationPormpt();
            }
        });

        View toOpenTv = listViewHeader.findViewById(R.id.to_open_tv);
        toOpenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNotificationPormpt();
                // Dismissing first means the prompt is already gone when the user returns from the
                // system settings.
                NotificationUtil.gotoSet(activity);
            }
        });
    }

    /**
     * Removes the header from the list and writes "closed" under the per-uid key; initViews only
     * re-adds the header while that value is empty.
     */
    private void closeNotificationPormpt() {
        if (listViewHeader != null) {
            list1.removeHeaderView(listViewHeader);
        }
        String closedParams = Global.getInstance().getUid() + CLOSED_NOTIFICATION_PARAMS;
        SharedPreferenceUtils.saveValue(activity, "", closedParams, "closed");
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("normal message");
        filter.addAction("comment message");
        filter.addAction("jiaoyi message");
        if (receiver == null) {
            receiver = new MessageNormalReceiver();
        }
        // The three actions are plain strings, so any broadcast that uses one of them triggers a
        // full reload through MessageNormalReceiver.
        activity.registerReceiver(receiver, filter);
        // Reloads on resume only when the user is not logged out and the third bottom tab is the
        // checked one, so a hidden tab does not make the request.
        if (!global.isLogoutIndex()) {
            RadioButton radioButton1 = (RadioButton) activity.findViewById(R.id.radio_button3);
            if (radioButton1 != null && radioButton1.isChecked()) {
                initView();
            }
        }
    }

    @Override
    public void afterShow() {
        super.afterShow();
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        activity.unregisterReceiver(receiver);
    }

    private void toLineNotify() {
        CheEventTracker.onEvent("CH168_BZ_XXZX_XSTZ");

        startActivity(new Intent(activity, LineNotifyActivity.class));
    }

    /**
     * "0" opens the authentication screen, "1" opens the pushed-car list; any other value,
     * including the empty value before the first load, does nothing.
     */
    private void toFindCar() {
        if (TextUtils.equals("0", isAuth)) {
            startActivity(new Intent(activity, AuthForCHActivity.class));
        } else if (TextUtils.equals("1", isAuth)) {
            CheEventTracker.onEvent("CH168_APP_XX_XCTS");

            FindCarPushListActivity.actionStart(activity, 1);
        }
    }

    private void toMessageList() {
        CheEventTracker.onEvent("CH168_BZ_XXZX_XXTZ");

        // Request code 1 is the one onActivityResult checks before reloading.
        startActivityForResult(new Intent(activity, V40MessageListActivity.class), 1);
    }

    class MessageNormalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            initView();
        }
    }

    /**
     * Sets up the list once per view creation; the data itself arrives later through initView and
     * initMessage.
     */
    private void initViews(View v) {
        showLoadingDialog("1");
        swipeLayout = (BaseRefreshLayout) v
                .findViewById(R.id.swipeLayout);
        list1 = (ListView) v.findViewById(R.id.list1);

        // The prompt is shown only when system notifications are off and this uid has not
        // dismissed it; it is attached here, before the first initMessage sets the adapter.
        if (listViewHeader != null) {
            boolean enabled = NotificationUtil.isNotificationEnabled(activity);
            LogUtil.i(TAG, "whether the phone notification is open:" + enabled);
            if (!enabled) {
                String closedParams = Global.getInstance().getUid() + CLOSED_NOTIFICATION_PARAMS;
                String closedStatus = SharedPreferenceUtils.getValue(activity, "", closedParams);
                LogUtil.i(TAG, "whether the phone notification is closed status:" + closedStatus);
                if (TextUtils.isEmpty(closedStatus)) {
                    list1.addHeaderView(listViewHeader);
                } else {
                    list1.removeHeaderView(listViewHeader);
                }
            } else {
                list1.removeHeaderView(listViewHeader);
            }
        }
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the spinner visible until hitLoading or onFailure in initView stops it.
                swipeLayout.setRefreshing(true);
                initView();
            }
        });
        list1.setOnItemLongClickListener(new List1OnItemLongClickListener());
        // Item 0 is the delete entry handled in onContextItemSelected; item 1 only closes the
        // menu. The header title is the name recorded by the last long press.
        list1.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                menu.setHeaderTitle(menuTitle);
                menu.add(0, 0, 0, "删除与TA的对话");
                menu.add(0, 1, 1, "取消");
            }
        });

        list1.setDividerHeight(0);

        list1.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list leaves isScroll and the bars unchanged.
                if (totalItemCount > 0) {
                    if (firstVisibleItem > 0) {
                        isScroll = true;
                        onFullScreenAndStatusBar();
                    } else if (firstVisibleItem == 0) {
                        // For the first position, child 0 is the top row on screen; a top of 0
                        // means fully at the top, and any offset counts as scrolled.
                        View firstView = list1.getChildAt(firstVisibleItem);
                        if (firstView != null) {
                            if (firstView.getTop() == 0) {
                                isScroll = false;
                            } else {
                                isScroll = true;
                            }
                            onFullScreenAndStatusBar();
                        }
                    } else {
                        isScroll = false;
                        onFullScreenAndStatusBar();
                    }
                }
            }
        });
    }

    /**
     * Records id, uid and name from the row's tag map before the context menu opens.
     */
    class List1OnItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Map map = (Map) view.getTag();
            if (map == null) {
                return true;
            }
            deleteId = (String) map.get("id");
            deleteUid = (String) map.get("uid");
            menuTitle = (String) map.get("name");
            // Returning false for session rows leaves the long press unconsumed, so the context
            // menu appears; other rows consume it and get no menu.
            return !((String) map.get("tag")).equals("session");
        }
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The first position is ignored; other rows act only if their tag map is marked
            // "session", opening the chat with that row's uid.
            if (position == 0) {
                return;
            }
            Map map = (Map) view.getTag();
            if (TextUtils.equals((CharSequence) map.get("tag"), "session")) {
                Intent i = new Intent(activity,
                        V40MessageChattingActivity.class);
                i.putExtra("uid", (String) map.get("uid"));
                startActivity(i);
            }
        }
    }

    /**
     * Posts "message/messageIndex". On success, unread state, red dots, list rows and auth state
     * are updated from the "l" object; on failure, an error layout with a retry button is shown.
     */
    private void initView() {
        CheEventTracker.onEvent("CH168_APP_FBCY_XX");

        Map<String, Object> params = new HashMap<>();
        params.put("c", "message");
        params.put("m", "messageIndex");
        NetWorkUtils.post("", params,
                new MvcDefaultAnotherAjaxCallBackString(activity) {

                    @Override
                    public void success(String data) {
                        try {
                            JSONObject resultObj = new JSONObject(data)
                                    .optJSONObject("l");
                            msgs = resultObj.optJSONArray("msgs");
                            // getJSONArray throws if "sessions" is missing, which skips every
                            // later step of the try block; the adapter is still notified below.
                            sessions = resultObj.getJSONArray("sessions");
                            adviserPhone = resultObj.optString("adviserPhone");
                            int unreadNum = resultObj.optInt("unreadNum");
                            // There is one preferences file per uid.
                            // readMessage is true when unreadNum is 0 or missing (optInt defaults
                            // to 0).
                            SharedPreferences.Editor editor = activity.getSharedPreferences("unread" + global.getUid(), Context.MODE_PRIVATE).edit();
                            editor.putBoolean("readMessage", unreadNum > 0 ? false : true);
                            editor.commit();
                            // Each host activity recomputes its bottom-tab red dot from the flag
                            // just committed, so the commit must come first.
                            if (activity instanceof V40MainActivity) {
                                ((V40MainActivity) activity).checkRedDot();
                            } else if (activity instanceof ResaleMainActivity) {
                                ((ResaleMainActivity) activity).checkRedDot();
                            }
                            initMessage();
                            isAuth = resultObj.optString("isAuth");
                            if (global != null) {
                                global.setIsAuth(isAuth);
                            }
                            if (activity instanceof V40MainActivity) {
                                // The stored value defaults to "1", so the menu is shown only when
                                // the stored auth was something else and the new one is "1". For
                                // example, stored "0" and a response of "1" shows it and stores
                                // "1"; the next load finds "1" and stays quiet.
                                if (!TextUtils.equals(SharedPreferenceUtils.getValue(activity, Global.getInstance().getUid(), "PUBLISH_CAR_ANIMATION_DIALOG", "1"), "1") && TextUtils.equals(resultObj.optString("isAuth"), "1")) {
                                    ((V40MainActivity) activity).showMenu();
                                }
                                SharedPreferenceUtils.saveValue(activity, Global.getInstance().getUid(),
                                        "PUBLISH_CAR_ANIMATION_DIALOG", resultObj.optString("isAuth"));
                            }

                            // For auth state "2" the "yiluUrl" string goes to the host's callback
                            // with -1 as the second argument.
                            if (TextUtils.equals("2", isAuth) && onCallBackListener != null) {
                                String tools_url = resultObj.optString("yiluUrl");
                                onCallBackListener.onCallBack(tools_url, -1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void hitLoading() {
                        hideLoadingDialog();
                        swipeLayout.setRefreshing(false);
                        pageErrorLayoutFactory.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable error, int statusCode, String strMsg) {
                        hideLoadingDialog();
                        swipeLayout.setRefreshing(false);
                        // The retry button shows the loading dialog again and repeats the whole
                        // request.
                        pageErrorLayoutFactory.setTextAndClickListener("网络出现问题啦，请点击加载～", R.drawable.dealsdk_icon_empty_type8, "点击加载", view -> {
                            showLoadingDialog("1");
                            initView();
                        });
                    }
                });
    }

    /**
     * Rebuilds dataList from the stored arrays. The first call creates the adapter and item-click
     * listener; later calls clear the same list and pass it back through setData.
     */
    private void initMessage() {
        if (init) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }

        List<Map<String, String>> mesData = new ArrayList<>();
        // System message entries are kept apart from dataList and go to the adapter as a second
        // list.
        for (int i = 0; i < msgs.length(); i++) {
            Map<String, String> mesMap = new HashMap<>();
            JSONObject msg = msgs.optJSONObject(i);
            mesMap.put("type", msg.optString("type"));
            mesMap.put("unread", msg.optString("unread"));
            mesMap.put("title", msg.optString("title"));
            mesMap.put("icon", msg.optString("icon"));
            mesMap.put("desc", msg.optString("desc"));
            mesData.add(mesMap);
        }

        Map<String, String> header = new HashMap<>();
        header.put("tag", "header");
        dataList.add(header);
        if (sessions.length() > 0) {
            try {
                for (int i = 0; i < sessions.length(); i++) {
                    JSONObject item = (JSONObject) sessions.get(i);
                    Map<String, String> map = new HashMap<>();
                    map.put("tag", "session");
                    map.put("id", item.optString("id"));
                    map.put("uid", item.optString("uid"));
                    map.put("name", item.optString("name"));
                    map.put("content", item.optString("content"));
                    map.put("avatar", item.optString("avatar"));
                    map.put("pdate", item.optString("pdate"));
                    // The server's "unreadNum" field is stored under the "unread" key, the same
                    // key the system entries use.
                    map.put("unread", item.optString("unreadNum"));
                    map.put("istop", item.optString("istop"));
                    map.put("isShield", item.optString("isShield"));
                    dataList.add(map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> footer = new HashMap<>();
        footer.put("tag", "footer");
        dataList.add(footer);
        if (init) {
            // The three callbacks route taps on the system entries to the message list, the line
            // notice screen and the find-car flow.
            adapter = new V40MessageAdapter(activity, dataList, mesData, new V40MessageAdapter.OnMessageListOnClickListener() {
                @Override
                public void onClickMessageList() {
                    toMessageList();
                }

                @Override
                public void onClickLineNotify() {
                    toLineNotify();
                }

                @Override
                public void onClickFindCar() {
                    toFindCar();
                }
            });
            list1.setAdapter(adapter);
            list1.setOnItemClickListener(new List1OnItemClickListener());
        } else {
            adapter.setData(dataList, mesData);
        }
        init = false;
    }

    /**
     * Asks the server to mark everything read, then reloads through initView so counts and red
     * dots refresh.
     */
    private void updateUnreadAll() {
        showLoadingDialog("2");
        Map<String, Object> params = new HashMap<>();
        params.put("c", "message");
        params.put("m", "updateUnreadAll");
        NetWorkUtils.post("", params,
                new MvcDefaultAnotherAjaxCallBackString(activity) {

                    @Override
                    public void success(String data) {
                        initView();
                    }

                    @Override
                    public void hitLoading() {
                        hideLoadingDialog();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes only from toMessageList; a reload happens only when that screen reports
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            initView();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Uses deleteUid captured by the last long press. On success, matching session rows are
        // removed from the local list without a reload.
        if (item.getItemId() == 0) {
            // 点击删除
            showLoading("正在删除...");
            Map<String, Object> params = new HashMap<>();
            params.put("c", "message");
            params.put("m", "deleteSession");
            params.put("uid", deleteUid);
            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(
                    activity) {

                @Override
                public void success(String data) {
                    try {
                        for (int i = 0; i < dataList.size(); i++) {
                            Map<String, String> item = dataList.get(i);
                            // The tag check comes first so header and footer entries, which have
                            // no uid, are never compared.
                            if ("session".equals(item.get("tag")) && item.get("uid").equals(deleteUid)) {
                                dataList.remove(i);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void hitLoading() {
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable error, int statusCode, String strMsg) {
                    hideLoading();
                    showToast("网络连接失败");
                }
            });
        }
        // Item 1 (cancel) and other items just fall through to the default handling.
        return super.onContextItemSelected(item);
    }

    /**
     * Builds the choice list each time so the business-manager entry appears only when
     * adviserPhone is set; positions map as 0 chat, 1 service phone, 2 adviser phone.
     */
    public void toKeFu() {
        telList = new ArrayList<>();
        telList.add("发消息/图片");
        telList.add("拨打客服电话");
        if (!TextUtils.isEmpty(adviserPhone)) {
            telList.add("联系业务经理");
        }
        BottomListPhotoView bottomListPhotoView = new BottomListPhotoView(getActivity(), "", telList).setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                if (telList.size() > 0) {
                    if (position == 0) {
                        CheEventTracker.onEvent("CH168_APP_MESSAGE_SC");

                        Intent i = new Intent(activity,
                                V40MessageChattingActivity.class);
                        // Uid "1" opens the chat with the support account rather than a user
                        // session.
                        i.putExtra("uid", "1");
                        startActivity(i);
                    } else if (position == 1) {
                        CheEventTracker.onEvent("CH168_APP_MESSAGE_SC");

                        // Dialing goes through the permission helper, which requests the call
                        // permission when needed before starting the call.
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, phone);
                    } else if (position == 2) {
                        CheEventTracker.onEvent("CH168_BZB_XX_LXKF_LXYWJL_C");
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, adviserPhone);
                    }

                }
            }
        });

        new XPopup.Builder(getActivity())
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
                .asCustom(bottomListPhotoView)
                .show();
    }

    /**
     * Both the clear area and the two customer-service controls are wired here, before any data
     * has loaded.
     */
    private void initHeader(View mCreateView) {
        tvStatusBar = (TextView) mCreateView.findViewById(R.id.tv_my_index_statusBar);
        rlTitle = (RelativeLayout) mCreateView.findViewById(R.id.rl_message_index_title);
        tvTitle = (TextView) mCreateView.findViewById(R.id.tv_title);
        TextView tvRight = (TextView) mCreateView.findViewById(R.id.tv_right);
        mCreateView.findViewById(R.id.ll_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_BZ_QCXX");
                updateUnreadAll();
            }
        });
        mCreateView.findViewById(R.id.iv_message_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toKeFu();
            }
        });
        tvRight.setText("客服");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toKeFu();
            }
        });
    }

    @Override
    public void onFullScreenAndStatusBar() {
        super.onFullScreenAndStatusBar();
        // The single bar binds tighter than the double ampersands, so both full-screen checks run
        // whenever the two views exist, and either one being true applies the bar colours.
        if (tvStatusBar != null && rlTitle != null && SysUtils.isFullScreen | SysUtils.fullScreenAndTransparentStatusBar(activity)) {
            tvStatusBar.setHeight(SysUtils.getStateBarHeight(activity));
            tvStatusBar.setVisibility(View.VISIBLE);
            // White bars while scrolled, light grey at the top, matching the page background.
            if (isScroll) {
                SysUtils.setFullScreenStatusBarColor(activity, "#FFFFFF");
                rlTitle.setBackgroundColor(Color.WHITE);
            } else {
                SysUtils.setFullScreenStatusBarColor(activity, "#F7F8FA");
                rlTitle.setBackgroundColor(Color.parseColor("#F7F8FA"));
            }
        }
    }
}
