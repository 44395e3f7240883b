/*
 * Renders the rows of a publishing form from a list of string maps, one row per map, choosing a
 * layout by each map's "tag" value. Much of the form state lives on the JingJiaPublishActivity the
 * adapter is built with: the agree flag, the price and phone text, and the per-tag content fields.
 * Row clicks write into those fields and then call the activity back (RF, RF1, toSubmit, toXiuGai,
 * toWeb) to rebuild the list. Text watchers copy typed text into the activity as it changes. A
 * long-press copy dialog shares one remembered TextView between its listener and toCopy.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.JingJiaPublishActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.common.CommonOnKeyListener;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams") public class JingJiaPublishAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<Map<String, String>> dataList;
	private JingJiaPublishActivity exActivity;
	private Picasso pi;

	/**
	 * The context is cast to JingJiaPublishActivity, so building this adapter from any other
	 * context throws ClassCastException at once.
	 */
	public JingJiaPublishAdapter(Context context, List<Map<String, String>> dataList) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.exActivity = (JingJiaPublishActivity) context;
		this.pi = Picasso.with(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only "city" rows and "priceInput" rows whose "type" is "2" respond to list clicks. For
	 * example, a priceInput map with type "1" is disabled because its row holds its own EditText.
	 * A map without "tag", or a priceInput map without "type", throws NullPointerException here.
	 */
	@Override
	public boolean isEnabled(int position) {
		String tag = dataList.get(position).get("tag");
		if (tag.equals("city")) {
			return true;
		} else if (tag.equals("priceInput")) {
			return dataList.get(position).get("type").equals("2");
		} else {
			return false;
		}
	}

	/**
	 * convertView is never reused: every call inflates a fresh row, so listeners and text set
	 * below are bound anew on each redraw.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Map<String, String> itemInfo = dataList.get(position);
		final String tag = itemInfo.get("tag");

		View view;
		if (tag.equals("sep")) {
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		} else if (tag.equals("footer")) {
			view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
		} else if (tag.equals("agree")) {
			view = mInflater.inflate(R.layout.penny_findcar_publish_items, null);

			RelativeLayout layout_img = (RelativeLayout) view.findViewById(R.id.layout_img);
			ImageView itemImg = (ImageView) view.findViewById(R.id.itemImg);
			// The checkbox image reflects the activity's agree field ("1" checked, anything else
			// unchecked), not the row map.
			if(exActivity.agree.equals("1")){
				itemImg.setImageResource(R.drawable.check_active);
			} else {
				itemImg.setImageResource(R.drawable.check_un);
			}
			layout_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The toggle updates both the in-memory flag and the "agree" key in the
					// "jingjia_agree" preferences, with a synchronous commit, before RF() redraws.
					// The redraw matters because the submit button row's colour also depends on
					// agree.
					SharedPreferences pre1 = exActivity.getSharedPreferences("jingjia_agree", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pre1.edit();
					if(exActivity.agree.equals("1")){
						exActivity.agree = "0";
						editor.putString("agree", "0");
						editor.commit();
					} else {
						exActivity.agree = "1";
						editor.putString("agree", "1");
						editor.commit();
					}
					exActivity.RF();
				}
			});
			
			TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
			itemTitle.setText("阅读并同意");
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText("《订金寻车协议》");
			itemContent.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					exActivity.toWeb();
				}
			});
		} else if (tag.equals("carTitle")) {
			view = mInflater.inflate(R.layout.base_list_items_select_right, null);

			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title"));
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemInfo.get("content"));
			ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
			// This row is not enabled in isEnabled, so the arrow is hidden to match.
			nextStep.setVisibility(View.GONE);
			TextView line1 = (TextView) view.findViewById(R.id.line1);
			TextView line2 = (TextView) view.findViewById(R.id.line2);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
		} else if (tag.equals("city")) {
			view = mInflater.inflate(R.layout.base_list_items_select_right, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title"));
			TextView contentText = (TextView) view.findViewById(R.id.itemContent);
			contentText.setText(itemInfo.get("content"));
			ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
			nextStep.setVisibility(View.VISIBLE);
			TextView line1 = (TextView) view.findViewById(R.id.line1);
			TextView line2 = (TextView) view.findViewById(R.id.line2);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
		} else if (tag.equals("phone")) {
			view = mInflater.inflate(R.layout.base_list_items_input_right, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title"));
			EditText itemContent = (EditText) view.findViewById(R.id.itemContent);
			itemContent.setText(itemInfo.get("content"));
			itemContent.setOnKeyListener(new CommonOnKeyListener());
			itemContent.addTextChangedListener(textWatcher3);
		} else if (tag.equals("moreTitle")) {
			view = mInflater.inflate(R.layout.jingjia_items_jingjiatitle, null);
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemInfo.get("content"));
		} else if (tag.equals("priceInput")) {
			if (itemInfo.get("type").equals("2")) {
				view = mInflater.inflate(R.layout.base_list_items_select_right, null);
				// priceType must be numeric; a missing or non-numeric value throws
				// NumberFormatException while the row is drawn.
				final int priceType = Integer.valueOf(itemInfo.get("priceType"));
				TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
				titleText.setText(itemInfo.get("title"));
				TextView unitText = (TextView) view.findViewById(R.id.itemUnit);
				ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
				nextStep.setVisibility(View.GONE);
				TextView contentText = (TextView) view.findViewById(R.id.itemContent);
				contentText.setText(itemInfo.get("content"));
				// With non-empty content, priceType 1 or 2 adds the "优惠" prefix and 3 adds "加价".
				// Any other type shows the bare content. For example, priceType 3 with content
				// "0.5" reads "加价0.5".
				if (!itemInfo.get("content").equals("")) {
					if (priceType == 1) {
						contentText.setText("优惠" + itemInfo.get("content"));
					} else if (priceType == 2) {
						contentText.setText("优惠" + itemInfo.get("content"));
					} else if (priceType == 3) {
						contentText.setText("加价" + itemInfo.get("content"));
					} else {
						contentText.setText(itemInfo.get("content"));
					}
				} else {
					contentText.setText(itemInfo.get("content"));
				}
				// The unit is "点" only for priceType 1 and "万" for every other type, and it is
				// blanked when there is no content to qualify.
				if (!itemInfo.get("content").equals("")) {
					if (priceType == 1) {
						unitText.setText("点");
					} else {
						unitText.setText("万");
					}
				} else {
					unitText.setText("");
				}
			} else {
				view = mInflater.inflate(R.layout.base_list_items_input_right, null);
				TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
				titleText.setText(itemInfo.get("title"));
				EditText priceEdit = (EditText) view.findViewById(R.id.itemContent);
				priceEdit.setHint("请输入报价");
				// The saved text is set before the watcher is attached, so filling the field does
				// not itself write back to price_input.
				priceEdit.setText(exActivity.price_input);
				priceEdit.setOnKeyListener(new CommonOnKeyListener());
				// textWatcher2 writes each edit straight into exActivity.price_input, which is
				// also the value used to refill the field on every redraw.
				priceEdit.addTextChangedListener(textWatcher2);
				TextView unitText = (TextView) view.findViewById(R.id.itemUnit);
				unitText.setText("万");
			}
		} else if (tag.equals("dongjiejin")) {
			view = mInflater.inflate(R.layout.jingjia_items_dongjiejin, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title"));
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			// The content is shown with "元" appended, with no formatting of the number.
			itemContent.setText(itemInfo.get("content") + "元");
		} else if (tag.equals("button")) {
			view = mInflater.inflate(R.layout.jingjia_publish_items_button, null);
			RelativeLayout layout_action = (RelativeLayout) view.findViewById(R.id.layout_action);
			TextView itemButton = (TextView) view.findViewById(R.id.itemButton);
			itemButton.setText(itemInfo.get("content"));
			
			layout_action.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					exActivity.toSubmit();
				}
			});
			// The button turns blue only when agree is "1" and isQuanXuan() is true; otherwise it
			// is gray. The click handler calls toSubmit in every case, whatever the colour.
			if(exActivity.agree.equals("1")) {
				if(exActivity.isQuanXuan()) {
					layout_action.setBackgroundResource(R.drawable.shape_btn_blue_300);
				} else {
					layout_action.setBackgroundResource(R.drawable.shape_btn_gray_300);
				}
			} else {
				layout_action.setBackgroundResource(R.drawable.shape_btn_gray_300);
			}
		} else {
			// Any tag not matched above falls here. Such a map must carry "content2", or the check
			// below throws NullPointerException.
			view = mInflater.inflate(R.layout.jingjia_items, null);
			TextView titleText = (TextView) view.findViewById(R.id.itemTitle);
			titleText.setText(itemInfo.get("title") + ":");
			TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
			itemContent.setText(itemInfo.get("content"));
			TextView itemContent2 = (TextView) view.findViewById(R.id.itemContent2);
			Button itemButton1 = (Button) view.findViewById(R.id.itemButton1);
			Button itemButton2 = (Button) view.findViewById(R.id.itemButton2);

			// content2 picks one of three states. Empty gives a gray first button and a blue
			// second button. The sentinel "***&&&" gives two gray buttons. Any other text is shown
			// as a near-match line, and the first button is relabelled and turned blue.
			if (itemInfo.get("content2").equals("")) {
				itemButton1.setBackgroundResource(R.drawable.shape_btn_gray_40);
				itemButton1.setTextColor(exActivity.getResources().getColor(R.color.font_gray));
				itemButton2.setBackgroundResource(R.drawable.shape_btn_blue_40);
				itemButton2.setTextColor(exActivity.getResources().getColor(R.color.white));
			} else {
				if (itemInfo.get("content2").equals("***&&&")) {
					itemButton1.setBackgroundResource(R.drawable.shape_btn_gray_40);
					itemButton1.setTextColor(exActivity.getResources().getColor(R.color.font_gray));
					itemButton2.setBackgroundResource(R.drawable.shape_btn_gray_40);
					itemButton2.setTextColor(exActivity.getResources().getColor(R.color.font_gray));
				} else {
					itemContent2.setVisibility(View.VISIBLE);
					itemContent2.setText("接近匹配：" + itemInfo.get("content2"));
					itemButton1.setText("修改");
					itemButton1.setBackgroundResource(R.drawable.shape_btn_blue_40);
					itemButton1.setTextColor(exActivity.getResources().getColor(R.color.white));
					itemButton2.setBackgroundResource(R.drawable.shape_btn_gray_40);
					itemButton2.setTextColor(exActivity.getResources().getColor(R.color.font_gray));
				}
			}

			itemButton2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clears the activity field that matches this row's tag, then RF1 redraws that
					// position. A tag missing from this chain clears nothing, but RF1 is still
					// called.
					if (tag.equals("color"))
						exActivity.colorContent = "";
					else if (tag.equals("ticheDate"))
						exActivity.ticheDateContent = "";
					else if (tag.equals("productionDate"))
						exActivity.productionDateContent = "";
					else if (tag.equals("certificate"))
						exActivity.certificateContent = "";
					else if (tag.equals("shopvotes"))
						exActivity.shopvotesContent = "";
					else if (tag.equals("invoiceKind"))
						exActivity.invoiceKindContent = "";
					else if (tag.equals("invoiceSum"))
						exActivity.invoiceSumContent = "";
					else if (tag.equals("emissions"))
						exActivity.emissionsContent = "";
					else if (tag.equals("client"))
						exActivity.clientContent = "";
					else if (tag.equals("invoice"))
						exActivity.invoiceContent = "";
					else if (tag.equals("carStatus"))
						exActivity.carStatusContent = "";
					else if (tag.equals("formalities"))
						exActivity.formalitiesContent = "";
					else if (tag.equals("configure"))
						exActivity.configureContent = "";
					else if (tag.equals("others"))
						exActivity.othersContent = "";
					exActivity.RF1(position);
				}
			});
			itemButton1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// position is captured final so the click can tell the activity which row to
					// edit.
					exActivity.toXiuGai(position);
				}
			});
		}
		// The row's view tag is the map's tag string, not the map itself.
		view.setTag(tag);

		return view;
	}

	/**
	 * Returns false, so the long press is not consumed and other long-click handling still runs
	 * after the copy dialog opens.
	 */
	class CopyOnLongClickListener implements View.OnLongClickListener {

		@SuppressWarnings("deprecation")
		@Override
		public boolean onLongClick(View v) {
			copyTextView = (TextView) v;
			toCopy();
			return false;
		}
	}

	/**
	 * Shared between CopyOnLongClickListener and toCopy: it must be set before toCopy runs, and
	 * each long press overwrites it.
	 */
	private TextView copyTextView;

	@SuppressWarnings("deprecation")
	public void toCopy() {
		copyTextView.setBackgroundResource(R.color.font_gray_light);
		// Splitting a comma-free string yields a one-item array, so the only list choice has index
		// 0.
		String[] ways = "复制".split(",");
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setItems(ways, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					// The context must also be a ObvaVo168Activity for the toast cast that
					// follows.
					ClipboardManager c = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					c.setText(copyTextView.getText());
					((V40ObvaVo168Activity) context).showToast("复制成功");
					// The highlight set at the start of toCopy is cleared on copy, on cancel, and
					// by the dismiss listener. Any way of closing the dialog therefore restores
					// the background.
					copyTextView.setBackgroundResource(R.color.clearColor);
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				copyTextView.setBackgroundResource(R.color.clearColor);
			}
		});
		AlertDialog alert = builder.create();
		alert.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				copyTextView.setBackgroundResource(R.color.clearColor);
			}
		});
		alert.show();
	}

	// 文本输入监听
	private TextWatcher textWatcher2 = new TextWatcher() {

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			exActivity.price_input = s.toString();
		}
	};
	// 文本输入监听
	private TextWatcher textWatcher3 = new TextWatcher() {

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Mirrors every phone edit into exActivity.phone. The field is filled from the row map's
		// "content", not from phone, on redraw.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			exActivity.phone = s.toString();
		}
	};
}
