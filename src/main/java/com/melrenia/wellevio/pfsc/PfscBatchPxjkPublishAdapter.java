/*
 * Builds each row of a list-style form from one map in listData, picking a layout by the map's
 * "id" value and binding that row's title, content, hint and marks. Text rows copy every edit back
 * into the row's map and into a matching field of the hosting PfscBatchPxjkPublishActivity. Choice
 * rows read and toggle activity fields, then redraw. The photo row shows the activity's mediaBeans
 * in a grid with a trailing "添加" cell, and drag and swipe keep both lists in step. The context
 * must be that activity, since it is cast to it in the constructor and again in many callbacks.
 */
package com.melrenia.wellevio.pfsc;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.CreateNewCarResourceBean;
import com.melrenia.wellevio.bean.PublishCarMediaBean;
import com.melrenia.wellevio.business.carsource.imgs.DefaultItemTouchHelpCallback;
import com.melrenia.wellevio.business.carsource.imgs.DefaultItemTouchHelper;
import com.melrenia.wellevio.business.carsource.imgs.adapter.SelectNewImgsAdapter;
import com.melrenia.wellevio.business.carsource.imgs.adapter.holder.SelectNewImgHolder;
import com.melrenia.wellevio.business.main.view.RoundImageView;
import com.melrenia.wellevio.common.CommonOnKeyListener;
import com.melrenia.wellevio.utils.Dictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ListView adapter whose rows are driven by plain string maps rather than typed beans; the
 * activity and this adapter share form state through the activity's public fields.
 */
public class PfscBatchPxjkPublishAdapter extends BaseAdapter {
	
	/**
	 * Held by reference, not copied, so "content" values written by the text watchers are visible
	 * to whoever passed the list in. Each map needs an "id"; the other keys read depend on that id
	 * (title, content, content2, modeType, type, priceType, hint, isNoEdit).
	 */
	private List<Map<String, String>> listData;
	
	private LayoutInflater mInflater;
	private Context context;
	public  boolean mIsFirstClickLabels = true;
	/**
	 * The same object as context, cast once; the constructor throws ClassCastException if the
	 * context is any other type.
	 */
	private PfscBatchPxjkPublishActivity eActivity;
	private Picasso pi;
	/**
	 * Set to true after a swipe removal or a delete from the grid, and never reset in this class;
	 * once true, the video sample icon stays hidden on every later redraw.
	 */
	private boolean mHaveMovePhoto;

	public PfscBatchPxjkPublishAdapter(Context context, List<Map<String, String>> listData) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.listData = listData;
		this.eActivity = (PfscBatchPxjkPublishActivity) context;
		pi = Picasso.with(context);
	}

	@Override
	public int getCount() {
		// One row per map, so the row count tracks the list's size directly.
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across inserts or removals.
		return position;
	}
	
	@Override
    public boolean isEnabled(int position) {
		// A map without "id" makes the equals call below throw NullPointerException.
		String infoId = listData.get(position).get("id");
		// These rows return false so the ListView ignores item clicks on them; their own inputs or
		// buttons handle interaction. Every other id falls back to BaseAdapter's default.
		if(infoId.equals("price") || infoId.equals("vin") || infoId.equals("beizhu") || infoId.equals("inStockNum")|| 
		   infoId.equals("typeAndStatus") || infoId.equals("deposit")){
			return false;
		}
        return super.isEnabled(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is not reused, so listeners are
		// attached only to fresh views.
		View v;
		Map<String, String> itemData = listData.get(position);
		String infoId = itemData.get("id");
		if (infoId.equals("model")) {
			v = mInflater.inflate(R.layout.pfsc_batch_pxjk_publish_list_items_model, null);
			
			((TextView)v.findViewById(R.id.itemTitle)).setText(listData.get(position).get("title"));

			// Stays -1 when "modeType" is missing or not a number, because the parse exception is
			// swallowed; for example "abc" passes -1 to Dictionary.mapFindCarMode.
			int mode = -1;
			TextView itemMode = (TextView) v.findViewById(R.id.itemMode);
			try {
				mode = Integer.parseInt(listData.get(position).get("modeType"));
			} catch(Exception e) {
			}
			itemMode.setText(Dictionary.mapFindCarMode(mode));
			((TextView)v.findViewById(R.id.itemMname)).setText(listData.get(position).get("content"));
			TextView tvRemark = (TextView)v.findViewById(R.id.itemPrice);
			// "content2" must be present, since a null makes equals throw. An empty value hides
			// the line; "25.8" shows 厂商指导价：25.8万.
			if (!listData.get(position).get("content2").equals("")) {
				tvRemark.setText("厂商指导价："+listData.get(position).get("content2")+"万");
				tvRemark.setVisibility(View.VISIBLE);
			} else {
				tvRemark.setVisibility(View.GONE);
			}
		} else if (infoId.equals("priceInput")) {
			// Type "2" shows the price as a read-only select row; any other type gives a free-text
			// input.
			if (listData.get(position).get("type").equals("2")) {
				v = mInflater.inflate(R.layout.pfsc_batch_pxjk_publish_list_items_select_right, null);

				// Integer.valueOf throws NumberFormatException on a missing or non-numeric
				// "priceType", and nothing here catches it.
				int priceType = Integer.valueOf(listData.get(position).get("priceType"));

				TextView itemTitle  = (TextView)v.findViewById(R.id.itemTitle);
				TextView itemUnit   = (TextView)v.findViewById(R.id.itemUnit);
				ImageView nextStep  = (ImageView)v.findViewById(R.id.nextStep);
				TextView itemContent= (TextView)v.findViewById(R.id.itemContent);

				itemContent.setText(listData.get(position).get("content"));
				itemContent.setTextColor(v.getResources().getColorStateList(R.color.base_font_black));

				
				// The title depends on priceType only once a value is shown: 1 and 2 give 优惠, 3
				// gives 加价, anything else 报价. Empty content always gives 报价.
				if(!listData.get(position).get("content").equals("")) {

					if (priceType==1){
						itemTitle.setText("优惠");
					} else if (priceType==2){
						itemTitle.setText("优惠");
					} else if (priceType==3){
						itemTitle.setText("加价");
					} else {
						itemTitle.setText("报价");
					}

				} else {
					itemTitle.setText("报价");
				}

				String hint = itemData.get("hint");
				if (!TextUtils.isEmpty(hint)) {
					itemContent.setHint(hint);
				}
				
				// With a value present the unit is 点 for priceType 1 and 万 otherwise, and the
				// arrow is hidden. With no value the unit is blank and the arrow shows.
				if(!listData.get(position).get("content").equals("")){
					if (priceType==1){
						itemUnit.setText("点");
					} else {
						itemUnit.setText("万");
					}
					nextStep.setVisibility(View.GONE);
				}else{
					itemUnit.setText("");
					nextStep.setVisibility(View.VISIBLE);
				}


				((TextView) v.findViewById(R.id.star)).setVisibility(View.VISIBLE);
				
			} else {
				v = mInflater.inflate(R.layout.pfsc_batch_pxjk_publish_list_items_input_right, null);
				((TextView)v.findViewById(R.id.itemTitle)).setText(listData.get(position).get("title"));

				EditText itemContent = (EditText) v.findViewById(R.id.itemContent);
				itemContent.setHint("请输入报价");
				// setText runs before the watcher is added, so filling the field here does not
				// write back into the map or the activity.
				itemContent.setText(listData.get(position).get("content"));
				itemContent.setOnKeyListener(new CommonOnKeyListener());
				// Every edit goes both to the activity's priceInput and to this row's map. Because
				// getView builds a new view each time, the map is what brings typed text back
				// after a redraw.
				itemContent.addTextChangedListener(new MyTextWatcher() {

					@Override
					public void afterTextChanged(Editable s) {
						super.afterTextChanged(s);
						((PfscBatchPxjkPublishActivity) context).priceInput = s.toString();
						listData.get(position).put("content", s.toString());
					}
				});

				((TextView)v.findViewById(R.id.itemUnit)).setText("万");
				((TextView)v.findViewById(R.id.star)).setVisibility(View.VISIBLE);
			}
		} else if(infoId.equals("deposit")) {
				// Same pattern as the price input, but the value goes to the activity's deposit
				// field and the unit is 元.
				v = mInflater.inflate(R.layout.pfsc_batch_pxjk_publish_list_items_input_right, null);
				((TextView)v.findViewById(R.id.itemTitle)).setText(listData.get(position).get("title"));
				EditText itemContent = (EditText) v.findViewById(R.id.itemContent);
				itemContent.setHint("请输入金额");
				itemContent.setText(listData.get(position).get("content"));
				itemContent.setOnKeyListener(new CommonOnKeyListener());
				itemContent.addTextChangedListener(new MyTextWatcher() {

					@Override
					public void afterTextChanged(Editable s) {
						super.afterTextChanged(s);
						((PfscBatchPxjkPublishActivity) context).deposit = s.toString();
						listData.get(position).put("content", s.toString());
					}
				});
				((TextView)v.findViewById(R.id.itemUnit)).setText("元");
				((TextView)v.findViewById(R.id.star)).setVisibility(View.VISIBLE);
		} else if(infoId.equals("inStockNum")) {
			// Number-only keyboard; edits go to the activity's inStockNum field and the map, and
			// the unit is 台.
			v = mInflater.inflate(R.layout.pfsc_batch_pxjk_publish_list_items_input_right, null);
			((TextView)v.findViewById(R.id.itemTitle)).setText(listData.get(position).get("title"));
			EditText itemContent = (EditText) v.findViewById(R.id.itemContent);
			itemContent.setHint("请输入数量");
			itemContent.setText(listData.get(position).get("content"));
			itemContent.setInputType(InputType.TYPE_CLASS_NUMBER);
			itemContent.setOnKeyListener(new CommonOnKeyListener());
			itemContent.addTextChangedListener(new MyTextWatcher() {
				
				@Override
				public void afterTextChanged(Editable s) {
					super.afterTextChanged(s);
					((PfscBatchPxjkPublishActivity) context).inStockNum = s.toString();
					listData.get(position).put("content", s.toString());
				}
			});
			((TextView)v.findViewById(R.id.itemUnit)).setText("台");
			((TextView)v.findViewById(R.id.star)).setVisibility(View.VISIBLE);
		}else if (infoId.equals("vin")) {
			// Text keyboard; edits go to the activity's vin field and the map. No unit or star is
			// set for this row.
			v = mInflater.inflate(R.layout.pfsc_batch_pxjk_publish_list_items_input_right, null);
			((TextView)v.findViewById(R.id.itemTitle)).setText(listData.get(position).get("title"));
			EditText itemContent = (EditText) v.findViewById(R.id.itemContent);
			itemContent.setHint("请输入车架号");
			itemContent.setText(listData.get(position).get("content"));
			itemContent.setInputType(InputType.TYPE_CLASS_TEXT);
			itemContent.setOnKeyListener(new CommonOnKeyListener());
			itemContent.addTextChangedListener(new MyTextWatcher() {
				
				@Override
				public void afterTextChanged(Editable s) {
					super.afterTextChanged(s);
					((PfscBatchPxjkPublishActivity) context).vin = s.toString();
					listData.get(position).put("content", s.toString());
				}
			});
		} else if(infoId.equals("beizhu")){
			// The hint comes from the row's "title". The text comes from the activity's beizhu
			// field, not the map, and the watcher writes only to the activity, so this row's
			// "content" is never updated.
			v = mInflater.inflate(R.layout.pfsc_batch_pxjk_publish_items_input_large, null);
			EditText itemContent = (EditText) v.findViewById(R.id.itemContent);
			itemContent.setHint(listData.get(position).get("title"));
			itemContent.setText(eActivity.beizhu);
			itemContent.setOnKeyListener(new CommonOnKeyListener());
			itemContent.addTextChangedListener(new MyTextWatcher() {
				
				@Override
				public void afterTextChanged(Editable s) {
					super.afterTextChanged(s);
					((PfscBatchPxjkPublishActivity) context).beizhu = s.toString();
				}
			});
		} else if (infoId.equals("sep")) {
			// Plain separator row with no bound data.
			v = mInflater.inflate(R.layout.v40_common_list_items_sep, null);
		}else if(infoId.equals("photo")) {
			v = mInflater.inflate(R.layout.pfsc_batch_pxjk_publish_items_photo, null);
			((TextView) v.findViewById(R.id.itemContent)).setText(listData.get(position).get("title"));
			RecyclerView rv = (RecyclerView) v.findViewById(R.id.recycleView);
			// A fresh list is built on each getView, so the grid's list and the activity's
			// mediaBeans are separate objects. The callbacks below must change both at the same
			// index, which works because the "添加" cell is appended last.
			List<PublishCarMediaBean> imgArr = isNeedShowAdd();
			RoundImageView videoIcon = (RoundImageView) v.findViewById(R.id.video_sample_iv);
			if (!mHaveMovePhoto) {
				// With no photos the grid holds only the add cell (size 1), so the icon shows. One
				// photo makes size 2, and the icon is hidden.
				videoIcon.setVisibility(CollectionUtils.isEmpty(imgArr) || imgArr.size() <= 1 ? View.VISIBLE : View.GONE);
			} else {
				videoIcon.setVisibility(View.GONE);
			}
			// The adapter and the touch helper depend on each other: the helper's callbacks notify
			// the adapter, and the adapter's startDrag calls back into the helper.
			SelectNewImgsAdapter adapter = new SelectNewImgsAdapter(imgArr,context);
			DefaultItemTouchHelper touchHelper = new DefaultItemTouchHelper(new DefaultItemTouchHelpCallback(new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
				// The swiped photo is removed from the activity's list and the grid's list, and the
				// grid is told about the removal; a swiped "添加" cell is put back instead. After a
				// removal the video sample icon stays hidden for the life of this adapter.
				@Override
				public void onSwiped(int adapterPosition) {
					if (((PfscBatchPxjkPublishActivity) context).mediaBeans != null) {
						if (TextUtils.equals(imgArr.get(adapterPosition).getImage(), "添加")) {
							adapter.notifyItemChanged(adapterPosition);
							return;
						}
						((PfscBatchPxjkPublishActivity) context).mediaBeans.remove(adapterPosition);
						imgArr.remove(adapterPosition);
						mHaveMovePhoto = true;
						adapter.notifyItemRemoved(adapterPosition);
					}
				}
				
				@Override
				public boolean onMove(int srcPosition, int targetPosition) {
					// A move onto the "添加" cell is refused but still reports true. Otherwise both
					// lists move the same item; for example [A,B,C,添加] moved 0→2 gives [B,C,A,添加]
					// in the grid and [B,C,A] in mediaBeans.
					if (imgArr != null) {
						if (!TextUtils.equals(imgArr.get(targetPosition).getImage(), "添加")) {
							PublishCarMediaBean bean = imgArr.get(srcPosition);
							imgArr.remove(srcPosition);
							imgArr.add(targetPosition,bean);
//选择的图片也需要换位置
							PublishCarMediaBean b = ((PfscBatchPxjkPublishActivity) context).mediaBeans.get(srcPosition);
							((PfscBatchPxjkPublishActivity) context).mediaBeans.remove(srcPosition);
							((PfscBatchPxjkPublishActivity) context).mediaBeans.add(targetPosition,b);
							adapter.notifyItemMoved(srcPosition,targetPosition);
						}
						return true;
					}
					return false;
				}
				
				@Override
				public void complete() {
					// After a drag or swipe ends, the whole grid is rebound so cell positions
					// match the lists again.
					adapter.notifyDataSetChanged();
				}
			}));
			
			// Routes grid actions to the activity. Delete also sets mHaveMovePhoto so the video
			// icon stays hidden, add opens the photo picker, and show opens the viewer at the
			// tapped position.
			adapter.setCallback(new SelectNewImgsAdapter.Callback() {
				@Override
				public void startDrag(SelectNewImgHolder viewHolder) {
					touchHelper.startDrag(viewHolder);
				}
				
				@Override
				public void delPicture(PublishCarMediaBean bean, int position1) {
					mHaveMovePhoto = true;
					((PfscBatchPxjkPublishActivity) context).delPicture(position1);
				}

				@Override
				public void addPicture() {
					((PfscBatchPxjkPublishActivity) context).toPickPhoto();
				}

				@Override
				public void showPicture(int position) {
					((PfscBatchPxjkPublishActivity) context).toShowImg(position);
				}

			});
			// The helper must be attached before the adapter is set so drags and swipes on the new
			// grid are caught.
			touchHelper.attachToRecyclerView(rv);
			// Three columns when the grid has more than one cell, else two: two photos plus the
			// add cell gives 3 cells and 3 columns, while no photos leaves 1 cell and 2 columns.
			rv.setLayoutManager(new GridLayoutManager(context,!CollectionUtils.isEmpty(imgArr) && imgArr.size() > 1 ? 3 :2));
			rv.setAdapter(adapter);
		} else if (infoId.equals("typeAndStatus")) {
			v = mInflater.inflate(R.layout.pfsc_batch_pxjk_publish_items_emission_standard, null);
			
			((TextView)v.findViewById(R.id.itemTitle)).setText("车源状态");

			((TextView) v.findViewById(R.id.star)).setVisibility(View.VISIBLE);
			ImageView itemIcon1 = (ImageView) v.findViewById(R.id.itemIcon1);
			ImageView itemIcon2 = (ImageView) v.findViewById(R.id.itemIcon2);
			// 0 marks the first option (现车), 1 the second (期货); any other value leaves the icons
			// as the layout defines them.
			if (eActivity.typeAndStatus==0){
				itemIcon1.setImageResource(R.drawable.icon_blue_selected_new);
				itemIcon2.setImageResource(R.drawable.icon_blue_unselected_new);
			}  else if (eActivity.typeAndStatus==1){
				itemIcon1.setImageResource(R.drawable.icon_blue_unselected_new);
				itemIcon2.setImageResource(R.drawable.icon_blue_selected_new);
			}

			((TextView)v.findViewById(R.id.itemType1)).setText("现车");
			((TextView)v.findViewById(R.id.itemType2)).setText("期货");

			Button itemButton1 = (Button)v.findViewById(R.id.itemButton1);
			Button itemButton2 = (Button)v.findViewById(R.id.itemButton2);

			// When switching is allowed, each button stores its value first and then calls
			// typeAndStatusOk and initTable, which run after the new value is in place. When it is
			// not allowed, both buttons only show a toast and leave typeAndStatus unchanged.
			if (this.eActivity.isAbleEditQiHuo){
				//不点击，是现车
				itemButton1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PfscBatchPxjkPublishAdapter.this.eActivity.typeAndStatus = 0;
						PfscBatchPxjkPublishAdapter.this.eActivity.typeAndStatusOk();
						PfscBatchPxjkPublishAdapter.this.eActivity.initTable();
					}
				});
				//点击，为期货
				itemButton2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PfscBatchPxjkPublishAdapter.this.eActivity.typeAndStatus = 1;
						PfscBatchPxjkPublishAdapter.this.eActivity.typeAndStatusOk();
						PfscBatchPxjkPublishAdapter.this.eActivity.initTable();
					}
				});

			}else{
				itemButton1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PfscBatchPxjkPublishAdapter.this.eActivity.showToast("现车不可切换为期货");
					}
				});
				itemButton2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PfscBatchPxjkPublishAdapter.this.eActivity.showToast("现车不可切换为期货");
					}
				});
			}
		} else if (infoId.equals("emission_standard")) {
			v = mInflater.inflate(R.layout.pfsc_batch_pxjk_publish_items_emission_standard2, null);
			
			((TextView)v.findViewById(R.id.itemTitle)).setText("排放标准");

			RelativeLayout itemLayout2 = (RelativeLayout) v.findViewById(R.id.itemLayout2);
			RelativeLayout itemLayout3 = (RelativeLayout) v.findViewById(R.id.itemLayout3);
			RelativeLayout itemLayout4 = (RelativeLayout) v.findViewById(R.id.itemLayout4);
			// infoType above 3 hides option 2 and shows options 3 and 4; otherwise only option 2
			// of these is shown. The first option's layout is not touched here.
			if (eActivity.infoType>3){
				itemLayout2.setVisibility(View.GONE);
				itemLayout3.setVisibility(View.VISIBLE);
				itemLayout4.setVisibility(View.VISIBLE);
			}else{
				itemLayout2.setVisibility(View.VISIBLE);
				itemLayout3.setVisibility(View.GONE);
				itemLayout4.setVisibility(View.GONE);
			}

			ImageView itemIcon1 = (ImageView) v.findViewById(R.id.itemIcon1);
			ImageView itemIcon2 = (ImageView) v.findViewById(R.id.itemIcon2);
			ImageView itemIcon3 = (ImageView) v.findViewById(R.id.itemIcon3);
			ImageView itemIcon4 = (ImageView) v.findViewById(R.id.itemIcon4);
			// emission_standard must be non-null here, because equals is called on it. Codes "5"
			// to "8" mark the first to fourth option; any other code, such as "0", leaves every
			// icon as the layout defines it.
			if (eActivity.emission_standard.equals("5")){
				itemIcon1.setImageResource(R.drawable.icon_blue_selected_new);
				itemIcon2.setImageResource(R.drawable.icon_blue_unselected_new);
				itemIcon3.setImageResource(R.drawable.icon_blue_unselected_new);
				itemIcon4.setImageResource(R.drawable.icon_blue_unselected_new);
			}  else if (eActivity.emission_standard.equals("6")){
				itemIcon1.setImageResource(R.drawable.icon_blue_unselected_new);
				itemIcon2.setImageResource(R.drawable.icon_blue_selected_new);
				itemIcon3.setImageResource(R.drawable.icon_blue_unselected_new);
				itemIcon4.setImageResource(R.drawable.icon_blue_unselected_new);
			}  else if (eActivity.emission_standard.equals("7")){
				itemIcon1.setImageResource(R.drawable.icon_blue_unselected_new);
				itemIcon2.setImageResource(R.drawable.icon_blue_unselected_new);
				itemIcon3.setImageResource(R.drawable.icon_blue_selected_new);
				itemIcon4.setImageResource(R.drawable.icon_blue_unselected_new);
			}  else if (eActivity.emission_standard.equals("8")){
				itemIcon1.setImageResource(R.drawable.icon_blue_unselected_new);
				itemIcon2.setImageResource(R.drawable.icon_blue_unselected_new);
				itemIcon3.setImageResource(R.drawable.icon_blue_unselected_new);
				itemIcon4.setImageResource(R.drawable.icon_blue_selected_new);
			}

			((TextView)v.findViewById(R.id.itemType1)).setText("国五");
			((TextView)v.findViewById(R.id.itemType2)).setText("国六");
			((TextView)v.findViewById(R.id.itemType3)).setText("国六A");
			((TextView)v.findViewById(R.id.itemType4)).setText("国六B");

			Button itemButton1 = (Button)v.findViewById(R.id.itemButton1);
			// Each option button toggles: tapping the selected option clears the value to "0", and
			// tapping another selects its code. For example "6" with button 1 becomes "5", and "5"
			// with button 1 becomes "0". notifyDataSetChanged reruns getView to redraw the icons.
			itemButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.equals(eActivity.emission_standard, "5")){
						eActivity.emission_standard = "0";
					}else{
						eActivity.emission_standard = "5";
					}
					PfscBatchPxjkPublishAdapter.this.notifyDataSetChanged();
				}
			});

			Button itemButton2 = (Button)v.findViewById(R.id.itemButton2);
			itemButton2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.equals(eActivity.emission_standard, "6")){
						eActivity.emission_standard = "0";
					}else{
						eActivity.emission_standard = "6";
					}
					PfscBatchPxjkPublishAdapter.this.notifyDataSetChanged();
				}
			});

			Button itemButton3 = (Button)v.findViewById(R.id.itemButton3);
			itemButton3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.equals(eActivity.emission_standard, "7")){
						eActivity.emission_standard = "0";
					}else{
						eActivity.emission_standard = "7";
					}
					PfscBatchPxjkPublishAdapter.this.notifyDataSetChanged();
				}
			});

			Button itemButton4 = (Button)v.findViewById(R.id.itemButton4);
			itemButton4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.equals(eActivity.emission_standard, "8")){
						eActivity.emission_standard = "0";
					}else{
						eActivity.emission_standard = "8";
					}
					PfscBatchPxjkPublishAdapter.this.notifyDataSetChanged();
				}
			});
		} else if (infoId.equals("environmental_protection")) {
			v = mInflater.inflate(R.layout.pfsc_batch_pxjk_publish_items_emission_standard, null);
			
			((TextView)v.findViewById(R.id.itemTitle)).setText("环保是否公开");

			ImageView itemIcon1 = (ImageView) v.findViewById(R.id.itemIcon1);
			ImageView itemIcon2 = (ImageView) v.findViewById(R.id.itemIcon2);
			// "1" marks 是 and "2" marks 否; "0" or any other non-null value marks neither. A null
			// value makes equals throw.
			if (eActivity.environmental_protection.equals("1")){
				itemIcon1.setImageResource(R.drawable.icon_blue_selected_new);
				itemIcon2.setImageResource(R.drawable.icon_blue_unselected_new);
			}  else if (eActivity.environmental_protection.equals("2")){
				itemIcon1.setImageResource(R.drawable.icon_blue_unselected_new);
				itemIcon2.setImageResource(R.drawable.icon_blue_selected_new);
			}

			((TextView)v.findViewById(R.id.itemType1)).setText("是");
			((TextView)v.findViewById(R.id.itemType2)).setText("否");

			Button itemButton1 = (Button)v.findViewById(R.id.itemButton1);
			// Same toggle as the emission buttons: tapping the chosen answer clears it to "0", and
			// tapping the other selects it.
			itemButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.equals(eActivity.environmental_protection, "1")){
						eActivity.environmental_protection = "0";
					}else{
						eActivity.environmental_protection = "1";
					}
					PfscBatchPxjkPublishAdapter.this.notifyDataSetChanged();
				}
			});

			Button itemButton2 = (Button)v.findViewById(R.id.itemButton2);
			itemButton2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.equals(eActivity.environmental_protection, "2")){
						eActivity.environmental_protection = "0";
					}else{
						eActivity.environmental_protection = "2";
					}
					PfscBatchPxjkPublishAdapter.this.notifyDataSetChanged();
				}
			});
		} else if (infoId.equals("title")) {
			// Section heading row; only its title text is bound.
			v = mInflater.inflate(R.layout.pfsc_batch_pxjk_publish_car_items_title, null);
			((TextView)v.findViewById(R.id.tv_publish_car_items_title_title)).setText(itemData.get("title"));
		}else {
			// Default select row for every id not handled above, showing the stored text with an
			// arrow that leads elsewhere.
			v = mInflater.inflate(R.layout.pfsc_batch_pxjk_publish_list_items_select_right, null);
			((TextView)v.findViewById(R.id.itemTitle)).setText(listData.get(position).get("title"));

			TextView itemContent = (TextView) v.findViewById(R.id.itemContent);
			itemContent.setText(listData.get(position).get("content"));
			itemContent.setTextColor(v.getResources().getColorStateList(R.color.base_font_black));

			String hint = itemData.get("hint");
			if (!TextUtils.isEmpty(hint)) {
				itemContent.setHint(hint);
			}
			
			TextView star = (TextView)v.findViewById(R.id.star);
			// Rows with "model" or "priceInput" never reach this branch, so here only "color" and
			// "timelimit" show the required star.
			if(infoId.equals("model") || infoId.equals("priceInput") || infoId.equals("color") || infoId.equals("timelimit")){
				star.setVisibility(View.VISIBLE);
			}
			
			// Looks one row ahead: if the next row is a separator or footer, the short divider is
			// swapped for the long one. A row must follow, or get(position+1) throws
			// IndexOutOfBoundsException.
			if (listData.get(position+1).get("id").equals("sep") || listData.get(position+1).get("id").equals("footer")) {
				TextView line1 = (TextView)v.findViewById(R.id.line1);
				TextView line2 = (TextView)v.findViewById(R.id.line2);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
			}
			// isNoEdit "1" hides the arrow with INVISIBLE, so the row keeps its width. A missing
			// key compares as not equal and keeps the arrow.
			if (TextUtils.equals(itemData.get("isNoEdit"), "1")) {
				v.findViewById(R.id.nextStep).setVisibility(View.INVISIBLE);
			} else {
				v.findViewById(R.id.nextStep).setVisibility(View.VISIBLE);
			}
		}
		// The tag carries the row's id so code holding only the view can tell which field it is.
		v.setTag(infoId);
		return v;
	}

	/**
	 * Returns a new list copying the activity's mediaBeans, plus one trailing bean whose image is
	 * "添加" unless such a bean is already there. mediaBeans must be non-null: contains treats null
	 * as absent, and addAll then throws NullPointerException.
	 */
	public List<PublishCarMediaBean> isNeedShowAdd() {
		List<PublishCarMediaBean> imgArr1 = new ArrayList<>();
		if (!contains(((PfscBatchPxjkPublishActivity) context).mediaBeans, "添加")) {
			imgArr1.addAll(((PfscBatchPxjkPublishActivity) context).mediaBeans);
			PublishCarMediaBean b = new PublishCarMediaBean();
			b.setImage("添加");
			imgArr1.add(b);
		} else {
			imgArr1.addAll(((PfscBatchPxjkPublishActivity) context).mediaBeans);
		}
		return imgArr1;
	}

	/**
	 * Compares with TextUtils.equals, so beans with a null image simply do not match. A null list
	 * returns false.
	 */
	private boolean contains(List<PublishCarMediaBean> mediaBeans, String s) {
		if (mediaBeans == null) {
			return false;
		}
		
		for (PublishCarMediaBean bean : mediaBeans) {
			if ( TextUtils.equals(bean.getImage(),s)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Marks the entry at index as selected (1) and every other entry 0. If the chosen entry's type
	 * is "user", its content is set to marks. An index outside the list clears every entry, and
	 * any null link in the chain leaves everything untouched.
	 */
	private void setYxInfoReasonSelect(CreateNewCarResourceBean.YxInfoBean yxInfo, int index, String marks) {
		if (yxInfo != null && yxInfo.getReason() != null && yxInfo.getReason().getList() != null) {
			for (int i = 0; i < yxInfo.getReason().getList().size(); i++) {
				CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean bean = yxInfo.getReason().getList().get(i);
				if (i == index) {
					bean.setSelected(1);
					if (TextUtils.equals(bean.getType(), "user")) {
						bean.setContent(marks);
					}
				} else {
					bean.setSelected(0);
				}
			}
		}
	}

	/**
	 * Resets both the selection flag and the content of every entry; a null list is a no-op.
	 */
	private void clearSelectedData(List<CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean> list) {
		if (list != null) {
			for (CreateNewCarResourceBean.YxInfoBean.ReasonBean.ListBean bean : list) {
				bean.setSelected(0);
				bean.setContent(null);
			}
		}

	}
	
	/**
	 * Supplies empty bodies for all three TextWatcher methods so the anonymous watchers above
	 * override only afterTextChanged. Being abstract, it cannot be created directly.
	 */
	abstract class MyTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
	}

}
