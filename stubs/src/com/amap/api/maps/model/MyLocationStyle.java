// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap, a map renderer on OpenGL that cannot draw
// here; it takes the place of the served jar's class): called members only.
package com.amap.api.maps.model;

/** How the map shows the user's location; LOCATION_TYPE_LOCATE locates once. */
public final class MyLocationStyle {
    public static final int LOCATION_TYPE_LOCATE = 1;

    private int myLocationType = LOCATION_TYPE_LOCATE;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }
}
