/*
 * Loads the payment options with one post request and builds a flat list of string maps, each
 * marked with a "tag". The list holds one row per bank entry, a bank-phone row when there is at
 * least one bank, then the alipay, upload-button, hotline and footer rows. The inner adapter reads
 * the activity's dataList directly and picks a layout by tag, so the list must be set before the
 * adapter is attached. The button row opens V40MyMoneyRechargeAddActivity, and the hotline row
 * asks for confirmation before placing a call through PermissionCheckUtil.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obvavo.permissions.PermissionCheckUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.Constant;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 选择支付方式
 *
 */
public class V40MyOrderInfoBuyPayBankActivity extends V40ObvaVo168Activity {

    private TextView title;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private TextView ctitle;
    private ListView list1;

    /**
     * Shared with MyOrderInfoBuyPayBankAdapter, which reads it for both the count and the row
     * contents.
     */
    private List<Map<String, String>> dataList;

    /**
     * Sets the "付款" title and makes the toolbar the support action bar.
     */
    private void initHeader() {
        title = (TextView) findViewById(R.id.title);
        title.setText("付款");
        showBackButton();

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list);

        // The loading dialog stays up until the request's hitLoading or onFailure callback runs.
        showLoadingDialog();
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        initView();
        initHeader();
    }

    /**
     * Builds the whole row list in one pass and attaches a new adapter only after every row has
     * been added.
     */
    private void initView() {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("c", "my");
        mapParams.put("m", "myRecharge");
        NetWorkUtils.post("", mapParams, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String result) {
                try {
                    // A missing "bank", "hotline" or any bank field throws, and the catch below
                    // ends the parse without an adapter. The alipay fields use optString, so
                    // missing ones become empty strings. For example, two banks give seven rows:
                    // bank, bank, bank_phone, zhifubao, button, tel, footer; with no banks there
                    // are five.
                    JSONObject retlistObj = new JSONObject(result).getJSONObject("l");
                    Map<String, String> item = null;

                    dataList = new ArrayList<>();
                    for (int i = 0; i < retlistObj.getJSONArray("bank").length(); i++) {
                        JSONObject child = retlistObj.getJSONArray("bank").getJSONObject(i);
                        item = new HashMap<String, String>();
                        item.put("tag", "bank");
                        item.put("title1", child.getString("title1"));
                        item.put("title2", child.getString("title2"));
                        item.put("title3", child.getString("title3"));
                        item.put("img", child.getString("img"));
                        dataList.add(item);
                    }

                    // The bank-phone row is added only when there are banks; "bank_phone" is read
                    // with getString, so it must be present in that case.
                    if (retlistObj.getJSONArray("bank").length() > 0) {
                        item = new HashMap<String, String>();
                        item.put("tag", "bank_phone");
                        item.put("content", retlistObj.getString("bank_phone"));
                        dataList.add(item);
                    }

                    item = new HashMap<String, String>();
                    item.put("tag", "zhifubao");
                    item.put("alipay_title1", retlistObj.optString("alipay_title1"));
                    item.put("alipay_title2", retlistObj.optString("alipay_title2"));
                    item.put("alipay_phone", retlistObj.optString("alipay_phone"));
                    dataList.add(item);

                    item = new HashMap<String, String>();
                    item.put("tag", "button");
                    dataList.add(item);

                    item = new HashMap<String, String>();
                    item.put("tag", "tel");
                    item.put("hotline", retlistObj.getString("hotline"));
                    dataList.add(item);

                    item = new HashMap<String, String>();
                    item.put("tag", "footer");
                    dataList.add(item);

                    MyOrderInfoBuyPayBankAdapter adapter = new MyOrderInfoBuyPayBankAdapter();
                    list1.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                // The list is made visible on both success and failure, even when parsing failed
                // and no adapter was set.
                hideLoadingDialog();
                list1.setVisibility(View.VISIBLE);
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                list1.setVisibility(View.VISIBLE);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Inner class so that it can use the activity's dataList, mPicasso and resources directly.
     */
    public class MyOrderInfoBuyPayBankAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyOrderInfoBuyPayBankAdapter() {
            mInflater = LayoutInflater.from(V40MyOrderInfoBuyPayBankActivity.this);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return "";
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows cannot be clicked as list items; the only interaction is through the button and
            // text listeners inside the rows.
            return false;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new layout on every call instead of reusing convertView. convertView is
         * returned only when the tag matches no branch, which cannot happen for rows built by
         * initView, since each carries one of the six tags handled here.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            final Map<String, String> itemInfo = dataList.get(position);
            View view = convertView;
            if (itemInfo.get("tag").equals("bank")) {
                view = mInflater.inflate(R.layout.v40_my_money_recharge_items_bank, null);
                ImageView img = (ImageView) view.findViewById(R.id.itemImg1);
                // Loads the row's "img" value into the icon through mPicasso.
                mPicasso.load(itemInfo.get("img")).into(img);
                TextView itemStr1 = (TextView) view.findViewById(R.id.bank_title1);
                itemStr1.setText(itemInfo.get("title1"));
                TextView itemStr2 = (TextView) view.findViewById(R.id.bank_title2);
                itemStr2.setText(itemInfo.get("title2"));
                TextView itemStr3 = (TextView) view.findViewById(R.id.bank_title3);
                itemStr3.setText(itemInfo.get("title3"));
                // The separator line in the bank layout is hidden for every bank row on this
                // screen.
                TextView itemStr4 = (TextView) view.findViewById(R.id.sep_line);
                itemStr4.setVisibility(View.GONE);
            } else if (itemInfo.get("tag").equals("zhifubao")) {
                view = mInflater.inflate(R.layout.v40_my_order_info_buy_pay_bank, null);
                TextView items1 = (TextView) view.findViewById(R.id.alipay_title1);
                items1.setText(itemInfo.get("alipay_title1"));
                TextView items2 = (TextView) view.findViewById(R.id.alipay_title2);
                items2.setText(itemInfo.get("alipay_title2"));
                TextView items3 = (TextView) view.findViewById(R.id.alipay_phone);
                items3.setText(itemInfo.get("alipay_phone"));
            } else if (itemInfo.get("tag").equals("bank_phone")) {
                view = mInflater.inflate(R.layout.v40_my_money_recharge_items_bankphone, null);
                TextView itemStr1 = (TextView) view.findViewById(R.id.bank_phone);
                itemStr1.setText(itemInfo.get("content"));
            } else if (itemInfo.get("tag").equals("button")) {
                view = mInflater.inflate(R.layout.v40_common_list_items_button, null);
                Button button = (Button) view.findViewById(R.id.itemButton);
                button.setText("汇款结束后,上传汇款凭证");
                // Opens V40MyMoneyRechargeAddActivity without extras and leaves this screen on the
                // back stack.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(V40MyOrderInfoBuyPayBankActivity.this, V40MyMoneyRechargeAddActivity.class);
                        startActivity(intent);

                    }
                });
            } else if (itemInfo.get("tag").equals("tel")) {
                view = mInflater.inflate(R.layout.v40_base_list_items_simple_phone, null);
                TextView tv = (TextView) view.findViewById(R.id.text1);
                // An empty or missing hotline falls back to Constant.SERVICE_PHONE_ACTION_NUMBER,
                // here and again in both dialog paths.
                String serviceTel = itemInfo.get("hotline");
                if (TextUtils.isEmpty(serviceTel)) {
                    serviceTel = Constant.SERVICE_PHONE_ACTION_NUMBER;
                }
                SpannableString string = new SpannableString("如有疑问请随时拨打客服电话  " + serviceTel);
                // Colours only the number at the end. The prefix is 13 characters plus two spaces,
                // 15 in all, so a 3-digit number gives a length of 18 and a span from 15 to 18.
                string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_font_blue)),
                        string.length() - serviceTel.length(), string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.setText(string);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog cannot be cancelled, so only its two buttons close it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(V40MyOrderInfoBuyPayBankActivity.this);
                        builder.setTitle("拨打电话");
                        builder.setMessage(TextUtils.isEmpty(itemInfo.get("hotline")) ? Constant.SERVICE_PHONE_ACTION_NUMBER : itemInfo.get("hotline"));
                        builder.setCancelable(false);
                        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String serviceTel = TextUtils.isEmpty(itemInfo.get("hotline")) ? Constant.SERVICE_PHONE_ACTION_NUMBER : itemInfo.get("hotline");
                                // Works out the number again with the same fallback and passes it
                                // to PermissionCheckUtil.checkSystemCallPhoneAndStart.
                                PermissionCheckUtil.checkSystemCallPhoneAndStart(V40MyOrderInfoBuyPayBankActivity.this, serviceTel);
                            }
                        });
                        // The empty listener leaves the default dismissal of the dialog as the
                        // only effect.
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.create().show();
                    }
                });
            } else if (itemInfo.get("tag").equals("footer")) {
                view = mInflater.inflate(R.layout.v40_base_list_items_footer_80, null);
            }

            return view;
        }
    }


}
