/*
 * Shows the discovery menu as a pull-to-refresh list and rebuilds it from the server's
 * "discovery&m=disIndex" response. A fetch starts from three places: onResume (unless
 * global.isLogoutIndex() is true), a pull gesture, and a "news message" broadcast caught by the
 * inner receiver. A successful response updates the main tabs, copies the stored news-read flag
 * into the discovery-read flag, and installs a new adapter and click listener. Taps on fixed row
 * positions open other screens or a customer-contact dialog.
 */
package com.melrenia.wellevio.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.DiscoveryConfigPbidActivity;
import com.melrenia.wellevio.DiscoveryNewsActivity;
import com.melrenia.wellevio.DiscoveryServicesActivity;
import com.melrenia.wellevio.MessageChattingActivity;
import com.melrenia.wellevio.MoreFeedBackActivity;
import com.melrenia.wellevio.MoreShareActivity;
import com.melrenia.wellevio.MyFriendSearchActivity;
import com.melrenia.wellevio.MainActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.DiscoveryAdapter;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.utils.HTTPUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryFragment extends ObvaVo168Fragment {

	/**
	 * Inner ListView of the pull-to-refresh view; each successful load gives it a new adapter and
	 * click listener.
	 */
	private ListView list1;
	private ProgressBar progressBar;
	/**
	 * Created once and reused across resume cycles; registered in onResume and unregistered in
	 * onPause.
	 */
	private MessageDiscoveryReceiver receiverDiscovery;
	/**
	 * Last value read from "readNews", defaulting to true when absent, and passed to the adapter.
	 */
	public boolean xinwen;
	private PullToRefreshListView mPullRefreshListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.discovery, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		((TextView) activity.findViewById(R.id.title3)).setText("发现");
		// Views are looked up through the host activity, so these ids must be unique across the
		// activity's whole layout.
		progressBar = (ProgressBar) activity.findViewById(R.id.progressBar3);
		// The spinner stays visible until the first response; both callbacks in initView hide it.
		progressBar.setVisibility(View.VISIBLE);

		mPullRefreshListView = (PullToRefreshListView) activity
				.findViewById(R.id.list3);

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {

						// A pull runs the same request as onResume, and onRefreshComplete in
						// either callback ends the gesture.
						initView();
					}
				});

		list1 = mPullRefreshListView.getRefreshableView();
		list1.setDividerHeight(0);

	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("news message");
		if (receiverDiscovery == null) {
			receiverDiscovery = new MessageDiscoveryReceiver();
		}
		activity.registerReceiver(receiverDiscovery, filter);
		// The receiver is registered even when the load is skipped, so a later broadcast still
		// triggers initView.
		if (!global.isLogoutIndex()) {
			initView();
		}

	}

	public void onPause() {
		super.onPause();
		// This must mirror registerReceiver in onResume, because unregistering a receiver that is
		// not registered throws IllegalArgumentException.
		activity.unregisterReceiver(receiverDiscovery);
	}

	// Reloads the discovery list when a "news message" broadcast arrives.
	class MessageDiscoveryReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			initView();
		}
	}
	
	private void initView() {
		HTTPUtils.get("discovery&m=disIndex", null,
                new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                progressBar.setVisibility(View.GONE);
                mPullRefreshListView.onRefreshComplete();
                try {
                    JSONObject jsonData = new JSONObject(result);
                    // The "s" field picks the branch: 0 logs out, 1 shows the message in "c", and
                    // any other value renders the list. A missing field makes getInt throw, which
                    // is caught below and leaves the old list in place.
                    if (jsonData.getInt("s") == 0) {
                        logout();
                    } else if (jsonData.getInt("s") == 1) {
                        showDialog(jsonData.getString("c"));
                    } else {
                        JSONObject showPub=jsonData.getJSONObject("l");
                        // With showPub "0" the tabs call view() and then delPub(); with any other
                        // value they only call view(). The cast assumes the tab host is a
                        // MainActivity.
                        if (showPub.getString("showPub").equals("0")) {
                            ((MainActivity) global.getMaintabs()).view();
                            ((MainActivity) global.getMaintabs()).delPub();
                        } else {
                            ((MainActivity) global.getMaintabs()).view();
                        }
                        // The preferences file is per user, so a uid of 42 gives "unread42".
                        SharedPreferences Pre = activity.getSharedPreferences("unread" + global.getUid(), Context.MODE_PRIVATE);
                        xinwen = Pre.getBoolean("readNews", true);
                        SharedPreferences.Editor editor = Pre.edit();
                        // Either branch stores the same value as xinwen, so readDiscovery always
                        // ends equal to readNews.
                        if (xinwen == false) {
                            editor.putBoolean("readDiscovery", false);
                        } else {
                            editor.putBoolean("readDiscovery", true);
                        }
                        editor.commit();
                        // commit writes synchronously, so the flag is already stored when the tabs
                        // recheck their red dots.
                        global.getMaintabs().checkRedDot();

                        // A new adapter is built on every load, carrying the current news-read
                        // state.
                        DiscoveryAdapter adapter = new DiscoveryAdapter(activity,xinwen);

                        list1.setAdapter(adapter);
                        list1.setOnItemClickListener(new List1OnItemClickListener());
                    }

                } catch (JSONException e) {
                    // Parse errors are only logged, and the spinner and pull state were already
                    // cleared above.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                progressBar.setVisibility(View.GONE);
                mPullRefreshListView.onRefreshComplete();
                showToast("网络连接失败");
            }
        });
	}

	class List1OnItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// Rows are matched by fixed index, and positions not listed here do nothing on tap.
			if (position == 2) {
				Intent intent = new Intent(activity,
						DiscoveryNewsActivity.class);
				startActivity(intent);
			}
			else if (position == 4) {
				SharedPreferences Pre1 = activity.getSharedPreferences(
						"sevices_hot", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = Pre1.edit();
				// Marks the services entry in "sevices_hot" and reloads the list before opening
				// the services screen.
				editor.putString("is", "1");
				editor.commit();
				initView();
				Intent intent = new Intent(activity,
						DiscoveryServicesActivity.class);
				startActivity(intent);
			} else if (position == 5) {
				Intent intent = new Intent(activity,
						MyFriendSearchActivity.class);
				startActivity(intent);
			} else if (position == 6) {
				Intent intent = new Intent(activity,
						DiscoveryConfigPbidActivity.class);
				// Opens the config screen in single, non-compare mode with "mid1" set to "0".
				intent.putExtra("isCompare", false);
				intent.putExtra("mid1", "0");
				startActivity(intent);
			} else if (position == 8) {
                Intent intent = new Intent(activity,
						MoreShareActivity.class);
                startActivity(intent);
            } else if (position == 9) {
                Intent intent = new Intent(activity,
						MoreFeedBackActivity.class);
                startActivity(intent);
			} else if (position == 10) {
                String str = "发消息/图片,拨打客服电话";
                // Splitting on the comma yields two options, and the dialog's which index 0 or 1
                // selects the branch below.
                final String[] ways = str.split(",");

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("请选择");
                builder.setItems(ways, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            Intent intent = new Intent(activity,
                                    MessageChattingActivity.class);
                            // Opens a chat with the fixed user id "1".
                            intent.putExtra("uid", "1");
                            startActivity(intent);
                        } else if (which == 1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("拨打电话");
                            builder.setMessage(R.string.service_phone_button);
                            // Not cancelable, so the user must pick either the call button or the
                            // cancel button.
                            builder.setCancelable(false);
                            builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // ACTION_CALL places the call directly instead of
                                            // opening the dialer, which needs the CALL_PHONE
                                            // permission.
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000-123-456"));
                                            startActivity(intent);
                                        }
                                    });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                // The empty listener still lets the button dismiss the dialog.
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
		}
	}
}
