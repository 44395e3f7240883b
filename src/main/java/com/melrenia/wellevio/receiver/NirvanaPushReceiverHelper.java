/*
 * Starts and stops JPush delivery. On start, if a registration id exists, it posts that id to the
 * server and stores the two phone values from the reply in shared preferences.
 */
package com.melrenia.wellevio.receiver;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.utils.JiaMiUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class NirvanaPushReceiverHelper {

	private static final String J_PUSH_ALIAS = "wellevio_debug";

	public static void startPush(Context context) {
		JPushInterface.resumePush(context);
		// With no registration id yet, push resumes but nothing is posted to the server.
		if(JPushInterface.getRegistrationID(context)!=null && !JPushInterface.getRegistrationID(context).equals("")){
			registeredJPushRid(JPushInterface.getRegistrationID(context));
		}
		return;
	}

	public static void stopPush(Context context) {
		stopJPush(context);
	}

	private static void registeredJPushRid(String rid) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("c", "message");
		paramsMap.put("m", "registerJpushRid");
		paramsMap.put("cid",rid);

		NetWorkUtils.post("",paramsMap,new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				// The reply is decrypted first. If the result is unparsable or lacks the l object,
				// the exception is swallowed and nothing is saved.
				String decryptStringFromServer = JiaMiUtils.decryptStringFromServer(s);

				try {
					JSONObject jsonObject = new JSONObject(decryptStringFromServer);
					JSONObject lJson = jsonObject.optJSONObject("l");

					// optString yields an empty string for a missing key, so a reply whose l lacks
					// tel_call still overwrites the saved PHONE.
					String tel_call = lJson.optString("tel_call");
					String tel_show = lJson.optString("tel_show");

					SPUtils.saveValue(Global.getInstance(), "CH168_PHONE", "PHONE", tel_call);
					SPUtils.saveValue(Global.getInstance(), "CH168_PHONE", "PHONE_LINE",tel_show);


				}catch (Exception e){

				}
			}
		});




	}

	public static void init(Application application) {
	}

	private static void stopJPush(Context context) {
		// Exceptions from stopPush are caught and dropped.
		try{
			JPushInterface.stopPush(context);
		}catch (Exception e){

		}

	}

}
