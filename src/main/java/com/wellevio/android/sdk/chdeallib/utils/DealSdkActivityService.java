package com.wellevio.android.sdk.chdeallib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.melrenia.wellevio.DiscoveryPennyActivity;
import com.melrenia.wellevio.DiscoveryPennyAddActivity;
import com.melrenia.wellevio.MyOrderInfoBuyActivity;
import com.melrenia.wellevio.MyOrderInfoSellActivity;

import java.util.List;
import java.util.Map;

/**
 * Opens the deal screens. Guaranteed deals, the order list and the buy and sell order details are
 * the app's own deal screens; the contract list and the car management are real-car pages.
 */
public class DealSdkActivityService {

    private static final String PATH_E_CONTRACT_LIST = "/EContractList";
    private static final String PATH_CAR_MANAGER = "/CarManager";

    private static DealSdkActivityService instance;

    private DealSdkActivityService() {
    }

    public static synchronized DealSdkActivityService getInstance() {
        if (instance == null) {
            instance = new DealSdkActivityService();
        }
        return instance;
    }

    /**
     * The user's guaranteed-deal orders, bought and sold.
     */
    public void startMyOrderList(Context context) {
        start(context, new Intent(context, DiscoveryPennyActivity.class));
    }

    /**
     * From an activity the detail is opened for a result under requestCode.
     */
    public void startMyBuyOrderDetail(Context context, String oid, int requestCode) {
        Intent intent = new Intent(context, MyOrderInfoBuyActivity.class);
        intent.putExtra("oid", oid);
        startForResult(context, intent, requestCode);
    }

    public void startMyBuyOrderDetailForFlag(Context context, String oid, int flag) {
        Intent intent = new Intent(context, MyOrderInfoBuyActivity.class);
        intent.putExtra("oid", oid);
        intent.addFlags(flag);
        start(context, intent);
    }

    public void startMySellOrderDetail(Context context, String oid, int requestCode) {
        Intent intent = new Intent(context, MyOrderInfoSellActivity.class);
        intent.putExtra("oid", oid);
        startForResult(context, intent, requestCode);
    }

    /**
     * Starts a new guaranteed deal. type is 0 from the dealer app and 1 from the retail one; both
     * use the same form.
     */
    public void startDealActivity(Context context, int type) {
        start(context, new Intent(context, DiscoveryPennyAddActivity.class));
    }

    /**
     * Starts a guaranteed deal from a user's page; the form lets the user pick the counterpart and
     * the car.
     */
    public void startCarUserActivity(Context context, int resaleType, String uid, List<Map<String, String>> tradeSettleTypes) {
        start(context, new Intent(context, DiscoveryPennyAddActivity.class));
    }

    /**
     * Starts a guaranteed deal from a car's page.
     */
    public void startCarDealActivity(Context context, int resaleType, String carId, List<Map<String, String>> tradeSettleTypes) {
        start(context, new Intent(context, DiscoveryPennyAddActivity.class));
    }

    public void startEContractList(Context context) {
        RealCarWebViewActivity.start(context, PATH_E_CONTRACT_LIST);
    }

    public void startCarManagerActivity(Context context) {
        RealCarWebViewActivity.start(context, PATH_CAR_MANAGER);
    }

    public void startCarManagerActivity(Context context, int flag) {
        RealCarWebViewActivity.startWithFlags(context, PATH_CAR_MANAGER, flag);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void startForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            start(context, intent);
        }
    }
}
