/*
 * Asks the server, through the "common"/"checkDevice" call, which device conditions to test. If
 * one matches, it reports the match with "reportCrackUser" and may show a blocking dialog that
 * closes the activity. init must run first, because it loads typeList and customerList. checkPower
 * walks the type codes in the server's order and stops at the first match. Code 100 hands off to
 * checkCustomer, which compares the user id, device id, brand, model or fingerprint against lists
 * of strings from the server. Results are passed along in ResultBean.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.text.TextUtils;

import com.lxj.xpopup.XPopup;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.DeviceUtils;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.OnlyIdUtils;
import com.melrenia.wellevio.view.dialog.XCommonDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConstraintHelper {
    private Activity activity;
    private List<Integer> typeList = new ArrayList<Integer>();
    private List<CustomerBean> customerList = new ArrayList<CustomerBean>();
    /**
     * The activity is used by the network callbacks, the device checks, the dialog, and for
     * closing the screen.
     */
    public ConstraintHelper(Activity activity){
        this.activity=activity;
    }
    public void init(){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "common");
        map.put("m", "checkDevice");
        NetWorkUtils.post("", map,
                new MvcDefaultAnotherAjaxCallBackString(activity, true) {
                    @Override
                    public void success(String result) {
                        try {
                            // The response is parsed twice. org.json reads the outer object, then
                            // fastjson maps its "l" field into DataBean.
                            JSONObject jsonObject = new JSONObject(result);
                            LogUtil.d("XiaoMing哇哈哈"+result);
                           DataBean data = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("l"),DataBean.class);
                           // Missing lists become empty lists, so checkPower and checkCustomer
                           // just find no match instead of failing.
                           typeList = data.getType() != null ? data.getType() : new ArrayList<Integer>();
                           customerList = data.getCustomer() != null ? data.getCustomer() : new ArrayList<CustomerBean>();
                           ResultBean bean = checkPower();
                           // A report is sent only when something matches. The dialog is also
                           // shown only if alertInfo is present, so a match without alertInfo is
                           // reported without any visible effect.
                           if (bean.isCheckPower()){
                               postCheckPower(bean);
                               if (data.getAlertInfo()!=null){
                                   // Whatever isOk says, tapping the dialog's button finishes the
                                   // activity.
                                   XCommonDialog dialog = new XCommonDialog(activity, data.getAlertInfo().getTitle(), data.getAlertInfo().getContent(), data.getAlertInfo().getConfirmBtn(), "", false, new XCommonDialog.OnLoadingClick() {
                                       @Override
                                       public void onClick(boolean isOk) {
                                           activity.finish();
                                       }
                                   });
                                   // Back and outside touches cannot dismiss the popup, so the
                                   // only way out is the button, which closes the activity.
                                   new XPopup.Builder(activity)
                                           .dismissOnBackPressed(false)
                                           .dismissOnTouchOutside(false)
                                           .asCustom(dialog)
                                           .show();
                               }
                           }
                        } catch (JSONException e) {
                            // A malformed response is only printed, and no device check runs.
                            e.printStackTrace();
                        }

                    }

                    // A failed request is ignored, which leaves the device treated as not matched.
                    @Override
                    public void onFailure(Throwable error, int statusCode,
                                          String content) {

                    }

                    @Override
                    public void hitLoading() {

                    }
                });
    }

    public void postCheckPower(ResultBean bean){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "common");
        map.put("m", "reportCrackUser");
        // type is sent as a string, for example "2" for a root match. customerType is only filled
        // after a code-100 match.
        map.put("type",bean.getType()+"");
        map.put("customerType",bean.getCustomerType());
        NetWorkUtils.post("", map,
                new MvcDefaultAnotherAjaxCallBackString(activity) {
                    @Override
                    public void success(String result) {
                       LogUtil.d("XiaoMing"+result);
                    }
                    @Override
                    public void hitLoading() {
                    }
                });
    }
    /**
     * 检测设备是否命中受限条件
     */
    public ResultBean checkPower(){
        // A new bean starts with isCheckPower false and type 0, and that is what comes back when
        // nothing matches.
        ResultBean resultBean = new ResultBean();
        // Codes are tested in the server's list order, and the first hit wins. For example, with
        // typeList [2, 1] on a rooted emulator, the result is type 2. Codes the loop does not know
        // are skipped.
        for (int i = 0; i < typeList.size(); i++) {
            if(typeList.get(i) == TYPE_Emulator){
                if (DeviceUtils.isEmulator()){
                    LogUtil.d("XiaoMing_是模拟器");
                    resultBean.setCheckPower(true);
                    resultBean.setType(typeList.get(i));
                    return resultBean;
                }
            }else if (typeList.get(i)==TYPE_ROOT){
                if(DeviceUtils.isDeviceRooted()){
                    LogUtil.d("XiaoMing_是Root");
                    resultBean.setCheckPower(true);
                    resultBean.setType(typeList.get(i));
                    return resultBean;
                }
            }else if (typeList.get(i)==TYPE_ADB){
                if (DeviceUtils.isDeveloperAdb(activity)){
                    resultBean.setCheckPower(true);
                    resultBean.setType(typeList.get(i));
                    LogUtil.d("XiaoMing_是ADB");
                    return resultBean;
                }
        }else if (typeList.get(i)==TYPE_Developer){
                if (DeviceUtils.isDeveloperModeEnabled(activity)){
                    LogUtil.d("XiaoMing_是开发者");
                    resultBean.setCheckPower(true);
                    resultBean.setType(typeList.get(i));
                    return resultBean;
                }
            }else if(typeList.get(i)==TYPE_Customer){
                // For code 100 the customer rules decide the match, and their customerType is
                // copied into the result.
                ResultBean b = checkCustomer();
                if(b.isCheckPower()){
                    resultBean.setCheckPower(true);
                    resultBean.setType(typeList.get(i));
                    resultBean.setCustomerType(b.getCustomerType());
                    return resultBean;
                }
            }

        }
        return resultBean;
    }
    /**
     * Each entry's k picks which device value to compare, and every string in v is tested with
     * contains. So the device value only has to appear inside a listed string: a listed
     * "X100,X200" matches a model of "X200". Entries with an unknown k are skipped.
     */
    public  ResultBean checkCustomer(){
        ResultBean resultBean = new ResultBean();
        for (int i = 0; i <customerList.size() ; i++) {
            if (customerList.get(i).k.equals(TYPE_Customer_Uid)){
                boolean isFind = false;
                for (int j = 0; j <customerList.get(i).getV().length ; j++) {
                    // An empty or null uid never matches, so a missing uid cannot match every
                    // listed string.
                    if (!TextUtils.isEmpty(Global.getInstance().getUid()) && customerList.get(i).getV()[j].contains(Global.getInstance().getUid())){
                        isFind=true;
                        resultBean.setCheckPower(true);
                        resultBean.setCustomerType(customerList.get(i).k);
                        break;
                    }
                }

                // break only leaves the inner loop. isFind then decides whether to return now or
                // move on to the next entry.
                if (isFind){
                    return resultBean;
                }
            }else if(customerList.get(i).k.equals(TYPE_Customer_deviceOnlyId)){
                boolean isFind = false;
                for (int j = 0; j <customerList.get(i).getV().length ; j++) {
                    // The device id comes from OnlyIdUtils, using the Global instance as the
                    // context.
                    if (customerList.get(i).getV()[j].contains(OnlyIdUtils.getOnlyID(Global.getInstance()))){
                        isFind=true;
                        resultBean.setCheckPower(true);
                        resultBean.setCustomerType(customerList.get(i).k);
                        break;
                    }
                }
                if (isFind){
                    return resultBean;
                }
            }else if(customerList.get(i).k.equals(TYPE_Customer_BRAND)){
                boolean isFind = false;
                for (int j = 0; j <customerList.get(i).getV().length ; j++) {
                    if (customerList.get(i).getV()[j].contains(android.os.Build.BRAND)){
                        isFind=true;
                        resultBean.setCheckPower(true);
                        resultBean.setCustomerType(customerList.get(i).k);
                        break;
                    }
                }
                if (isFind){
                    return resultBean;
                }
            }else if(customerList.get(i).k.equals(TYPE_Customer_MODEL)){
                boolean isFind = false;
                for (int j = 0; j <customerList.get(i).getV().length ; j++) {
                    if (customerList.get(i).getV()[j].contains(android.os.Build.MODEL)){
                        isFind=true;
                        resultBean.setCheckPower(true);
                        resultBean.setCustomerType(customerList.get(i).k);
                        break;
                    }
                }
                if (isFind){
                    return resultBean;
                }
            }else if(customerList.get(i).k.equals(TYPE_Customer_FINGERPRINT)){
                boolean isFind = false;
                for (int j = 0; j <customerList.get(i).getV().length ; j++) {
                    if (customerList.get(i).getV()[j].contains(android.os.Build.FINGERPRINT)){
                        isFind=true;
                        resultBean.setCheckPower(true);
                        resultBean.setCustomerType(customerList.get(i).k);
                        break;
                    }
                }
                if (isFind){
                    return resultBean;
                }
            }
        }
        return resultBean;
    }

    /**
     * fastjson fills this from the "l" field. Each of its three parts may be absent and come back
     * null.
     */
    public static class DataBean implements Serializable{
        public AlertInfo getAlertInfo() {
            return alertInfo;
        }

        public void setAlertInfo(AlertInfo alertInfo) {
            this.alertInfo = alertInfo;
        }

        private AlertInfo alertInfo;
        private ArrayList<Integer> type;
        private ArrayList<CustomerBean> customer;

        public ArrayList<Integer> getType() {
            return type;
        }

        public void setType(ArrayList<Integer> type) {
            this.type = type;
        }

        public ArrayList<CustomerBean> getCustomer() {
            return customer;
        }

        public void setCustomer(ArrayList<CustomerBean> customer) {
            this.customer = customer;
        }

    }
    /**
     * Holds the title, body and button text for the blocking dialog.
     */
    public static class AlertInfo{
        /**
         * title
         */
        private String title;
        /**
         * content
         */
        private String content;
        /**
         * confirmBtn
         */
        private String confirmBtn;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getConfirmBtn() {
            return confirmBtn;
        }

        public void setConfirmBtn(String confirmBtn) {
            this.confirmBtn = confirmBtn;
        }

    }

    /**
     * k names the device value to compare, such as "uid" or "MODEL", and v lists the strings to
     * search it in.
     */
    public static class CustomerBean{
        private String k;
        private String[] v;

        public String getK() {
            return k;
        }

        public void setK(String k) {
            this.k = k;
        }

        public String[] getV() {
            return v;
        }

        public void setV(String[] v) {
            this.v = v;
        }
    }
    /**
     * 1.模拟器
     */
    public static int TYPE_Emulator = 1;
    /**
     * 2.RoOt
     */
    public static int TYPE_ROOT =2;
    /**
     * 3.adb
     */
    public static int TYPE_ADB =3;
    /**
     * 4.开发者
     */
    public static int TYPE_Developer =4;

    /**
     * 100.定制化
     */
    public static int TYPE_Customer =100;
    /**
     * 定制化sp - uid
     */
    public static String TYPE_Customer_Uid = "uid";
    /**
     * 定制化sp - deviceOnlyId
     */
    public static String TYPE_Customer_deviceOnlyId = "deviceOnlyId";
    /**
     * 定制化sp - brand
     */
    public static String TYPE_Customer_BRAND = "BRAND";

    /**
     * 定制化sp - model
     */
    public static String TYPE_Customer_MODEL = "MODEL";

    /**
     * 定制化sp - fingerprint
     */
    public static String TYPE_Customer_FINGERPRINT = "FINGERPRINT";
    /**
     * Carries one check result from checkPower or checkCustomer to postCheckPower. type holds the
     * matched code, and customerType holds the matched rule's k.
     */
    class ResultBean{
        private int type;
        private boolean isCheckPower;
       private String customerType = "";

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isCheckPower() {
            return isCheckPower;
        }

        public void setCheckPower(boolean checkPower) {
            isCheckPower = checkPower;
        }

        public String getCustomerType() {
            return customerType;
        }

        public void setCustomerType(String customerType) {
            this.customerType = customerType;
        }
    }
}
