/*
 * Renders the rows of a list owned by LogisticsQueryAboutActivity, picking a layout for each map
 * in dataList by its "tag" value. "sep" rows are spacers. "title" rows show the route ends, a car
 * count, a price whose value part is red, an optional remark, and a button that calls back into
 * the activity's telSelect. Every other tag becomes an embedded WebView that loads the URL held in
 * "v". The adapter reads cartypeName and resources from the activity, and every row reports itself
 * disabled, so only the inner button reacts to taps.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.LogisticsQueryAboutActivity;
import com.melrenia.wellevio.R;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Each inflate call below passes a null root, and this annotation silences the lint warning about
 * that.
 */
@SuppressLint("InflateParams")
public class LogisticsQueryAboutAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private LogisticsQueryAboutActivity exActivity;
	private List<Map<String, String>> dataList;

	/**
	 * The context must really be a LogisticsQueryAboutActivity, or the cast throws
	 * ClassCastException; the cast activity later supplies cartypeName, colors and telSelect.
	 */
	public LogisticsQueryAboutAdapter(Context context, List<Map<String, String>> dataList) {
		this.mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.exActivity = (LogisticsQueryAboutActivity) context;
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returning false for every position stops the list from treating whole rows as selectable,
	 * leaving taps to the button inside title rows.
	 */
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * Inflates a fresh view on each call. Every map must contain "tag", since tag.equals would
	 * throw NullPointerException on a missing key.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		Map<String, String> itemMap = dataList.get(position);
		String tag = itemMap.get("tag");
		if (tag.equals("sep")) {
			// 分隔符
			v = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		} else if (tag.equals("title")) {
			v = mInflater.inflate(R.layout.logistics_query_about_items, null);
			TextView itemStartTxt = (TextView) v.findViewById(R.id.itemStartTxt);
			itemStartTxt.setText(itemMap.get("startTxt"));

			TextView itemEndTxt = (TextView) v.findViewById(R.id.itemEndTxt);
			itemEndTxt.setText(itemMap.get("endTxt"));

			TextView itemStart = (TextView) v.findViewById(R.id.itemStart);
			itemStart.setText(itemMap.get("start"));

			TextView itemEnd = (TextView) v.findViewById(R.id.itemEnd);
			itemEnd.setText(itemMap.get("end"));

			ImageView itemImg = (ImageView) v.findViewById(R.id.itemImg);
			itemImg.setImageResource(R.drawable.logistics_index_img_2);

			TextView itemNum = (TextView) v.findViewById(R.id.itemNum);
			itemNum.setText(exActivity.cartypeName + " " + itemMap.get("carNum") + "台");

			// 字体变色
			SpannableString ss = new SpannableString(itemMap.get("priceTxt") + itemMap.get("price"));
			// The red span starts right after priceTxt and runs to the end, so only the price is
			// colored; for example priceTxt "Price:" (6 chars) plus price "120" gives a 9-char
			// string colored over indices 6 to 9.
			ss.setSpan(new ForegroundColorSpan(exActivity.getResources().getColor(R.color.font_red)), itemMap.get("priceTxt").length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			TextView itemPrice = (TextView) v.findViewById(R.id.itemPrice);
			itemPrice.setText(ss);

			TextView itemTitle = (TextView) v.findViewById(R.id.itemTitle);
			itemTitle.setText(itemMap.get("title"));

			TextView itemBeiZhu = (TextView) v.findViewById(R.id.itemBeiZhu);
			// A "beizhu" key is required. An empty remark leaves the view at its layout's own
			// visibility, and only a non-empty one is made visible and filled.
			if (!itemMap.get("beizhu").equals("")) {
				itemBeiZhu.setVisibility(View.VISIBLE);
				itemBeiZhu.setText(itemMap.get("beizhu"));
			}

			RelativeLayout itemButton = (RelativeLayout) v.findViewById(R.id.itemButton);
			TextView actionButton = (TextView) v.findViewById(R.id.actionButton);
			actionButton.setText("电话下单");
			// The listener sits on the whole RelativeLayout container, not on the label text, and
			// hands the tap to the activity's telSelect.
			itemButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					exActivity.telSelect();
				}
			});

			TextView line1 = (TextView) v.findViewById(R.id.line1);
			TextView line2 = (TextView) v.findViewById(R.id.line2);
			// In this row layout line1 is hidden and line2 shown.
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
		} else {
			v = mInflater.inflate(R.layout.logistics_query_about_items_web, null);

			// Any row whose tag is neither "sep" nor "title" is treated as a web row and needs a
			// "v" key holding a URL.
			final WebView mWebView = (WebView) v.findViewById(R.id.webView);

			// 进度
			final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

			// 设置支持javascript脚本
			android.webkit.WebSettings webSettings = mWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			// 让webview支持可以显示更大的页面
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			// 设置是否缓存
			mWebView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
			// 获取当前时间
			long currentTime = new Date().getTime();

			// 加载
			if (itemMap.get("v").contains("?")) {
				// A current-millisecond "t" parameter is appended, joined with "&" if the URL
				// already has a query and "?" otherwise. Because the value changes on every load,
				// together with LOAD_NO_CACHE, each load fetches the page again: "a?id=3" becomes
				// "a?id=3&t=<millis>", while "a" becomes "a?t=<millis>".
				mWebView.loadUrl(itemMap.get("v") + "&t=" + String.valueOf(currentTime));
			} else {
				mWebView.loadUrl(itemMap.get("v") + "?t=" + String.valueOf(currentTime));
			}

			// The progress bar captured from this row is shown when a page starts loading and
			// hidden when it finishes.
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					progressBar.setVisibility(View.VISIBLE);
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					progressBar.setVisibility(View.GONE);
					super.onPageFinished(view, url);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return false;
				}
			});
		}

		// Storing the row map as the view tag lets code holding only the view recover the row's
		// data.
		v.setTag(itemMap);

		return v;
	}
}
