// Stand-in for AMap location's coordinate converter (the vendor's library can't be had here):
// the stand-in map works in GPS coordinates, so the converted point equals the given one.
package com.amap.api.location;

import android.content.Context;

public class CoordinateConverter {
    private DPoint point;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(DPoint point) {
        this.point = point;
        return this;
    }

    /**
     * Returns the same point; AMap shifts GPS points into its GCJ-02 coordinates.
     */
    public DPoint convert() {
        DPoint result = new DPoint();
        result.setLatitude(point.getLatitude());
        result.setLongitude(point.getLongitude());
        return result;
    }

    public enum CoordType {
        GPS
    }
}
