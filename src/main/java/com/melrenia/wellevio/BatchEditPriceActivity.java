/*
 * Loads the cars linked to one listing id from the server and shows each as a selectable row, so
 * the user can set one new price for several cars at once. initView posts batchInfoList and fills
 * dataList with a header row and one row per car. Row clicks, the select-all icon and the counter
 * text all read and write the "isOn" values in that shared list. The edit button opens the price
 * input screen with request code 6, and onActivityResult then calls editPrice, which posts
 * batchEditPrice for every selected id. The server may reply with a price tip dialog or a
 * below-price confirmation. Either one leads editPrice to call itself again, with labels, beizhu
 * and errorMap carrying state between attempts; any other reply ends the screen.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.melrenia.wellevio.adapter.BatchEditPriceAdapter;
import com.melrenia.wellevio.bean.ConfirmMsgBean;
import com.melrenia.wellevio.bean.PublishCarSubmitDialogBean;
import com.melrenia.wellevio.business.carsource.adapter.V40PublishCarAdapter;
import com.melrenia.wellevio.business.carsource.bean.CarSourceCommonLabelsBean;
import com.melrenia.wellevio.business.carsource.view.PublishCarPriceTipDialog;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.dialog.CommonDialogClose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is built on the same dataList object, so every handler changes a row map and then
 * calls notifyDataSetChanged to redraw.
 */
public class BatchEditPriceActivity extends V40ObvaVo168Activity {

    private BaseRefreshLayout swipeRefreshLayout;
    private RecyclerView list1;
    /**
     * Each row map has "tag", which is "tag" for the header row or "car" for a car row. It also
     * has "isOn", which is "0" for unselected, "1" for selected, and "2" on a freshly built
     * header. The whole list is replaced on every load.
     */
    private List<Map<String,String>> dataList=new ArrayList<>();
    private BatchEditPriceAdapter adapter;
    private TextView numTextView;
    private ImageView selectAllImg;
    private Button editButton;
    /**
     * Read from the launching intent and sent as infoId in the batchInfoList request.
     */
    private String carID="";
    /**
     * Label models from the latest dialog response. After the user confirms in a tip dialog, this
     * holds the dialog's returned list, and a type 2 submit sends the selected entries.
     */
    private List<V40PublishCarAdapter.LabelItemModel> labels = new ArrayList<>();
    /**
     * Passed to the tip dialog as the remark and sent as "remark" on type 2 submits. This class
     * only ever reads it after the empty initial value.
     */
    public String beizhu = "";
    /**
     * Extra parameters merged into every batchEditPrice request once filled. Confirming the
     * below-price prompt adds belowPricePubStatus=1, and nothing here removes it, so later submits
     * carry it too.
     */
    private Map<String,String> errorMap=new HashMap<>();
    /**
     * The tip dialog currently being built; each show method reassigns it before its popup
     * callback reads it.
     */
    private PublishCarPriceTipDialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.batch_edit_price);
        // Read before initView runs, because the list request needs it as infoId.
        carID=getIntent().getExtras().getString("carID");
        showTitle("批量改价");
        showBackButton();
        // Hidden again by hitLoading or onFailure of the list request.
        showLoadingDialog();
        swipeRefreshLayout=findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // A refresh rebuilds dataList from the server, so all rows come back with isOn
                // "0".
                initView();
            }
        });
        list1=findViewById(R.id.list1);
        list1.setLayoutManager(new LinearLayoutManager(this));
        selectAllImg=findViewById(R.id.selectAllImg);
        selectAllImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag stays true only when no car row is unselected; the tag check skips the
                // header. Example: cars with isOn "1","1","0" give false, so the click selects
                // all. With no car rows, flag stays true and the click clears.
                Boolean flag=true;
                for(int i = 0; i< dataList.size(); i++){
                    if(dataList.get(i).get("tag").equals("car") && dataList.get(i).get("isOn").equals("0")){
                        flag=false;
                    }
                }

                // The icon works as a toggle: if everything is already selected it clears the
                // selection, otherwise it selects every row.
                if(flag){
                    selectAllImg.setImageResource(R.drawable.v40_publish_select_icon_un);
                    unSelectAll();
                }else{
                    selectAllImg.setImageResource(R.drawable.v40_publish_select_icon_on);
                    selectAll();
                }
            }
        });
        numTextView=findViewById(R.id.numTextView);
        // Starts at zero; selectAll, unSelectAll and the row click handler keep it updated
        // afterwards.
        numTextView.setText("已选0条");

        editButton=findViewById(R.id.editButton);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These stay empty when no car is selected, and flag then routes to the toast
                // instead.
                String priceType="";
                String priceInput="";
                String configPrice="";
                String isConfigPrice="";
                String changeGuidePriceMsg = "";
                Boolean flag=false;
                // Takes the pricing fields of only the first selected car in list order, to
                // prefill the input screen for the whole batch.
                for (int i = 0; i < dataList.size(); i++) {
                    if(dataList.get(i).get("tag").equals("car") && dataList.get(i).get("isOn").equals("1")){
                        priceType=dataList.get(i).get("priceType");
                        priceInput=dataList.get(i).get("priceInput");
                        configPrice=dataList.get(i).get("configPrice");
                        isConfigPrice=dataList.get(i).get("isConfigPrice");
                        changeGuidePriceMsg = dataList.get(i).get("changeGuidePriceMsg");
                        flag=true;
                        break;
                    }
                }
                if(flag){
                    CheEventTracker.onEvent("CH168_CY_PLGJ_TJ_C");
                    Intent intent=new Intent(BatchEditPriceActivity.this, V40PublishPickPriceInputActivity.class);
                    // An empty carID is sent here, unlike the id used for the list request.
                    intent.putExtra("carID","");
                    // priceType is stored as a string and converted back to an int. Example: "2"
                    // becomes 2, while an empty value becomes 0.
                    intent.putExtra("priceType",TextUtils.isEmpty(priceType)?0:Integer.parseInt(priceType));
                    intent.putExtra("priceInput",priceInput);
                    intent.putExtra("configPrice",configPrice);
                    intent.putExtra("isConfigPrice",isConfigPrice);
                    intent.putExtra("changeGuidePriceMsg",changeGuidePriceMsg);
                    // Request code 6 is the only code onActivityResult acts on.
                    startActivityForResult(intent,6);
                }else{
                    showToast("请选择至少一辆车源");
                }
            }
        });
        initView();
    }

    /**
     * Writes "1" into every row, the header included. The count afterwards looks only at car rows,
     * so a header plus four cars shows 4.
     */
    private void selectAll(){
        for(int j = 0; j < dataList.size(); j++){
            dataList.get(j).put("isOn","1");
        }
        int sum=0;
        for(int i = 0; i < dataList.size(); i++){
            if(dataList.get(i).get("tag").equals("car") && dataList.get(i).get("isOn").equals("1")){
                sum++;
            }
        }
        // Html.fromHtml renders the font tag, so only the number appears in the highlight colour.
        numTextView.setText(Html.fromHtml("已选<font color='#FF4A26'>"+sum+"</font>条"));
        adapter.notifyDataSetChanged();
    }

    /**
     * Also sets the header row to "0". The null check lets this run before the first load has
     * created an adapter.
     */
    private void unSelectAll(){
        for(int j = 0; j < dataList.size(); j++){
            dataList.get(j).put("isOn","0");
        }
        numTextView.setText("已选0条");
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The response object "l" holds an array also named "l" with one entry per car. It also
     * carries the list-wide flags showCouponIcon and isCarTg, which are copied into every row.
     */
    private void initView(){
        Map<String,Object> params = new HashMap<>();
        params.put("c", "publish");
        params.put("m", "batchInfoList");
        params.put("infoId", carID);
        NetWorkUtils.post("", params,new MvcDefaultAnotherAjaxCallBackString(this){
            @Override
            public void success(String data){
                try{
                    JSONObject jsonObject=new JSONObject(data);
                    JSONObject jsonList=jsonObject.getJSONObject("l");
                    List<Map<String,String>> newList=new ArrayList<>();
                    JSONArray listArray=jsonList.getJSONArray("l");
                    // The header row is added first, so car rows start at position 1. Its isOn
                    // value "2" never matches the "0" or "1" checks, so counts and select-all
                    // logic ignore it.
                    Map<String,String> tagMap=new HashMap<>();
                    tagMap.put("tag","tag");
                    tagMap.put("content","共"+listArray.length()+"条车源");
                    tagMap.put("isOn","2");
                    newList.add(tagMap);
                    for(int i=0;i<listArray.length();i++){
                        JSONObject itemObj=listArray.optJSONObject(i);
                        // optJSONObject returns null for entries that are not objects, and those
                        // entries are skipped.
                        if(itemObj!=null){
                            Map<String,String> mapData=new HashMap<>();
                            mapData.put("tag","car");
                            // getString throws JSONException when a key is missing, which drops
                            // the whole parse into the catch and leaves the old rows on screen.
                            // optString returns "" instead.
                            mapData.put("toinfo",itemObj.getString("toinfo"));
                            mapData.put("infotype",itemObj.getString("infotype"));
                            mapData.put("yxmark",itemObj.getString("yxmark"));
                            mapData.put("tuiguang",itemObj.optString("tuiguang"));
                            mapData.put("yxstatus",itemObj.getString("yxstatus"));
                            mapData.put("id",itemObj.getString("id"));
                            mapData.put("title",itemObj.getString("title"));
                            mapData.put("title2",itemObj.getString("title2"));
                            mapData.put("title3",itemObj.getString("title3"));
                            // The row key title4 is filled from the response field ldate.
                            mapData.put("title4",itemObj.getString("ldate"));
                            mapData.put("price",itemObj.getString("price"));
                            mapData.put("price1",itemObj.optJSONObject("price_show").optString("price1"));
                            mapData.put("price2",itemObj.optJSONObject("price_show").optString("price2"));
                            mapData.put("pdate",itemObj.getString("pdate"));
                            mapData.put("recommend",itemObj.getString("recommend"));
                            mapData.put("attachment",itemObj.getString("attachment"));
                            mapData.put("isBail",itemObj.getString("isBail"));
                            mapData.put("isCod",itemObj.getString("isCod"));
                            mapData.put("cancel",itemObj.getString("cancel"));
                            mapData.put("label",itemObj.optString("label"));
                            mapData.put("lowPriceIconMsg",itemObj.optString("lowPriceIconMsg"));

                            // Normalised so that "0" stays "0" and any other value becomes "1".
                            mapData.put("isConfigPrice",itemObj.getString("isConfigPrice").equals("0")?"0":"1");
                            mapData.put("priceType",itemObj.getString("price_type"));
                            // configPrice uses guideprice when isConfigPrice is "0", and
                            // config_price otherwise. Example: isConfigPrice "0" with guideprice
                            // "12.5" stores "12.5".
                            mapData.put("configPrice",itemObj.getString("isConfigPrice").equals("0")?itemObj.getString("guideprice"):itemObj.getString("config_price"));
                            mapData.put("priceInput",itemObj.getString("price_input"));
                            mapData.put("num",itemObj.optString("num"));
                            // Every freshly loaded car row starts unselected.
                            mapData.put("isOn","0");
                            mapData.put("changeGuidePrice",itemObj.optString("changeGuidePrice"));
                            mapData.put("changeGuidePriceMsg",itemObj.optString("changeGuidePriceMsg"));
                            mapData.put("rpt_notice",itemObj.optString("rpt_notice"));
                            mapData.put("rpt_tel",itemObj.optString("rpt_tel"));
                            mapData.put("rpt_flag",itemObj.optString("rpt_flag"));
                            mapData.put("rpt_str",itemObj.optString("rpt_str"));
                            mapData.put("tab_index","");
                            mapData.put("showCouponIcon",jsonList.optString("showCouponIcon"));
                            mapData.put("isCarTg",jsonList.optString("isCarTg"));
                            mapData.put("video",itemObj.optString("video"));
                            newList.add(mapData);
                        }
                    }
                    // The field and the new adapter point at the same list, so the click handler
                    // and the adapter see the same row maps.
                    dataList=newList;
                    adapter=new BatchEditPriceAdapter(BatchEditPriceActivity.this,dataList);
                    list1.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BatchEditPriceAdapter.ItemClickListener(){
                        @Override
                        public void onItemClick(Map<String, String> item, int position) {
                            // Clicks on the header row are ignored.
                            if(item.get("tag").equals("car")){
                                // position is used as the index into dataList, so adapter
                                // positions must match list indices.
                                if(dataList.get(position).get("isOn").equals("0")){
                                    dataList.get(position).put("isOn","1");
                                }else{
                                    dataList.get(position).put("isOn","0");
                                }
                                // The icon is first set to all-on, then switched back at the first
                                // unselected car. It therefore shows all-on only when every car is
                                // selected.
                                selectAllImg.setImageResource(R.drawable.v40_publish_select_icon_on);
                                for(int k = 0; k < dataList.size(); k++){
                                    if(dataList.get(k).get("tag").equals("car") && dataList.get(k).get("isOn").equals("0")){
                                        selectAllImg.setImageResource(R.drawable.v40_publish_select_icon_un);
                                        break;
                                    }
                                }
                                // Recounts the selected car rows from scratch after each toggle,
                                // rather than adjusting the previous total.
                                int sum=0;
                                for(int j = 0; j < dataList.size(); j++){
                                    if(dataList.get(j).get("tag").equals("car") && dataList.get(j).get("isOn").equals("1")){
                                        sum++;
                                    }
                                }
                                numTextView.setText(Html.fromHtml("已选<font color='#FF4A26'>"+sum+"</font>条"));
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void hitLoading(){
                hideLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
                list1.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg){
                hideLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the price input screen triggers a submit; the returned
        // intent supplies the price fields.
        if (resultCode == RESULT_OK && requestCode == 6) {
            CheEventTracker.onEvent("CH168_CY_PLGJ_TJ_BC_C");
            showProgressLoading("正在提交...");
            // Type 1 is the first attempt, which sends no labels or remark.
            editPrice(data,1);
        }
    }

    /**
     * Both tip dialogs and the below-price confirmation call this again with the same result
     * intent. The ids are read from dataList each time, so a resubmit uses the selection current
     * at that moment.
     */
    private void editPrice(Intent data,int type){
        Map<String, Object> params = new HashMap<>();
        params.put("c", "publish");
        params.put("m", "batchEditPrice");
        String ids="";
        // Builds a comma-separated id list. Example: selected ids 11 and 12 give "11,12," and then
        // "11,12" after the trailing comma is trimmed.
        for (int i = 0; i < dataList.size(); i++) {
            if(dataList.get(i).get("tag").equals("car") && dataList.get(i).get("isOn").equals("1")){
                ids+=dataList.get(i).get("id")+",";
            }
        }
        ids=ids.endsWith(",")?ids.substring(0,ids.length()-1):ids;
        params.put("infoIds", ids);

        // The configured price is sent only when the input screen returned isConfigPrice "1";
        // otherwise the value "0" is sent.
        if(data.getExtras().getString("isConfigPrice").equals("1")){
            params.put("config_price", data.getExtras().getString("configPrice"));
        }else{
            params.put("config_price", "0");
        }

        params.put("price_type", data.getExtras().getInt("priceType")+"");
        params.put("price_input", data.getExtras().getString("priceInput"));
        if (!errorMap.isEmpty()) {//报价低于风险提示后的提交
            // putAll runs after the base parameters, so a key already in errorMap would replace a
            // base value of the same name.
            params.putAll(errorMap);
        }

        // Type 2 comes only from a confirmed tip dialog. It adds the content of each selected
        // label, joined with "|", and the remark.
        if(type==2){
            List<String> list = new ArrayList<>();
            for (int i = 0; i < labels.size(); i++) {
                if (labels.get(i).isSelected) {
                    list.add(labels.get(i).content);
                }
            }
            String format = com.melrenia.wellevio.utils.TextUtils.changeListToString(list, "|");
            params.put("label", format);
            params.put("remark", beizhu);
        }

        // The reply is handled in one of three branches: a tip dialog under l.dialog, a
        // confirmation under l.confimInfo, or otherwise success.
        NetWorkUtils.post("", params,new MvcDefaultAnotherAjaxCallBackString(this){
            @Override
            public void success(String response){
                try{
                    JSONObject jsonObject=new JSONObject(response);
                    if (jsonObject.has("l") && jsonObject.getJSONObject("l").has("dialog")) {
                        PublishCarSubmitDialogBean dialogBean =
                                GsonUtils.fromJson(jsonObject.getJSONObject("l").getJSONObject("dialog").toString(), PublishCarSubmitDialogBean.class);
                        // Replaces the labels field with the response labels, which showDownTipDialog
                        // binds. Every entry starts unselected.
                        labels = new ArrayList<>();
                        // Rebuilds labels from the dialog bean, and every entry starts unselected.
                        for (int i = 0; i < dialogBean.getLabels().size(); i++) {
                            String value = dialogBean.getLabels().get(i).value;
                            String subtitle = dialogBean.getLabels().get(i).subtitle;
                            String desc = dialogBean.getLabels().get(i).desc;
                            String descTag = dialogBean.getLabels().get(i).descTag;
                            String descTitle = dialogBean.getLabels().get(i).descTitle;
                            String group = dialogBean.getLabels().get(i).group;
                            int remarkRequired = dialogBean.getLabels().get(i).remarkRequired;
                            labels.add(new V40PublishCarAdapter.LabelItemModel(value, subtitle, desc, descTag, descTitle, group, false, remarkRequired));
                        }
                        // The below-price dialog binds the labels field built above. The
                        // above-price dialog converts the bean labels again instead. Any other
                        // dialog type shows nothing.
                        if (TextUtils.equals(dialogBean.getType(), "belowPriceDialog") || TextUtils.equals(dialogBean.getType(), "belowPriceDialog")) {
                            showDownTipDialog(data,dialogBean);
                        } else if (TextUtils.equals(dialogBean.getType(), "abovePriceDialog")) {
                            showUpTipDialog(data, dialogBean);
                        }
                    }else if(jsonObject.has("l") && jsonObject.optJSONObject("l").has("confimInfo")){//报价低于风险提示后的提交
                        // confimInfo arrives as a JSON string and is parsed separately with Gson.
                        String confimInfo=jsonObject.optJSONObject("l").optString("confimInfo");
                        ConfirmMsgBean bean = new Gson().fromJson(confimInfo, ConfirmMsgBean.class);
                        // Only the belowPricePub key opens a prompt, and an empty title falls back
                        // to a default one.
                        if (TextUtils.equals(bean.getSubmitKey(),"belowPricePub")) {
                            String title = TextUtils.isEmpty(bean.getTitle()) ? "提示":bean.getTitle();
                            new CommonDialogClose(BatchEditPriceActivity.this, bean.getContent(), (dialogClose, isLeft) -> {
                                // The right button sets the below-price flag and resubmits with
                                // the same data and type. Because errorMap keeps the flag, the
                                // next request includes it.
                                if (!isLeft) {
                                    errorMap.put("belowPricePubStatus", "1");
                                    editPrice(data,type);
                                    dialogClose.dismiss();
                                }
                            }).setTitle(title)
                                    .setLeftButton(bean.getCancelButMsg())
                                    .setRightButton(bean.getSubmitButMsg())
                                    .setCloseVisibility(1)
                                    .show();
                        }
                    }else{
                        // Any reply without a dialog or confimInfo under "l" counts as a
                        // successful price change.
                        global.setReAddCar(true);
                        showToastFinish("调整价格成功");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void hitLoading(){
                // Hides the progress dialog that onActivityResult shows before the first submit.
                hideLoadingDialog();
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg){
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });
    }


    /**
     * The dialog field is assigned before the builder runs because onCreated binds it. A which
     * value of 0 means confirm: it stores the returned labels, resubmits as type 2, and then sends
     * an event with those labels as JSON under "title". Other which values do nothing here.
     */
    private void showDownTipDialog(Intent data,PublishCarSubmitDialogBean dialogBean) {
        dialog = new PublishCarPriceTipDialog(getContext());
        new XPopup.Builder(getContext())
        .setPopupCallback(new SimpleCallback() {
            @Override
            public void onCreated() {
                super.onCreated();
                // Binds the labels field that editPrice just filled from the same bean.
                dialog.bind(labels, dialogBean, beizhu);
                dialog.setListener((newLabels, which) -> {
                    if (which == 0) {
                        labels = newLabels;
                        editPrice(data,2);
                        Map<String, String> params = new HashMap<>();
                        params.put("title", GsonUtils.toJson(labels));
                        CheEventTracker.onEvent("CH168_FBCY_BJ_TS_TJBQ_C", params);
                    }
                });
            }
        })
        .hasShadowBg(true)
        .autoDismiss(true)
        .enableDrag(true)
        .asCustom(dialog)
        .show();
    }

    /**
     * Same flow as the below-price dialog, but the dialog is built with the extra true argument.
     * It binds a fresh conversion of the bean labels, and confirming sends no tracking event.
     */
    private void showUpTipDialog(Intent data, PublishCarSubmitDialogBean dialogBean) {
        dialog = new PublishCarPriceTipDialog(getContext(), true);
        new XPopup.Builder(getContext())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated() {
                        super.onCreated();
                        dialog.bind(formatLabelData(dialogBean.getLabels()), dialogBean, beizhu);
                        dialog.setListener((newLabels, which) -> {
                            if (which == 0) {
                                labels = newLabels;
                                editPrice(data,2);
                            }
                        });
                    }
                })
                .hasShadowBg(true)
                .autoDismiss(true)
                .enableDrag(true)
                .asCustom(dialog)
                .show();
    }
    /**
     * Copies each bean's fields into a LabelItemModel marked unselected, keeping the input order;
     * an empty input gives an empty list. editPrice performs the same conversion inline.
     */
    private List<V40PublishCarAdapter.LabelItemModel> formatLabelData(List<CarSourceCommonLabelsBean> senderList) {
        List<V40PublishCarAdapter.LabelItemModel> result = new ArrayList<>();
        for (int i = 0; i < senderList.size(); i++) {
            String value = senderList.get(i).value;
            String subtitle = senderList.get(i).subtitle;
            String desc = senderList.get(i).desc;
            String descTag = senderList.get(i).descTag;
            String descTitle = senderList.get(i).descTitle;
            String group = senderList.get(i).group;
            int remarkRequired = senderList.get(i).remarkRequired;
            result.add(new V40PublishCarAdapter.LabelItemModel(value, subtitle, desc, descTag, descTitle, group, false, remarkRequired));
        }
        return result;
    }
}
