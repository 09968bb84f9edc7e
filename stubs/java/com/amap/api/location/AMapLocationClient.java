// Stand-in for AMap location's client (the vendor's location service can't be had here): fixes
// come from Android's own LocationManager (the GPS device), with the address that the stand-in
// geocoder makes from the point.
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.services.geocoder.RegeocodeAddress;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        // Only Android's GPS provider is used here, whereas AMap mixes network and satellite
        // positioning by the chosen mode.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0,
                gpsListener, Looper.getMainLooper());
    }

    private void deliver(Location location) {
        AMapLocation fix = new AMapLocation(location);
        RegeocodeAddress address = RegeocodeAddress.of(location.getLatitude(), location.getLongitude());
        fix.setProvince(address.getProvince());
        fix.setCity(address.getCity());
        fix.setDistrict(address.getDistrict());
        fix.setCityCode(address.getCityCode());
        fix.setAdCode(address.getAdCode());
        fix.setAddress(address.getFormatAddress());
        fix.setStreet(address.getStreet());
        if (option.onceLocation) {
            stopLocation();
        }
        // The listener hears only of actual GPS fixes; AMap also calls it with an error code when
        // locating fails.
        if (listener != null) {
            listener.onLocationChanged(fix);
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(gpsListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
