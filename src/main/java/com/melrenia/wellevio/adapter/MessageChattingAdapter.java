/*
 * Binds chat history to a conversation list, placing each message on the incoming or outgoing side
 * and showing either text or an image thumbnail. The constructor casts its context to the chat
 * activity and, once only, copies the viewer's uid from the global singleton and the other user's
 * uid and both avatar URLs from that activity. getView reads each message's type fields as
 * integers to pick the side and the content kind. Clicking an avatar opens that user's details,
 * and clicking a thumbnail opens the full-size picture.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.MessageChattingActivity;
import com.melrenia.wellevio.PhotoLargeSingeActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.UserDetailActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.db.CHMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class MessageChattingAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	// The context must be this activity; any other context makes the constructor's cast throw
	// ClassCastException.
	private MessageChattingActivity exActivity;
	// Overwritten on every getView call; the click listeners never read it and take their data
	// from captured fields or the view tag.
	private CHMessage message;
	private List<CHMessage> chMessages;
	private String uid; // 查看者Uid(从application), 短信发送者uid: send
	private String ruid; // 短信接收者uid：receive
	private String avatar; // 查看者头像
	private String ruavatar; // 被查看者头像
	private Picasso pi;

	public MessageChattingAdapter(Context context, List<CHMessage> chMessages) {
		mInflater = LayoutInflater.from(context);
		exActivity = (MessageChattingActivity) context;
		this.chMessages = chMessages;
		// These four values are read once here, so later changes to the activity's fields do not
		// reach rows built afterwards.
		this.uid = Global.getInstance().getUid();
		this.ruid = exActivity.uid;
		this.avatar = exActivity.myavatar;
		this.ruavatar = exActivity.uavatar;
		pi = Picasso.with(context);
	}

	@Override
	public int getCount() {
		return chMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return chMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		message = chMessages.get(position);
		// "type" selects the side (1 means received) and "type2" selects the kind (1 means image);
		// both must be numeric strings or parseInt throws NumberFormatException.
		int status = Integer.parseInt(message.getType());
		int type = Integer.parseInt(message.getType2());

		if (status == 1) {
			// 别人发过来的短信
			convertView = mInflater.inflate(R.layout.chatting_item_from, null);

			ImageView avatarView = (ImageView) convertView
					.findViewById(R.id.chatting_avatar);
			// Only an empty string skips loading, so the layout's own avatar image stays in place.
			if (!"".equals(ruavatar)) {
				pi.load(ruavatar).into(avatarView);
			}
			avatarView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 查看用户详情
					Intent intent = new Intent(exActivity,
							UserDetailActivity.class);
					// An incoming bubble opens the other party's profile; the outgoing branch
					// below passes the viewer's own uid.
					intent.putExtra("uid", ruid);
					exActivity.startActivity(intent);
				}
			});
		} else {
			// 自己发出去的短信
			convertView = mInflater.inflate(R.layout.chatting_item_to, null);

			ImageView avatarView = (ImageView) convertView
					.findViewById(R.id.chatting_avatar);
			if (!"".equals(avatar)) {
				pi.load(avatar).into(avatarView);
			}
			avatarView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 查看用户详情
					Intent intent = new Intent(exActivity,
							UserDetailActivity.class);
					intent.putExtra("uid", uid);
					exActivity.startActivity(intent);
				}
			});
		}
		// 发布日期
		Long time = Long.parseLong(message.getPdate()) * 1000;
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new Date(time));
		TextView timeText = (TextView) convertView
				.findViewById(R.id.chatting_time_tv);
		timeText.setText(date);

		TextView contentText = (TextView) convertView
				.findViewById(R.id.chatting_content_itv);

		ImageView tmp_iv = (ImageView) convertView
				.findViewById(R.id.chatting_image_itv);
		// For image messages the text view is hidden, the thumbnail comes from the extra content
		// URL, and the second extra value goes into the tag for the click handler.
		if (type == 1) {
			contentText.setVisibility(View.GONE);

			pi.load(message.getExtracontent()).into(tmp_iv);
			tmp_iv.setVisibility(View.VISIBLE);
			// Storing the full-size URL in the tag lets one listener class serve every row without
			// keeping a reference to the message.
			tmp_iv.setTag(message.getExtracontent2());
			tmp_iv.setOnClickListener(new PicOnClickListener());
		} else {
			contentText.setText(message.getContent());
			contentText.setVisibility(View.VISIBLE);
			// The thumbnail is hidden for every other type2 value, including zero.
			tmp_iv.setVisibility(View.GONE);

		}
		return convertView;
	}

	/***** 图片点击监听器 *****/
	class PicOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v1) {
			// 点击聊天记录中的图片放大显示
			String imgPath = (String) v1.getTag();
			Intent intent = new Intent(exActivity,
					PhotoLargeSingeActivity.class);
			intent.putExtra("picUrl", imgPath);
			exActivity.startActivity(intent);
		}
	}

}
