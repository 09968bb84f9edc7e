// Stand-in for AMap search's Crossroad (the vendor's geocoding server can't be had here): the
// stand-in geocoder knows no crossroads, so none is ever made.
package com.amap.api.services.road;

public class Crossroad {
}
