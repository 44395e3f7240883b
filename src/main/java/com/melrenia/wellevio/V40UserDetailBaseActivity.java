/*
 * Shows one user's detail page as a pull-to-refresh list built from a server reply, and handles
 * the actions offered from it. onCreate reads the uid extra, then initView posts a userDetail
 * request. Its callback decrypts the payload and then does one of two things: when forbid is "1"
 * it stops at a verification dialog, otherwise it flattens the grouped items into dataList, binds
 * that list to the adapter and collects shop photo URLs. Row clicks open linked detail screens or
 * start telSelect, which runs an auth check through the router, fetches phone numbers using the
 * telKey saved by the last detail load, and dials one. The type field records which of these two
 * requests ran last, so onActivityResult can replay it.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.adapter.V40UserDetailBaseAdapter;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.untils.ase.BackAES;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**************************************************************************************
 * 详细信息基类
 *****/
public class V40UserDetailBaseActivity extends V40ObvaVo168Activity {
    private final static String TAG = "V40UserDetailBaseActivi";

    /**
     * forbid starts as "1" and is overwritten by each successful detail reply; a "1" from the
     * server halts list building and shows toRenZheng.
     */
    private String forbid = "1";
    private String forbid_msg = "";
    /**
     * telKey is copied from the detail reply and sent back with the clickTel request, so it stays
     * empty until a detail load with forbid other than "1" succeeds.
     */
    private String telKey = "";

    /**
     * type is 2 after initView and 1 after the auth check in telSelect passes; onActivityResult
     * uses it to choose which request to repeat, and 0 repeats nothing.
     */
    private int type = 0;

    private BaseRefreshLayout swipeLayout;

    private String uid;
    private ListView list1;

    /**
     * dataList holds one row map per list row, keyed by "tag", and is shared by the adapter and
     * List1OnItemClickListener, which indexes it by click position; telList holds name/phone maps
     * in the same order as tel_arr.
     */
    private List<Map<String, String>> dataList, telList;
    
    /**
     * tel_arr holds the names shown in the number chooser, and index i always matches telList
     * entry i.
     */
    private String[] tel_arr;
    private String tel_selected;
    
    /**
     * picList collects the "v" shop photo URLs handed to the adapter, and picList_b collects the
     * "v2" URLs opened by clickPic; both are replaced on each detail load that gets past the
     * forbid check.
     */
    private ArrayList<String> picList;
    private ArrayList<String> picList_b;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list_refresh);

        if (this.getIntent() != null) {
            if (this.getIntent().getExtras() != null) {
                this.uid = this.getIntent().getExtras().getString("uid");
            }
        }

        this.showBackButton();

        this.initViews();
        this.initView();
    }

    private void updateTitle(String title) {
        this.showTitle(title);
    }

    private void initViews() {
        this.showLoadingDialog();

        this.swipeLayout = (BaseRefreshLayout) this.findViewById(R.id.swipeLayout);

        this.list1 = (ListView) this.findViewById(R.id.list1);
        this.list1.setDividerHeight(0);

        // Pull-to-refresh reruns the whole detail request, which rebuilds dataList and sets a new
        // adapter.
        this.swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                V40UserDetailBaseActivity.this.initView();
            }
        });
    }
    


    /**
     * Posts the userDetail request for uid and rebuilds the screen from the reply; on failure or
     * hitLoading it hides the loading dialog and stops the refresh spinner.
     */
    private void initView() {
        this.type = 2;// 更新详情 刷新
        Map<String, Object> params = new HashMap<>();
        params.put("c", "user");
        params.put("m", "userDetail");
        params.put("uid", this.uid);

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this){

            @Override
            public void success(String response) {
            	try {
					JSONObject responseObj = new JSONObject(response);
					
					// The "l" field of the reply is decrypted with the session key from global
					// before any parsing, so all detail fields come from the decrypted text.
					String detail = BackAES.decrypt(responseObj.optString("l"), V40UserDetailBaseActivity.this.global.getSkey(), 0);
					
					// The detail object is the decrypted "l" string of the response.
					JSONObject jsonObject = new JSONObject(detail);

			            V40UserDetailBaseActivity.this.forbid = jsonObject.getString("forbid");
			            V40UserDetailBaseActivity.this.forbid_msg = jsonObject.getString("forbid_msg");

			            // Forbidden users get a dialog instead of the list; returning here leaves
			            // dataList, telKey and the adapter from any earlier load untouched.
			            if(V40UserDetailBaseActivity.this.forbid.equals("1")) {
			            	
			            	toRenZheng();
			            	return;
			            	
			            }

			            V40UserDetailBaseActivity.this.telKey = jsonObject.getString("telKey");

			            V40UserDetailBaseActivity.this.updateTitle(jsonObject.getString("title"));
			            
			            V40UserDetailBaseActivity.this.dataList = new ArrayList<>();
			            V40UserDetailBaseActivity.this.picList = new ArrayList<>();
			            V40UserDetailBaseActivity.this.picList_b = new ArrayList<>();

			            // Each element of "l" is a group with its own "l" item array; groups after
			            // the first are preceded by a "sep" row, so three groups yield two
			            // separators.
			            JSONArray l = jsonObject.getJSONArray("l");
			            for(int i = 0; i < l.length(); i++) {
			                if(i != 0) {
			                    Map<String, String> hashMap = new HashMap<>();
			                    hashMap.put("tag", "sep");
			                    V40UserDetailBaseActivity.this.dataList.add(hashMap);
			                }

			                JSONArray list = l.getJSONObject(i).getJSONArray("l");
			                for(int j = 0; j < list.length(); j++) {
			                	JSONObject item = list.getJSONObject(j);
			                	// The "t" value picks which keys are copied into the row, and
			                	// every row keeps it as "tag" for the adapter and the click
			                	// listener.
			                	String t = item.getString("t");

			                    Map<String, String> hashMap = new HashMap<>();
			                    hashMap.put("tag", item.getString("t"));
			                    
			                    if(t.equals("shop")) {//店面照片
			                    	// optString gives an empty string for a missing "v", so shops
			                    	// without photos add nothing; when "v" exists, "v2" must exist
			                    	// too, or getJSONArray throws and the parse-failure toast is
			                    	// shown.
			                    	if(!TextUtils.isEmpty(item.optString("v"))){
			                    		JSONArray pic = item.getJSONArray("v");
			                    		for(int p = 0; p < pic.length(); p++) {
			                    			picList.add(pic.getString(p));
			                    		}
			                    		JSONArray pic2 = item.getJSONArray("v2");
			                    		for(int p = 0; p < pic2.length(); p++) {
			                    			picList_b.add(pic2.getString(p));
			                    		}
			                    	}
			                    	
			                    }else if(t.equals("company")){
			                    	
			                    	hashMap.put("title", "公司全称");
			                    	hashMap.put("content", item.getString("coname"));
			                    	hashMap.put("type", item.getString("type"));
			                    	hashMap.put("type2", item.getString("type2"));
			                    	hashMap.put("realshop", item.getString("realshop"));
			                    	hashMap.put("license", item.getString("license"));
			                    }else if(t.equals("card")){
			                    	
			                    	hashMap.put("title", "身份认证");
			                    	hashMap.put("content", "身份已认证");
			                    	hashMap.put("isTryUser", item.optString("isTryUser"));
			                    	
			                    }else if(t.equals("card1")){
			                    	
			                    	hashMap.put("title", item.getString("name"));
			                    	hashMap.put("content", item.getString("v"));
			                    	hashMap.put("isTryUser", item.optString("isTryUser"));
			                    }else if(t.equals("companyid")){
			                    	hashMap.put("title", "所属公司");
			                    	hashMap.put("uid", item.getString("uid"));
			                    	// An empty company uid leaves only title and uid in the row,
			                    	// with no type, type2 or content.
			                    	if(!item.getString("uid").equals("")){
			                    		hashMap.put("type", item.getString("type"));
				                    	hashMap.put("type2", item.getString("type2"));
				                    	hashMap.put("content", item.getString("name"));
			                    	}
			                    }else{
			                    	if(item.getString("t").equals("buyer")) {//公司资料
			                    		
			                    		hashMap.put("title", "公司资料");
			                    		hashMap.put("content", item.getString("coname"));
			                    		hashMap.put("license", item.getString("license"));
				                        
				                    }else if(item.getString("t").equals("black")) {//黑名单
				                    	
				                    	hashMap.put("title", item.getString("name"));
				                    	hashMap.put("content", item.getString("v"));
	                    		
				                    } else {
				                    	
				                    	hashMap.put("title", item.getString("name"));
				                    	hashMap.put("content", item.getString("v"));
				                    	hashMap.put("isBrandVip", item.optString("isBrandVip"));
	                    		
				                    }
			                    }

			                    // isBottom is "1" for the first and last row of each group and "0"
			                    // in between: a group of four rows gives 1, 0, 0, 1, and a one-row
			                    // group gives 1.
			                    if(j == list.length() - 1 || j == 0) {
			                        hashMap.put("isBottom", "1");
			                    } else {
			                        hashMap.put("isBottom", "0");
			                    }

			                    V40UserDetailBaseActivity.this.dataList.add(hashMap);
			                }
			            }

			            // A footer row with show "0" always ends dataList, after the last group.
			            Map<String, String> hashMap2 = new HashMap<>();
			            hashMap2.put("tag", "footer");
			            hashMap2.put("show", "0");

			            V40UserDetailBaseActivity.this.dataList.add(hashMap2);

			            // The adapter receives the same dataList instance the click listener
			            // reads, so click positions map straight to row maps.
			            V40UserDetailBaseAdapter adapter = new V40UserDetailBaseAdapter(V40UserDetailBaseActivity.this, V40UserDetailBaseActivity.this.dataList, picList);
			            V40UserDetailBaseActivity.this.list1.setAdapter(adapter);

			            V40UserDetailBaseActivity.this.list1.setOnItemClickListener(new List1OnItemClickListener());
				} catch (JSONException e) {
					e.printStackTrace();
					V40UserDetailBaseActivity.this.showToast("数据解析失败");
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int status,
					String strMsg) {
				V40UserDetailBaseActivity.this.hideLoadingDialog();
                V40UserDetailBaseActivity.this.swipeLayout.setRefreshing(false);
				V40UserDetailBaseActivity.this.showToast("网络连接失败");
			}
			
			@Override
			public void hitLoading() {
				V40UserDetailBaseActivity.this.hideLoadingDialog();
				V40UserDetailBaseActivity.this.swipeLayout.setRefreshing(false);
			};

           
        });
        
    }
    

    /**
     * Maps a clicked row back to its dataList entry by position; rows with other tags, including
     * separators and the footer, do nothing.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
            Map<String, String> map = V40UserDetailBaseActivity.this.dataList.get(which);
            String tag = map.get("tag");

            // A companyid row opens the detail screen for the company's uid, not this user's,
            // while staff rows open the staff screen with this user's uid.
            if(tag.equals("companyid")){
                Intent intent = new Intent(V40UserDetailBaseActivity.this, V40UserDetailActivity.class);
                intent.putExtra("uid", map.get("uid"));
                V40UserDetailBaseActivity.this.startActivity(intent);
            } else if (tag.equals("staff")) {
                Intent intent = new Intent(V40UserDetailBaseActivity.this, V40UserDetailStaffActivity.class);
                intent.putExtra("uid", V40UserDetailBaseActivity.this.uid);
                V40UserDetailBaseActivity.this.startActivity(intent);
               
            }else if(tag.equals("tag_tel")){
            	V40UserDetailBaseActivity.this.telSelect();
            	
            }

        }

    }

    /**
     * Removes uid from the black list; on success it shows a toast and reloads the details so the
     * list reflects the change.
     */
    public void userDelBlack() {
        this.showProgressLoading("正在提交...");
        Map<String, Object> params = new HashMap<>();
        params.put("c", "userBlack");
        params.put("m", "del");
        params.put("uid", this.uid);

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this){

            @Override
            public void success(String response) {
            	V40UserDetailBaseActivity.this.showToast("已从黑名单移除");
            	V40UserDetailBaseActivity.this.initView();
			}

			@Override
			public void onFailure(Throwable t, int status,
					String strMsg) {
				V40UserDetailBaseActivity.this.disProgressLoading();
				V40UserDetailBaseActivity.this.showToast("网络连接失败");
			}
			
			@Override
			public void hitLoading() {
				V40UserDetailBaseActivity.this.disProgressLoading();
			};

           
        });
    }

    /**
     * Adds uid to the black list with fixed fromType and isComfirm values, then reloads the
     * details on success.
     */
    public void userBlack() {
        this.showProgressLoading("正在提交...");
        Map<String, Object> params = new HashMap<>();
        params.put("c", "userBlack");
        params.put("m", "add");
        params.put("fromType", "5");
        params.put("isComfirm", "1");
        params.put("uid", this.uid);

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this){

            @Override
            public void success(String response) {
				V40UserDetailBaseActivity.this.showToast("已加入黑名单");
				V40UserDetailBaseActivity.this.initView();
			}

			@Override
			public void onFailure(Throwable t, int status,
					String strMsg) {
				V40UserDetailBaseActivity.this.disProgressLoading();
				V40UserDetailBaseActivity.this.showToast("网络连接失败");
			}
			
			@Override
			public void hitLoading() {
				V40UserDetailBaseActivity.this.disProgressLoading();
			};

        });
    }

    /**
     * Opens the full-size viewer on the "v2" photo list at index page; for example, page 2 shows
     * the third shop photo.
     */
    public void clickPic(int page){
    	
    	Intent intent = new Intent(this, V40PhotoLargeActivity.class);
    	intent.putExtra("picUrl", picList_b);
    	intent.putExtra("page", page);
    	this.startActivity(intent);
    	
    }

    /**
     * Runs in two stages: the router opens an auth prompt for scene 5 and this target, and only an
     * authType result of "10000" continues to the clickTel request.
     */
    public void telSelect(){
    	
    	Map<String, Object> params = new HashMap<>();
        params.put("scene", 5);
        params.put("targetId", uid);

        Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params)).call(this, new Callback() {
		@Override
		public void onResult(Map<String, Object> resultMap) {
			if (resultMap.get("authType").equals("10000")) {
			
			
            	// Setting type to 1 here means an activity result with code 1001 repeats this
            	// phone flow rather than the detail load.
            	V40UserDetailBaseActivity.this.type = 1;
                Map<String, Object> params = new HashMap<>();
                params.put("c", "user");
                params.put("m", "clickTel");
                params.put("type", "4");
                params.put("targetid", uid);
                // telKey comes from the last detail reply.
                params.put("key", V40UserDetailBaseActivity.this.telKey);

                NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40UserDetailBaseActivity.this){

                    @Override
                    public void success(String response) {

                    	try {
                    		
        					// Unlike the detail reply, this reply is parsed directly, without
        					// decryption.
        					JSONObject jsonObject = new JSONObject(response);
        					
        					JSONArray l = jsonObject.getJSONArray("l");
        					
        					V40UserDetailBaseActivity.this.telList = new ArrayList<>();
        					
        					V40UserDetailBaseActivity.this.tel_arr = new String[l.length()];
        					for(int i = 0;i < l.length();i++){
        						Map<String, String> mapTel = new HashMap<>();
        						
        						mapTel.put("name", l.getJSONObject(i).getString("name"));
        						mapTel.put("phone", l.getJSONObject(i).getString("phone"));
        						
        						V40UserDetailBaseActivity.this.telList.add(mapTel);
        						V40UserDetailBaseActivity.this.tel_arr[i] = V40UserDetailBaseActivity.this.telList.get(i).get("name");
        					}
        					
        					if(V40UserDetailBaseActivity.this.tel_arr != null){
        						// A single number is dialed at once; otherwise a chooser lists the
        						// names, and the tapped index selects the phone from telList, so
        						// tapping the second name dials telList.get(1).
        						if(tel_arr.length ==1){
        							V40UserDetailBaseActivity.this.tel_selected =  V40UserDetailBaseActivity.this.telList.get(0).get("phone");
        							V40UserDetailBaseActivity.this.telDo();
        						}else{
        							AlertDialog.Builder builder = new AlertDialog.Builder(V40UserDetailBaseActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        	                        builder.setTitle("选择号码");
        	                        builder.setItems(V40UserDetailBaseActivity.this.tel_arr, new DialogInterface.OnClickListener() {

        	                            @Override
        	                            public void onClick(DialogInterface dialog, int which) {
        	                            	V40UserDetailBaseActivity.this.tel_selected =  V40UserDetailBaseActivity.this.telList.get(which).get("phone");
        	                            	V40UserDetailBaseActivity.this.telDo();
        	                            }

        	                        });
        	                        
        	                        // Cancel only closes the chooser; tel_selected keeps its
        	                        // previous value.
        	                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

        	                            @Override
        	                            public void onClick(DialogInterface dialog, int which) {
        	                            }
        	                        });
        	                        builder.create().show();
        						}
        						
        					}
        					
        				} catch (JSONException e) {
        					e.printStackTrace();
        				} catch (Exception e2) {
        					e2.printStackTrace();
        				}
                    }

        			@Override
        			public void onFailure(Throwable t, int status,
        					String strMsg) {
        				V40UserDetailBaseActivity.this.showToast("网络连接失败");
        				// The toast is shown first, then the base class failure handling runs.
        				super.onFailure(t, status, strMsg);
        			}
        			
                	@Override
                	public void hitLoading() {
        			};

                });
            
		}
		}
	});
        
    }
    
    /**
     * Hands the chosen number, tel_selected, to PermissionCheckUtil's call-phone helper.
     */
    private void telDo(){
    	
    	PermissionCheckUtil.checkSystemCallPhoneAndStart(this, tel_selected);
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1001 with RESULT_OK replays a request: type 2 reloads the details,
        // type 1 restarts the phone flow, and type 0 does nothing.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
        	if (type == 2) {
                this.initView();
            } else if (type == 1) {
            	this.telSelect();
            }
        }
    }

  
	/**
	 * Shows forbid_msg in a dialog that back presses cannot dismiss; both buttons finish this
	 * activity, and the confirm button first opens AuthForCHActivity.
	 */
	private void toRenZheng() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("提示");
		builder.setMessage(forbid_msg);
        builder.setCancelable(false);
        builder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {  
            @Override
            public void onClick(DialogInterface dialog, int which) {  
				Intent intent = new Intent(V40UserDetailBaseActivity.this, AuthForCHActivity.class);
				startActivity(intent);
                V40UserDetailBaseActivity.this.finish();
            }  
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
            @Override
            public void onClick(DialogInterface dialog, int which) {  
                V40UserDetailBaseActivity.this.finish();
            }  
        });  
		builder.create().show();
	}
}
