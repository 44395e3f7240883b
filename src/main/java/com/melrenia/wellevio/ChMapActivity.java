/*
 * Shows a destination, passed in as a name, an address and string coordinates, on an AMap MapView
 * and offers to navigate there. onCreate reads the extras, centres the map and adds a marker, then
 * starts an asynchronous location request that fills in the start point. Tapping the location icon
 * lists the installed Baidu and AMap apps in a dialog and launches the chosen one with a route
 * URI. When neither app is installed it opens the Baidu web map instead. The lifecycle overrides
 * pass each callback on to the MapView.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.melrenia.wellevio.business.newenergy.LoctionHelper;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.OpenLocalMapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChMapActivity extends V40ObvaVo168Activity {
    /**
     * startlat, startlon and startAddress hold the current position once it is located; the end
     * fields come straight from the launch intent as strings.
     */
    private MapView      mapView;
    private AMap         aMap;
    private String startlon;
    private String startlat;
    private String startAddress;
    private String endaddressContent;
    private String endaddressTitle;
    private String endlongitude;
    private String endlatitude;
    /**
     * Passed as the source application name in the AMap and web map URIs.
     */
    private static String APP_NAME = "wellevio";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapview_layout);
        this.findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChMapActivity.this.finish();
            }
        });

        endaddressTitle = getIntent().getStringExtra("name");
        endaddressContent = getIntent().getStringExtra("address");
        endlongitude = getIntent().getStringExtra("lng");
        endlatitude = getIntent().getStringExtra("lat");
        // initMap must run first, because it creates the MapView and aMap that initLocation moves
        // and marks.
        initMap(savedInstanceState);
        initLocation();
    }

    private void initMap(Bundle savedInstanceState) {
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        aMap = mapView.getMap();
        // Default zoom level 15, which stays in place when no destination latitude is supplied.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        TextView tvTitle    = findViewById(R.id.tv_title);
        TextView tvDes      = findViewById(R.id.tv_des);
        ImageView ivLocation = findViewById(R.id.iv_location);
        tvTitle.setText(StringNullUtils.getString(endaddressTitle));
        tvDes.setText(StringNullUtils.getString(endaddressContent));
        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocalMap();
            }
        });

    }

    private void initLocation() {
        // Only latitude is checked for emptiness; a missing or malformed coordinate makes parsing
        // throw, and the catch leaves the map at its default camera with no marker.
        if (!TextUtils.isEmpty(endlatitude)) {
            try {
                LatLng latLng = new LatLng(Double.parseDouble(endlatitude), Double.parseDouble(endlongitude));
                // Target, zoom 15, tilt 0 and bearing 30 degrees.
                CameraPosition cp = new CameraPosition(latLng, 15.0F, 0.0F, 30.0F);
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(cp);
                aMap.moveCamera(update);
                //在指定位置添加标记
                MarkerOptions markerOption = new MarkerOptions().position(latLng).title(endaddressTitle).snippet("DefaultMarker");
                aMap.addMarker(markerOption);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The start point arrives asynchronously. Until a callback with isEnable "1" comes in,
        // startlat, startlon and startAddress stay null, and Baidu or web navigation started
        // earlier goes without them.
        LoctionHelper.openGpsLocationNewEnergy(this, new LoctionHelper.LocationCallBack() {
            @Override
            public void locationCallBack(Map<String, String> map) {
                // Any other isEnable value leaves the previous start point in place.
                if (TextUtils.equals(map.get("isEnable"), "1")) {
                    startlat = map.get("lat");
                    startlon = map.get("lon");
                    startAddress = map.get("subLocality") + map.get("street");
                }
            }
        });
    }

    private void openLocalMap() {
        List<String> mapList = new ArrayList<>();
        // Labels are added in a fixed order, Baidu first, and chooseOpenMap matches the same
        // literals, so the two places must change together.
        if (OpenLocalMapUtil.isBaiduMapInstalled()) {
            mapList.add("百度地图");
        }
        if (OpenLocalMapUtil.isGdMapInstalled()) {
            mapList.add("高德地图");
        }
        // With neither app installed the web map opens directly, without a dialog.
        if (mapList.size() > 0) {
            chooseOpenMap(mapList);
        } else {
            openWebMap();
        }
    }

    private void chooseOpenMap(final List<String> mapList) {
        final String[] items = new String[mapList.size()];
        mapList.toArray(items);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("导航到: " + endaddressTitle);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped label, not its index, chooses the app, so the order of entries in the
                // dialog can change freely.
                if ("百度地图".equals(items[which])) {
                    openBaiduMap();
                } else if ("高德地图".equals(items[which])) {
                    openGaoDeMap();
                }
            }
        });
        builder.show();
    }

    private void openBaiduMap() {
        // Installation is checked again at tap time; if the app is gone, nothing opens.
        if (OpenLocalMapUtil.isBaiduMapInstalled()) {
            try {
                String baiduUri = OpenLocalMapUtil.getBaiduMapUri(startlat, startlon, startAddress,
                        endlatitude, endlongitude, endaddressTitle + "（" + endaddressContent + "）", "", "com.melrenia.wellevio");
                Intent intent = Intent.parseUri(baiduUri, 0);
                // Intent.parseUri turns the returned intent URI into a launchable Intent; any
                // failure is only logged.
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openGaoDeMap() {
        if (OpenLocalMapUtil.isGdMapInstalled()) {
            // Unlike the Baidu path, AMap navigation needs a located start point and shows a retry
            // toast when it has none.
            if (TextUtils.isEmpty(startlat) || TextUtils.isEmpty(startlon)) {
                Toast.makeText(this, "正在获取当前位置，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                DPoint sourceDpoint = null;
                DPoint destDpoint = null;
                CoordinateConverter converter = new CoordinateConverter(this);
                // Both the start and end coordinates are treated as Baidu coordinates and
                // converted into AMap's coordinate system before the URI is built.
                converter.from(CoordinateConverter.CoordType.BAIDU);
                try {
                    // A malformed coordinate makes parseDouble throw here, and the null
                    // check below then opens nothing.
                    converter.coord(new DPoint(Double.parseDouble(startlat), Double.parseDouble(startlon)));
                    // 执行转换操作
                    sourceDpoint = converter.convert();
                    converter.coord(new DPoint(Double.parseDouble(endlatitude), Double.parseDouble(endlongitude)));
                    destDpoint = converter.convert();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both converted points are required; if either conversion failed, nothing opens
                // and no message is shown.
                if (sourceDpoint != null && destDpoint != null) {
                    String gdUri = OpenLocalMapUtil.getGdMapUri(APP_NAME,
                            String.valueOf(sourceDpoint.getLatitude()),
                            String.valueOf(sourceDpoint.getLongitude()),
                            startAddress,
                            String.valueOf(destDpoint.getLatitude()),
                            String.valueOf(destDpoint.getLongitude()),
                            endaddressTitle + "（" + endaddressContent + "）");
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // Restricts the VIEW intent to the AMap app package so that no other handler
                    // picks up the URI.
                    intent.setPackage("com.autonavi.minimap");
                    intent.setData(Uri.parse(gdUri));
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fallback used when no map app is installed; String.valueOf turns each coordinate into text
     * for the URI builder.
     */
    private void openWebMap() {
        // 启动网页版百度地图
        Uri uri = Uri.parse(OpenLocalMapUtil.getWebBaiduMapUri(String.valueOf(startlat),
                String.valueOf(startlon), startAddress,
                String.valueOf(endlatitude), String.valueOf(endlongitude),
                endaddressTitle, "", APP_NAME));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed after the activity's own teardown, which releases its map
        // resources.
        mapView.onDestroy();
    }

}
