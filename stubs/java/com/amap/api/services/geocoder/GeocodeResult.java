// Stand-in for AMap search's forward-geocode result, which the app never asks for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
