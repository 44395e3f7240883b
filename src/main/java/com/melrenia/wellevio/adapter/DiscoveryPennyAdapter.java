/*
 * Turns a list of string maps into list rows, where each map's "tag" value picks the row layout:
 * spacer rows, a three-column sales summary, an empty-list row with a help link, or an order row.
 * The context is kept both as the inflater source and cast to DiscoveryPennyActivity. getView
 * reads that activity's orderType to pick a set of action buttons, and each button calls back into
 * the activity with the row position. Picasso loads avatar images into order rows. No view
 * recycling is done: every row is inflated afresh.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.DiscoveryPennyActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.WebActivity;

import java.util.List;
import java.util.Map;

/**
 * Every map in listData needs a "tag" entry. Order rows also need avatar, user, mname, price,
 * penny, status, pdate, unread and footer, because getView reads each of them.
 */
@SuppressLint("InflateParams") public class DiscoveryPennyAdapter extends BaseAdapter{

	
	private LayoutInflater mInflater;
	/**
	 * The same object as the constructor's context. It supplies orderType, resources and the
	 * handler methods the action buttons call.
	 */
	private DiscoveryPennyActivity exActivity;
	
	/**
	 * The constructor assigns the caller's list directly, so the adapter reads whatever that list
	 * holds at the time each row is drawn.
	 */
	private List<Map<String, String>> listData;
	
	/**
	 * A single Picasso instance, obtained once for this context and reused for every avatar load.
	 */
	private Picasso pi;
	
	public DiscoveryPennyAdapter(Context context, List<Map<String, String>> listData) {
		mInflater = LayoutInflater.from(context);
		// Throws ClassCastException unless the context is a DiscoveryPennyActivity.
		exActivity = (DiscoveryPennyActivity) context;
		this.listData = listData;
		pi = Picasso.with(context);
	}
	
	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns an empty string instead of the row's map; getView and isEnabled read listData
		// directly and do not rely on this.
		return "";
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Only rows tagged exactly "order" are clickable. Spacers, headers and the empty row stay
		// disabled, and so do order rows drawn under any other tag.
		Map<String, String> itemInfo = listData.get(position);
		String tag = itemInfo.get("tag");
		if(tag.equals("order")){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a new row. An unread dot or a recoloured
		// status from an earlier row can therefore never carry over into this one.
		View view = null;
	        
		final Map<String, String> itemInfo = listData.get(position);
		String tag = itemInfo.get("tag");

		if(tag.equals("sep")){
			view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
		}else if(tag.equals("sep_1")){
			view = mInflater.inflate(R.layout.car_items_sep, null);
		}else if(tag.equals("order_num") || tag.equals("order_num2")){//标题栏
			
			// Both header tags share one layout and differ only in the column titles. The first
			// labels monthly and total deal counts, the second monthly and total sales; the third
			// column is positive reviews in both.
			view = mInflater.inflate(R.layout.discovery_penny_item_ordernum, null);
				
			TextView itemTitle1 = (TextView) view.findViewById(R.id.itemTitle1);
			TextView itemTitle2 = (TextView) view.findViewById(R.id.itemTitle2);
			TextView itemTitle3 = (TextView) view.findViewById(R.id.itemTitle3);
			
			if(tag.equals("order_num")){
				itemTitle1.setText("月成交量");
				itemTitle2.setText("总成交量");
				itemTitle3.setText("好评");
			}else{
				itemTitle1.setText("月销量");
				itemTitle2.setText("总销量");
				itemTitle3.setText("好评");
			}
			
			TextView itemContent1 = (TextView) view.findViewById(R.id.itemContent1);
			itemContent1.setText(itemInfo.get("saleMonth"));
			
			TextView itemContent2 = (TextView) view.findViewById(R.id.itemContent2);
			itemContent2.setText(itemInfo.get("saleAll"));
			
			TextView itemContent3 = (TextView) view.findViewById(R.id.itemContent3);
			itemContent3.setText(itemInfo.get("saleComment"));
			
		}else if(tag.equals("none")){
			
			// This row's button opens WebActivity with a fixed title and page address describing
			// the deposit-guarantee trade.
			view = mInflater.inflate(R.layout.my_order_items_none, null);
			
			Button itemButton = (Button) view.findViewById(R.id.itemButton);
			itemButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(exActivity, WebActivity.class);
					intent.putExtra("title", "定金担保交易说明");
					intent.putExtra("url", "http://www.carmarket.example/m/v30html/assure_info.html");
					exActivity.startActivity(intent);
				}
			});
			
		}else{
			// Any tag not matched above, "order" included, ends up here and builds an order row.
			view = mInflater.inflate(R.layout.discovery_penny_items_order, null);
			
			// Stores the row's map on the view, so code holding only the view can reach the
			// order's data through getTag.
			view.setTag(itemInfo);
			
			ImageView itemAvatar = (ImageView) view.findViewById(R.id.itemAvatar);
			TextView itemUser = (TextView) view.findViewById(R.id.itemUser);
			
			TextView itemModel = (TextView) view.findViewById(R.id.itemModel);
			TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
			TextView itemPenny = (TextView) view.findViewById(R.id.itemPenny);
			
			TextView itemStatus = (TextView) view.findViewById(R.id.itemStatus);
			TextView itemDot = (TextView) view.findViewById(R.id.itemDot);
			
			TextView itemPdate = (TextView) view.findViewById(R.id.itemPdate);
			
			
			// Picasso is asked to load only when the avatar is not an empty string; otherwise the
			// image view keeps its layout default.
			if(!"".equals(itemInfo.get("avatar"))){
				pi.load(itemInfo.get("avatar")).into(itemAvatar);
			}
			itemUser.setText(itemInfo.get("user"));
			
			itemModel.setText(itemInfo.get("mname"));
			itemPrice.setText("成交价：" + itemInfo.get("price"));
			itemPenny.setText("担保定金：" + itemInfo.get("penny"));
			
			itemStatus.setText(itemInfo.get("status"));
			
			// A closed or successful trade switches the status icon and text to black; any other
			// status keeps the layout's defaults.
			if(itemInfo.get("status").equals("交易关闭") || itemInfo.get("status").equals("交易成功")){
				ImageView itemImg = (ImageView) view.findViewById(R.id.itemImg);
				itemImg.setImageResource(R.drawable.penny_status_icon_black);
				itemStatus.setTextColor(exActivity.getResources().getColor(R.color.font_black));
			}
			
			itemPdate.setText(itemInfo.get("pdate"));
			
			// The unread dot is shown only for the exact value "1"; other values leave its
			// visibility as the layout sets it.
			if(itemInfo.get("unread").equals("1")){
				itemDot.setVisibility(View.VISIBLE);
			}
			
			// footer must be a decimal integer string, or Integer.valueOf throws
			// NumberFormatException.
			int footer = Integer.valueOf(itemInfo.get("footer"));
			
			RelativeLayout layout_action = (RelativeLayout) view.findViewById(R.id.layout_action);
			Button actionButton1 = (Button) view.findViewById(R.id.actionButton1);
			Button actionButton2 = (Button) view.findViewById(R.id.actionButton2);
			Button actionButton3 = (Button) view.findViewById(R.id.actionButton3);
			
			
			// footer selects which action buttons the order row offers
			if(exActivity.orderType.equals("0")){
				
				// With orderType "0", the footer codes map as follows: 1 cancel; 2 cancel and pay;
				// 3 refund; 4 refund and confirm pickup; 5 refund and confirm receipt; 7 edit
				// refund request; 8 review. Code 6, or any other value, hides the whole action
				// bar.
				if(footer==1){
					
					layout_action.setVisibility(View.VISIBLE);
					actionButton1.setVisibility(View.GONE);
					actionButton2.setVisibility(View.GONE);
					actionButton3.setVisibility(View.VISIBLE);
					actionButton3.setText("  取消交易  ");
					actionButton3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// position is final, so each listener reports the row it was built
							// for, not whichever row is drawn last.
							exActivity.CancelBuy(position);
						}
					});
					
				}else if(footer==2){
					
					layout_action.setVisibility(View.VISIBLE);
					actionButton1.setVisibility(View.VISIBLE);
					actionButton1.setText("  取消交易  ");
					actionButton1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							exActivity.CancelBuy(position);
						}
					});
					
					actionButton2.setVisibility(View.VISIBLE);
					actionButton2.setText("       付款       ");
					actionButton2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							exActivity.PayBuy(position);
						}
					});
					// Two-button cases always use slots 1 and 2 and hide slot 3.
					actionButton3.setVisibility(View.GONE);
					
				}else if(footer==3){
					
					layout_action.setVisibility(View.VISIBLE);
					actionButton1.setVisibility(View.GONE);
					actionButton2.setVisibility(View.GONE);
					actionButton3.setVisibility(View.VISIBLE);
					actionButton3.setText("       退款       ");
					actionButton3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							exActivity.Refund(position);
						}
					});
					
				}else if(footer==4){
					
					layout_action.setVisibility(View.VISIBLE);
					actionButton1.setVisibility(View.VISIBLE);
					actionButton1.setText("       退款       ");
					actionButton1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							exActivity.Refund(position);
						}
					});
					
					actionButton2.setVisibility(View.VISIBLE);
					actionButton2.setText("  确认提车  ");
					actionButton2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							exActivity.GetCarSelf(position);
						}
					});
					actionButton3.setVisibility(View.GONE);
					
				}else if(footer==5){
					
					layout_action.setVisibility(View.VISIBLE);
					actionButton1.setVisibility(View.VISIBLE);
					actionButton1.setText("       退款       ");
					actionButton1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							exActivity.Refund(position);
						}
					});
					
					actionButton2.setVisibility(View.VISIBLE);
					actionButton2.setText("  确认收车  ");
					actionButton2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							exActivity.GetCar(position);
						}
					});
					actionButton3.setVisibility(View.GONE);
				}else if(footer==7){
					
					layout_action.setVisibility(View.VISIBLE);
					actionButton1.setVisibility(View.GONE);
					actionButton2.setVisibility(View.GONE);
					actionButton3.setVisibility(View.VISIBLE);
					actionButton3.setText(" 修改退款申请 ");
					actionButton3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							exActivity.RefundEdit(position);
						}
					});
					
				}else if(footer==8){
					
					layout_action.setVisibility(View.VISIBLE);
					actionButton1.setVisibility(View.GONE);
					// Footer 8 is the only orderType "0" case that shows a single button in slot 2
					// rather than slot 3.
					actionButton2.setVisibility(View.VISIBLE);
					actionButton2.setText("       评价       ");
					actionButton2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							exActivity.Comment(position);
						}
					});
					actionButton3.setVisibility(View.GONE);
					
				}else{
					layout_action.setVisibility(View.GONE);
				}
				
			}else{
			// For any orderType other than "0": 1 reject or agree the trade; 2 dispatch the car; 3
			// reject or agree a refund; 4 review; 5 agree a refund only. Other codes hide the bar.
			if(footer==1){
				
				layout_action.setVisibility(View.VISIBLE);
				actionButton1.setVisibility(View.VISIBLE);
				actionButton1.setText("  拒绝交易  ");
				actionButton1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exActivity.RejectSell(position);
					}
				});
				
				actionButton2.setVisibility(View.VISIBLE);
				actionButton2.setText("  同意交易  ");
				actionButton2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exActivity.AgreeSell(position);
					}
				});
				actionButton3.setVisibility(View.GONE);
				
			}else if(footer==2){
				
				layout_action.setVisibility(View.VISIBLE);
				actionButton1.setVisibility(View.GONE);
				
				actionButton2.setVisibility(View.VISIBLE);
				actionButton2.setText("       发车       ");
				actionButton2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exActivity.SendCar(position);
					}
				});
				
				actionButton3.setVisibility(View.GONE);
			}else if(footer==3){
				
				layout_action.setVisibility(View.VISIBLE);
				actionButton1.setVisibility(View.VISIBLE);
				actionButton1.setText("  拒绝退款  ");
				actionButton1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exActivity.RejectRefund(position);
					}
				});
				
				// INVISIBLE, unlike GONE, keeps button 2's space in the layout while hiding it. It
				// gets text but no listener; agreeing to the refund goes through button 3.
				actionButton2.setVisibility(View.INVISIBLE);
				actionButton2.setText("  同意退款  ");

				actionButton3.setVisibility(View.VISIBLE);
				actionButton3.setText("  同意退款  ");
				actionButton3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exActivity.AgreeRefund(position);
					}
				});
				
			}else if(footer==4){
				
				layout_action.setVisibility(View.VISIBLE);
				
				actionButton1.setVisibility(View.GONE);
				
				actionButton2.setVisibility(View.VISIBLE);
				actionButton2.setText("       评价       ");
				actionButton2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exActivity.Comment(position);
					}
				});
				
				actionButton3.setVisibility(View.GONE);
			}else if(footer==5){
				
				layout_action.setVisibility(View.VISIBLE);
				actionButton1.setVisibility(View.GONE);
				actionButton2.setVisibility(View.GONE);
				actionButton3.setVisibility(View.VISIBLE);
				actionButton3.setText("  同意退款  ");
				actionButton3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exActivity.AgreeRefund(position);
					}
				});
				
			}else{
				// For example, footer 6 under this orderType reaches here and the row shows no
				// buttons.
				layout_action.setVisibility(View.GONE);
				
			}
		}
			
		}
		
		
		// Every branch above inflates a layout, so view is non-null when returned.
		return view;
	}
	
}
