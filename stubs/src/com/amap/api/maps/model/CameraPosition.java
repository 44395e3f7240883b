// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, a map renderer on OpenGL that cannot draw
// here; it takes the place of the served jar's class): called members only.
package com.amap.api.maps.model;

/** Where the map looks: its centre, zoom level, tilt and bearing. */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
