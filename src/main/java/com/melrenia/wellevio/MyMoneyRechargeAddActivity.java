/*
 * Collects a transfer amount and a proof image for a recharge and submits both to the server. The
 * screen is a five-row list drawn by the inner adapter. Tapping the image row opens a
 * camera-or-gallery choice. The picked image comes back in onActivityResult, is uploaded, and
 * fills img and imgpath. Typing in the amount row updates money through a text watcher, and the
 * submit button posts money and imgpath once both are non-empty. onResume rebuilds the adapter and
 * is also called after an upload so the new picture is drawn.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.utils.CameraUtils;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.io.ByteArrayInputStream;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class MyMoneyRechargeAddActivity extends V40ObvaVo168Activity {
	
	/**
	 * Assigned in onCreate; onResume attaches a new adapter and click listener to it each time.
	 */
	private ListView list1;
	protected Object myRechargeUpload;
	
	/**
	 * Amount as last typed, kept here because row views are recreated on each rebuild; empty means
	 * nothing was entered and blocks submission.
	 */
	public String money = "";
	
	/**
	 * img is the server URL shown in the preview row and imgpath the path sent on submit; both
	 * stay empty until an upload succeeds, and an empty imgpath blocks submission.
	 */
	public String img = "",imgpath = "";

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The custom title feature is requested before setContentView and its layout set after,
		// the order Android's window feature calls require.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.base_list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		showTitle("上传凭证");
        showBackButton();
        
        list1 = (ListView)findViewById(R.id.list1);
    	list1.setDividerHeight(0);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
		// A fresh adapter is attached on every resume, so the rows are rebuilt after returning
		// from the camera or gallery and after a successful upload.
		MyMoneyRechargeAddAdapter adapter = new MyMoneyRechargeAddAdapter();
		list1.setAdapter(adapter);
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			// 点击事件
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				// Choice index 0 is the camera and 1 the gallery; photoDo maps them to request
				// codes 1 and 2, which onActivityResult checks.
				String[] items = "拍照,从相册中选择".split(",");
				AlertDialog.Builder builder = new AlertDialog.Builder(MyMoneyRechargeAddActivity.this );
				builder.setItems(items,new DialogInterface.OnClickListener(){
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						photoDo(which);
					}
				});
				// Cancel has an empty handler, so the dialog just closes.
				builder.setNegativeButton("取消",new DialogInterface.OnClickListener(){
					
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
    }
	
	//上传
	private void photoDo(int which) {
		// Any index other than 0 takes the gallery branch.
		if(which == 0)
		{
			//拍照
			CameraUtils.openCamera(this,1);
		}
		else
		{
			//从相册中选择
			CameraUtils.openPhotos(this,2);
		}
	}
	
	//拍照
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stays null when the request code is unmatched, the result is not OK, or a gallery result
		// has no intent, and then nothing is uploaded.
		byte[] myByteArray = null;
		if (requestCode == 1 && resultCode == RESULT_OK)
		{
			// The camera branch does not check data and passes null to getFileData, while the
			// gallery branch below needs a non-null intent.
			myByteArray = CameraUtils.getFileData(this, CameraUtils.TYPE_CAMERA, null);
		}
		if (requestCode == 2 && resultCode == RESULT_OK && data != null) 
		{
			myByteArray = CameraUtils.getFileData(this, CameraUtils.TYPE_PHOTOS, data);
		}

		if(myByteArray != null)
		{
			showLoading("上传图片...");
			AjaxParams params = new AjaxParams();
			// The bytes are sent as a multipart field named filedata with a fixed file name and a
			// wildcard image type.
			params.put("filedata",new ByteArrayInputStream(myByteArray),"wellevio","image/*");
			HTTPUtils.upload("upload&m=upload",params,new AjaxCallBack<String>() 
			{
				@Override
				public void onSuccess(String response) {
					hideLoading();
					JSONObject jsonData;
					try {
						jsonData = new JSONObject(response);
						// Status s: 0 logs out, 1 shows message c as an error, and any other value
						// counts as success. A JSON parse error is shown as a toast; the loading
						// indicator is already hidden.
						int status = jsonData.getInt("s");
						if(status == 0)
						{
							logout();
						}
						else if(status == 1)
						{
							showDialog(jsonData.getString("c"));//错误
						}
						else
						{
							// The url feeds the preview and the path goes with the submission;
							// calling onResume directly rebuilds the adapter so getView loads the
							// new picture.
							img = jsonData.getString("url");
							imgpath = jsonData.getString("path");
							onResume();
							//刷新显示
							showToast("汇款凭证上传成功");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showToast("上传失败，请重试");
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					// Network failures also hide the loading indicator so it does not stay on
					// screen.
					hideLoading();
					showToast("网络连接失败");
				}
			});
		}

	}
	
	/**
	 * Fixed five-row form of spacer, amount input, image row, submit button and footer; each
	 * getView inflates a new view and ignores convertView, so the amount field gets a new watcher
	 * each time its row is drawn.
	 */
	public class MyMoneyRechargeAddAdapter extends BaseAdapter 
	{
		private LayoutInflater mInflater;
		private Picasso pi;

		public MyMoneyRechargeAddAdapter() { 
			mInflater = LayoutInflater.from(MyMoneyRechargeAddActivity.this);
			pi = Picasso.with(MyMoneyRechargeAddActivity.this);
		}
		@Override
		public int getCount() {
			// Positions 0 to 4 match the branches in getView.
			return 5;
		}
		@Override
		public Object getItem(int position) {
			return "";
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public boolean isEnabled(int position) {
			// Only the image row is enabled, so onItemClick fires only for position 2.
			boolean isShow = false;
			if(position == 2) isShow = true;
			return isShow;
		}
		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;

			if(position == 0)
			{
				view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
			}
			else if(position == 1)
			{
				view = mInflater.inflate(R.layout.base_list_items_input_right, null);
				//标题
				TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
				EditText contentEdit = (EditText) view.findViewById(R.id.itemContent);
				TextView unitText = (TextView) view.findViewById(R.id.itemUnit);
				itemTitle.setText("汇款金额");
				contentEdit.setHint("请输入汇款金额");
				// The watcher is added after setText, so restoring the saved amount does not run
				// onTextChanged.
				contentEdit.setText(money);
				contentEdit.setOnKeyListener(new CommonOnKeyListener());
				// Plain number input gives a digits-only keyboard, with no decimal or sign flags.
				contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				contentEdit.addTextChangedListener(textWatcher1);
				unitText.setText("元");
			}
			else if(position == 2)
			{
				view = mInflater.inflate(R.layout.my_money_recharge_add_items_upload, null);
				//标题
				TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
				itemTitle.setText("上传汇款凭证");
				TextView itemTitle2 = (TextView) view.findViewById(R.id.itemTitle2);
				itemTitle2.setText("（请上传汇款单照片等凭证）");
				ImageView itemContent = (ImageView) view.findViewById(R.id.itemContent);
				// Before an upload img is empty and the image view keeps its layout default.
				if(!img.equals(""))
				{
					pi.load(img).into(itemContent);
				}
			}
			else if(position == 3)
			{
				view = mInflater.inflate(R.layout.base_list_items_button, null);
				Button itemButton = (Button) view.findViewById(R.id.itemButton);
				itemButton.setText("我已汇款，确认提交凭证");
				itemButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						toSubmit();
					}
				});
			}
			else
			{
				// Position 4 and any higher position fall to the footer.
				view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
			}
			return view;
		}
	}

	
	//---------------------------------------------------点击事件---------------------------------------------------
	
	//编辑框回调
	private TextWatcher textWatcher1 = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// onTextChanged receives the whole current text, so after each change money matches
			// the box; clearing it makes money empty again.
			money = s.toString();
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	//提交信息
	public void toSubmit() {
		// Checks run amount first, then image, so with both missing only the amount message shows.
		if(money.equals(""))
		{
			showDialog("请输入汇款金额");
		}
		else if(imgpath.equals(""))
		{
			showDialog("请上传汇款凭证");
		}
		else
		{		
			showLoading("正在提交...");
			AjaxParams params = new AjaxParams();
			// money is sent as the typed string; only emptiness is checked before posting.
			params.put("money",money);
			params.put("img",imgpath);
			HTTPUtils.post("my&m=myRechargeAdd", params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String response) {
					hideLoading();
					JSONObject jsonData;
					try {
						jsonData = new JSONObject(response);
						int status = jsonData.getInt("s");
						if(status == 0)
						{
							logout();
						}
						else if(status == 1)
						{
							showDialog(jsonData.getString("c"));//错误
						}
						else
						{
							// On success the server's message c is passed to showToastFinish and
							// the record list screen is opened.
							showToastFinish(jsonData.getString("c"));
							Intent intent = new Intent(MyMoneyRechargeAddActivity.this,MyMoneyRechargeListActivity.class);
							startActivity(intent);//跳转
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A reply arrived but could not be read, so the outcome is reported as
						// unknown and the user is told to check the records before retrying.
						showDialog("提交结果未知，请在汇款记录中查看后再重试");
					}
				}
				
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					hideLoading();
					showToast("网络连接失败");
				}
			});
		}
	}

	

}
