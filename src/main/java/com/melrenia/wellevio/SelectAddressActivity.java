/*
 * Lets the user pick an address from AMap points of interest, then captures the map as an image,
 * uploads it and returns the choice to the caller. On start, a nearby search with no bound fills
 * list1, and the first location fix and most finished camera moves repeat it within 1000 metres of
 * that point. Typed keywords run a city-limited keyword search into list2. Both searches replace
 * the shared datalist and fill the selection fields from their first hit. Tapping a row in either
 * list stores that row's values and calls selectEnd, which screenshots the map, checks storage
 * permission and uploads the image; a successful upload returns every stored value and finishes.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obvavo.permissions.PermissionCheckUtil;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.melrenia.wellevio.authsdk.company.AuthCompanyCettificationAddressAdapter;
import com.melrenia.wellevio.view.ClearableEditText;
import com.melrenia.wellevio.bean.ComanyCerificationBean;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class SelectAddressActivity extends V40ObvaVo168Activity implements
        AbsListView.OnScrollListener {
    /**
     * list1 shows nearby results from initQuery2 and list2 shows keyword results from initQuery;
     * list2 stays hidden while the search box is empty.
     */
    private ListView list1, list2;
    /**
     * Shared by both searches: each successful result replaces it, so it holds whichever search
     * answered last.
     */
    public List<PoiItem> datalist = new ArrayList<PoiItem>();
    private int currentPage = 0;
    /**
     * Area codes of the tapped or first-found POI, returned to the caller as extras.
     */
    private String provincecode, citycode, countycode;
    private String searchKey = "";
    private AMap aMap;
    private MapView mapView;
    private PoiSearch poiSearch1, poiSearch2;
    private AuthCompanyCettificationAddressAdapter adapter;
    private PoiSearch.Query query1, query2;
    /**
     * Stored as "longitude,latitude"; an empty value makes selectEnd do nothing.
     */
    private String addressCoordinate;
    private TextView itemAddress;
    private ClearableEditText searchKeyEdit;
    public String addressTitle, addressContent;
    private TextView empty_tv;
    /**
     * True while a keyword search is pending; initQuery2's callback then moves the camera to its
     * first hit, and the camera listener skips one nearby re-query and resets the flag.
     */
    private Boolean isSearch = false;
    /**
     * Set only when a row is tapped, not when a search fills the fields from its first hit.
     */
    private String longitude, latitude;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_layout);
        showBackButton();
        // The caller must pass the screen title as the "title" extra.
        showTitle(getIntent().getExtras().getString("title"));
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        searchKeyEdit = (ClearableEditText) findViewById(R.id.mEditSearch);
        searchKeyEdit.setHint("请搜索地址");
        searchKeyEdit.setOnKeyListener(new View.OnKeyListener() {

                                           @Override
                                           public boolean onKey(View v, int keyCode,
                                                                KeyEvent event) {
                                               // Enter starts a search at once instead of waiting
                                               // for the debounce below, and returning true
                                               // consumes the key.
                                               if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                                                   InputMethodManager imm = (InputMethodManager) v
                                                           .getContext()
                                                           .getSystemService(
                                                                   Context.INPUT_METHOD_SERVICE);
                                                   if (imm.isActive()) {
                                                       imm.hideSoftInputFromWindow(
                                                               v.getApplicationWindowToken(), 0);
                                                   }
                                                   searchKey = searchKeyEdit.getText()
                                                           .toString();
                                                   searchKey();
                                                   return true;
                                               }
                                               return false;
                                           }
                                       }
        );

        // Text reaches the handler only after 500 ms without further typing; skip(1) drops the
        // current text that textChanges emits on subscribe, so opening the screen does not start a
        // search.
        RxTextView.textChanges(searchKeyEdit).debounce(500, TimeUnit.MILLISECONDS)
                .skip(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence value) throws Exception {
                        searchKey = value.toString();
                        // Clearing the box hides the keyword list and its empty view; initView
                        // then starts nothing because the key is empty.
                        if (TextUtils.isEmpty(searchKey)) {
                            empty_tv.setVisibility(View.GONE);
                            list2.setVisibility(View.GONE);
                        } else {
                            list2.setVisibility(View.VISIBLE);
                        }
                        initView();
                    }
                });
        itemAddress = (TextView) findViewById(R.id.itemAddress);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list1.setOnScrollListener(this);
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The row's PoiItem is read from the view's tag rather than looked up by position.
                PoiItem data = (PoiItem) view.getTag();
                LatLonPoint lonPoint = data.getLatLonPoint();
                LatLng latLng = new LatLng(lonPoint.getLatitude(),
                        lonPoint.getLongitude());
                // Longitude comes first: a point at latitude 39.9 and longitude 116.4 gives
                // "116.4,39.9".
                addressCoordinate = latLng.longitude + "," + latLng.latitude;
                longitude = "" + latLng.longitude;
                latitude = "" + latLng.latitude;
                countycode = data.getAdCode();
                provincecode = data.getProvinceCode();
                citycode = data.getCityCode();
                itemAddress.setText("当前位置：" + data.getProvinceName() + "-"
                        + data.getCityName());
                addressTitle = data.getTitle();
                addressContent = data.getSnippet();
                // Redraws the rows after the selection fields change, then selectEnd starts the
                // screenshot and upload.
                adapter.notifyDataSetChanged();
                selectEnd();
            }
        });
        list2 = (ListView) findViewById(R.id.list2);
        list2.setDividerHeight(0);
        list2.setOnScrollListener(this);
        list2.setVisibility(View.GONE);
        list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Same handling as list1, for rows of the keyword list.
                PoiItem data = (PoiItem) view.getTag();
                LatLonPoint lonPoint = data.getLatLonPoint();
                LatLng latLng = new LatLng(lonPoint.getLatitude(),
                        lonPoint.getLongitude());
                addressCoordinate = latLng.longitude + "," + latLng.latitude;
                longitude = "" + latLng.longitude;
                latitude = "" + latLng.latitude;
                countycode = data.getAdCode();
                provincecode = data.getProvinceCode();
                citycode = data.getCityCode();
                itemAddress.setText("当前位置：" + data.getProvinceName() + "-"
                        + data.getCityName());
                addressTitle = data.getTitle();
                addressContent = data.getSnippet();
                adapter.notifyDataSetChanged();
                selectEnd();
            }
        });
        initMap(savedInstanceState);
        initLocation();
    }

    /**
     * Must run before initLocation, which uses aMap.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                                           @Override
                                           public void onCameraChangeFinish(CameraPosition cameraPosition) {
                                               LatLng latLng = cameraPosition.target;
                                               LatLonPoint lonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                                               // A camera move caused by a keyword search does not re-query the nearby list
                                               if (!isSearch) {
                                                   initQuery2(lonPoint);
                                               } else {
                                                   isSearch = false;
                                               }
                                           }

                                           @Override
                                           public void onCameraChange(CameraPosition cameraPosition) {
                                           }
                                       }
        );
        // Initial zoom level 15, the same level the search-result animation uses.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
    }


    /**
     * Called from the Enter key; an empty key is ignored.
     */
    public void searchKey() {
        if (!searchKey.equals("")) {
            initView();
        }
    }

    /**
     * Clears isSearch first so an empty key leaves it false, and sets it before the asynchronous
     * keyword search starts so the nearby callback and camera listener can tell a search is
     * pending.
     */
    private void initView() {
        isSearch = false;
        if (searchKey.length() > 0) {
            try {
                isSearch = true;
                initQuery();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // A fling in either list hides the keyboard so results are not covered.
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            InputMethodManager imm = (InputMethodManager) searchKeyEdit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(searchKeyEdit.getApplicationWindowToken(), 0);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    private void initLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                LatLonPoint lonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
                initQuery2(lonPoint);
                aMap.setMyLocationEnabled(false);
                mapView.setVisibility(View.VISIBLE);
            }
        });
        // Runs immediately so a list appears before any fix: with no point the query has no bound
        // and a page size of 10.
        initQuery2(null);
    }

    private void initQuery() {
        // Keyword query with empty type and city; setCityLimit(true) keeps results inside the
        // query's city, 10 per page.
        query1 = new PoiSearch.Query(searchKey, "", "");
        query1.setCityLimit(true);
        query1.setPageSize(10);
        poiSearch1 = new PoiSearch(this, query1);
        poiSearch1.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

            @Override
            public void onPoiSearched(PoiResult result, int code) {
                // The keyword search does not move the camera, so the flag ends with its result.
                isSearch = false;
                // Only code 1000 is handled; any other code leaves both lists as they were.
                if (code == 1000) {
                    if (result != null && result.getQuery() != null) {
                        // query1 is replaced by each new search, so a late result of an earlier
                        // search fails this check and is dropped.
                        if (result.getQuery().equals(query1)) {
                            datalist = result.getPois();
                            if (datalist != null && datalist.size() > 0) {
                                // The first hit fills the selection fields; a tap on any row
                                // overwrites them.
                                PoiItem data = result.getPois().get(0);
                                countycode = data.getAdCode();
                                provincecode = data.getProvinceCode();
                                citycode = data.getCityCode();
                                LatLonPoint lonPoint = data.getLatLonPoint();
                                LatLng latLng = new LatLng(
                                        lonPoint.getLatitude(),
                                        lonPoint.getLongitude());
                                addressCoordinate = latLng.longitude + ","
                                        + latLng.latitude;
                                adapter = new AuthCompanyCettificationAddressAdapter(
                                        SelectAddressActivity.this);
                                addressTitle = data.getTitle();
                                addressContent = data.getSnippet();
                                list2.setAdapter(adapter);
                                empty_tv.setVisibility(View.GONE);
                            } else {
                                // Clearing the coordinate makes selectEnd do nothing until a row
                                // is tapped.
                                addressCoordinate = "";
                                adapter = new AuthCompanyCettificationAddressAdapter(
                                        SelectAddressActivity.this);
                                list2.setAdapter(adapter);
                                // The empty view is attached only for a non-empty key, so cleared
                                // text shows no no-results message.
                                if (!TextUtils.isEmpty(searchKey)) {
                                    if (searchKey.length() > 0) {
                                        list2.setEmptyView(empty_tv);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int code) {

            }
        });
        poiSearch1.searchPOIAsyn();
    }

    private void initQuery2(LatLonPoint lonPoint) {
        // Empty keyword: searches POIs around the given point rather than by name; as with query1,
        // a stale result fails the equals check against the newest query2.
        query2 = new PoiSearch.Query("", "", "");
        query2.setCityLimit(true);
        poiSearch2 = new PoiSearch(this, query2);
        if (lonPoint != null) {
            // 1000-metre radius around the point, with results sorted by distance.
            poiSearch2.setBound(new PoiSearch.SearchBound(lonPoint, 1000, true));
        } else {
            query2.setPageSize(10);
        }
        poiSearch2.setQuery(query2);
        poiSearch2.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

            @Override
            public void onPoiSearched(PoiResult result, int code) {
                if (code == 1000) {
                    if (result != null && result.getQuery() != null) {
                        if (result.getQuery().equals(query2)) {
                            datalist = result.getPois();
                            if (datalist != null && datalist.size() > 0) {
                                PoiItem data = result.getPois().get(0);
                                // While a keyword search is pending the camera moves to the first
                                // nearby hit; the camera-finish event this causes clears isSearch
                                // instead of running this nearby search again.
                                if (isSearch) {
                                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(data.getLatLonPoint().getLatitude(), data.getLatLonPoint().getLongitude()),
                                            15));
                                }
                                countycode = data.getAdCode();
                                provincecode = data.getProvinceCode();
                                citycode = data.getCityCode();
                                LatLonPoint lonPoint = data.getLatLonPoint();
                                LatLng latLng = new LatLng(lonPoint.getLatitude(), lonPoint.getLongitude());
                                addressCoordinate = latLng.longitude + ","
                                        + latLng.latitude;
                                // Shows the first hit's province and city as the current position.
                                itemAddress.setText("当前位置：" + data.getProvinceName()
                                        + "-" + data.getCityName());
                                adapter = new AuthCompanyCettificationAddressAdapter(
                                        SelectAddressActivity.this);
                                list1.setAdapter(adapter);
                                addressTitle = data.getTitle();
                                addressContent = data.getSnippet();
                            } else {
                                addressCoordinate = "";
                                adapter = new AuthCompanyCettificationAddressAdapter(
                                        SelectAddressActivity.this);
                                list1.setAdapter(adapter);
                            }
                        }
                    } else {
                        // The no-results toast appears only when the result or its query is null;
                        // an empty POI list just resets list1 silently.
                        showToast("无搜索结果");
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int code) {

            }
        });
        poiSearch2.searchPOIAsyn();
    }

    /**
     * Each lifecycle callback is forwarded to the MapView, which relies on them to manage its
     * rendering and resources.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map restore its state through the Bundle later passed to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    /**
     * Does nothing while addressCoordinate is empty; otherwise the screenshot is uploaded only
     * from the permission check's onSuccess, the one callback handled here.
     */
    private void selectEnd() {
        if (!TextUtils.isEmpty(addressCoordinate)) {
            aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap, int status) {
                    PermissionCheckUtil.checkStoragePermission(SelectAddressActivity.this, new PermissionCheckUtil.PermissionCheckCallback() {
                        @Override
                        public void onSuccess() {
                            uploadImage(bitmap);
                        }
                    });
                }

                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                }

            });
        }
    }

    /**
     * Converts the screenshot to bytes and posts it as "filedata" with c and m both "upload"; if
     * conversion yields null the loading indicator is hidden and nothing is sent.
     */
    public void uploadImage(final Bitmap bitmap) {
        showProgressLoading("");
        byte[] bt = ImageUtils.bitmapToByte(bitmap);
        if (null != bt) {
            AjaxParams params = new AjaxParams();
            params.put("c", "upload");
            params.put("m", "upload");
            params.put("filedata", new ByteArrayInputStream(bt), "wellevio", "image/*");
            NetWorkUtils.upload("", params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    disProgressLoading();
                    ComanyCerificationBean bean = new Gson().fromJson(t,
                            ComanyCerificationBean.class);
                    // The response field s decides the outcome: "0" logs the user out, "1" shows
                    // the message in c, and any other value counts as success.
                    if (bean.getS().equals("0")) {
                        logout();
                    } else if (bean.getS().equals("1")) {
                        showError(bean.getC());
                    } else {
                        // On success the stored selection plus the server's path and url go back
                        // to the caller with RESULT_OK, and the screen closes.
                        disProgressLoading();
                        Intent intent = new Intent();
                        intent.putExtra("addressTitle", addressTitle);
                        intent.putExtra("addressContent", addressContent);
                        intent.putExtra("addressCoordinate", addressCoordinate);
                        intent.putExtra("countycode", countycode);
                        intent.putExtra("citycode", citycode);
                        intent.putExtra("provincecode", provincecode);
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("photoPath", bean.getPath());
                        intent.putExtra("photoUrl", bean.getUrl());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // A network failure only hides the indicator, so the screen stays open and
                    // another tap retries the upload.
                    super.onFailure(t, errorNo, strMsg);
                    disProgressLoading();
                }

            });
        } else {
            disProgressLoading();
        }
    }
}
