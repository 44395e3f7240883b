// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, a map renderer on OpenGL that cannot draw
// here; it takes the place of the served jar's class): called members only.
package com.amap.api.maps.model;

/** A marker placed on the map. */
public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
