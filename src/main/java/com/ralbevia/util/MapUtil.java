/*
 * Wraps the AMap location SDK behind one shared instance that reports the current city and
 * location to a single GetMapListener. init configures and starts an AMapLocationClient whose
 * callback forwards each fix or failure, and the stop and destroy methods tear that client down. A
 * second path, locationListener, takes raw system LocationManager fixes, converts the GPS
 * coordinates into AMap's system, reverse-geocodes them asynchronously and passes a hand-built
 * AMapLocation to the same listener. Both paths read the context, mapListener and onceLocation
 * stored by the latest init call, so init must run before any stop, destroy or system fix.
 */
package com.ralbevia.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import org.xutils.common.util.LogUtil;

/**
 * 描述： 高德地图获取当前城市
 */
public class MapUtil {
    /**
     * Filled lazily by getInstence; it is public, so callers can also read or replace it directly.
     */
    public static MapUtil amap;
    private static final String TAG = "MapUtil";
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener;
    private GetMapListener mapListener;
    private boolean isfirst = true;
    private Context context;
    public boolean onceLocation = false;

    /**
     * Creates the instance on the first call and returns that same object afterwards; no client
     * exists until init is called on it.
     */
    public static MapUtil getInstence() {
        if (amap == null) {
            amap = new MapUtil();
        }
        return amap;
    }

    /**
     * Shortcut for single-shot mode: it calls the three-argument init with onceLocation true, and
     * that method looks up the LocationManager again.
     */
    public void init(Context context, final GetMapListener mapListener) {
        locationManager=(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        init(context, true, mapListener);
    }

    LocationManager locationManager;
    /**
     * Each call replaces the stored context, mode, listener and client reference, then builds and
     * starts a new client.
     */
    @SuppressLint("MissingPermission")
    public void init(Context context, final boolean onceLocation, final GetMapListener mapListener) {
        this.context = context;
        this.onceLocation = onceLocation;
        locationManager=(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        this.mapListener = mapListener;
        //初始化定位
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Error code 0 is the SDK's success value; a null location or any other code takes
                // the failure branch.
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    if (MapUtil.this.mapListener != null) {
                        // The callback reads the captured onceLocation parameter, not the field,
                        // so later changes to the field do not affect this path. In single-shot
                        // mode the client stops after the first successful fix.
                        MapUtil.this.mapListener.onMapListener(amapLocation.getCity(), amapLocation, true);
                        //单次定位时获取到结果后停止定位
                        if (onceLocation) {
                            LogUtil.i("\u505c\u6b62\u5b9a\u4f4d");
                            mLocationClient.stopLocation();
                        }
                    }

                } else {
                    if (MapUtil.this.mapListener != null) {
                        // On failure the city argument carries a fixed string, the location is
                        // null and the flag is false. The client is stopped even in continuous
                        // mode, so one failure ends updates until init runs again.
                        MapUtil.this.mapListener.onMapListener("\u5b9a\u4f4d\u5931\u8d25", null, false);
                        mLocationClient.stopLocation();
                    }
                }
            }
        };
        //初始化AMapLocationClient
        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(onceLocation);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        // The interval is in milliseconds and applies only when onceLocation is false.
        mLocationOption.setInterval(2000);
        // Options are applied before startLocation so that the first request already uses them.
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    public void destoryLocationClient() {
        LogUtil.i("\u9500\u6bc1\u5ba2\u6237\u7aef");
        // Requires init to have run, because mLocationClient starts as null.
        mLocationClient.onDestroy();
    }

    public void stopLocationAndDestoryLocationClient() {
        LogUtil.i("\u505c\u6b62\u5b9a\u4f4d\u5e76\u4e14\u9500\u6bc1\u5ba2\u6237\u7aef");
        // Stops requests before destroying the client. The system listener is removed only if init
        // obtained a LocationManager.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        if(locationManager!=null) {
            locationManager.removeUpdates(locationListener);
        }
    }


    /**
     * System-location path: each raw fix is converted and reverse-geocoded. Nothing reaches
     * mapListener unless the geocoder returns code 1000, and any exception from conversion or
     * query setup is printed and dropped.
     */
    LocationListener locationListener = new LocationListener() {
        //当坐标改变时触发此函数
        @Override
        public void onLocationChanged(android.location.Location location) {
            Log.i(TAG, "\u65f6\u95f4\uff1a" + location.getTime());
            Log.i(TAG, "\u7ecf\u5ea6\uff1a" + location.getLongitude());
            Log.i(TAG, "\u7eac\u5ea6\uff1a" + location.getLatitude());
            Log.i(TAG, "\u6d77\u62d4\uff1a" + location.getAltitude());

            CoordinateConverter converter = new CoordinateConverter(context);
            DPoint dPoint = new DPoint();
            dPoint.setLatitude(location.getLatitude());
            dPoint.setLongitude(location.getLongitude());
            // Raw LocationManager fixes are GPS coordinates, so they are converted into AMap's
            // system before they are geocoded or reported.
            converter.from(CoordinateConverter.CoordType.GPS); // 待转换坐标类型

            try {
                converter.coord(dPoint);
                DPoint amapDPoint = converter.convert();
                Log.i(TAG, "onLocationChanged: " + amapDPoint.getLatitude() + "    " + amapDPoint.getLongitude());

                GeocodeSearch geocoderSearch = new GeocodeSearch(context);
                GeocodeSearch.OnGeocodeSearchListener listener = new GeocodeSearch.OnGeocodeSearchListener() {

                    @Override
                    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                        // 1000 is the AMap search success code; other codes are ignored without
                        // notifying the listener.
                        if (rCode == 1000) {
                            Log.i(TAG, "onRegeocodeSearched: " + result.getRegeocodeAddress().getFormatAddress());
                            Log.i(TAG, "onRegeocodeSearched: " + result.getRegeocodeQuery().getPoint());

                            // Builds an AMapLocation from the converted point and the geocoded
                            // address, so callers receive the same type as on the SDK path.
                            AMapLocation aMapLocation = new AMapLocation("network");
                            aMapLocation.setLatitude(amapDPoint.getLatitude());
                            aMapLocation.setLongitude(amapDPoint.getLongitude());
                            aMapLocation.setCity(result.getRegeocodeAddress().getCity());
                            aMapLocation.setProvince(result.getRegeocodeAddress().getProvince());
                            aMapLocation.setAddress(result.getRegeocodeAddress().getFormatAddress());
                            aMapLocation.setAdCode(result.getRegeocodeAddress().getAdCode());
                            aMapLocation.setCityCode(result.getRegeocodeAddress().getCityCode());
                            aMapLocation.setDistrict(result.getRegeocodeAddress().getDistrict());

                            // mapListener is called without a null check, so init must have
                            // supplied one. Here onceLocation is the field set by init, not a
                            // captured parameter.
                            mapListener.onMapListener(aMapLocation.getCity(), aMapLocation, true);
                            //单次定位时获取到结果后停止定位
                            if (onceLocation) {
                                LogUtil.i("\u505c\u6b62\u5b9a\u4f4d");
                                locationManager.removeUpdates(locationListener);
                            }
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                    }
                };
                geocoderSearch.setOnGeocodeSearchListener(listener);
                // 参数一 坐标点 参数二 范围 参数三 坐标类型
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(amapDPoint.getLatitude(), amapDPoint.getLongitude()), 1.0f, "autonavi");
                // The result arrives later in onRegeocodeSearched, after onLocationChanged has
                // already returned.
                geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            String description = "";
            // Status values 0, 1 and 2 match LocationProvider's out-of-service,
            // temporarily-unavailable and available constants; any other value leaves description
            // empty.
            switch (status) {
                case 0:
                    description = "\u5f53\u524dGPS\u4e0d\u5728\u670d\u52a1\u5185!";
                    break;

                case 1:
                    description = "\u5f53\u524dGPS\u4e3a\u6682\u505c\u670d\u52a1\u72b6\u6001!";
                    break;

                case 2:
                    description = "\u5f53\u524dGPS\u4e3a\u53ef\u7528\u72b6\u6001!";
                    break;

                default:
                    break;
            }
            // extras must be non-null here, since toString is called on it.
            Log.i(TAG, "onStatusChanged: " + provider + status + extras.toString() + description);
        }

        //Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {
            Log.i(TAG, "onProviderEnabled: " + provider);
        }

        //Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {
            Log.i(TAG, "onProviderDisabled: " + provider);
        }
    };

    /**
     * Receives every result from both paths. On the SDK failure path, city holds a fixed string
     * and aMapLocation is null, so implementations should check isSuccess first.
     */
    public interface GetMapListener {
        void onMapListener(String city, AMapLocation aMapLocation, boolean isSuccess);
    }
}
