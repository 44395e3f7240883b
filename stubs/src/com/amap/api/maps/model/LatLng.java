// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, a map renderer on OpenGL that cannot draw
// here; it takes the place of the served jar's class): called members only.
package com.amap.api.maps.model;

/** A point on the map in degrees. */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
