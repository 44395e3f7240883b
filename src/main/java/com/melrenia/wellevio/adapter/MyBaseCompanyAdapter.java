/*
 * Builds the company-details form list: a warning header, separators, a footer, a business-card
 * image row, a submit button and text inputs, picked per row by its "id". Typed text flows through
 * three watchers that write it both to the matching field of the MyBaseCompanyActivity and back
 * into the row's "content" in the shared data list through putContent. Because getView inflates a
 * new row on each call and fills inputs from "content", that write-back is what keeps typed text
 * when a row is redrawn. The card image comes from the activity's imgSrc_s and is loaded with
 * Picasso.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.MyBaseCompanyActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.CommonOnKeyListener;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MyBaseCompanyAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;// 获得系统服务
	private MyBaseCompanyActivity exActivity = null;
	private List<Map<String, String>> dataList;// 数据
	/**
	 * Picasso instance for this context, used only to load the card image.
	 */
	private Picasso pi = null;

	@SuppressWarnings("deprecation")
	public MyBaseCompanyAdapter(Context context, List<Map<String, String>> dataList) {

		// LayoutInflater.from方法返回 LayoutInflate mInflater
		mInflater = LayoutInflater.from(context);
		// The context must be a MyBaseCompanyActivity or this cast throws ClassCastException.
		exActivity = (MyBaseCompanyActivity) context;
		this.dataList = dataList;

		pi = Picasso.with(context);

	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int id) {
		// Returns an empty string for every position, so the row map is not reachable through
		// getItem.
		return "";
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public boolean isEnabled(int position) {

		// Rows whose "show" is "0" are not clickable; any other value makes the row clickable, and
		// a row without "show" throws NullPointerException.
		if (dataList.get(position).get("show").equals("0") == false) {
			return true;
		}
		return false;
	}

	@Override
	public View getView(int id, View view, ViewGroup parent) {

		Map<String, String> item = dataList.get(id);

		String itemId = item.get("id");
		if (itemId.equals("warnning") == true) {// 提示
			view = mInflater.inflate(R.layout.my_base_header_warnning, null);

			TextView warnningText = (TextView) view.findViewById(R.id.warnningText);
			warnningText.setVisibility(View.VISIBLE);

			warnningText.setText(item.get("content"));

		} else if (itemId.equals("sep") == true) {// 分割
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		} else if (itemId.equals("footer") == true) {// 尾部
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else if (itemId.equals("card") == true) {// 名片

			view = mInflater.inflate(R.layout.base_list_items_select_right_pic, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			ImageView contentImage = (ImageView) view.findViewById(R.id.itemContent);
			titleText.setText("上传名片");
			// An empty imgSrc_s leaves the layout's own image in place; otherwise Picasso loads
			// the image asynchronously into the new ImageView.
			if (exActivity.imgSrc_s.equals("") == false) {
				pi.load(exActivity.imgSrc_s).into(contentImage);
			}

		} else if (itemId.equals("button") == true) {// 按钮

			view = mInflater.inflate(R.layout.base_list_items_button, null);

			Button itemButton = (Button) view.findViewById(R.id.itemButton);
			itemButton.setText(item.get("content"));
			// Submission is handed to the activity's doEdit; the button label comes from the row's
			// "content".
			itemButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					exActivity.doEdit();
				}
			});
		} else {// 输入项

			view = mInflater.inflate(R.layout.base_list_items_input_right, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(item.get("title"));
			EditText contentEdit = (EditText) view.findViewById(R.id.itemContent);
			contentEdit.setHint(item.get("content2"));
			// The stored "content" is set before any watcher is attached, so this call does not
			// trigger putContent.
			contentEdit.setText(item.get("content"));
			contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			contentEdit.setOnKeyListener(new CommonOnKeyListener());
			
			// Only the name, address and post rows get watchers; other input ids show their
			// content, but edits to them are not stored.
			if (itemId.equals("name") == true) {
				contentEdit.addTextChangedListener(textWatcher1);
			} else if (itemId.equals("address") == true) {
				contentEdit.addTextChangedListener(textWatcher2);
			} else if (itemId.equals("post") == true) {
				contentEdit.addTextChangedListener(textWatcher3);
				// The post field swaps divider line1 for line2.
				TextView line1 = (TextView)view.findViewById(R.id.line1);
				TextView line2 = (TextView)view.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);

			}
		}

		return view;
	}

	/* *********************************** 修改 start **************************************** */
	
	private TextWatcher textWatcher1 = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Each change updates the activity field and the row map together, so the next getView
			// redraw shows the same text.
			exActivity.name = s.toString();
			putContent("name", s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	private TextWatcher textWatcher2 = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			exActivity.address = s.toString();
			putContent("address", s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	private TextWatcher textWatcher3 = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			exActivity.post = s.toString();
			putContent("post", s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Writes value into "content" of every row whose "id" equals rowId, so duplicate ids are all
	 * updated and an unknown id changes nothing; rows lacking an "id" are skipped because
	 * equals(null) is false. The caller's maps are changed in place.
	 */
	private void putContent(String rowId, String value) {
		for (Map<String, String> row : dataList) {
			if (rowId.equals(row.get("id"))) {
				row.put("content", value);
			}
		}
	}

	/* *********************************** 修改 end **************************************** */
}
