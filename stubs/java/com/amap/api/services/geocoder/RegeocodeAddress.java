// Stand-in for AMap search's address (the vendor's geocoding server can't be had here). The
// address is made from the point: the nearest of a few city centres gives province, city,
// district and codes, and the point itself ends the formatted address.
package com.amap.api.services.geocoder;

import com.amap.api.services.road.Crossroad;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegeocodeAddress {
    // province, city, district, city code, district code, latitude, longitude
    private static final Object[][] CENTRES = {
            {"河南省", "洛阳市", "老城区", "410300", "410302", 34.6836, 112.4769},
            {"河南省", "郑州市", "中原区", "410100", "410102", 34.7480, 113.6120},
            {"江苏省", "南京市", "玄武区", "320100", "320102", 32.0603, 118.7969},
            {"北京市", "北京市", "东城区", "110100", "110101", 39.9042, 116.4074},
    };
    private String province;
    private String city;
    private String district;
    private String cityCode;
    private String adCode;
    private String formatAddress;
    private String street;

    /**
     * AMap fills these from its server; here the centre with the smallest squared degree
     * difference wins, so every point, even far away, gets one of these four cities.
     */
    public static RegeocodeAddress of(double latitude, double longitude) {
        Object[] best = CENTRES[0];
        double bestDistance = Double.MAX_VALUE;
        for (Object[] centre : CENTRES) {
            double dLat = latitude - (Double) centre[5];
            double dLng = longitude - (Double) centre[6];
            double distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = centre;
            }
        }
        RegeocodeAddress address = new RegeocodeAddress();
        address.province = (String) best[0];
        address.city = (String) best[1];
        address.district = (String) best[2];
        address.cityCode = (String) best[3];
        address.adCode = (String) best[4];
        address.street = String.format(Locale.US, "%s(%.5f,%.5f)", address.district, latitude, longitude);
        address.formatAddress = address.province + address.city + address.street;
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getStreet() {
        return street;
    }

    /**
     * Always empty here; AMap lists crossroads near the point.
     */
    public List<Crossroad> getCrossroads() {
        return new ArrayList<>();
    }
}
