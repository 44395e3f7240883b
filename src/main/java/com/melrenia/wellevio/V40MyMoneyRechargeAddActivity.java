/*
 * Builds a remittance-proof form as a fixed five-row list: a warning, an amount input, an
 * image-upload row, a submit button and a footer. Tapping the upload row checks storage permission
 * and opens a one-image picker. The picked image is uploaded in onActivityResult, and the returned
 * url and path are kept in fields. onResume is then re-run so the rebuilt adapter shows the image.
 * Submitting needs both the typed amount and the uploaded path; on success it opens the recharge
 * record list.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obvavo.permissions.PermissionCheckUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class V40MyMoneyRechargeAddActivity extends V40ObvaVo168Activity{

    private ListView list1 ;
    /**
     * Amount text exactly as typed, kept by textWatcher1; an empty string means nothing was
     * entered and makes toSubmit stop with a prompt.
     */
    public String money="";
    /**
     * Display URL returned by the upload; row 2 loads it into its image only when it is non-empty.
     */
    public String img="";
    /**
     * Server-side path returned by the upload and sent as the "img" field on submit; while it is
     * empty, toSubmit refuses to send.
     */
    public String imgpath="";
    /**
     * Result list from the image picker; the picker is limited to one image, so only index 0 is
     * read.
     */
    private ArrayList<String> mSelectPath;
    protected Object myRechargeUpload;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private String mToolbarTitleText;
    private TextView mCtitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v40_base_list);
        // Set before initHeader, because initHeader copies this text into both the collapsed and
        // expanded title views.
        mToolbarTitleText = "上传汇款凭证";
        initHeader();
        list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);

    }

    /**
     * Puts the same title in both title views and hides the right-hand text and image, which this
     * screen does not use.
     */
    private void initHeader(){
        mTitleTv = findViewById(R.id.title);
        mTitleTv.setText("");
        showBackButton();
        mCollapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        mToolbar = findViewById(R.id.toolbar);
        mAppBarLayout = findViewById(R.id.appBarLayout);
        setSupportActionBar(mToolbar);
        mCtitle = findViewById(R.id.ctitle);
        mCtitle.setText(mToolbarTitleText);
        mTitleTv.setText(mToolbarTitleText);

        TextView rightText = findViewById(R.id.rightText);
        rightText.setVisibility(View.GONE);
        ImageView tvRight = findViewById(R.id.rightImg);
        tvRight.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh adapter is set on each resume and after each upload, so every row is re-inflated
        // from the current money and img fields.
        MyMoneyRechargeAddAdapter adapter = new MyMoneyRechargeAddAdapter();
        list1.setAdapter(adapter);

        // The adapter enables only position 2, so taps reach this listener only from the upload
        // row.
        AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The picker is opened only once storage permission has been granted.
                PermissionCheckUtil.checkStoragePermission(V40MyMoneyRechargeAddActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                    @Override
                    public void onSuccess() {

                        Intent intent = new Intent(V40MyMoneyRechargeAddActivity.this, V40MultiImageSelectorActivity.class);
                        // 是否显示调用相机拍照
                        intent.putExtra("show_camera", true);
                        // 最大可选择图片数量
                        intent.putExtra("max_select_count", 1);
                        // 设置选择模式
                        intent.putExtra("select_count_mode", 1);
                        // Request code 2 must match the check in onActivityResult, or the picked
                        // image is ignored.
                        startActivityForResult(intent, 2);
                    }
                });

            }
        };
        list1.setOnItemClickListener(listener);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes fall through with no upload.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                // 获取返回的图片列表
                mSelectPath = data.getStringArrayListExtra("select_result");
                String path = mSelectPath.get(0);
                Bitmap mBitmap = ImageUtils.loadBitmap(path);
                // If this conversion yields null, nothing is uploaded and no message is shown.
                byte[] mByte = ImageUtils.bitmapToByte(mBitmap);

                if(mByte!=null) {
                    showProgressLoading("上传图片...");
                    AjaxParams params = new AjaxParams();
                    params.put("c", "upload");
                    params.put("m", "upload");
                    // The image bytes are sent as a stream under the form field "filedata", with a
                    // fixed file name and a generic image MIME type.
                    params.put("filedata", new ByteArrayInputStream(mByte), "wellevio", "image/*");
                    NetWorkUtils.upload("", params, new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String t) {
                            disProgressLoading();
                            try {
                                JSONObject jsonObjectResult = new JSONObject(t);
                                // Status "s" decides the outcome: 0 logs the user out, 1 shows the
                                // server message in "c", and any other value is taken as success
                                // carrying "url" and "path".
                                if (jsonObjectResult.getInt("s") == 0) {
                                    logout();
                                } else if (jsonObjectResult.getInt("s") == 1) {
                                    showDialog(jsonObjectResult.getString("c"));
                                } else {

                                    img = jsonObjectResult.getString("url");
                                    imgpath = jsonObjectResult.getString("path");

                                    // Re-running onResume rebuilds the list so row 2 loads the new
                                    // image; row 1 is refilled from money, so the typed amount
                                    // survives.
                                    onResume();
                                    showToast("汇款凭证上传成功");
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is shown as a toast; the progress dialog has
                                // already been dismissed above.
                                e.printStackTrace();
                                showToast("上传失败，请重试");
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            disProgressLoading();
                            showToast("网络连接失败");
                        }
                    });
                }

            }
        }
    }

    // 记录输入的汇款金额
    private TextWatcher textWatcher1 = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Copied on every change, so money always matches the field without reading the
            // EditText at submit time.
            money=s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    /**
     * The amount is checked before the proof, so a form missing both only asks for the amount.
     * Nothing is checked beyond non-emptiness; the number keypad is the only limit on what is
     * typed.
     */
    public void toSubmit() {
        if (money.equals("")) {
            showDialog("请输入汇款金额");
        } else if (imgpath.equals("")) {
            showDialog("请上传汇款凭证");
        } else {

            showProgressLoading("正在提交...");

            Map<String, Object> params=new HashMap<String, Object>();
            params.put("c", "my");
            params.put("m", "myRechargeAdd");
            params.put("money", money);
            // The server path, not the display URL, is what the record stores.
            params.put("img", imgpath);

            NetWorkUtils.post("",params,new MvcDefaultAnotherAjaxCallBackString(V40MyMoneyRechargeAddActivity.this) {

                @Override
                public void success(String result) {

                    try {
                        JSONObject jsonObjectResult = new JSONObject(result);
                        // Shows the server message from "c", then opens the record list so the new
                        // entry can be seen.
                        showToastFinish(jsonObjectResult.getString("c"));
                        Intent intent = new Intent(V40MyMoneyRechargeAddActivity.this,
                                V40MyMoneyRechargeListActivity.class);
                        startActivity(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that cannot be parsed may still have been saved, so the user is
                        // told to check the records rather than resubmit straight away.
                        showDialog("提交结果未知，请在汇款记录中查看后再重试");
                    }
                }

                @Override
                public void hitLoading() {
                    // Closes the progress dialog opened before the request.
                    disProgressLoading();
                }

                @Override
                public void onFailure(final Throwable t, final int errorNo, final String strMsg) {
                    disProgressLoading();
                    showToast("网络连接失败");
                }

            });
        }

    }


    /**
     * Fixed-layout adapter: 0 warning, 1 amount input, 2 upload, 3 submit button, 4 footer.
     */
    public class MyMoneyRechargeAddAdapter extends BaseAdapter {
        private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
        private Picasso pi;

        public MyMoneyRechargeAddAdapter() {
            mInflater =LayoutInflater.from(V40MyMoneyRechargeAddActivity.this);
            pi=Picasso.with(V40MyMoneyRechargeAddActivity.this);
        }

        public int getCount() {
            return 5;
        }

        public Object getItem(int arg0) {
            return "";
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Only the upload row is clickable; the input and button rows handle their own touches.
         */
        public boolean isEnabled(int position) {
            if (position == 2) {
                return true;
            }
            return false;
        }

        /**
         * convertView is not reused; each call inflates a new row. Positions above 3 all get the
         * footer.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = null;

            if (position == 0) {
                view = mInflater.inflate(R.layout.v40_my_base_header_warnning, null);
                TextView warnningText = view.findViewById(R.id.warnningText);
                warnningText.setText(R.string.v40_payment_document_tips);
            } else if (position == 1) {

                view = mInflater.inflate(R.layout.v40_base_list_items_input_right, null);
                TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
                EditText itemContent = (EditText) view
                        .findViewById(R.id.itemContent);
                TextView itemUnit = (TextView) view.findViewById(R.id.itemUnit);

                itemTitle.setText("汇款金额");
                itemContent.setHint("请输入汇款金额");
                // Restores the kept amount, because this EditText is new each time the row is
                // built.
                itemContent.setText(money);
                itemContent.setOnKeyListener(new CommonOnKeyListener());
                // Number input keeps the amount to digits from the keypad.
                itemContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Attaches the shared watcher to each new EditText so edits keep updating money.
                itemContent.addTextChangedListener(textWatcher1);
                itemUnit.setText("元");

            } else if (position == 2) {

                view = mInflater.inflate(R.layout.v40_my_money_recharge_add_items_upload, null);
                TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
                TextView itemTitle2 = (TextView) view.findViewById(R.id.itemTitle2);
                ImageView itemContent = view.findViewById(R.id.itemContent);

                itemTitle.setText("上传汇款凭证");
                itemTitle2.setText("请上传汇款单照片等凭证");
                // Until an upload succeeds, the layout's own image stays in place.
                if(!img.equals("")) {
                    pi.load(img).into(itemContent);
                }
            } else if (position == 3) {

                view = mInflater.inflate(R.layout.v40_common_list_items_button, null);
                Button itemButton = view
                        .findViewById(R.id.itemButton);

                itemButton.setText("确认提交汇款凭证");

                itemButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        toSubmit();
                    }
                });
            } else {
                view = mInflater.inflate(R.layout.v40_base_list_items_footer_80, null);
            }

            return view;
        }
    }

}
