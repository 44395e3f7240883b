/*
 * Shows the paged list of lead notifications: getData posts the message-list request and either
 * replaces or extends dataList, depending on the init flag. Pull-to-refresh resets to the first
 * page, and the footer row or a scroll to the list end fetches the next one. The page number from
 * each response decides whether the footer appears. isLoading makes sure only one request runs at
 * a time. Tapping a row marks it read on the server and opens its link, depending on the row's
 * type.
 */
package com.melrenia.wellevio;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.adapter.V40LineNotifyAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineNotifyActivity extends V40ObvaVo168Activity {
  private BaseRefreshLayout swipeLayout;
  private ListView list1;
  /**
   * Replaced by a fresh list on every init load and appended to otherwise; the adapter is built on
   * this same instance, so rows appended later appear after notifyDataSetChanged.
   */
  private List<Map<String, String>> dataList = new ArrayList<>();
  private V40LineNotifyAdapter adapter;
  /**
   * Sent as the page parameter and overwritten by the page value in each successful response, so a
   * load-more asks for whatever page the server last returned; refresh puts it back to 1.
   */
  private int page = 1;
  private View loadMoreView;
  /**
   * Index one past the last visible row, footer included, as computed in onScroll.
   */
  private int lastItem = 0;
  /**
   * True for the first load and after a refresh, telling the response handler to start a new list
   * and build a new adapter.
   */
  private Boolean init = true;
  /**
   * Set only when the last response carried a page above 1; it gates both the footer click and the
   * scroll-to-end trigger.
   */
  private Boolean pageAble = false;
  /**
   * Set when a request is sent and cleared only in hitLoading and onFailure, so any getData call
   * in between does nothing.
   */
  private Boolean isLoading = false;
  private TextView loadTextView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.actviity_line_notify_layout);

    showBackButton();
    showTitle("线索通知");
    // The dialog shown here is hidden by the first request's hitLoading or onFailure callback.
    showLoadingDialog();

    initView();
  }

  private void initView() {
    swipeLayout = findViewById(R.id.swipeLayout);
    list1 = findViewById(R.id.list1);
    swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // A refresh during a running request just stops the spinner instead of queuing a second
        // request.
        if (isLoading) {
          swipeLayout.setRefreshing(false);
          return;
        }
        swipeLayout.setRefreshing(true);
        page = 1;
        init = true;
        getData();
      }
    });
    list1.setOnScrollListener(new AbsListView.OnScrollListener() {

      @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 20 rows plus the footer, the footer is position 20, so when it is on screen
        // lastItem is 21, which equals getCount() + 1; the next page loads only once scrolling has
        // stopped there.
        if (lastItem == adapter.getCount() + 1 && scrollState == SCROLL_STATE_IDLE) {
          if (pageAble) {     //是否可加载更多
            loadTextView.setText("加载中...");
            getData();
          }
        }
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItem = firstVisibleItem + visibleItemCount;
      }
    });

    list1.setDividerHeight(0);
    // Inflated once and reused; the response handler attaches or detaches it as paging allows.
    loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
    loadTextView = loadMoreView.findViewById(R.id.itemMsg);
    loadMoreView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (pageAble) {     //是否可加载更多
          loadTextView.setText("加载中...");
          getData();
        }
      }
    });

    getData();
  }

  private void getData() {
    if (!isLoading) {
      isLoading = true;
      Map<String, Object> params = new HashMap<>();
      params.put("c", "newMessage");
      params.put("m", "messageListXs");
      params.put("page", page);
      NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
        @Override public void success(String result) {
          try {
            JSONObject json = new JSONObject(result);
            JSONArray items = json.getJSONObject("l").getJSONArray("l");
            // Starting a new list here makes a refresh drop the old rows instead of appending to
            // them.
            if (init) {
              dataList = new ArrayList<>();
            }
            if (items.length() > 0) {
              for (int index = 0; index < items.length(); index++) {
                JSONObject item = items.getJSONObject(index);
                Map<String, String> map = new HashMap<>();
                /**
                 * type 消息类型
                 * msgType 消息二级分类
                 * title   标题
                 * id 消息id
                 * content 消息内容
                 * isRead 是否已读
                 * time 消息发送时间
                 * url 消息链接
                 * routerUrl 新版界面链接
                 * syst 联系方式显示状态
                 * isAuth 联系方式是否认证过
                 * authMsg 未认证等相关信息
                 */
                map.put("type", item.optString("type"));
                map.put("msgType", item.optString("msgType"));
                map.put("orderId", item.optString("orderId"));
                map.put("id", item.optString("id"));
                map.put("title", item.optString("title"));
                map.put("content", item.optString("content"));
                map.put("time", item.optString("time"));
                map.put("url", item.optString("url"));
                map.put("routerUrl", item.optString("routerUrl"));
                map.put("isAuth", item.optString("isAuth"));
                map.put("authMsg", item.optString("authMsg"));
                map.put("isRead", item.optString("isRead"));
                map.put("syst", item.optString("syst"));
                map.put("xc_price", item.optString("xc_price"));
                dataList.add(map);
              }
            }

            // A value above 1 turns paging on and shows the footer; 1 or less removes the footer
            // and stops further loads.
            page = json.getJSONObject("l").getInt("page");
            if (page > 1) {
              // Removing before adding keeps the footer from being attached twice; passing false
              // makes it non-selectable, so the item click listener ignores it.
              list1.removeFooterView(loadMoreView);
              list1.addFooterView(loadMoreView, null, false);//添加loadmore
              loadTextView.setText("加载更多");
              pageAble = true;
            } else {
              list1.removeFooterView(loadMoreView);
              pageAble = false;
            }
            // Only the first load after init gets a new adapter and click listener; later pages
            // only notify the existing adapter.
            if (init) {
              init = false;
              adapter = new V40LineNotifyAdapter(LineNotifyActivity.this, dataList);
              list1.setAdapter(adapter);
              list1.setOnItemClickListener(new List1OnItemClickListener());
            } else {
              adapter.notifyDataSetChanged();
            }
          } catch (JSONException e1) {
            // A malformed response is only logged, leaving the list, footer and flags as they
            // were.
            e1.printStackTrace();
          }
        }

        @Override public void hitLoading() {
          isLoading = false;
          hideLoadingDialog();
          swipeLayout.setRefreshing(false);
        }

        @Override public void onFailure(Throwable error, int statusCode, String content) {
          isLoading = false;
          // Puts the footer label back from its loading text so the user can tap to retry.
          loadTextView.setText("加载更多");
          hideLoadingDialog();
          swipeLayout.setRefreshing(false);
          showToast("网络连接失败");
        }
      });
    }
  }

  class List1OnItemClickListener implements AdapterView.OnItemClickListener {

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The row's tag is read as a map of that row's fields.
      Map<String, Object> map = (Map<String, Object>) view.getTag();
      String isRead = (String) map.get("isRead");
      // Only an unread row ("0") is flipped to "1" and redrawn at once; the update request is sent
      // with no callback, so its result is never checked.
      if (TextUtils.equals(isRead, "0")) {
        map.put("isRead", "1");
        adapter.notifyDataSetChanged();
        Map<String, Object> params = new HashMap<>();
        params.put("c", "newMessage");
        params.put("m", "updateIsRead");
        params.put("id", map.get("id"));
        params.put("msgType", map.get("msgType"));
        NetWorkUtils.post("", params, null);
      }
      // The event is recorded on every tap, whether or not the row had been read.
      CheEventTracker.onEvent("CH168_BZ_XXZX_XSTZ_TZ");
      // Type "34" opens the URL-decoded url field in a web page with a title bar, while "39" and
      // "888" hand routerUrl to the router. Any other type, or an empty link, opens nothing.
      if (TextUtils.equals((String) map.get("type"), "34")) {
        String url = (String) map.get("url");
        if (!TextUtils.isEmpty(url)) {
          WebViewHasTitleActivity.actionStart(LineNotifyActivity.this, Uri.decode(url));
        }
      } else if (TextUtils.equals((String) map.get("type"), "39")) {
        String url = (String) map.get("routerUrl");
        if (!TextUtils.isEmpty(url)) {
          Router.start(LineNotifyActivity.this, url);
        }
      } else if (TextUtils.equals((String) map.get("type"), "888")) {
        String url = (String) map.get("routerUrl");
        if (!TextUtils.isEmpty(url)) {
          Router.start(LineNotifyActivity.this, url);
        }
      }
    }
  }
}
