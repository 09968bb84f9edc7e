// Stand-in for AMap search's result codes (the vendor's geocoding server can't be had here).
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
